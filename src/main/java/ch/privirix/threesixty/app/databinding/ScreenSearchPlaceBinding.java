/*
 * Wraps the place search layout: a LinearLayout root with a TextInputLayout, a ListView of results
 * and an EditText query. Inflate loads the layout and hands it to bind, which resolves the three
 * views or throws a NullPointerException naming the first missing id. Unlike the other search
 * bindings, the root has no public field of its own and is reached only through getRoot.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ScreenSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText query;

  private ScreenSearchPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputlayout, @NonNull ListView list, @NonNull EditText query) {
    this.rootView = rootView;
    this.inputlayout = inputlayout;
    this.list = list;
    this.query = query;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never left to the inflater; a true attachToParent adds the view afterward, which
   * requires a non-null parent.
   */
  @NonNull
  public static ScreenSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchPlaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is inputlayout, list, query; if list and query are both absent, the message
      // names list.
      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new ScreenSearchPlaceBinding((LinearLayout) rootView, inputlayout, list, query);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
