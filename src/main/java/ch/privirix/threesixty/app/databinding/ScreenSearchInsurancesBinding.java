/*
 * Wraps the insurance search layout: a LinearLayout root with a TextInputLayout, a
 * CustomProgressBar, a CustomTextView title and an InstantAutoCompleteView query field. Both
 * inflate overloads funnel into bind, which looks up the four views in a fixed order. Bind builds
 * the instance only when every lookup succeeds and otherwise throws a NullPointerException naming
 * the missing id. The query and title use the app's own widget classes, so each lookup must find a
 * view of that exact class or a subclass.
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
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class ScreenSearchInsurancesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final CustomProgressBar insuranceSearchProgress;

  @NonNull
  public final CustomTextView insuranceSearchTitle;

  @NonNull
  public final InstantAutoCompleteView query;

  /**
   * Refers to the root LinearLayout itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout screenMedicalSearchAllergies;

  private ScreenSearchInsurancesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputlayout, @NonNull CustomProgressBar insuranceSearchProgress,
      @NonNull CustomTextView insuranceSearchTitle, @NonNull InstantAutoCompleteView query,
      @NonNull LinearLayout screenMedicalSearchAllergies) {
    this.rootView = rootView;
    this.inputlayout = inputlayout;
    this.insuranceSearchProgress = insuranceSearchProgress;
    this.insuranceSearchTitle = insuranceSearchTitle;
    this.query = query;
    this.screenMedicalSearchAllergies = screenMedicalSearchAllergies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchInsurancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchInsurancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; a true attachToParent adds the view to the parent
    // afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_search_insurances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchInsurancesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.insurance_search_progress;
      // The generic result is cast on assignment, so a view with this id of a class other than
      // CustomProgressBar fails with ClassCastException rather than the missing-view exception.
      CustomProgressBar insuranceSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSearchProgress == null) {
        break missingId;
      }

      id = R.id.insurance_search_title;
      CustomTextView insuranceSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSearchTitle == null) {
        break missingId;
      }

      id = R.id.query;
      // Looked up last among the children, so it is reported only when inputlayout, the progress
      // bar and the title are all present.
      InstantAutoCompleteView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // The cast follows all four lookups, so a missing child is reported before a wrong root type
      // would be detected.
      LinearLayout screenMedicalSearchAllergies = (LinearLayout) rootView;

      return new ScreenSearchInsurancesBinding((LinearLayout) rootView, inputlayout,
          insuranceSearchProgress, insuranceSearchTitle, query, screenMedicalSearchAllergies);
    }
    // getResourceName returns the package:type/entry form, so the message ends in a name such as
    // "ch.privirix.threesixty.app:id/query".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause but
    // get no checked warning either.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
