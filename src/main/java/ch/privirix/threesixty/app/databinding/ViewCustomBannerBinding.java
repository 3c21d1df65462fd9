/*
 * Binds the view_custom_banner layout: a ConstraintLayout root holding a MaterialButton, two image
 * views and a message text view. inflate produces the tree and delegates to bind. bind checks each
 * required child by id and returns a binding whose fields are fixed for its lifetime, or throws
 * naming the first absent child.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;

public final class ViewCustomBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCallPrivirix;

  /**
   * Points at the root itself, so clRoot and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivDismiss;

  /**
   * The lookup result is cast implicitly to CustomImageView, so a child of another class with id
   * ivType throws ClassCastException inside bind.
   */
  @NonNull
  public final CustomImageView ivType;

  @NonNull
  public final AppCompatTextView tvMessage;

  private ViewCustomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCallPrivirix, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivDismiss, @NonNull CustomImageView ivType,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnCallPrivirix = btnCallPrivirix;
    this.clRoot = clRoot;
    this.ivDismiss = ivDismiss;
    this.ivType = ivType;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomBannerBinding bind(@NonNull View rootView) {
    int id;
    // Trace: with btnCallPrivirix and ivDismiss found but ivType absent, id is R.id.ivType at the
    // break, and the exception message ends with that resource name.
    missingId: {
      id = R.id.btnCallPrivirix;
      MaterialButton btnCallPrivirix = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPrivirix == null) {
        break missingId;
      }

      // Taken from a cast of the root; no id is assigned for it, so a failure can never report it.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivDismiss;
      AppCompatImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ivType;
      CustomImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ViewCustomBannerBinding((ConstraintLayout) rootView, btnCallPrivirix, clRoot,
          ivDismiss, ivType, tvMessage);
    }
    // Converts the numeric id stored just before the failing lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
