/*
 * Binds the slot dropdown layout: a LinearLayout root with two included toggle button sublayouts
 * and two CustomDropdown views. inflate inflates the layout and hands the root to bind. bind finds
 * each child in turn and wraps each included toggle in its own ViewToggleButtonBinding, so those
 * fields hold bindings rather than views. The constructor runs only once all four children are
 * found, and the root is then exposed under its own name too.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomDropdown;

public final class ViewSlotsDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the nested binding of the included toggle layout, not a view. Its widgets are
   * reached through that binding.
   */
  @NonNull
  public final ViewToggleButtonBinding buttonDoctors;

  @NonNull
  public final ViewToggleButtonBinding buttonLanguage;

  @NonNull
  public final CustomDropdown dropdownDoctors;

  @NonNull
  public final CustomDropdown dropdownLanguage;

  /**
   * This is the same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final LinearLayout screenCreateAppointmentSlotsDropdown;

  private ViewSlotsDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull ViewToggleButtonBinding buttonDoctors,
      @NonNull ViewToggleButtonBinding buttonLanguage, @NonNull CustomDropdown dropdownDoctors,
      @NonNull CustomDropdown dropdownLanguage,
      @NonNull LinearLayout screenCreateAppointmentSlotsDropdown) {
    this.rootView = rootView;
    this.buttonDoctors = buttonDoctors;
    this.buttonLanguage = buttonLanguage;
    this.dropdownDoctors = dropdownDoctors;
    this.dropdownLanguage = dropdownLanguage;
    this.screenCreateAppointmentSlotsDropdown = screenCreateAppointmentSlotsDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlotsDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlotsDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is this layout's LinearLayout and not
    // the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_slots_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlotsDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_doctors;
      // This is looked up as a plain View because the concrete root type of the included layout is
      // handled by the nested bind.
      View buttonDoctors = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoctors == null) {
        break missingId;
      }

      // The nested bind runs before the language button is looked up, so lookups and nested binds
      // alternate. Any exception thrown inside the nested bind propagates as is and does not go
      // through this method's missing-view message.
      ViewToggleButtonBinding binding_buttonDoctors = ViewToggleButtonBinding.bind(buttonDoctors);

      id = R.id.button_language;
      View buttonLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguage == null) {
        break missingId;
      }

      ViewToggleButtonBinding binding_buttonLanguage = ViewToggleButtonBinding.bind(buttonLanguage);

      // The dropdowns are checked only after both toggles have been found and bound. For example,
      // if button_language and dropdown_doctors are both absent, id holds R.id.button_language at
      // the break.
      id = R.id.dropdown_doctors;
      CustomDropdown dropdownDoctors = ViewBindings.findChildViewById(rootView, id);
      if (dropdownDoctors == null) {
        break missingId;
      }

      id = R.id.dropdown_language;
      CustomDropdown dropdownLanguage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLanguage == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all four lookups succeed.
      LinearLayout screenCreateAppointmentSlotsDropdown = (LinearLayout) rootView;

      return new ViewSlotsDropdownBinding((LinearLayout) rootView, binding_buttonDoctors,
          binding_buttonLanguage, dropdownDoctors, dropdownLanguage,
          screenCreateAppointmentSlotsDropdown);
    }
    // id holds the last id set before the break, so the message names the first child that was not
    // found, in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
