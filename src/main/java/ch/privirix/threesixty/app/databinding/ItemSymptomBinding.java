package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewSymptom;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * The type Item symptom binding.
 *
 */
public final class ItemSymptomBinding implements ViewBinding {

  @NonNull
  private final ViewSymptom rootView;

  @NonNull
  public final ViewSymptom aidaSymptomRow;

  @NonNull
  public final CustomTextView name;

  private ItemSymptomBinding(@NonNull ViewSymptom rootView,
      @NonNull ViewSymptom aidaSymptomRow, @NonNull CustomTextView name) {

    this.rootView = rootView;
    this.aidaSymptomRow = aidaSymptomRow;
    this.name = name;
  }

  @NonNull
  @Override
  public ViewSymptom getRoot() {

    return rootView;
  }

  /**
   * Inflate item symptom binding.
   *
   * @param inflater the inflater
   * @return the item symptom binding
   */
  @NonNull
  public static ItemSymptomBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * Inflate item symptom binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the item symptom binding
   */
  @NonNull
  public static ItemSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflated without attaching so the returned view is the layout root, which bind casts to
    // ViewSymptom.
    final var root = inflater.inflate(R.layout.item_symptom, parent, false);

    if (attachToParent) {

      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item symptom binding.
   *
   * @param rootView the root view
   * @return the item symptom binding
   */
  @NonNull
  public static ItemSymptomBinding bind(@NonNull View rootView) {

    // The root doubles as aidaSymptomRow. This cast runs before the name lookup, so a wrong root
    // type throws ClassCastException before any missing-view error.
    ViewSymptom aidaSymptomRow = (ViewSymptom) rootView;

    CustomTextView name = ViewBindings.findChildViewById(rootView, R.id.name);

    // A missing name view throws at once, naming its resource, rather than leaving null in a
    // @NonNull field.
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(R.id.name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemSymptomBinding((ViewSymptom) rootView, aidaSymptomRow, name);
  }
}
