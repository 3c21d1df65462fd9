/*
 * Binds the screen_date_time_input layout, exposing a CardsSelectionDateTime view, a save button,
 * two title texts and a toolbar on a ConstraintLayout root. Callers get an instance from inflate,
 * which builds the tree and delegates to bind, or call bind directly on an existing tree. bind
 * resolves the five views in order, and the first missing one raises a NullPointerException naming
 * its id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CardsSelectionDateTime;

import com.google.android.material.button.MaterialButton;

public final class ScreenDateTimeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardsSelectionDateTime cardSelectDateTime;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatTextView titleSupplementDescription;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenDateTimeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardsSelectionDateTime cardSelectDateTime, @NonNull MaterialButton saveButton,
      @NonNull AppCompatTextView titleSupplementDescription,
      @NonNull AppCompatTextView titleText, @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.cardSelectDateTime = cardSelectDateTime;
    this.saveButton = saveButton;
    this.titleSupplementDescription = titleSupplementDescription;
    this.titleText = titleText;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDateTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attachment; the caller places the root obtained from
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDateTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still supplies layout params, and addView
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_date_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere, provided the root is a
   * ConstraintLayout and the tree holds all five ids.
   */
  @NonNull
  public static ScreenDateTimeInputBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cardSelectDateTime;
      CardsSelectionDateTime cardSelectDateTime = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectDateTime == null) {
        break missingId;
      }

      // The resource id is save_button while the field is saveButton, so a missing button is
      // reported under save_button.
      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleSupplementDescription;
      AppCompatTextView titleSupplementDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleSupplementDescription == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed; a root that is not a
      // ConstraintLayout then fails with ClassCastException instead of the missing-view error.
      return new ScreenDateTimeInputBinding((ConstraintLayout) rootView, cardSelectDateTime,
          saveButton, titleSupplementDescription, titleText, toolbarGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
