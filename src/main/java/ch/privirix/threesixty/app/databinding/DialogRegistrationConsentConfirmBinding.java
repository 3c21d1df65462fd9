/*
 * Binds a consent confirmation layout rooted at a CoordinatorLayout that holds agree and cancel
 * material buttons, a close image, header and bottom-button containers, a FrameLayout with the id
 * standard_bottom_sheet, a heading text and a scrollable info text. inflate builds the tree and
 * passes it to bind, which looks up all eight child views by id in a fixed order. Only when every
 * lookup succeeds does bind cast the root and build the binding; the first missing id aborts with
 * a NullPointerException naming it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextViewScrollable;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding for an {@link androidx.coordinatorlayout.widget.CoordinatorLayout}.
 * <p>
 * This view binding is a concrete implementation of an {@link ViewBinding}. It provides type-safe
 * and null-safe access to views in a layout. This binding was generated from the layout file
 * {@code res/layout/dialog_registration_consent_confirm.xml}.
 */
public final class DialogRegistrationConsentConfirmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ConstraintLayout clBottomButton;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Found by id among the root's descendants, so it is a separate object from rootView.
   */
  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final AppCompatTextView tvGetStart;

  /**
   * Uses the app's scrollable text view type, which differs from the plain AppCompatTextView used
   * for tvGetStart.
   */
  @NonNull
  public final CustomTextViewScrollable tvInfo;

  private DialogRegistrationConsentConfirmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAgree, @NonNull MaterialButton btnCancel,
      @NonNull ConstraintLayout clBottomButton, @NonNull AppCompatImageView imgClose,
      @NonNull ConstraintLayout layoutHeader, @NonNull FrameLayout standardBottomSheet,
      @NonNull AppCompatTextView tvGetStart, @NonNull CustomTextViewScrollable tvInfo) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.clBottomButton = clBottomButton;
    this.imgClose = imgClose;
    this.layoutHeader = layoutHeader;
    this.standardBottomSheet = standardBottomSheet;
    this.tvGetStart = tvGetStart;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegistrationConsentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegistrationConsentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; adding to the parent happens by hand, so bind always
    // receives the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_registration_consent_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegistrationConsentConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are absent: if btnCancel and
    // tvInfo are both missing, the message names btnCancel.
    missingId: {
      id = R.id.btnAgree;
      MaterialButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cl_bottom_button;
      ConstraintLayout clBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButton == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // A FrameLayout container located by id, not the root, which is a CoordinatorLayout.
      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_get_start;
      AppCompatTextView tvGetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStart == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      CustomTextViewScrollable tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a root of another type fails
      // here with ClassCastException.
      return new DialogRegistrationConsentConfirmBinding((CoordinatorLayout) rootView, btnAgree,
          btnCancel, clBottomButton, imgClose, layoutHeader, standardBottomSheet, tvGetStart,
          tvInfo);
    }
    // getResourceName turns the int id into a full name such as package:id/tvInfo; an id with no
    // resource behind it would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
