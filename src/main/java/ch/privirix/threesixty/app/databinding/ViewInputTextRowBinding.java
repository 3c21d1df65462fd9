/*
 * Wraps the inflated view_input_text_row layout, whose LinearLayoutCompat root contains a confirm
 * checkbox, a CustomInputLayout and a CustomEditText, and exposes all three. inflate creates the
 * tree and passes it to bind. bind resolves each child by ID and either builds the binding with
 * all of them or throws, naming the first one it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

public final class ViewInputTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox cbConfirm;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final CustomInputLayout inputLayout;

  private ViewInputTextRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox cbConfirm, @NonNull CustomEditText editText,
      @NonNull CustomInputLayout inputLayout) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the root gets matching layout params. Attaching waits for the explicit
    // addView so that inflate returns the new root rather than the parent, and bind works on that
    // root either way. attachToParent set to true with a null parent cannot work.
    View root = inflater.inflate(R.layout.view_input_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is cbConfirm, edit_text, input_layout, and id is reassigned before each lookup,
      // so the thrown message names the first absent view. For example, it reports input_layout
      // when only that child is missing.
      id = R.id.cbConfirm;
      AppCompatCheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.edit_text;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      CustomInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new ViewInputTextRowBinding((LinearLayoutCompat) rootView, cbConfirm, editText,
          inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
