/*
 * Binds the accept-terms screen, exposing accept and reject buttons, the terms text and an
 * agreement label. It also exposes the root LinearLayout under a second name. The inflate
 * overloads inflate detached and funnel into bind, which looks up the four children in order and
 * builds the binding only when every one is found.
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

public final class ScreenAcceptTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAccept;

  @NonNull
  public final MaterialButton buttonReject;

  @NonNull
  public final CustomTextView contentTerms;

  @NonNull
  public final CustomTextView iAgree;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout screenTermsAndConditions;

  private ScreenAcceptTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAccept, @NonNull MaterialButton buttonReject,
      @NonNull CustomTextView contentTerms, @NonNull CustomTextView iAgree,
      @NonNull LinearLayout screenTermsAndConditions) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonReject = buttonReject;
    this.contentTerms = contentTerms;
    this.iAgree = iAgree;
    this.screenTermsAndConditions = screenTermsAndConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAcceptTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAcceptTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_accept_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAcceptTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and the first null breaks out with id naming the missing view.
    // For example, a layout lacking button_reject never reaches the content_terms lookup.
    missingId: {
      id = R.id.button_accept;
      MaterialButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_reject;
      MaterialButton buttonReject = ViewBindings.findChildViewById(rootView, id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.content_terms;
      CustomTextView contentTerms = ViewBindings.findChildViewById(rootView, id);
      if (contentTerms == null) {
        break missingId;
      }

      id = R.id.iAgree;
      CustomTextView iAgree = ViewBindings.findChildViewById(rootView, id);
      if (iAgree == null) {
        break missingId;
      }

      // Cast from the root, since ViewBindings.findChildViewById looks only below the root.
      LinearLayout screenTermsAndConditions = (LinearLayout) rootView;

      return new ScreenAcceptTermsAndConditionsBinding((LinearLayout) rootView, buttonAccept,
          buttonReject, contentTerms, iAgree, screenTermsAndConditions);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
