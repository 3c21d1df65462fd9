/*
 * Wraps the attachment card layout, whose root is a ViewAttachmentCard, and gives typed access to
 * its label, thumbnail, add, delete and retry controls, camera icon, retry layer and progress bar.
 * The inflate methods create the layout detached and hand its root to bind, which looks up eight
 * children by id in a fixed order. bind builds the binding through the private constructor only
 * when all eight are present. A missing child stops binding with a NullPointerException naming the
 * id's resource, and a root of the wrong type fails the final cast.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewAttachmentCard;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public final class ViewAttachmentCardBinding implements ViewBinding {
  @NonNull
  private final ViewAttachmentCard rootView;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final CustomImageView attachmentThumbnail;

  @NonNull
  public final RelativeLayout buttonAdd;

  @NonNull
  public final RelativeLayout buttonDelete;

  @NonNull
  public final LinearLayout buttonRetry;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final RelativeLayout layerRetry;

  @NonNull
  public final CustomProgressBar progress;

  /**
   * Private, so only bind creates instances, once every view has been found.
   */
  private ViewAttachmentCardBinding(@NonNull ViewAttachmentCard rootView,
      @NonNull TextView attachmentLabel, @NonNull CustomImageView attachmentThumbnail,
      @NonNull RelativeLayout buttonAdd, @NonNull RelativeLayout buttonDelete,
      @NonNull LinearLayout buttonRetry, @NonNull ImageView imageCamera,
      @NonNull RelativeLayout layerRetry, @NonNull CustomProgressBar progress) {
    this.rootView = rootView;
    this.attachmentLabel = attachmentLabel;
    this.attachmentThumbnail = attachmentThumbnail;
    this.buttonAdd = buttonAdd;
    this.buttonDelete = buttonDelete;
    this.buttonRetry = buttonRetry;
    this.imageCamera = imageCamera;
    this.layerRetry = layerRetry;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ViewAttachmentCard getRoot() {
    return rootView;
  }

  /**
   * Detached inflate, equivalent to a null parent and no attachment.
   */
  @NonNull
  public static ViewAttachmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttachmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the card root itself; parent only sets its layout
    // params.
    View root = inflater.inflate(R.layout.view_attachment_card, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ViewAttachmentCard containing all eight ids.
   */
  @NonNull
  public static ViewAttachmentCardBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which is used for the error text.
    int id;
    // Breaking out of this block skips the return and reaches the throw.
    missingId: {
      id = R.id.attachment_label;
      TextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail;
      CustomImageView attachmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnail == null) {
        break missingId;
      }

      id = R.id.button_add;
      RelativeLayout buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_delete;
      RelativeLayout buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_retry;
      LinearLayout buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.image_camera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.layer_retry;
      RelativeLayout layerRetry = ViewBindings.findChildViewById(rootView, id);
      if (layerRetry == null) {
        break missingId;
      }

      id = R.id.progress;
      CustomProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast is done last, after all lookups have succeeded.
      return new ViewAttachmentCardBinding((ViewAttachmentCard) rootView, attachmentLabel,
          attachmentThumbnail, buttonAdd, buttonDelete, buttonRetry, imageCamera, layerRetry,
          progress);
    }
    // For example, if progress is missing, id is still R.id.progress and the message ends with its
    // resource name, one ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
