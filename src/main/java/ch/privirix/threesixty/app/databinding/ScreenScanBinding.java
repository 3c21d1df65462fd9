/*
 * Binds the screen_scan layout to typed fields: a close button, a camera preview surface, a focus
 * overlay, a hint text and the root. The inflate overloads create the layout and pass it to bind.
 * bind resolves the four children by id in a fixed order, casts the root, and builds the holder.
 * It throws a NullPointerException naming the first missing id, so callers never receive a binding
 * with an absent preview or overlay.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.scan.ViewCardFocus;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ViewCardFocus cardFocus;

  @NonNull
  public final CustomTextView scanHint;

  /**
   * Set by casting the root in bind, so it is the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout screenScanInsuranceNumber;

  private ScreenScanBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView buttonClose, @NonNull PreviewView cameraPreview,
      @NonNull ViewCardFocus cardFocus, @NonNull CustomTextView scanHint,
      @NonNull RelativeLayout screenScanInsuranceNumber) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.cameraPreview = cameraPreview;
    this.cardFocus = cardFocus;
    this.scanHint = scanHint;
    this.screenScanInsuranceNumber = screenScanInsuranceNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenScanBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachment follows separately.
    View root = inflater.inflate(R.layout.screen_scan, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenScanBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break reports the first absent view. Checks run
      // close button, camera preview, card focus, then hint.
      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.card_focus;
      ViewCardFocus cardFocus = ViewBindings.findChildViewById(rootView, id);
      if (cardFocus == null) {
        break missingId;
      }

      id = R.id.scan_hint;
      CustomTextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than a
      // missing-view error.
      RelativeLayout screenScanInsuranceNumber = (RelativeLayout) rootView;

      return new ScreenScanBinding((RelativeLayout) rootView, buttonClose, cameraPreview, cardFocus,
          scanHint, screenScanInsuranceNumber);
    }
    // For example, a missing camera_preview yields a message ending in "id/camera_preview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
