/*
 * Gives typed access to the account verification summary screen. It exposes a close image, a
 * continue button, title and description texts, and a warning section under a LinearLayout root.
 * Both inflate overloads produce a detached view and pass it to bind, which resolves the five
 * children in a fixed order and throws on the first one missing.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenAccountVerificationSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomTextView introductionDescription;

  @NonNull
  public final CustomTextView introductionTitle;

  /**
   * Typed as LinearLayout, so if the layout declares warning_section as another view type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout warningSection;

  private ScreenAccountVerificationSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull CustomTextView introductionDescription, @NonNull CustomTextView introductionTitle,
      @NonNull LinearLayout warningSection) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.introductionDescription = introductionDescription;
    this.introductionTitle = introductionTitle;
    this.warningSection = warningSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAccountVerificationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAccountVerificationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it manually after
    // detached inflation.
    View root = inflater.inflate(R.layout.screen_account_verification_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAccountVerificationSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break carries it to the error message below, so the
    // exception names the exact view that was missing.
    missingId: {
      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.introduction_description;
      CustomTextView introductionDescription = ViewBindings.findChildViewById(rootView, id);
      if (introductionDescription == null) {
        break missingId;
      }

      id = R.id.introduction_title;
      CustomTextView introductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitle == null) {
        break missingId;
      }

      id = R.id.warning_section;
      LinearLayout warningSection = ViewBindings.findChildViewById(rootView, id);
      if (warningSection == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new ScreenAccountVerificationSummaryBinding((LinearLayout) rootView, buttonClose,
          buttonContinue, introductionDescription, introductionTitle, warningSection);
    }
    // For example, a layout missing warning_section fails only after the four earlier lookups
    // succeed, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
