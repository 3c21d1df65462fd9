/*
 * Binds the view_selectable_choice layout, whose root is a SelectableDialogView holding a
 * checkmark image, a plain View used as a separator and a TextView. The inflate overloads create
 * the tree and call bind. bind requires all three children by ID before it casts the root and
 * builds the binding; a missing child raises a NullPointerException carrying its resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.videocall.SelectableDialogView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

/**
 * ViewBinding implementation for R.layout.view_selectable_choice
 */
public final class ViewSelectableChoiceBinding implements ViewBinding {

  /**
   * Set by casting in bind, so the layout's root must be a SelectableDialogView.
   */
  @NonNull
  private final SelectableDialogView rootView;

  @NonNull
  public final CustomImageView choiceCheckmark;

  /**
   * Typed only as View, so any widget with this ID satisfies bind.
   */
  @NonNull
  public final View choiceSeparator;

  @NonNull
  public final TextView choiceText;

  private ViewSelectableChoiceBinding(@NonNull SelectableDialogView rootView,
      @NonNull CustomImageView choiceCheckmark, @NonNull View choiceSeparator,
      @NonNull TextView choiceText) {
    this.rootView = rootView;
    this.choiceCheckmark = choiceCheckmark;
    this.choiceSeparator = choiceSeparator;
    this.choiceText = choiceText;
  }

  @Override
  @NonNull
  public SelectableDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectableChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectableChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root; attaching waits for
    // addView when it is requested.
    View root = inflater.inflate(R.layout.view_selectable_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectableChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // The first failed lookup breaks to the throw with its ID in id. The checks run in the order
    // checkmark, separator, text.
    missingId: {
      id = R.id.choice_checkmark;
      CustomImageView choiceCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (choiceCheckmark == null) {
        break missingId;
      }

      id = R.id.choice_separator;
      View choiceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (choiceSeparator == null) {
        break missingId;
      }

      id = R.id.choice_text;
      TextView choiceText = ViewBindings.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }

      // The root is cast only after all three children have been found, so a wrong root type
      // surfaces as a ClassCastException rather than a missing-ID message.
      return new ViewSelectableChoiceBinding((SelectableDialogView) rootView, choiceCheckmark,
          choiceSeparator, choiceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
