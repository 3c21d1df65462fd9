/*
 * Gives callers typed handles on the children of the item_document row, whose root is a
 * DocumentRowView: two text views, a plain status badge view, a pickup image and an embedded color
 * profile badge. bind resolves each child by resource ID. The badge's root is found as a generic
 * View and then wrapped in its own ViewColorProfileBadgeBinding, and an unresolved ID ends in a
 * NullPointerException naming it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.document.DocumentRowView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final DocumentRowView rootView;

  @NonNull
  public final TextView documentDate;

  @NonNull
  public final TextView documentLabel;

  /**
   * Held as a plain View, so any view type placed under document_status_badge satisfies the
   * lookup.
   */
  @NonNull
  public final View documentStatusBadge;

  @NonNull
  public final CustomImageView pickupStatusImage;

  /**
   * Nested holder built from the view found under prescription_initials rather than a single typed
   * view.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding prescriptionInitials;

  private ItemDocumentBinding(@NonNull DocumentRowView rootView, @NonNull TextView documentDate,
      @NonNull TextView documentLabel, @NonNull View documentStatusBadge,
      @NonNull CustomImageView pickupStatusImage,
      @NonNull ViewColorProfileBadgeBinding prescriptionInitials) {
    this.rootView = rootView;
    this.documentDate = documentDate;
    this.documentLabel = documentLabel;
    this.documentStatusBadge = documentStatusBadge;
    this.pickupStatusImage = pickupStatusImage;
    this.prescriptionInitials = prescriptionInitials;
  }

  @Override
  @NonNull
  public DocumentRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, the inflater never attaches; addView does that once when asked,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id beforehand, so the break leaves the first unresolved ID
    // for the message below.
    missingId: {
      id = R.id.document_date;
      TextView documentDate = ViewBindings.findChildViewById(rootView, id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.document_label;
      TextView documentLabel = ViewBindings.findChildViewById(rootView, id);
      if (documentLabel == null) {
        break missingId;
      }

      id = R.id.document_status_badge;
      View documentStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (documentStatusBadge == null) {
        break missingId;
      }

      id = R.id.pickup_status_image;
      CustomImageView pickupStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pickupStatusImage == null) {
        break missingId;
      }

      id = R.id.prescription_initials;
      View prescriptionInitials = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionInitials == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so an absent
      // prescription_initials is reported here by its ID.
      ViewColorProfileBadgeBinding binding_prescriptionInitials = ViewColorProfileBadgeBinding.bind(prescriptionInitials);

      // Casting to DocumentRowView requires that class as the layout root; otherwise
      // ClassCastException.
      return new ItemDocumentBinding((DocumentRowView) rootView, documentDate, documentLabel,
          documentStatusBadge, pickupStatusImage, binding_prescriptionInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
