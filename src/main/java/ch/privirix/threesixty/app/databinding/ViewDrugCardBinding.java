/*
 * Holds the views of the drug card layout, a CardView root around an item container, image, name,
 * dose, arrow and a guideline. inflate creates the tree and always ends in bind, which looks up
 * each child by id in a fixed order and builds the holder only when all are present. The root
 * serves as both getRoot and drugCard. A missing child stops binding with a NullPointerException
 * naming its resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ViewDrugCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView drugArrow;

  /**
   * Same CardView as rootView, taken from the root rather than looked up as a child.
   */
  @NonNull
  public final CardView drugCard;

  @NonNull
  public final AppCompatTextView drugDose;

  @NonNull
  public final CustomImageView drugImage;

  @NonNull
  public final ConstraintLayout drugItem;

  @NonNull
  public final AppCompatTextView drugName;

  /**
   * A Guideline only positions other views, yet it is bound like any other child, so removing it
   * from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline2;

  private ViewDrugCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView drugArrow,
      @NonNull CardView drugCard, @NonNull AppCompatTextView drugDose,
      @NonNull CustomImageView drugImage, @NonNull ConstraintLayout drugItem,
      @NonNull AppCompatTextView drugName, @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.drugArrow = drugArrow;
    this.drugCard = drugCard;
    this.drugDose = drugDose;
    this.drugImage = drugImage;
    this.drugItem = drugItem;
    this.drugName = drugName;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrugCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrugCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout params; addView follows only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_drug_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrugCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the child that was missing.
    // For example, if drug_image is absent, the break happens with id equal to R.id.drug_image
    // after drug_arrow and drug_dose were found, and drug_item, drug_name and guideline2 are not
    // searched.
    missingId: {
      id = R.id.drug_arrow;
      AppCompatImageView drugArrow = ViewBindings.findChildViewById(rootView, id);
      if (drugArrow == null) {
        break missingId;
      }

      // Taken by cast, not lookup, so it cannot fail the null check; a root that is not a CardView
      // throws ClassCastException.
      CardView drugCard = (CardView) rootView;

      id = R.id.drug_dose;
      AppCompatTextView drugDose = ViewBindings.findChildViewById(rootView, id);
      if (drugDose == null) {
        break missingId;
      }

      id = R.id.drug_image;
      CustomImageView drugImage = ViewBindings.findChildViewById(rootView, id);
      if (drugImage == null) {
        break missingId;
      }

      id = R.id.drug_item;
      ConstraintLayout drugItem = ViewBindings.findChildViewById(rootView, id);
      if (drugItem == null) {
        break missingId;
      }

      id = R.id.drug_name;
      AppCompatTextView drugName = ViewBindings.findChildViewById(rootView, id);
      if (drugName == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      return new ViewDrugCardBinding((CardView) rootView, drugArrow, drugCard, drugDose, drugImage,
          drugItem, drugName, guideline2);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
