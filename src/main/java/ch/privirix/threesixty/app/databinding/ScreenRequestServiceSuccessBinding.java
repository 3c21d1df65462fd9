/*
 * Binds the views of the screen_request_service_success layout to typed public fields for direct
 * use by callers. The inflate overloads create the layout, attach it to a parent only on request,
 * and then delegate to bind. bind resolves seven children by id in a fixed order and passes them,
 * with the root, to the private constructor. A missing child stops binding with a
 * NullPointerException naming its resource, so an incomplete layout never produces a half-filled
 * holder.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;

public final class ScreenRequestServiceSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final ConstraintLayout clDerma;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDescriptionDetail;

  private ScreenRequestServiceSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFinish, @NonNull ConstraintLayout clDerma,
      @NonNull ConstraintLayout clDescription, @NonNull CustomImageView ivLogo,
      @NonNull BaseToolBarView toolbarGeneric, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvDescriptionDetail) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.clDerma = clDerma;
    this.clDescription = clDescription;
    this.ivLogo = ivLogo;
    this.toolbarGeneric = toolbarGeneric;
    this.tvDescription = tvDescription;
    this.tvDescriptionDetail = tvDescriptionDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRequestServiceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRequestServiceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view; the parent is used only to derive
    // layout params.
    View root = inflater.inflate(R.layout.screen_request_service_success, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case a null parent would fail on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRequestServiceSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The id is assigned before every lookup, so a break leaves behind exactly the id that was
      // not found. The check order runs btnFinish, clDerma, cl_description, ivLogo, toolbar,
      // tvDescription, tvDescriptionDetail.
      id = R.id.btnFinish;
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.clDerma;
      ConstraintLayout clDerma = ViewBindings.findChildViewById(rootView, id);
      if (clDerma == null) {
        break missingId;
      }

      id = R.id.cl_description;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionDetail;
      AppCompatTextView tvDescriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDetail == null) {
        break missingId;
      }

      // The root is never looked up, only cast; a layout whose root is not a ConstraintLayout
      // throws ClassCastException here, after all seven children were found.
      return new ScreenRequestServiceSuccessBinding((ConstraintLayout) rootView, btnFinish, clDerma,
          clDescription, ivLogo, toolbarGeneric, tvDescription, tvDescriptionDetail);
    }
    // Uses the id left by the break. For example, a missing clDerma produces a message ending in
    // "id/clDerma" after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
