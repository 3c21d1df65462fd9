/*
 * Binds the pregnancy choice layout, whose root is the custom ViewPregnancyChoice view and is
 * exposed both as rootView and as aidaPregnancyChoiceButton. inflate creates it from
 * R.layout.view_pregnancy_choice, and bind finds the icon and text children by id. If either child
 * is absent, bind throws a NullPointerException with that id's resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewPregnancyChoice;

public final class ViewPregnancyChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewPregnancyChoice rootView;

  /**
   * Same object as the result of getRoot, so either reference reaches the ViewPregnancyChoice
   * instance.
   */
  @NonNull
  public final ViewPregnancyChoice aidaPregnancyChoiceButton;

  @NonNull
  public final ImageView iconPregnant;

  @NonNull
  public final TextView textPregnant;

  private ViewPregnancyChoiceBinding(@NonNull ViewPregnancyChoice rootView,
      @NonNull ViewPregnancyChoice aidaPregnancyChoiceButton, @NonNull ImageView iconPregnant,
      @NonNull TextView textPregnant) {
    this.rootView = rootView;
    this.aidaPregnancyChoiceButton = aidaPregnancyChoiceButton;
    this.iconPregnant = iconPregnant;
    this.textPregnant = textPregnant;
  }

  @Override
  @NonNull
  public ViewPregnancyChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPregnancyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPregnancyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout root is ViewPregnancyChoice, inflation runs its constructor before bind
    // sees any child.
    View root = inflater.inflate(R.layout.view_pregnancy_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPregnancyChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup; a layout root of any other type throws ClassCastException here.
      ViewPregnancyChoice aidaPregnancyChoiceButton = (ViewPregnancyChoice) rootView;

      // icon_pregnant is checked before text_pregnant, so when both are absent the error names
      // icon_pregnant.
      id = R.id.icon_pregnant;
      ImageView iconPregnant = ViewBindings.findChildViewById(rootView, id);
      if (iconPregnant == null) {
        break missingId;
      }

      id = R.id.text_pregnant;
      TextView textPregnant = ViewBindings.findChildViewById(rootView, id);
      if (textPregnant == null) {
        break missingId;
      }

      return new ViewPregnancyChoiceBinding((ViewPregnancyChoice) rootView,
          aidaPregnancyChoiceButton, iconPregnant, textPregnant);
    }
    // id holds whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
