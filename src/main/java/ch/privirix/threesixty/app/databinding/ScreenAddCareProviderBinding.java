/*
 * Binds the views of the screen_add_care_provider layout to typed final fields, so callers can
 * reach the confirm button, the search row and its hint, the radio group with its two buttons, and
 * the selected-providers container without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each required child by resource id in a fixed order and builds the binding only
 * after every lookup has succeeded. The root must be a LinearLayout, and it is stored both as the
 * private root and as the public screenAddCareProvider field, so the two always refer to the same
 * view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenAddCareProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionConfirm;

  @NonNull
  public final LinearLayout buttonSearchCareProvider;

  @NonNull
  public final CustomTextView buttonSearchCareProviderHint;

  @NonNull
  public final RadioGroup formTypeCareProvider;

  @NonNull
  public final LinearLayout screenAddCareProvider;

  @NonNull
  public final LinearLayout selectedCareProvidersContainer;

  @NonNull
  public final AppCompatRadioButton typeDeputy;

  @NonNull
  public final AppCompatRadioButton typeReferral;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private ScreenAddCareProviderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionConfirm, @NonNull LinearLayout buttonSearchCareProvider,
      @NonNull CustomTextView buttonSearchCareProviderHint,
      @NonNull RadioGroup formTypeCareProvider, @NonNull LinearLayout screenAddCareProvider,
      @NonNull LinearLayout selectedCareProvidersContainer,
      @NonNull AppCompatRadioButton typeDeputy, @NonNull AppCompatRadioButton typeReferral) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.buttonSearchCareProvider = buttonSearchCareProvider;
    this.buttonSearchCareProviderHint = buttonSearchCareProviderHint;
    this.formTypeCareProvider = formTypeCareProvider;
    this.screenAddCareProvider = screenAddCareProvider;
    this.selectedCareProvidersContainer = selectedCareProvidersContainer;
    this.typeDeputy = typeDeputy;
    this.typeReferral = typeReferral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAddCareProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAddCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false and attaches by hand below. With attach true, inflate
    // would return the parent rather than the layout root, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.screen_add_care_provider, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAddCareProviderBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, while full success
    // returns from inside it.
    missingId: {
      id = R.id.action_confirm;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when no
      // child has the id.
      MaterialButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.button_search_careProvider;
      LinearLayout buttonSearchCareProvider = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchCareProvider == null) {
        break missingId;
      }

      id = R.id.button_search_careProvider_hint;
      CustomTextView buttonSearchCareProviderHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchCareProviderHint == null) {
        break missingId;
      }

      id = R.id.form_type_careProvider;
      RadioGroup formTypeCareProvider = ViewBindings.findChildViewById(rootView, id);
      if (formTypeCareProvider == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a LinearLayout fails here with a
      // ClassCastException instead of the missing-view exception.
      LinearLayout screenAddCareProvider = (LinearLayout) rootView;

      id = R.id.selectedCareProviders_container;
      LinearLayout selectedCareProvidersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedCareProvidersContainer == null) {
        break missingId;
      }

      id = R.id.type_deputy;
      AppCompatRadioButton typeDeputy = ViewBindings.findChildViewById(rootView, id);
      if (typeDeputy == null) {
        break missingId;
      }

      id = R.id.type_referral;
      AppCompatRadioButton typeReferral = ViewBindings.findChildViewById(rootView, id);
      if (typeReferral == null) {
        break missingId;
      }

      return new ScreenAddCareProviderBinding((LinearLayout) rootView, actionConfirm,
          buttonSearchCareProvider, buttonSearchCareProviderHint, formTypeCareProvider,
          screenAddCareProvider, selectedCareProvidersContainer, typeDeputy, typeReferral);
    }
    // For example, if the type_deputy lookup returns null, id still equals R.id.type_deputy, and
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
