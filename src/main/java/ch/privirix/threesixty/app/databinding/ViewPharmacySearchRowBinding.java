/*
 * Binds one row of the pharmacy search list, a CardView holding two AppCompatTextView children for
 * name and location. inflate creates the row from R.layout.view_pharmacy_search_row, attaching it
 * to the parent with addView after inflation when asked. bind collects both text views by id and
 * fails with a NullPointerException naming the first missing one.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewPharmacySearchRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView pharmacyLocation;

  @NonNull
  public final AppCompatTextView pharmacyName;

  private ViewPharmacySearchRowBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView pharmacyLocation, @NonNull AppCompatTextView pharmacyName) {
    this.rootView = rootView;
    this.pharmacyLocation = pharmacyLocation;
    this.pharmacyName = pharmacyName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPharmacySearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPharmacySearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pharmacy_search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPharmacySearchRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pharmacy_location;
      // Location is looked up before name, so a row missing both reports pharmacy_location.
      AppCompatTextView pharmacyLocation = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLocation == null) {
        break missingId;
      }

      // Shares the pharmacy_name id with the pharmacy card layout. findChildViewById searches only
      // under rootView, so each binding picks up the view from its own tree.
      id = R.id.pharmacy_name;
      AppCompatTextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, not the missing-view error.
      return new ViewPharmacySearchRowBinding((CardView) rootView, pharmacyLocation, pharmacyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
