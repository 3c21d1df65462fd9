/*
 * Wraps the appointment-detail status layout so callers get typed references to its text fields
 * and section containers instead of repeated id lookups. Either inflate method builds the layout
 * and hands its root to bind, which resolves the children in a fixed order and passes them to the
 * private constructor, which stores them in the final fields. A binding is produced only when all
 * eleven looked-up children exist; the first absent one aborts with an exception that names its
 * id. The root itself is stored twice, as rootView and as screenAppointmentDetailStatus.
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

public final class ViewAppointmentDetailStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as screenAppointmentDetailStatus.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delayedFrom;

  @NonNull
  public final TextView delayedTo;

  @NonNull
  public final TextView forwardedFrom;

  @NonNull
  public final TextView forwardedTo;

  /**
   * Not looked up by id: bind fills it with the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout screenAppointmentDetailStatus;

  @NonNull
  public final TextView statusCancelled;

  @NonNull
  public final TextView statusCreator;

  @NonNull
  public final LinearLayout statusDelayed;

  @NonNull
  public final LinearLayout statusFeedback;

  @NonNull
  public final TextView statusFeedbackReason;

  @NonNull
  public final LinearLayout statusForwarded;

  @NonNull
  public final LinearLayout statusNotReached;

  /**
   * Only bind calls this, after checking that every looked-up view is non-null, so the NonNull
   * markers on the fields hold.
   */
  private ViewAppointmentDetailStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delayedFrom, @NonNull TextView delayedTo,
      @NonNull TextView forwardedFrom, @NonNull TextView forwardedTo,
      @NonNull LinearLayout screenAppointmentDetailStatus, @NonNull TextView statusCancelled,
      @NonNull TextView statusCreator, @NonNull LinearLayout statusDelayed,
      @NonNull LinearLayout statusFeedback, @NonNull TextView statusFeedbackReason,
      @NonNull LinearLayout statusForwarded, @NonNull LinearLayout statusNotReached) {
    this.rootView = rootView;
    this.delayedFrom = delayedFrom;
    this.delayedTo = delayedTo;
    this.forwardedFrom = forwardedFrom;
    this.forwardedTo = forwardedTo;
    this.screenAppointmentDetailStatus = screenAppointmentDetailStatus;
    this.statusCancelled = statusCancelled;
    this.statusCreator = statusCreator;
    this.statusDelayed = statusDelayed;
    this.statusFeedback = statusFeedback;
    this.statusFeedbackReason = statusFeedbackReason;
    this.statusForwarded = statusForwarded;
    this.statusNotReached = statusNotReached;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the view stays detached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ViewAppointmentDetailStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentDetailStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root itself rather than the
    // parent; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_appointment_detail_status, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with every listed id beneath it, otherwise a
   * ClassCastException or NullPointerException results.
   */
  @NonNull
  public static ViewAppointmentDetailStatusBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.delayed_from;
      TextView delayedFrom = ViewBindings.findChildViewById(rootView, id);
      if (delayedFrom == null) {
        break missingId;
      }

      id = R.id.delayed_to;
      TextView delayedTo = ViewBindings.findChildViewById(rootView, id);
      if (delayedTo == null) {
        break missingId;
      }

      id = R.id.forwarded_from;
      TextView forwardedFrom = ViewBindings.findChildViewById(rootView, id);
      if (forwardedFrom == null) {
        break missingId;
      }

      id = R.id.forwarded_to;
      TextView forwardedTo = ViewBindings.findChildViewById(rootView, id);
      if (forwardedTo == null) {
        break missingId;
      }

      // No lookup is done because the root is this section, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      LinearLayout screenAppointmentDetailStatus = (LinearLayout) rootView;

      id = R.id.status_cancelled;
      TextView statusCancelled = ViewBindings.findChildViewById(rootView, id);
      if (statusCancelled == null) {
        break missingId;
      }

      id = R.id.status_creator;
      TextView statusCreator = ViewBindings.findChildViewById(rootView, id);
      if (statusCreator == null) {
        break missingId;
      }

      id = R.id.status_delayed;
      LinearLayout statusDelayed = ViewBindings.findChildViewById(rootView, id);
      if (statusDelayed == null) {
        break missingId;
      }

      id = R.id.status_feedback;
      LinearLayout statusFeedback = ViewBindings.findChildViewById(rootView, id);
      if (statusFeedback == null) {
        break missingId;
      }

      id = R.id.status_feedback_reason;
      TextView statusFeedbackReason = ViewBindings.findChildViewById(rootView, id);
      if (statusFeedbackReason == null) {
        break missingId;
      }

      id = R.id.status_forwarded;
      LinearLayout statusForwarded = ViewBindings.findChildViewById(rootView, id);
      if (statusForwarded == null) {
        break missingId;
      }

      id = R.id.status_notReached;
      LinearLayout statusNotReached = ViewBindings.findChildViewById(rootView, id);
      if (statusNotReached == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ViewAppointmentDetailStatusBinding((LinearLayout) rootView, delayedFrom, delayedTo,
          forwardedFrom, forwardedTo, screenAppointmentDetailStatus, statusCancelled, statusCreator,
          statusDelayed, statusFeedback, statusFeedbackReason, statusForwarded, statusNotReached);
    }
    // Turns the numeric id into its resource name so the message is readable, for example a name
    // ending in id/status_creator when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
