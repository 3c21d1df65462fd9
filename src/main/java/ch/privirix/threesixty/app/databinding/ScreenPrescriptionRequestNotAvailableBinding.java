/*
 * Gives typed access to the views of the prescription-request-not-available layout: three
 * MaterialButtons, a LinearLayout of pharmacy buttons, two CustomTextViews and a CustomImageView
 * close control. The root is a LinearLayout. inflate creates the tree and passes its root to bind.
 * bind checks the seven ids in a fixed order and creates the holder only if all are present.
 * Otherwise it throws a NullPointerException naming the first absent id, and later ids are not
 * looked up.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout screen_prescription_request_not_available.xml
 * <p>
 * A generated class to hold references to the views inside of the screen_prescription_request_not_available.xml layout
 */
public final class ScreenPrescriptionRequestNotAvailableBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is filled only through bind's cast of the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBackHome;

  @NonNull
  public final MaterialButton buttonNotAvailableOk;

  @NonNull
  public final MaterialButton buttonSearchPharmacy;

  /**
   * Looked up by its own id like the other views, so it needs no relation to the button fields in
   * this class.
   */
  @NonNull
  public final LinearLayout buttonsPharmacy;

  @NonNull
  public final CustomTextView prescriptionNotAvailableExtraText;

  @NonNull
  public final CustomTextView prescriptionNotAvailableTitleText;

  /**
   * A project image view; bind assigns the lookup to this type, so the layout must use that class
   * for this id.
   */
  @NonNull
  public final CustomImageView toolbarClose;

  private ScreenPrescriptionRequestNotAvailableBinding(@NonNull LinearLayout rootView,
                                                       @NonNull MaterialButton buttonBackHome, @NonNull MaterialButton buttonNotAvailableOk,
                                                       @NonNull MaterialButton buttonSearchPharmacy, @NonNull LinearLayout buttonsPharmacy,
                                                       @NonNull CustomTextView prescriptionNotAvailableExtraText,
                                                       @NonNull CustomTextView prescriptionNotAvailableTitleText,
                                                       @NonNull CustomImageView toolbarClose) {
    this.rootView = rootView;
    this.buttonBackHome = buttonBackHome;
    this.buttonNotAvailableOk = buttonNotAvailableOk;
    this.buttonSearchPharmacy = buttonSearchPharmacy;
    this.buttonsPharmacy = buttonsPharmacy;
    this.prescriptionNotAvailableExtraText = prescriptionNotAvailableExtraText;
    this.prescriptionNotAvailableTitleText = prescriptionNotAvailableTitleText;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPrescriptionRequestNotAvailableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPrescriptionRequestNotAvailableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the root is added below when asked, so bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.screen_prescription_request_not_available, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPrescriptionRequestNotAvailableBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved so that the message after a break can name it.
    int id;
    // Each null lookup breaks here and skips the constructor call.
    missingId: {
      id = R.id.button_back_home;
      MaterialButton buttonBackHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackHome == null) {
        break missingId;
      }

      id = R.id.button_not_available_ok;
      MaterialButton buttonNotAvailableOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotAvailableOk == null) {
        break missingId;
      }

      id = R.id.button_search_pharmacy;
      MaterialButton buttonSearchPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchPharmacy == null) {
        break missingId;
      }

      id = R.id.buttons_pharmacy;
      LinearLayout buttonsPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPharmacy == null) {
        break missingId;
      }

      id = R.id.prescription_not_available_extra_text;
      CustomTextView prescriptionNotAvailableExtraText = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionNotAvailableExtraText == null) {
        break missingId;
      }

      id = R.id.prescription_not_available_title_text;
      CustomTextView prescriptionNotAvailableTitleText = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionNotAvailableTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      CustomImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      // Reached only when all seven views were resolved; rootView is cast to LinearLayout here.
      return new ScreenPrescriptionRequestNotAvailableBinding((LinearLayout) rootView,
          buttonBackHome, buttonNotAvailableOk, buttonSearchPharmacy, buttonsPharmacy,
          prescriptionNotAvailableExtraText, prescriptionNotAvailableTitleText, toolbarClose);
    }
    // Example: if toolbar_close is the only missing view, the six earlier lookups succeed, id
    // stays R.id.toolbar_close, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
