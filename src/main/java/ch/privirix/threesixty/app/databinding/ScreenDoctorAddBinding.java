/*
 * Exposes typed views of the doctor-add layout: four TextViews named as buttons, two LinearLayout
 * groups and a ListView under a LinearLayout root. inflate loads the layout and hands it to bind,
 * which finds the seven children by ID and either constructs the binding or throws, naming the
 * first absent one, so fields are never null.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenDoctorAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonAdd;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final TextView buttonSearchAgain;

  @NonNull
  public final TextView buttonSearchArea;

  @NonNull
  public final LinearLayout groupResult;

  @NonNull
  public final LinearLayout groupSearch;

  @NonNull
  public final ListView listDoctors;

  /**
   * The four TextView parameters share a type, so their order must match bind's call exactly or
   * fields point at the wrong views.
   */
  private ScreenDoctorAddBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonAdd,
      @NonNull TextView buttonSearch, @NonNull TextView buttonSearchAgain,
      @NonNull TextView buttonSearchArea, @NonNull LinearLayout groupResult,
      @NonNull LinearLayout groupSearch, @NonNull ListView listDoctors) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonSearch = buttonSearch;
    this.buttonSearchAgain = buttonSearchAgain;
    this.buttonSearchArea = buttonSearchArea;
    this.groupResult = groupResult;
    this.groupSearch = groupSearch;
    this.listDoctors = listDoctors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDoctorAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no layout params from a parent and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDoctorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so root is the layout's own view; parent only builds layout params and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.screen_doctor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDoctorAddBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Setting id ahead of each lookup lets a break report precisely the view that was absent; when
    // several are missing, the earliest in this order wins.
    missingId: {
      id = R.id.button_add;
      TextView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_search;
      TextView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_search_again;
      TextView buttonSearchAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchAgain == null) {
        break missingId;
      }

      id = R.id.button_search_area;
      TextView buttonSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchArea == null) {
        break missingId;
      }

      id = R.id.group_result;
      LinearLayout groupResult = ViewBindings.findChildViewById(rootView, id);
      if (groupResult == null) {
        break missingId;
      }

      id = R.id.group_search;
      LinearLayout groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.list_doctors;
      // A view found under this ID that is not a ListView throws ClassCastException here instead
      // of breaking out.
      ListView listDoctors = ViewBindings.findChildViewById(rootView, id);
      if (listDoctors == null) {
        break missingId;
      }

      // The root cast fails if the layout root is not a LinearLayout.
      return new ScreenDoctorAddBinding((LinearLayout) rootView, buttonAdd, buttonSearch,
          buttonSearchAgain, buttonSearchArea, groupResult, groupSearch, listDoctors);
    }
    // Reached only through a break; converts the ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
