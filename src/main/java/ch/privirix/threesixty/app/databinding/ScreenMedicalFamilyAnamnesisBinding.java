/*
 * Gives typed access to the views of the screen_medical_family_anamnesis layout. Callers either
 * call inflate, which builds the layout and hands its root to bind, or call bind on a view that
 * was inflated elsewhere. bind checks that the proceed button exists and that the root is a
 * LinearLayout before calling the private constructor. The root is stored twice, as rootView and
 * as screenFamilyAnemnesis, so both fields refer to one object.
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

import com.google.android.material.button.MaterialButton;

public final class ScreenMedicalFamilyAnamnesisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton medicalBasicButtonProceed;

  @NonNull
  public final LinearLayout screenFamilyAnemnesis;

  private ScreenMedicalFamilyAnamnesisBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton medicalBasicButtonProceed,
      @NonNull LinearLayout screenFamilyAnemnesis) {
    this.rootView = rootView;
    this.medicalBasicButtonProceed = medicalBasicButtonProceed;
    this.screenFamilyAnemnesis = screenFamilyAnemnesis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the call would
    // return the parent instead of the layout root that bind needs; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.screen_medical_family_anamnesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still naming the lookup that failed.
    missingId: {
      id = R.id.medical_basic_button_proceed;
      MaterialButton medicalBasicButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicButtonProceed == null) {
        break missingId;
      }

      LinearLayout screenFamilyAnemnesis = (LinearLayout) rootView;

      return new ScreenMedicalFamilyAnamnesisBinding((LinearLayout) rootView,
          medicalBasicButtonProceed, screenFamilyAnemnesis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
