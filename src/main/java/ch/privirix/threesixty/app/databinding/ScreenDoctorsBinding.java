/*
 * Binds the doctors layout, a LinearLayout root with a TextView, an inner LinearLayout and a
 * ListView; inflate loads it and bind resolves the three children by ID, throwing with the name of
 * the first missing one so a built binding never has null fields.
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

public final class ScreenDoctorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionAddDoctor;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView listDoctors;

  private ScreenDoctorsBinding(@NonNull LinearLayout rootView, @NonNull TextView actionAddDoctor,
      @NonNull LinearLayout content, @NonNull ListView listDoctors) {
    this.rootView = rootView;
    this.actionAddDoctor = actionAddDoctor;
    this.content = content;
    this.listDoctors = listDoctors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root the layout's own view; parent, needed when attachToParent is true,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.screen_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDoctorsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup so a break carries the failed ID out; a full pass returns from
    // inside.
    missingId: {
      id = R.id.action_addDoctor;
      TextView actionAddDoctor = ViewBindings.findChildViewById(rootView, id);
      if (actionAddDoctor == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_doctors;
      ListView listDoctors = ViewBindings.findChildViewById(rootView, id);
      if (listDoctors == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ScreenDoctorsBinding((LinearLayout) rootView, actionAddDoctor, content,
          listDoctors);
    }
    // getResourceName yields the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
