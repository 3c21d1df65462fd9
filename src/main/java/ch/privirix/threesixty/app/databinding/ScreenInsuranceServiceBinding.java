/*
 * Binds the screen_insurance_service layout, exposing a call-to-action text view, a web view and
 * the root. Each inflate overload inflates the layout and hands its root to bind. bind looks up
 * the call-to-action view, aliases the root, then looks up the web view, and throws a
 * NullPointerException naming the first ID it could not find.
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
import ch.privirix.threesixty.app.widgets.CustomWebView;

public final class ScreenInsuranceServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView buttonCallToAction;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout screenInsuranceService;

  @NonNull
  public final CustomWebView serviceContent;

  private ScreenInsuranceServiceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView buttonCallToAction, @NonNull LinearLayout screenInsuranceService,
      @NonNull CustomWebView serviceContent) {
    this.rootView = rootView;
    this.buttonCallToAction = buttonCallToAction;
    this.screenInsuranceService = screenInsuranceService;
    this.serviceContent = serviceContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenInsuranceServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenInsuranceServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the inflater does not attach, so root is
    // the layout's own root.
    View root = inflater.inflate(R.layout.screen_insurance_service, parent, false);
    // Requires a non-null parent when attachToParent is true; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenInsuranceServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.button_callToAction;
      CustomTextView buttonCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallToAction == null) {
        break missingId;
      }

      // Throws ClassCastException for a non-LinearLayout root after button_callToAction was found
      // but before service_content is looked up.
      LinearLayout screenInsuranceService = (LinearLayout) rootView;

      id = R.id.service_content;
      CustomWebView serviceContent = ViewBindings.findChildViewById(rootView, id);
      if (serviceContent == null) {
        break missingId;
      }

      return new ScreenInsuranceServiceBinding((LinearLayout) rootView, buttonCallToAction,
          screenInsuranceService, serviceContent);
    }
    // If service_content is missing, id was last set to R.id.service_content, so that resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
