/*
 * Binds the existing-case choice layout, a LinearLayoutCompat root with three text views and a
 * symptoms button, into final fields. inflate produces the view tree and passes it to bind, which
 * finds aida, date, new_case and symptoms in that order. All four must exist, or the first missing
 * one is reported by resource name in a NullPointerException. The root is reachable only through
 * getRoot, not as a named field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ViewExistingCaseChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView aida;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView newCase;

  @NonNull
  public final MaterialButton symptoms;

  private ViewExistingCaseChoiceLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView aida, @NonNull AppCompatTextView date,
      @NonNull AppCompatTextView newCase, @NonNull MaterialButton symptoms) {
    this.rootView = rootView;
    this.aida = aida;
    this.date = date;
    this.newCase = newCase;
    this.symptoms = symptoms;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExistingCaseChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExistingCaseChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; addView follows when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_existing_case_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExistingCaseChoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out with id still set to it. For example, if new_case is absent,
    // id equals R.id.new_case at the break, and symptoms is never looked up.
    missingId: {
      id = R.id.aida;
      AppCompatTextView aida = ViewBindings.findChildViewById(rootView, id);
      if (aida == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.new_case;
      AppCompatTextView newCase = ViewBindings.findChildViewById(rootView, id);
      if (newCase == null) {
        break missingId;
      }

      id = R.id.symptoms;
      MaterialButton symptoms = ViewBindings.findChildViewById(rootView, id);
      if (symptoms == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ViewExistingCaseChoiceLayoutBinding((LinearLayoutCompat) rootView, aida, date,
          newCase, symptoms);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
