/*
 * Gathers the views of the screen_camera_extensions layout into one object, so callers reach each
 * view through a typed final field instead of repeated id lookups. Both inflate overloads build
 * the view tree from that layout and pass its root to bind. bind can also be called on its own for
 * a tree inflated elsewhere. It resolves each required child by id in a fixed order and stops at
 * the first one that is absent. The fields never change after construction, so one binding stays
 * tied to the single tree it was built from.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

public final class ScreenCameraExtensionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; parentView below refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final MaterialButton btnTakePhoto;

  @NonNull
  public final ConstraintLayout clInstructionContainer;

  @NonNull
  public final ConstraintLayout clPreviewActionContainer;

  @NonNull
  public final ConstraintLayout clPreviewContainer;

  @NonNull
  public final View focusPoint;

  @NonNull
  public final AppCompatImageView ivCameraShutter;

  @NonNull
  public final CustomImageView ivClose;

  @NonNull
  public final PhotoView ivPhotoPreview;

  @NonNull
  public final AppCompatImageView ivSwitchLens;

  @NonNull
  public final LinearLayoutCompat llPermissionsRationaleContainer;

  @NonNull
  public final AppCompatTextView newsDescription;

  /**
   * Not looked up by id: bind fills it with the root itself cast to ConstraintLayout, so this
   * field and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PreviewView previewView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private ScreenCameraExtensionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull MaterialButton btnRetake,
      @NonNull MaterialButton btnTakePhoto, @NonNull ConstraintLayout clInstructionContainer,
      @NonNull ConstraintLayout clPreviewActionContainer,
      @NonNull ConstraintLayout clPreviewContainer, @NonNull View focusPoint,
      @NonNull AppCompatImageView ivCameraShutter, @NonNull CustomImageView ivClose,
      @NonNull PhotoView ivPhotoPreview, @NonNull AppCompatImageView ivSwitchLens,
      @NonNull LinearLayoutCompat llPermissionsRationaleContainer,
      @NonNull AppCompatTextView newsDescription, @NonNull ConstraintLayout parentView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnRetake = btnRetake;
    this.btnTakePhoto = btnTakePhoto;
    this.clInstructionContainer = clInstructionContainer;
    this.clPreviewActionContainer = clPreviewActionContainer;
    this.clPreviewContainer = clPreviewContainer;
    this.focusPoint = focusPoint;
    this.ivCameraShutter = ivCameraShutter;
    this.ivClose = ivClose;
    this.ivPhotoPreview = ivPhotoPreview;
    this.ivSwitchLens = ivSwitchLens;
    this.llPermissionsRationaleContainer = llPermissionsRationaleContainer;
    this.newsDescription = newsDescription;
    this.parentView = parentView;
    this.previewView = previewView;
  }

  /**
   * Returns the root that bind received, typed as ConstraintLayout rather than plain View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no parent-specific layout parameters are created
   * for the root and the caller places it later.
   */
  @NonNull
  public static ScreenCameraExtensionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCameraExtensionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching stays false, so LayoutInflater can still create layout
    // parameters that match that parent. Attaching is done by the explicit addView below, so both
    // cases reach bind the same way.
    View root = inflater.inflate(R.layout.screen_camera_extensions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding wraps the same tree that now sits in the
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is found. A root that is not a
   * ConstraintLayout fails the cast with ClassCastException, and a missing child ends in a
   * NullPointerException naming its id.
   */
  @NonNull
  public static ScreenCameraExtensionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each break skips the return and lands on the error code after the block. For example, if
    // btnAdd and btnRetake resolve but btnTakePhoto does not, id holds R.id.btnTakePhoto when
    // control leaves, and the later ids are never looked up.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnRetake;
      MaterialButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      MaterialButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.clInstructionContainer;
      ConstraintLayout clInstructionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clInstructionContainer == null) {
        break missingId;
      }

      id = R.id.clPreviewActionContainer;
      ConstraintLayout clPreviewActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewActionContainer == null) {
        break missingId;
      }

      id = R.id.clPreviewContainer;
      ConstraintLayout clPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewContainer == null) {
        break missingId;
      }

      id = R.id.focusPoint;
      View focusPoint = ViewBindings.findChildViewById(rootView, id);
      if (focusPoint == null) {
        break missingId;
      }

      id = R.id.ivCameraShutter;
      AppCompatImageView ivCameraShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraShutter == null) {
        break missingId;
      }

      id = R.id.ivClose;
      CustomImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPhotoPreview;
      PhotoView ivPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      id = R.id.ivSwitchLens;
      AppCompatImageView ivSwitchLens = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchLens == null) {
        break missingId;
      }

      id = R.id.llPermissionsRationaleContainer;
      LinearLayoutCompat llPermissionsRationaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionsRationaleContainer == null) {
        break missingId;
      }

      id = R.id.news_description;
      AppCompatTextView newsDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsDescription == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it cannot be missing and needs no null
      // check.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      return new ScreenCameraExtensionsBinding((ConstraintLayout) rootView, btnAdd, btnRetake,
          btnTakePhoto, clInstructionContainer, clPreviewActionContainer, clPreviewContainer,
          focusPoint, ivCameraShutter, ivClose, ivPhotoPreview, ivSwitchLens,
          llPermissionsRationaleContainer, newsDescription, parentView, previewView);
    }
    // Only reached through a break; the numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
