/*
 * Binds the search field layout: a ConstraintLayout root holding a Material TextInputLayout and
 * its TextInputEditText. inflate inflates the layout and hands the root to bind. bind looks up the
 * edit text and then the input layout, and throws naming the first one it cannot find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewSingleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etSearchView;

  @NonNull
  public final TextInputLayout inputLayout;

  private ViewSingleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etSearchView, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.etSearchView = etSearchView;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added to the parent only on request, so bind sees
    // the ConstraintLayout root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_single_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit text is looked up before its enclosing input layout. Both are searched from the
      // root's descendants, so the edit text is found wherever it sits in the layout.
      id = R.id.etSearchView;
      TextInputEditText etSearchView = ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // even when the root is not a ConstraintLayout, and the ClassCastException arises only once
      // both are present.
      return new ViewSingleSearchBinding((ConstraintLayout) rootView, etSearchView, inputLayout);
    }
    // id names whichever of the two lookups failed, so the message points at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
