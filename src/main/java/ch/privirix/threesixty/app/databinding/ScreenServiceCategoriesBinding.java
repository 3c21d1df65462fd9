/*
 * Wraps the service categories layout: a ConstraintLayout root holding a LinearLayoutCompat
 * content area, a RecyclerView of categories, a MaterialCardView container, a CustomImageView, a
 * BaseToolBarView toolbar and four AppCompatTextView labels. Either inflate overload loads the
 * layout and passes the root to bind. Bind looks up eight views in a fixed order and casts the
 * root for the ninth reference. It returns an instance only when all are present, and otherwise
 * throws a NullPointerException naming the first missing id. The root is reachable both through
 * getRoot and through the public rootView field, which hold one object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.card.MaterialCardView;

public final class ScreenServiceCategoriesBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the trailing underscore keeps it apart from the public
   * rootView field, though bind stores the same object in both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayoutCompat content;

  /**
   * Public handle on the root, assigned from rootView2, which bind gets by casting the same View;
   * so binding.rootView == binding.getRoot() holds for any instance bind builds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final MaterialCardView serviceContainer;

  @NonNull
  public final CustomImageView serviceExpandedImage;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvCategorySubtitle;

  @NonNull
  public final AppCompatTextView tvCategorySubtitleOther;

  @NonNull
  public final AppCompatTextView tvCategoryTitle;

  @NonNull
  public final AppCompatTextView tvServiceOtherName;

  /**
   * Parameter names are offset from field names: the parameter rootView goes into rootView_, and
   * rootView2 goes into the public rootView.
   */
  private ScreenServiceCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat content, @NonNull ConstraintLayout rootView2,
      @NonNull RecyclerView rvCategories, @NonNull MaterialCardView serviceContainer,
      @NonNull CustomImageView serviceExpandedImage, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvCategorySubtitle,
      @NonNull AppCompatTextView tvCategorySubtitleOther,
      @NonNull AppCompatTextView tvCategoryTitle, @NonNull AppCompatTextView tvServiceOtherName) {
    this.rootView_ = rootView;
    this.content = content;
    this.rootView = rootView2;
    this.rvCategories = rvCategories;
    this.serviceContainer = serviceContainer;
    this.serviceExpandedImage = serviceExpandedImage;
    this.toolbarGeneric = toolbarGeneric;
    this.tvCategorySubtitle = tvCategorySubtitle;
    this.tvCategorySubtitleOther = tvCategorySubtitleOther;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvServiceOtherName = tvServiceOtherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ScreenServiceCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenServiceCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a true attachToParent adds the view to the parent
    // afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_service_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenServiceCategoriesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run content, rvCategories, service_container, service_expanded_image,
      // toolbar_generic, tvCategorySubtitle, tvCategorySubtitleOther, tvCategoryTitle,
      // tvServiceOtherName; the first absent one in this order is the one reported.
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken by casting the root after content is found, with id still R.id.content; a root that
      // is not a ConstraintLayout throws ClassCastException here instead of reaching the later
      // lookups.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.service_container;
      MaterialCardView serviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = R.id.service_expanded_image;
      CustomImageView serviceExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceExpandedImage == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      // The assignment casts the generic result to the app's BaseToolBarView, so a view of another
      // class under this id fails with ClassCastException, not the missing-view exception.
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvCategorySubtitle;
      AppCompatTextView tvCategorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySubtitle == null) {
        break missingId;
      }

      id = R.id.tvCategorySubtitleOther;
      AppCompatTextView tvCategorySubtitleOther = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySubtitleOther == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      AppCompatTextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceOtherName;
      // Checked last, so for example a layout lacking only this view leaves id =
      // R.id.tvServiceOtherName, and the message ends with that entry name.
      AppCompatTextView tvServiceOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceOtherName == null) {
        break missingId;
      }

      // The root is cast again here; the result is the same reference as rootView2, so both root
      // fields receive one object.
      return new ScreenServiceCategoriesBinding((ConstraintLayout) rootView, content, rootView2,
          rvCategories, serviceContainer, serviceExpandedImage, toolbarGeneric, tvCategorySubtitle,
          tvCategorySubtitleOther, tvCategoryTitle, tvServiceOtherName);
    }
    // Reached only after a break, with id naming the first view not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
