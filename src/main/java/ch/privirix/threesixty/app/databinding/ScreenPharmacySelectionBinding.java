/*
 * Keeps typed references to the five views of the pharmacy-selection layout, rooted at a
 * LinearLayoutCompat. Callers either use inflate, which creates the layout and forwards its root
 * to bind, or call bind on a view they already have. bind looks up buttonContinue, inputPharmacy,
 * inputlayoutType, summarySection and toolbarGeneric in that order. It throws a
 * NullPointerException that names the first id it cannot find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout screen_pharmacy_selection.xml
 * <p>
 * A generated class to hold references to the views inside of the screen_pharmacy_selection.xml layout
 */
public final class ScreenPharmacySelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is set only by bind's cast of the passed view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final AppCompatAutoCompleteTextView inputPharmacy;

  @NonNull
  public final TextInputLayout inputlayoutType;

  @NonNull
  public final LinearLayoutCompat summarySection;

  /**
   * The lookup result is assigned to this project toolbar type, so a view with this id of another
   * class fails inside bind.
   */
  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenPharmacySelectionBinding(@NonNull LinearLayoutCompat rootView,
                                         @NonNull MaterialButton buttonContinue,
                                         @NonNull AppCompatAutoCompleteTextView inputPharmacy,
                                         @NonNull TextInputLayout inputlayoutType,
                                         @NonNull LinearLayoutCompat summarySection,
                                         @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.inputPharmacy = inputPharmacy;
    this.inputlayoutType = inputlayoutType;
    this.summarySection = summarySection;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPharmacySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPharmacySelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.screen_pharmacy_selection, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPharmacySelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id on the missing view.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.input_pharmacy;
      AppCompatAutoCompleteTextView inputPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (inputPharmacy == null) {
        break missingId;
      }

      id = R.id.inputlayout_type;
      TextInputLayout inputlayoutType = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutType == null) {
        break missingId;
      }

      id = R.id.summary_section;
      LinearLayoutCompat summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat; this is reached only after all five lookups
      // succeeded.
      return new ScreenPharmacySelectionBinding((LinearLayoutCompat) rootView, buttonContinue,
          inputPharmacy, inputlayoutType, summarySection, toolbarGeneric);
    }
    // Example: if summary_section is absent, id equals R.id.summary_section, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
