/*
 * Wraps an inflated treatment-row layout and exposes its seven named child views as typed fields,
 * so callers skip repeated lookups. Both inflate overloads end in bind. bind resolves each child
 * by id under the root and either returns a fully populated binding or throws naming the first id
 * it could not find. The root must be a CardView, and headerContainer is that same root object,
 * not a separate child.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

/**
 * Instances are created only through bind, so every public field is non-null once a caller holds
 * one.
 */
public final class ViewTreatmentRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CardView headerContainer;

  @NonNull
  public final TextView periodDoctorTitle;

  @NonNull
  public final TextView periodPlanTitle;

  @NonNull
  public final LinearLayout periodSection;

  @NonNull
  public final TextView treatmentDate;

  @NonNull
  public final CustomImageView treatmentIcon;

  /**
   * Typed as a plain View, so whatever view class the layout puts under this id is accepted.
   */
  @NonNull
  public final View treatmentStatusBadge;

  @NonNull
  public final TextView treatmentSubject;

  private ViewTreatmentRowBinding(@NonNull CardView rootView, @NonNull CardView headerContainer,
      @NonNull TextView periodDoctorTitle, @NonNull TextView periodPlanTitle,
      @NonNull LinearLayout periodSection, @NonNull TextView treatmentDate,
      @NonNull CustomImageView treatmentIcon, @NonNull View treatmentStatusBadge,
      @NonNull TextView treatmentSubject) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.periodDoctorTitle = periodDoctorTitle;
    this.periodPlanTitle = periodPlanTitle;
    this.periodSection = periodSection;
    this.treatmentDate = treatmentDate;
    this.treatmentIcon = treatmentIcon;
    this.treatmentStatusBadge = treatmentStatusBadge;
    this.treatmentSubject = treatmentSubject;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters and attaching is
    // done by hand below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_treatment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id just tried. If treatment_date is absent, the checks stop there and the
    // exception names treatment_date, not any later id.
    missingId: {
      // Casting the root itself means a layout whose top view is not a CardView fails with a
      // ClassCastException before any child is looked up.
      CardView headerContainer = (CardView) rootView;

      id = R.id.period_doctor_title;
      TextView periodDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodDoctorTitle == null) {
        break missingId;
      }

      id = R.id.period_plan_title;
      TextView periodPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodPlanTitle == null) {
        break missingId;
      }

      id = R.id.period_section;
      LinearLayout periodSection = ViewBindings.findChildViewById(rootView, id);
      if (periodSection == null) {
        break missingId;
      }

      id = R.id.treatment_date;
      TextView treatmentDate = ViewBindings.findChildViewById(rootView, id);
      if (treatmentDate == null) {
        break missingId;
      }

      id = R.id.treatment_icon;
      CustomImageView treatmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (treatmentIcon == null) {
        break missingId;
      }

      id = R.id.treatment_status_badge;
      View treatmentStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (treatmentStatusBadge == null) {
        break missingId;
      }

      id = R.id.treatment_subject;
      TextView treatmentSubject = ViewBindings.findChildViewById(rootView, id);
      if (treatmentSubject == null) {
        break missingId;
      }

      return new ViewTreatmentRowBinding((CardView) rootView, headerContainer, periodDoctorTitle,
          periodPlanTitle, periodSection, treatmentDate, treatmentIcon, treatmentStatusBadge,
          treatmentSubject);
    }
    // getResourceName turns the numeric id into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
