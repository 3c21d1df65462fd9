/*
 * Binds the past-treatments layout, whose LinearLayoutCompat root also serves as llTreatmentPast
 * and holds a RecyclerView found by id. inflate creates the tree from
 * R.layout.view_past_treatments, optionally adds it to a parent, and passes it to bind. bind
 * throws a NullPointerException naming rvPastTreatments if that view is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewPastTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same instance as rootView, exposed under the layout's id name.
   */
  @NonNull
  public final LinearLayoutCompat llTreatmentPast;

  /**
   * Only child looked up by id. This class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPastTreatments;

  private ViewPastTreatmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTreatmentPast, @NonNull RecyclerView rvPastTreatments) {
    this.rootView = rootView;
    this.llTreatmentPast = llTreatmentPast;
    this.rvPastTreatments = rvPastTreatments;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPastTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPastTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_past_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPastTreatmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast needs no lookup and cannot yield null, so it comes before the first id
      // assignment; a root that is not a LinearLayoutCompat throws ClassCastException here.
      LinearLayoutCompat llTreatmentPast = (LinearLayoutCompat) rootView;

      id = R.id.rvPastTreatments;
      RecyclerView rvPastTreatments = ViewBindings.findChildViewById(rootView, id);
      if (rvPastTreatments == null) {
        break missingId;
      }

      return new ViewPastTreatmentsBinding((LinearLayoutCompat) rootView, llTreatmentPast,
          rvPastTreatments);
    }
    // There is only one break, so at this point id always equals R.id.rvPastTreatments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
