/*
 * Binds the screen_insurance_type_selection layout: a continue button, a scroll view, a
 * radio-button group, a toolbar view and the root. The inflate overloads inflate the layout and
 * pass its root to bind, which checks the four children in alphabetical order of ID name. Only
 * when all four are present does bind call the private constructor. A missing one ends the lookups
 * and is reported by resource name in a NullPointerException.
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
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomRadioButtonGroup;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenInsuranceTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * Holds the root itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final CustomRadioButtonGroup selectInsuranceType;

  /**
   * Looked up directly as a view of this class, not wrapped in a nested binding.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenInsuranceTypeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull LinearLayout screenRegistrationAccount,
      @NonNull CustomScrollView scroll, @NonNull CustomRadioButtonGroup selectInsuranceType,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
    this.selectInsuranceType = selectInsuranceType;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenInsuranceTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenInsuranceTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so root is the layout root rather than parent; attaching follows if
    // requested.
    View root = inflater.inflate(R.layout.screen_insurance_type_selection, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenInsuranceTypeSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before scroll,
      // select_insurance_type and toolbar_generic are checked.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.select_insurance_type;
      // Assignment casts the found view, so a view with this ID of another class throws
      // ClassCastException.
      CustomRadioButtonGroup selectInsuranceType = ViewBindings.findChildViewById(rootView, id);
      if (selectInsuranceType == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenInsuranceTypeSelectionBinding((LinearLayout) rootView, buttonContinue,
          screenRegistrationAccount, scroll, selectInsuranceType, toolbarGeneric);
    }
    // With scroll and toolbar_generic both missing, the chain stops at scroll, so only scroll is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
