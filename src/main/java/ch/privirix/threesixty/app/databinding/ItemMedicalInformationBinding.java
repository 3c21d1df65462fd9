/*
 * Wraps a medical information item layout whose root is a ViewMedicalInfo, exposing a title, a
 * details text, an image and a progress image. inflate builds the tree and passes it to bind. bind
 * looks up four child IDs in order (details, image, progress image, title) and calls the private
 * constructor only after all are found. Unlike the card bindings, the root is not also exposed as
 * a public field; callers reach it only through getRoot().
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.medical.ViewMedicalInfo;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemMedicalInformationBinding implements ViewBinding {
  @NonNull
  private final ViewMedicalInfo rootView;

  @NonNull
  public final TextView medicalInfoItemDetails;

  @NonNull
  public final ImageView medicalInfoItemImage;

  @NonNull
  public final CustomImageView medicalInfoItemProgressImage;

  @NonNull
  public final TextView medicalInfoItemTitle;

  private ItemMedicalInformationBinding(@NonNull ViewMedicalInfo rootView,
      @NonNull TextView medicalInfoItemDetails, @NonNull ImageView medicalInfoItemImage,
      @NonNull CustomImageView medicalInfoItemProgressImage,
      @NonNull TextView medicalInfoItemTitle) {
    this.rootView = rootView;
    this.medicalInfoItemDetails = medicalInfoItemDetails;
    this.medicalInfoItemImage = medicalInfoItemImage;
    this.medicalInfoItemProgressImage = medicalInfoItemProgressImage;
    this.medicalInfoItemTitle = medicalInfoItemTitle;
  }

  @Override
  @NonNull
  public ViewMedicalInfo getRoot() {
    // Returned with its ViewMedicalInfo type, so callers get that class's own methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ItemMedicalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_medical_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicalInformationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup; the first null breaks out, leaving id on that view and skipping
    // later lookups.
    missingId: {
      id = R.id.medical_info_item_details;
      TextView medicalInfoItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemDetails == null) {
        break missingId;
      }

      id = R.id.medical_info_item_image;
      ImageView medicalInfoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemImage == null) {
        break missingId;
      }

      id = R.id.medical_info_item_progress_image;
      CustomImageView medicalInfoItemProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemProgressImage == null) {
        break missingId;
      }

      id = R.id.medical_info_item_title;
      TextView medicalInfoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups, so a missing child is reported before a
      // root of another type throws ClassCastException.
      return new ItemMedicalInformationBinding((ViewMedicalInfo) rootView, medicalInfoItemDetails,
          medicalInfoItemImage, medicalInfoItemProgressImage, medicalInfoItemTitle);
    }
    // Example: details and image found but no progress image gives
    // R.id.medical_info_item_progress_image in the message, and the title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
