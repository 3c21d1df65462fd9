/*
 * Gives typed access to the views of the screen_consent_service layout: a title, a CustomWebView,
 * a checkbox, a banner, a start button, a NestedScrollView, a content container and a toolbar.
 * Either inflate overload creates the tree and calls bind. bind finds each of the eight children
 * by id in a fixed order and only then calls the private constructor, so each public field is
 * non-null once an instance exists. The first child that cannot be found stops bind with a
 * NullPointerException that names its id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.google.android.material.button.MaterialButton;

public final class ScreenConsentServiceBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot as a ConstraintLayout; no public field refers
   * to it, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarningConfirm;

  @NonNull
  public final MaterialButton buttonStart;

  @NonNull
  public final AppCompatCheckBox cbConfirm;

  /**
   * Found by id among the root's descendants, so this is never the ConstraintLayout root itself.
   */
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final CustomWebView drugEulaDescription;

  @NonNull
  public final AppCompatTextView drugEulaTitle;

  @NonNull
  public final NestedScrollView mainContentScrollView;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenConsentServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBannerView bannerWarningConfirm, @NonNull MaterialButton buttonStart,
      @NonNull AppCompatCheckBox cbConfirm, @NonNull LinearLayoutCompat content,
      @NonNull CustomWebView drugEulaDescription, @NonNull AppCompatTextView drugEulaTitle,
      @NonNull NestedScrollView mainContentScrollView, @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.bannerWarningConfirm = bannerWarningConfirm;
    this.buttonStart = buttonStart;
    this.cbConfirm = cbConfirm;
    this.content = content;
    this.drugEulaDescription = drugEulaDescription;
    this.drugEulaTitle = drugEulaTitle;
    this.mainContentScrollView = mainContentScrollView;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenConsentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached, so the caller must
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenConsentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params (attach false); addView does the
    // attaching when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.screen_consent_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only after all eight lookups succeed, in field order; if several views are
   * missing, only the first in that order, starting with bannerWarningConfirm, is reported.
   */
  @NonNull
  public static ScreenConsentServiceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      id = R.id.bannerWarningConfirm;
      // findChildViewById returns null rather than throwing when the id is absent below rootView;
      // the null check turns that into a break.
      CustomBannerView bannerWarningConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarningConfirm == null) {
        break missingId;
      }

      id = R.id.button_start;
      MaterialButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.cbConfirm;
      AppCompatCheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.drug_eula_description;
      CustomWebView drugEulaDescription = ViewBindings.findChildViewById(rootView, id);
      if (drugEulaDescription == null) {
        break missingId;
      }

      id = R.id.drug_eula_title;
      AppCompatTextView drugEulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (drugEulaTitle == null) {
        break missingId;
      }

      id = R.id.mainContentScrollView;
      NestedScrollView mainContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainContentScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout; it is
      // checked only after every child was found.
      return new ScreenConsentServiceBinding((ConstraintLayout) rootView, bannerWarningConfirm,
          buttonStart, cbConfirm, content, drugEulaDescription, drugEulaTitle, mainContentScrollView,
          toolbarGeneric);
    }
    // Resolves the id to its full resource name, so a missing checkbox gives a message ending in
    // id/cbConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
