/*
 * Binds the call-permissions layout to typed fields for its five looked-up children, plus the root
 * under a second name. inflate inflates R.layout.screen_call_permissions and passes the root to
 * bind. bind checks each id in order and throws, naming the first missing one. The constructor
 * runs only when all five are found.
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

public final class ScreenCallPermissionsBinding implements ViewBinding {
    @NonNull
  private final LinearLayout rootView;

    @NonNull
  public final CustomTextView buttonAllow;

    @NonNull
  public final CustomTextView buttonDecline;

    @NonNull
  public final CustomTextView featureDescription;

    @NonNull
  public final CustomImageView featureImage;

    @NonNull
  public final CustomTextView featureTitle;

    /**
     * Same object as rootView, exposed publicly under this name. It is not a separate child view.
     */
    @NonNull
  public final LinearLayout screenTutorial;

  private ScreenCallPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView buttonAllow, @NonNull CustomTextView buttonDecline,
      @NonNull CustomTextView featureDescription, @NonNull CustomImageView featureImage,
      @NonNull CustomTextView featureTitle, @NonNull LinearLayout screenTutorial) {
    this.rootView = rootView;
    this.buttonAllow = buttonAllow;
    this.buttonDecline = buttonDecline;
    this.featureDescription = featureDescription;
    this.featureImage = featureImage;
    this.featureTitle = featureTitle;
    this.screenTutorial = screenTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCallPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCallPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root that bind expects. parent must
    // be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.screen_call_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCallPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_allow;
      CustomTextView buttonAllow = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllow == null) {
        break missingId;
      }

      id = R.id.button_decline;
      CustomTextView buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.feature_description;
      CustomTextView featureDescription = ViewBindings.findChildViewById(rootView, id);
      if (featureDescription == null) {
        break missingId;
      }

      id = R.id.feature_image;
      CustomImageView featureImage = ViewBindings.findChildViewById(rootView, id);
      if (featureImage == null) {
        break missingId;
      }

      id = R.id.feature_title;
      CustomTextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, because findChildViewById searches only
      // the root's children. No id check guards it; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout screenTutorial = (LinearLayout) rootView;

      return new ScreenCallPermissionsBinding((LinearLayout) rootView, buttonAllow, buttonDecline,
          featureDescription, featureImage, featureTitle, screenTutorial);
    }
    // Reports the id left by the last failed lookup. For example, a missing feature_image yields a
    // message ending in id/feature_image, and the later feature_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
