/*
 * Gives typed access to the temperature-choice card layout: its root, four CustomTextView
 * placeholders and a CustomIndicatorSeekBar slider. The inflate overloads always end in bind,
 * which looks the five children up one by one and throws naming the first that is missing, so a
 * returned binding holds no null field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardTemperatureChoice;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.warkiz.widget.CustomIndicatorSeekBar;

public final class ViewCardTemperatureChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardTemperatureChoice rootView;

  /**
   * The four placeholder fields share one type and are declared, assigned and looked up in the
   * order four, one, three, two, not numeric order.
   */
  @NonNull
  public final CustomTextView placeholderTextFour;

  @NonNull
  public final CustomTextView placeholderTextOne;

  @NonNull
  public final CustomTextView placeholderTextThree;

  @NonNull
  public final CustomTextView placeholderTextTwo;

  @NonNull
  public final CustomIndicatorSeekBar temperatureSlider;

  /**
   * Parameters are positional and the four text views share a type, so a mixed-up argument order
   * would compile and bind the wrong views; bind passes them in the declared order.
   */
  private ViewCardTemperatureChoiceBinding(@NonNull ViewCardTemperatureChoice rootView,
      @NonNull CustomTextView placeholderTextFour, @NonNull CustomTextView placeholderTextOne,
      @NonNull CustomTextView placeholderTextThree, @NonNull CustomTextView placeholderTextTwo,
      @NonNull CustomIndicatorSeekBar temperatureSlider) {
    this.rootView = rootView;
    this.placeholderTextFour = placeholderTextFour;
    this.placeholderTextOne = placeholderTextOne;
    this.placeholderTextThree = placeholderTextThree;
    this.placeholderTextTwo = placeholderTextTwo;
    this.temperatureSlider = temperatureSlider;
  }

  @Override
  @NonNull
  public ViewCardTemperatureChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTemperatureChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardTemperatureChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root comes back for bind; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_card_temperature_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardTemperatureChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.placeholder_text_four;
      CustomTextView placeholderTextFour = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextFour == null) {
        break missingId;
      }

      id = R.id.placeholder_text_one;
      CustomTextView placeholderTextOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextOne == null) {
        break missingId;
      }

      id = R.id.placeholder_text_three;
      CustomTextView placeholderTextThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextThree == null) {
        break missingId;
      }

      id = R.id.placeholder_text_two;
      CustomTextView placeholderTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTextTwo == null) {
        break missingId;
      }

      id = R.id.temperature_slider;
      // temperature_slider must be a CustomIndicatorSeekBar in the layout, or this assignment
      // throws ClassCastException.
      CustomIndicatorSeekBar temperatureSlider = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSlider == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must also be a ViewCardTemperatureChoice for the
      // cast.
      return new ViewCardTemperatureChoiceBinding((ViewCardTemperatureChoice) rootView,
          placeholderTextFour, placeholderTextOne, placeholderTextThree, placeholderTextTwo,
          temperatureSlider);
    }
    // Lookup order sets the report: if placeholder_text_one and temperature_slider are both
    // absent, the message names placeholder_text_one, checked second, since placeholder_text_four
    // was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
