/*
 * Binds the views of the screen_administrative_matters_info layout: a back button, an icon, a
 * title and a body text, all inside a LinearLayout root that is also exposed as
 * screenEmergencyCall. inflate creates the view tree and passes its root to bind. bind finds each
 * child by id and throws naming the first id that is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenAdministrativeMattersInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView buttonBack;

  @NonNull
  public final CustomImageView icon;

  @NonNull
  public final LinearLayout screenEmergencyCall;

  @NonNull
  public final TextView text;

  @NonNull
  public final CustomTextView title;

  /**
   * The constructor is private, so bind is the only way in and all five views are checked before
   * an instance exists.
   */
  private ScreenAdministrativeMattersInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView buttonBack, @NonNull CustomImageView icon,
      @NonNull LinearLayout screenEmergencyCall, @NonNull TextView text,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.icon = icon;
    this.screenEmergencyCall = screenEmergencyCall;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAdministrativeMattersInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAdministrativeMattersInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root itself, which bind expects, whatever
    // parent is given.
    View root = inflater.inflate(R.layout.screen_administrative_matters_info, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAdministrativeMattersInfoBinding bind(@NonNull View rootView) {
    // id records the last id tried, which is the one named in the exception.
    int id;
    missingId: {
      id = R.id.button_back;
      CustomImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon;
      CustomImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is used as is without a lookup, so a non-LinearLayout root surfaces as a
      // ClassCastException after the button_back and icon lookups.
      LinearLayout screenEmergencyCall = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScreenAdministrativeMattersInfoBinding((LinearLayout) rootView, buttonBack, icon,
          screenEmergencyCall, text, title);
    }
    // For example, if the title lookup fails, id equals R.id.title and the message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
