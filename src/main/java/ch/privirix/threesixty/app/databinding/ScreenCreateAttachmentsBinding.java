/*
 * Binds the screen_create_attachments layout: a ConstraintLayout root plus nine views, namely two
 * banners, a next button, the attachments RecyclerView, a NestedScrollView, a toolbar and three
 * text views. Both inflate overloads end in bind, which looks each view up in a fixed order and
 * stops at the first one not found. Only after all nine are found does the private constructor
 * run, so every public field of an instance is a non-null view from the same tree.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomBannerView;

import com.google.android.material.button.MaterialButton;

public final class ScreenCreateAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarningAttachmentEmpty;

  @NonNull
  public final CustomBannerView bannerWarningAttachmentRecommendation;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvAddMediaDescription;

  @NonNull
  public final AppCompatTextView tvLimitFiles;

  @NonNull
  public final AppCompatTextView tvPictureHelp;

  /**
   * Stores references only and performs no checks, relying on bind to have rejected null views.
   */
  private ScreenCreateAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBannerView bannerWarningAttachmentEmpty,
      @NonNull CustomBannerView bannerWarningAttachmentRecommendation,
      @NonNull MaterialButton btnNext, @NonNull RecyclerView rvAttachments,
      @NonNull NestedScrollView scroll, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvAddMediaDescription, @NonNull AppCompatTextView tvLimitFiles,
      @NonNull AppCompatTextView tvPictureHelp) {
    this.rootView = rootView;
    this.bannerWarningAttachmentEmpty = bannerWarningAttachmentEmpty;
    this.bannerWarningAttachmentRecommendation = bannerWarningAttachmentRecommendation;
    this.btnNext = btnNext;
    this.rvAttachments = rvAttachments;
    this.scroll = scroll;
    this.toolbarGeneric = toolbarGeneric;
    this.tvAddMediaDescription = tvAddMediaDescription;
    this.tvLimitFiles = tvLimitFiles;
    this.tvPictureHelp = tvPictureHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the layout is built detached, and its root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only shapes the root's layout params and
    // addView below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_create_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAttachmentsBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported; if both banners are missing, the message names
      // bannerWarningAttachmentEmpty, because the first break skips every later check.
      id = R.id.bannerWarningAttachmentEmpty;
      CustomBannerView bannerWarningAttachmentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningAttachmentEmpty == null) {
        break missingId;
      }

      id = R.id.bannerWarningAttachmentRecommendation;
      CustomBannerView bannerWarningAttachmentRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningAttachmentRecommendation == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The resource is named toolbar_generic while the field is toolbarGeneric, so a missing
      // toolbar is reported as toolbar_generic.
      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvAddMediaDescription;
      AppCompatTextView tvAddMediaDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMediaDescription == null) {
        break missingId;
      }

      id = R.id.tvLimitFiles;
      AppCompatTextView tvLimitFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitFiles == null) {
        break missingId;
      }

      id = R.id.tvPictureHelp;
      AppCompatTextView tvPictureHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureHelp == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ScreenCreateAttachmentsBinding((ConstraintLayout) rootView,
          bannerWarningAttachmentEmpty, bannerWarningAttachmentRecommendation, btnNext,
          rvAttachments, scroll, toolbarGeneric, tvAddMediaDescription, tvLimitFiles, tvPictureHelp);
    }
    // id still holds the value set just before the failing lookup, and getResourceName expands it
    // to package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
