/*
 * Binds the emergency card layout, whose root is the custom ViewEmergencyCard view, to typed
 * fields for its action button, cost, image, subtitle, title and description group. Both inflate
 * paths end in bind. bind fetches the children one by one in the order written, stores the root a
 * second time as emergencyMedicalSection, and builds the holder once every lookup has succeeded;
 * the first absent child instead raises a NullPointerException with that child's resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.home.ViewEmergencyCard;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ViewEmergencyCardBinding implements ViewBinding {
  /**
   * Typed as ViewEmergencyCard, so the layout's top element must be that class for bind's casts to
   * succeed.
   */
  @NonNull
  private final ViewEmergencyCard rootView;

  @NonNull
  public final MaterialButton emergencyCardAction;

  @NonNull
  public final CustomTextView emergencyCardCost;

  @NonNull
  public final CustomImageView emergencyCardImage;

  @NonNull
  public final CustomTextView emergencyCardSubtitle;

  @NonNull
  public final CustomTextView emergencyCardTitle;

  /**
   * Alias of the root: the same object getRoot returns.
   */
  @NonNull
  public final ViewEmergencyCard emergencyMedicalSection;

  @NonNull
  public final LinearLayout groupDescription;

  private ViewEmergencyCardBinding(@NonNull ViewEmergencyCard rootView,
      @NonNull MaterialButton emergencyCardAction, @NonNull CustomTextView emergencyCardCost,
      @NonNull CustomImageView emergencyCardImage, @NonNull CustomTextView emergencyCardSubtitle,
      @NonNull CustomTextView emergencyCardTitle, @NonNull ViewEmergencyCard emergencyMedicalSection,
      @NonNull LinearLayout groupDescription) {
    this.rootView = rootView;
    this.emergencyCardAction = emergencyCardAction;
    this.emergencyCardCost = emergencyCardCost;
    this.emergencyCardImage = emergencyCardImage;
    this.emergencyCardSubtitle = emergencyCardSubtitle;
    this.emergencyCardTitle = emergencyCardTitle;
    this.emergencyMedicalSection = emergencyMedicalSection;
    this.groupDescription = groupDescription;
  }

  @Override
  @NonNull
  public ViewEmergencyCard getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes in the XML are not turned into LayoutParams.
   */
  @NonNull
  public static ViewEmergencyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmergencyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only provides layout params; it is attached by
    // addView when requested, and a null parent there throws.
    View root = inflater.inflate(R.layout.view_emergency_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmergencyCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming that child. For example, if emergency_card_title
    // is missing, id is R.id.emergency_card_title at the break, the four earlier children were
    // found and group_description is never searched.
    missingId: {
      id = R.id.emergency_card_action;
      MaterialButton emergencyCardAction = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCardAction == null) {
        break missingId;
      }

      id = R.id.emergency_card_cost;
      CustomTextView emergencyCardCost = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCardCost == null) {
        break missingId;
      }

      id = R.id.emergency_card_image;
      CustomImageView emergencyCardImage = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCardImage == null) {
        break missingId;
      }

      id = R.id.emergency_card_subtitle;
      CustomTextView emergencyCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCardSubtitle == null) {
        break missingId;
      }

      id = R.id.emergency_card_title;
      CustomTextView emergencyCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCardTitle == null) {
        break missingId;
      }

      // The root cast into the section field; it cannot be null after a successful bind call but
      // throws ClassCastException for another root type.
      ViewEmergencyCard emergencyMedicalSection = (ViewEmergencyCard) rootView;

      id = R.id.group_description;
      LinearLayout groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      return new ViewEmergencyCardBinding((ViewEmergencyCard) rootView, emergencyCardAction,
          emergencyCardCost, emergencyCardImage, emergencyCardSubtitle, emergencyCardTitle,
          emergencyMedicalSection, groupDescription);
    }
    // getResourceName makes the message show the resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
