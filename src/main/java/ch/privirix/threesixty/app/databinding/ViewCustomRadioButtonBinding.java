/*
 * Binds the view_custom_radio_button layout: a RelativeLayout root with one required text view.
 * inflate creates the tree and calls bind, which returns the binding if the child with id
 * text_radio is found and otherwise throws naming that id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewCustomRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView textRadio;

  private ViewCustomRadioButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView textRadio) {
    this.rootView = rootView;
    this.textRadio = textRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_radio_button, parent, false);
    // attachToParent true needs a non-null parent; the root is added here because the inflater was
    // told not to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomRadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only leave id at R.id.text_radio, so that is always the
    // name in the message.
    missingId: {
      id = R.id.text_radio;
      AppCompatTextView textRadio = ViewBindings.findChildViewById(rootView, id);
      if (textRadio == null) {
        break missingId;
      }

      return new ViewCustomRadioButtonBinding((RelativeLayout) rootView, textRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
