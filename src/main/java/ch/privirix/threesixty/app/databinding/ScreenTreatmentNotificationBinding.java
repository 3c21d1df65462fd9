/*
 * Wraps the treatment notification layout, whose root is a LinearLayout holding three buttons, a
 * container and a text view. The inflate overloads inflate the layout and then call bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when all five
 * are found. Otherwise it throws, naming the first id it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ScreenTreatmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAttended;

  @NonNull
  public final MaterialButton buttonNot;

  @NonNull
  public final MaterialButton buttonWill;

  @NonNull
  public final LinearLayout treatmentContainer;

  @NonNull
  public final TextView treatmentNotificationText;

  private ScreenTreatmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAttended, @NonNull MaterialButton buttonNot,
      @NonNull MaterialButton buttonWill, @NonNull LinearLayout treatmentContainer,
      @NonNull TextView treatmentNotificationText) {
    this.rootView = rootView;
    this.buttonAttended = buttonAttended;
    this.buttonNot = buttonNot;
    this.buttonWill = buttonWill;
    this.treatmentContainer = treatmentContainer;
    this.treatmentNotificationText = treatmentNotificationText;
  }

  /**
   * Returns the root LinearLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTreatmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTreatmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout params. The
    // view is then added by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.screen_treatment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTreatmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor call with break. Because id still holds the id
    // that failed, the message below names exactly that view.
    missingId: {
      id = R.id.button_attended;
      MaterialButton buttonAttended = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttended == null) {
        break missingId;
      }

      id = R.id.button_not;
      MaterialButton buttonNot = ViewBindings.findChildViewById(rootView, id);
      if (buttonNot == null) {
        break missingId;
      }

      id = R.id.button_will;
      MaterialButton buttonWill = ViewBindings.findChildViewById(rootView, id);
      if (buttonWill == null) {
        break missingId;
      }

      id = R.id.treatment_container;
      LinearLayout treatmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (treatmentContainer == null) {
        break missingId;
      }

      id = R.id.treatment_notification_text;
      TextView treatmentNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (treatmentNotificationText == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ScreenTreatmentNotificationBinding((LinearLayout) rootView, buttonAttended,
          buttonNot, buttonWill, treatmentContainer, treatmentNotificationText);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
