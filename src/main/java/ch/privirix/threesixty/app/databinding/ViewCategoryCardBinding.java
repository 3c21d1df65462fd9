/*
 * Binds the category card layout, rooted at a MaterialCardView, to typed fields. These cover a
 * container, an inner linear layout, two custom images, a caret image and two text views. bind
 * looks up the seven children in a fixed order, treats the root itself as cvService, and throws
 * with the resource name of the first id absent. Otherwise every field is set once and never
 * changes. The inflate methods create the layout and feed its root to bind.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.card.MaterialCardView;

public final class ViewCategoryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clBodyPart;

  /**
   * Same object as rootView; it is never searched for, only cast from the root.
   */
  @NonNull
  public final MaterialCardView cvService;

  @NonNull
  public final AppCompatImageView ivCaretRight;

  @NonNull
  public final CustomImageView ivService;

  @NonNull
  public final CustomImageView ivServiceBodyPart;

  @NonNull
  public final LinearLayoutCompat llServiceCategory;

  @NonNull
  public final CustomTextView tvBodyPart;

  @NonNull
  public final CustomTextView tvService;

  /**
   * Private so instances only come from bind, which passes every view after confirming it exists.
   */
  private ViewCategoryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clBodyPart, @NonNull MaterialCardView cvService,
      @NonNull AppCompatImageView ivCaretRight, @NonNull CustomImageView ivService,
      @NonNull CustomImageView ivServiceBodyPart, @NonNull LinearLayoutCompat llServiceCategory,
      @NonNull CustomTextView tvBodyPart, @NonNull CustomTextView tvService) {
    this.rootView = rootView;
    this.clBodyPart = clBodyPart;
    this.cvService = cvService;
    this.ivCaretRight = ivCaretRight;
    this.ivService = ivService;
    this.ivServiceBodyPart = ivServiceBodyPart;
    this.llServiceCategory = llServiceCategory;
    this.tvBodyPart = tvBodyPart;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the card; if attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryCardBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.clBodyPart;
      // Looked up before the root is cast, so a missing clBodyPart is reported even when the root
      // has the wrong class.
      ConstraintLayout clBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (clBodyPart == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, but only once
      // clBodyPart was found.
      MaterialCardView cvService = (MaterialCardView) rootView;

      id = R.id.ivCaretRight;
      AppCompatImageView ivCaretRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCaretRight == null) {
        break missingId;
      }

      id = R.id.ivService;
      CustomImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.ivServiceBodyPart;
      CustomImageView ivServiceBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBodyPart == null) {
        break missingId;
      }

      id = R.id.llServiceCategory;
      LinearLayoutCompat llServiceCategory = ViewBindings.findChildViewById(rootView, id);
      if (llServiceCategory == null) {
        break missingId;
      }

      id = R.id.tvBodyPart;
      CustomTextView tvBodyPart = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyPart == null) {
        break missingId;
      }

      id = R.id.tvService;
      // Last lookup. If both ivService and tvService were missing, only ivService is named,
      // because the first gap ends the block.
      CustomTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as cvService.
      return new ViewCategoryCardBinding((MaterialCardView) rootView, clBodyPart, cvService,
          ivCaretRight, ivService, ivServiceBodyPart, llServiceCategory, tvBodyPart, tvService);
    }
    // The message carries the full resource name, for example one ending in id/tvBodyPart when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
