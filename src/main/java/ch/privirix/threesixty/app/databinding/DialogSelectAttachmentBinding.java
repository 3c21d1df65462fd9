/*
 * Binds the dialog_select_attachment layout, exposing the audio, camera, gallery, PDF and video
 * option containers, the cancel text view and the root LinearLayout as typed fields. Inflation
 * always passes through bind, which resolves six children by ID in a fixed order and stops at the
 * first one that is absent. The root is stored twice, as rootView and as dialogSelectPicture, so
 * both fields refer to one view object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class DialogSelectAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonAudio;

  @NonNull
  public final LinearLayoutCompat buttonCamera;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final LinearLayoutCompat buttonGallery;

  @NonNull
  public final LinearLayoutCompat buttonPdf;

  @NonNull
  public final LinearLayoutCompat buttonVideo;

  /**
   * Not looked up by ID: bind assigns the cast root here, so this is always the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout dialogSelectPicture;

  private DialogSelectAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat buttonAudio, @NonNull LinearLayoutCompat buttonCamera,
      @NonNull CustomTextView buttonCancel, @NonNull LinearLayoutCompat buttonGallery,
      @NonNull LinearLayoutCompat buttonPdf, @NonNull LinearLayoutCompat buttonVideo,
      @NonNull LinearLayout dialogSelectPicture) {
    this.rootView = rootView;
    this.buttonAudio = buttonAudio;
    this.buttonCamera = buttonCamera;
    this.buttonCancel = buttonCancel;
    this.buttonGallery = buttonGallery;
    this.buttonPdf = buttonPdf;
    this.buttonVideo = buttonVideo;
    this.dialogSelectPicture = dialogSelectPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root can take layout params from it;
    // attaching, when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAttachmentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // Lookups run audio, camera, cancel, gallery, pdf, then video, and id is set before each one,
    // so the error names the first absent view. Example: if button_camera and button_pdf are both
    // absent, the block exits after button_camera and the message names only that ID.
    missingId: {
      id = R.id.button_audio;
      LinearLayoutCompat buttonAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.button_camera;
      LinearLayoutCompat buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      // The assignment casts the found view to CustomTextView, so a view of another class under
      // this ID throws ClassCastException rather than the missing-view error.
      CustomTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_gallery;
      LinearLayoutCompat buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.button_pdf;
      LinearLayoutCompat buttonPdf = ViewBindings.findChildViewById(rootView, id);
      if (buttonPdf == null) {
        break missingId;
      }

      id = R.id.button_video;
      LinearLayoutCompat buttonVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideo == null) {
        break missingId;
      }

      // The root itself serves as dialogSelectPicture; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout dialogSelectPicture = (LinearLayout) rootView;

      return new DialogSelectAttachmentBinding((LinearLayout) rootView, buttonAudio, buttonCamera,
          buttonCancel, buttonGallery, buttonPdf, buttonVideo, dialogSelectPicture);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
