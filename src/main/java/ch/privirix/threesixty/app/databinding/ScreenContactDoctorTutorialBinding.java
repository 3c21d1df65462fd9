/*
 * Binds the views of the screen_contact_doctor_tutorial layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up fourteen child views by id and passes them, with the root, to the
 * private constructor. A binding therefore exists only when every required view was found. The
 * first missing id ends bind with a NullPointerException that names that resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ScreenContactDoctorTutorialBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is reached only through getRoot, which returns
   * it with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomImageView contactDoctorImage;

  @NonNull
  public final LinearLayout costSection;

  @NonNull
  public final MaterialCardView coveredCostSection;

  @NonNull
  public final CustomImageView imageInsuranceLogo;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final LinearLayout llGroupButtons;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final MaterialCardView notCoveredCostSection;

  @NonNull
  public final TextView textCoveredInsurance;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvCoveredByDetails;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null as
   * annotated.
   */
  private ScreenContactDoctorTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull MaterialButton buttonContinue,
      @NonNull CustomImageView contactDoctorImage, @NonNull LinearLayout costSection,
      @NonNull MaterialCardView coveredCostSection, @NonNull CustomImageView imageInsuranceLogo,
      @NonNull LinearLayout infoSection, @NonNull LinearLayout llGroupButtons,
      @NonNull CustomTextView message, @NonNull MaterialCardView notCoveredCostSection,
      @NonNull TextView textCoveredInsurance, @NonNull CustomTextView title,
      @NonNull BaseToolBarView toolbarGeneric, @NonNull AppCompatTextView tvCoveredByDetails) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.contactDoctorImage = contactDoctorImage;
    this.costSection = costSection;
    this.coveredCostSection = coveredCostSection;
    this.imageInsuranceLogo = imageInsuranceLogo;
    this.infoSection = infoSection;
    this.llGroupButtons = llGroupButtons;
    this.message = message;
    this.notCoveredCostSection = notCoveredCostSection;
    this.textCoveredInsurance = textCoveredInsurance;
    this.title = title;
    this.toolbarGeneric = toolbarGeneric;
    this.tvCoveredByDetails = tvCoveredByDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenContactDoctorTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root therefore gets no layout params
    // from a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenContactDoctorTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater can still build layout params suited to
    // parent's type, and the return value is the layout's own root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.screen_contact_doctor_tutorial, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenContactDoctorTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is assigned before each lookup. After a break it still holds the id that failed.
      id = R.id.button_close;
      // findChildViewById searches only below rootView, never the root itself. Its generic result
      // is cast to the declared type, so a view with this id of another class throws
      // ClassCastException.
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.contact_doctor_image;
      CustomImageView contactDoctorImage = ViewBindings.findChildViewById(rootView, id);
      if (contactDoctorImage == null) {
        break missingId;
      }

      id = R.id.cost_section;
      LinearLayout costSection = ViewBindings.findChildViewById(rootView, id);
      if (costSection == null) {
        break missingId;
      }

      id = R.id.coveredCostSection;
      MaterialCardView coveredCostSection = ViewBindings.findChildViewById(rootView, id);
      if (coveredCostSection == null) {
        break missingId;
      }

      id = R.id.image_insurance_logo;
      CustomImageView imageInsuranceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageInsuranceLogo == null) {
        break missingId;
      }

      id = R.id.info_section;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.llGroupButtons;
      LinearLayout llGroupButtons = ViewBindings.findChildViewById(rootView, id);
      if (llGroupButtons == null) {
        break missingId;
      }

      id = R.id.message;
      CustomTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notCoveredCostSection;
      MaterialCardView notCoveredCostSection = ViewBindings.findChildViewById(rootView, id);
      if (notCoveredCostSection == null) {
        break missingId;
      }

      id = R.id.text_covered_insurance;
      TextView textCoveredInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textCoveredInsurance == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvCoveredByDetails;
      AppCompatTextView tvCoveredByDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCoveredByDetails == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all fourteen lookups have passed.
      return new ScreenContactDoctorTutorialBinding((ConstraintLayout) rootView, buttonClose,
          buttonContinue, contactDoctorImage, costSection, coveredCostSection, imageInsuranceLogo,
          infoSection, llGroupButtons, message, notCoveredCostSection, textCoveredInsurance, title,
          toolbarGeneric, tvCoveredByDetails);
    }
    // Reached only through a break. For example, if button_close and button_continue resolve but
    // contact_doctor_image does not, id still holds R.id.contact_doctor_image. getResourceName
    // turns it into its package:type/entry name for the message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
