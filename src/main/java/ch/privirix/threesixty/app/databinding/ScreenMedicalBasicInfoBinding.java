/*
 * Binds the basic-info layout, with height and weight inputs, their unit labels and a proceed
 * button, to typed fields. inflate creates the tree from screen_medical_basic_info and delegates
 * to bind, which resolves nine children by ID and only then calls the private constructor. A built
 * instance therefore holds no null field, and nothing in it changes afterwards. The root
 * LinearLayout appears both as rootView and as screenTreatmentDetails.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;

public final class ScreenMedicalBasicInfoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and also stored as screenTreatmentDetails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centimetersTextview;

  @NonNull
  public final CustomEditText inputHeight;

  @NonNull
  public final CustomEditText inputWeight;

  @NonNull
  public final CustomInputLayout inputlayoutHeight;

  @NonNull
  public final CustomInputLayout inputlayoutWeight;

  @NonNull
  public final TextView kilogramTextview;

  @NonNull
  public final RelativeLayout layoutHeight;

  @NonNull
  public final RelativeLayout layoutWeight;

  @NonNull
  public final MaterialButton medicalBasicButtonProceed;

  /**
   * Set from the root view itself, not from a child ID, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ScreenMedicalBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centimetersTextview, @NonNull CustomEditText inputHeight,
      @NonNull CustomEditText inputWeight, @NonNull CustomInputLayout inputlayoutHeight,
      @NonNull CustomInputLayout inputlayoutWeight, @NonNull TextView kilogramTextview,
      @NonNull RelativeLayout layoutHeight, @NonNull RelativeLayout layoutWeight,
      @NonNull MaterialButton medicalBasicButtonProceed,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.centimetersTextview = centimetersTextview;
    this.inputHeight = inputHeight;
    this.inputWeight = inputWeight;
    this.inputlayoutHeight = inputlayoutHeight;
    this.inputlayoutWeight = inputlayoutWeight;
    this.kilogramTextview = kilogramTextview;
    this.layoutHeight = layoutHeight;
    this.layoutWeight = layoutWeight;
    this.medicalBasicButtonProceed = medicalBasicButtonProceed;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  /**
   * Gives callers the root cast in bind; the same object as screenTreatmentDetails.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attaching, equal to inflate(inflater, null, false).
   */
  @NonNull
  public static ScreenMedicalBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent, when given, only lends layout params; the
    // addView below is what attaches it.
    View root = inflater.inflate(R.layout.screen_medical_basic_info, parent, false);
    // With attachToParent true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all nine children from rootView before building anything, so a partial binding never
   * escapes.
   */
  @NonNull
  public static ScreenMedicalBasicInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Lookups follow the order of the ID names, so the reported ID is the first absent one in
      // that order; if only layout_weight is missing, the eight earlier views are found and the
      // message names layout_weight.
      id = R.id.centimeters_textview;
      TextView centimetersTextview = ViewBindings.findChildViewById(rootView, id);
      if (centimetersTextview == null) {
        break missingId;
      }

      id = R.id.input_height;
      // The result type is inferred from this variable, so a view of another class under
      // input_height would fail with ClassCastException at this assignment.
      CustomEditText inputHeight = ViewBindings.findChildViewById(rootView, id);
      if (inputHeight == null) {
        break missingId;
      }

      id = R.id.input_weight;
      CustomEditText inputWeight = ViewBindings.findChildViewById(rootView, id);
      if (inputWeight == null) {
        break missingId;
      }

      id = R.id.inputlayout_height;
      CustomInputLayout inputlayoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutHeight == null) {
        break missingId;
      }

      id = R.id.inputlayout_weight;
      CustomInputLayout inputlayoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutWeight == null) {
        break missingId;
      }

      id = R.id.kilogram_textview;
      TextView kilogramTextview = ViewBindings.findChildViewById(rootView, id);
      if (kilogramTextview == null) {
        break missingId;
      }

      id = R.id.layout_height;
      RelativeLayout layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.layout_weight;
      RelativeLayout layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }

      id = R.id.medical_basic_button_proceed;
      MaterialButton medicalBasicButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicButtonProceed == null) {
        break missingId;
      }

      // Casting the root rather than looking it up means a root of another type throws
      // ClassCastException here.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalBasicInfoBinding((LinearLayout) rootView, centimetersTextview,
          inputHeight, inputWeight, inputlayoutHeight, inputlayoutWeight, kilogramTextview,
          layoutHeight, layoutWeight, medicalBasicButtonProceed, screenTreatmentDetails);
    }
    // Only reached by a break; id then holds the last ID tried, and getResourceName yields its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
