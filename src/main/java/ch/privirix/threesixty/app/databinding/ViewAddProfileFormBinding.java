/*
 * Wraps the view tree inflated from the view_add_profile_form layout, a CardView holding a scan
 * button, birthdate fields and two input layouts with their edit texts. Either inflate overload
 * builds the tree and hands it to bind. bind resolves nine children by id in a fixed order and
 * constructs the instance only if all of them are found; otherwise it throws with the name of the
 * first missing id. Every public field of a returned instance is non-null and is never reassigned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ViewAddProfileFormBinding implements ViewBinding {
  /**
   * Root card, exposed by getRoot. bind casts the root to CardView only after all nine lookups
   * succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton buttonScan;

  /**
   * Declared as a plain TextView, so a view of any TextView subclass with this id satisfies the
   * lookup.
   */
  @NonNull
  public final TextView inputBirthdate;

  @NonNull
  public final CustomTextView inputBirthdateInvalid;

  @NonNull
  public final CustomEditText inputInsuranceNumber;

  @NonNull
  public final CustomEditText inputMemberNumber;

  @NonNull
  public final CustomInputLayout inputlayoutInsuranceNumber;

  @NonNull
  public final CustomInputLayout inputlayoutMemberNumber;

  @NonNull
  public final TextView linkMemberNumberDisplay;

  @NonNull
  public final TextView registrationInsuranceCall;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ViewAddProfileFormBinding(@NonNull CardView rootView,
      @NonNull MaterialButton buttonScan, @NonNull TextView inputBirthdate,
      @NonNull CustomTextView inputBirthdateInvalid,
      @NonNull CustomEditText inputInsuranceNumber, @NonNull CustomEditText inputMemberNumber,
      @NonNull CustomInputLayout inputlayoutInsuranceNumber,
      @NonNull CustomInputLayout inputlayoutMemberNumber, @NonNull TextView linkMemberNumberDisplay,
      @NonNull TextView registrationInsuranceCall) {
    this.rootView = rootView;
    this.buttonScan = buttonScan;
    this.inputBirthdate = inputBirthdate;
    this.inputBirthdateInvalid = inputBirthdateInvalid;
    this.inputInsuranceNumber = inputInsuranceNumber;
    this.inputMemberNumber = inputMemberNumber;
    this.inputlayoutInsuranceNumber = inputlayoutInsuranceNumber;
    this.inputlayoutMemberNumber = inputlayoutMemberNumber;
    this.linkMemberNumberDisplay = linkMemberNumberDisplay;
    this.registrationInsuranceCall = registrationInsuranceCall;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the card itself; attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.view_add_profile_form, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddProfileFormBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id holds the id of the current lookup, so a break leaves it naming the first missing view.
    // For example, if only the two input layouts are absent, the error names
    // inputlayout_insurance_number, because that lookup runs first.
    missingId: {
      id = R.id.button_scan;
      // Only the root's descendants are searched, and a view found under this id but of another
      // class throws ClassCastException rather than being reported as missing.
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.input_birthdate;
      TextView inputBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (inputBirthdate == null) {
        break missingId;
      }

      id = R.id.input_birthdate_invalid;
      CustomTextView inputBirthdateInvalid = ViewBindings.findChildViewById(rootView, id);
      if (inputBirthdateInvalid == null) {
        break missingId;
      }

      id = R.id.input_insurance_number;
      CustomEditText inputInsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.input_member_number;
      CustomEditText inputMemberNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputMemberNumber == null) {
        break missingId;
      }

      // The input layout and the edit text are looked up independently from the root, so the
      // binding does not depend on how one sits inside the other.
      id = R.id.inputlayout_insurance_number;
      CustomInputLayout inputlayoutInsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.inputlayout_member_number;
      CustomInputLayout inputlayoutMemberNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMemberNumber == null) {
        break missingId;
      }

      id = R.id.link_memberNumber_display;
      TextView linkMemberNumberDisplay = ViewBindings.findChildViewById(rootView, id);
      if (linkMemberNumberDisplay == null) {
        break missingId;
      }

      id = R.id.registration_insurance_call;
      TextView registrationInsuranceCall = ViewBindings.findChildViewById(rootView, id);
      if (registrationInsuranceCall == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned non-null views.
      return new ViewAddProfileFormBinding((CardView) rootView, buttonScan, inputBirthdate,
          inputBirthdateInvalid, inputInsuranceNumber, inputMemberNumber, inputlayoutInsuranceNumber,
          inputlayoutMemberNumber, linkMemberNumberDisplay, registrationInsuranceCall);
    }
    // The resource name of the failed id forms the message of the NullPointerException thrown for
    // a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
