/*
 * Holds typed references to the seven views of the prescription-info layout, whose root is a
 * ConstraintLayout. These are a warning banner, a request button, a pricing widget, a content
 * container, a toolbar and two text views. inflate builds the tree and forwards its root to bind.
 * bind resolves each id in a fixed order and returns a holder only when every view exists. The
 * first id that cannot be resolved is turned into a NullPointerException carrying its resource
 * name.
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

import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout screen_prescription_info.xml
 * <p>
 * A generated class to hold references to the views inside of the screen_prescription_info.xml layout
 */
public final class ScreenPrescriptionInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the passed view to ConstraintLayout, so binding another
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBannerView bannerWarning;

  @NonNull
  public final MaterialButton btnRequest;

  /**
   * A project widget; the lookup result is assigned to this type, so the layout's view with this
   * id must be that class.
   */
  @NonNull
  public final CardsPricing cardsPricing;

  @NonNull
  public final LinearLayoutCompat content;

  /**
   * Uses the same id name as the toolbar in ScreenPharmacySelectionBinding; each lookup searches
   * only below its own root, so the two do not clash.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvDescriptionPrescriptionCheck;

  @NonNull
  public final AppCompatTextView tvHeadline;

  private ScreenPrescriptionInfoBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull CustomBannerView bannerWarning,
                                        @NonNull MaterialButton btnRequest,
                                        @NonNull CardsPricing cardsPricing,
                                        @NonNull LinearLayoutCompat content,
                                        @NonNull BaseToolBarView toolbarGeneric,
                                        @NonNull AppCompatTextView tvDescriptionPrescriptionCheck,
                                        @NonNull AppCompatTextView tvHeadline) {
    this.rootView = rootView;
    this.bannerWarning = bannerWarning;
    this.btnRequest = btnRequest;
    this.cardsPricing = cardsPricing;
    this.content = content;
    this.toolbarGeneric = toolbarGeneric;
    this.tvDescriptionPrescriptionCheck = tvDescriptionPrescriptionCheck;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPrescriptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a tree with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPrescriptionInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation; the conditional addView below does it instead,
    // which keeps the returned root the layout's own root view.
    View root = inflater.inflate(R.layout.screen_prescription_info, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPrescriptionInfoBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it still names the view that was not found.
    int id;
    // Every failed lookup breaks to the throw that follows the block.
    missingId: {
      id = R.id.bannerWarning;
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

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvDescriptionPrescriptionCheck;
      AppCompatTextView tvDescriptionPrescriptionCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionPrescriptionCheck == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeeded.
      return new ScreenPrescriptionInfoBinding((ConstraintLayout) rootView, bannerWarning,
          btnRequest, cardsPricing, content, toolbarGeneric, tvDescriptionPrescriptionCheck,
          tvHeadline);
    }
    // Example: if cardsPricing is missing, bannerWarning and btnRequest are found first, then id
    // stays R.id.cardsPricing, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
