/*
 * Binds the pharmacy card layout, which is rooted in a CardView: inflate builds the tree from
 * R.layout.view_pharmacy_card, optionally attaches it, and calls bind. bind finds four required
 * children by id, reuses the root itself as pharmacyCard, and stores all of them in final fields
 * for callers to fill. If a child is absent, the labelled block exits and a NullPointerException
 * reports that child's resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ViewPharmacyCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * ConstraintLayout child with id drug_item. It is the first lookup, so a root with no matching
   * children fails on this id.
   */
  @NonNull
  public final ConstraintLayout drugItem;

  /**
   * Same CardView as rootView, taken from the root cast rather than from a lookup.
   */
  @NonNull
  public final CardView pharmacyCard;

  @NonNull
  public final CustomTextView pharmacyChange;

  @NonNull
  public final CustomImageView pharmacyLocationImage;

  @NonNull
  public final CustomTextView pharmacyName;

  private ViewPharmacyCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout drugItem, @NonNull CardView pharmacyCard,
      @NonNull CustomTextView pharmacyChange, @NonNull CustomImageView pharmacyLocationImage,
      @NonNull CustomTextView pharmacyName) {
    this.rootView = rootView;
    this.drugItem = drugItem;
    this.pharmacyCard = pharmacyCard;
    this.pharmacyChange = pharmacyChange;
    this.pharmacyLocationImage = pharmacyLocationImage;
    this.pharmacyName = pharmacyName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPharmacyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPharmacyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pharmacy_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPharmacyCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: drug_item, pharmacy_change,
      // pharmacy_location_image, then pharmacy_name. For example, if both pharmacy_change and
      // pharmacy_name are absent, the message names pharmacy_change.
      id = R.id.drug_item;
      ConstraintLayout drugItem = ViewBindings.findChildViewById(rootView, id);
      if (drugItem == null) {
        break missingId;
      }

      // Never null-checked because it is the root itself. id still holds drug_item here, which is
      // harmless because id is reassigned before the next possible break.
      CardView pharmacyCard = (CardView) rootView;

      id = R.id.pharmacy_change;
      CustomTextView pharmacyChange = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyChange == null) {
        break missingId;
      }

      id = R.id.pharmacy_location_image;
      CustomImageView pharmacyLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocationImage == null) {
        break missingId;
      }

      id = R.id.pharmacy_name;
      CustomTextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      return new ViewPharmacyCardBinding((CardView) rootView, drugItem, pharmacyCard, pharmacyChange,
          pharmacyLocationImage, pharmacyName);
    }
    // Resolves the recorded id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
