/*
 * Binds the view_select_usecase_card layout, whose MaterialCardView root holds a ConstraintLayout
 * body, a caret image and two CustomTextView texts. The inflate overloads hand the tree to bind,
 * which resolves the four children by ID, reuses the root as cvService and builds the binding. An
 * absent child makes bind throw a NullPointerException naming its ID.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * ViewBinding implementation for R.layout.view_select_usecase_card
 */
public final class ViewSelectUsecaseCardBinding implements ViewBinding {

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clBodyPart;

  /**
   * The same MaterialCardView as the private root, so changes made through cvService affect the
   * whole card that getRoot returns.
   */
  @NonNull
  public final MaterialCardView cvService;

  @NonNull
  public final AppCompatImageView ivCaretRight;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvName;

  private ViewSelectUsecaseCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clBodyPart, @NonNull MaterialCardView cvService,
      @NonNull AppCompatImageView ivCaretRight, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.clBodyPart = clBodyPart;
    this.cvService = cvService;
    this.ivCaretRight = ivCaretRight;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectUsecaseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectUsecaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view as the
    // card root. Inflating straight into the parent would return the parent, and the root cast in
    // bind would then fail.
    View root = inflater.inflate(R.layout.view_select_usecase_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectUsecaseCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Each failed check breaks out to the throw with id holding the missing view's ID. The order
    // clBodyPart, ivCaretRight, tvDescription, tvName decides which one is reported first.
    missingId: {
      id = R.id.clBodyPart;
      ConstraintLayout clBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (clBodyPart == null) {
        break missingId;
      }

      // No lookup: the root doubles as cvService, so id is not changed here.
      MaterialCardView cvService = (MaterialCardView) rootView;

      id = R.id.ivCaretRight;
      AppCompatImageView ivCaretRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCaretRight == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewSelectUsecaseCardBinding((MaterialCardView) rootView, clBodyPart, cvService,
          ivCaretRight, tvDescription, tvName);
    }
    // The name resolved from id makes the message show which layout ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
