/*
 * Binds the BMI redirect layout: two MaterialButtons and two CustomTextViews found by id, plus the
 * root LinearLayout, exposed through getRoot and also as screenSettingsPersonal. inflate uses
 * R.layout.screen_bmi_redirect and delegates to bind. bind throws a NullPointerException naming
 * the first required id it cannot find, so an instance only exists once all four children are
 * present.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenBmiRedirectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bmiRedirectButton;

  @NonNull
  public final MaterialButton bmiRedirectHomeButton;

  @NonNull
  public final CustomTextView information;

  @NonNull
  public final LinearLayout screenSettingsPersonal;

  @NonNull
  public final CustomTextView title;

  /**
   * Called only from bind, once all four children have been found.
   */
  private ScreenBmiRedirectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bmiRedirectButton, @NonNull MaterialButton bmiRedirectHomeButton,
      @NonNull CustomTextView information, @NonNull LinearLayout screenSettingsPersonal,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.bmiRedirectButton = bmiRedirectButton;
    this.bmiRedirectHomeButton = bmiRedirectHomeButton;
    this.information = information;
    this.screenSettingsPersonal = screenSettingsPersonal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBmiRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBmiRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attachment is done by addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_bmi_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBmiRedirectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null decides which id is
      // reported.
      id = R.id.bmi_redirect_button;
      MaterialButton bmiRedirectButton = ViewBindings.findChildViewById(rootView, id);
      if (bmiRedirectButton == null) {
        break missingId;
      }

      id = R.id.bmi_redirect_home_button;
      MaterialButton bmiRedirectHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (bmiRedirectHomeButton == null) {
        break missingId;
      }

      id = R.id.information;
      CustomTextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // Cast before the title lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when title is also missing.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScreenBmiRedirectBinding((LinearLayout) rootView, bmiRedirectButton,
          bmiRedirectHomeButton, information, screenSettingsPersonal, title);
    }
    // id holds whichever lookup failed; for example, a missing title reports the resource name of
    // R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
