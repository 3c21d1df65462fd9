/*
 * Binds the dermatology-info layout, a ConstraintLayout root holding the project classes
 * BaseToolBarView, CustomBannerView, CardsPricing and CustomImageView alongside a MaterialButton
 * and AppCompat text views. Either inflate overload loads the layout and calls bind, which looks
 * up ten children by ID in a fixed order and throws on the first one absent. Only when all are
 * present does it call the private constructor, so no field of a binding is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CardsPricing;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;

public final class ScreenDermatologyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarning;

  @NonNull
  public final MaterialButton btnRequest;

  @NonNull
  public final CardsPricing cardsPricing;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final CustomImageView ivService;

  @NonNull
  public final LinearLayoutCompat llGroupInfoDerma;

  @NonNull
  public final LinearLayoutCompat llGroupInfoPrescription;

  /**
   * Bound from the ID toolbar_generic, the only ID here in snake_case; the other fields carry
   * their IDs' exact spelling.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvHeadline;

  /**
   * Parameter order must match the call at the end of bind; the two LinearLayoutCompat and two
   * AppCompatTextView parameters could be swapped without a compile error.
   */
  private ScreenDermatologyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBannerView bannerWarning, @NonNull MaterialButton btnRequest,
      @NonNull CardsPricing cardsPricing, @NonNull LinearLayoutCompat content,
      @NonNull CustomImageView ivService, @NonNull LinearLayoutCompat llGroupInfoDerma,
      @NonNull LinearLayoutCompat llGroupInfoPrescription, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvHeadline) {
    this.rootView = rootView;
    this.bannerWarning = bannerWarning;
    this.btnRequest = btnRequest;
    this.cardsPricing = cardsPricing;
    this.content = content;
    this.ivService = ivService;
    this.llGroupInfoDerma = llGroupInfoDerma;
    this.llGroupInfoPrescription = llGroupInfoPrescription;
    this.toolbarGeneric = toolbarGeneric;
    this.tvDescription = tvDescription;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDermatologyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params and is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDermatologyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root the layout's own view; parent only provides layout
    // params, and when attachToParent is true it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.screen_dermatology_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDermatologyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Every lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // missing view, and the lines after it run only on that path.
    missingId: {
      id = R.id.bannerWarning;
      // findChildViewById searches below the root, never the root itself; a view with this ID but
      // another class fails the implicit cast with ClassCastException rather than breaking out.
      CustomBannerView bannerWarning = ViewBindings.findChildViewById(rootView, id);
      if (bannerWarning == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      MaterialButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.cardsPricing;
      CardsPricing cardsPricing = ViewBindings.findChildViewById(rootView, id);
      if (cardsPricing == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivService;
      CustomImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.llGroupInfoDerma;
      LinearLayoutCompat llGroupInfoDerma = ViewBindings.findChildViewById(rootView, id);
      if (llGroupInfoDerma == null) {
        break missingId;
      }

      id = R.id.llGroupInfoPrescription;
      LinearLayoutCompat llGroupInfoPrescription = ViewBindings.findChildViewById(rootView, id);
      if (llGroupInfoPrescription == null) {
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

      id = R.id.tvHeadline;
      AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ScreenDermatologyInfoBinding((ConstraintLayout) rootView, bannerWarning, btnRequest,
          cardsPricing, content, ivService, llGroupInfoDerma, llGroupInfoPrescription,
          toolbarGeneric, tvDescription, tvHeadline);
    }
    // Turns the int ID into a readable package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
