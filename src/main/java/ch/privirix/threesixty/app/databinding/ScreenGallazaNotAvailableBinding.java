/*
 * Wraps the inflated screen_gallaza_not_available layout in a typed object holding its continue
 * button, two text views and root. Both inflate overloads end in bind, and bind also accepts a
 * view tree the caller already holds. bind looks the children up by ID in a fixed order and calls
 * the private constructor only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first ID not found.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.screen_gallaza_not_available. Once construction succeeds, every field
 * holds a view that was actually found.
 */
public final class ScreenGallazaNotAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton gallazaNotAvailableButtonContinue;

  @NonNull
  public final CustomTextView information;

  /**
   * Same object as rootView: bind stores the cast root in both, so this public field exposes what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout screenSettingsPersonal;

  @NonNull
  public final CustomTextView title;

  private ScreenGallazaNotAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton gallazaNotAvailableButtonContinue,
      @NonNull CustomTextView information, @NonNull LinearLayout screenSettingsPersonal,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.gallazaNotAvailableButtonContinue = gallazaNotAvailableButtonContinue;
    this.information = information;
    this.screenSettingsPersonal = screenSettingsPersonal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGallazaNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGallazaNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout parameters for parent while
    // still returning the layout's own root, which bind needs; attaching with the inflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.screen_gallaza_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenGallazaNotAvailableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.gallaza_not_available_button_continue;
      MaterialButton gallazaNotAvailableButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (gallazaNotAvailableButtonContinue == null) {
        break missingId;
      }

      id = R.id.information;
      CustomTextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // The cast sits between the information and title lookups, so a root that is not a
      // LinearLayout throws ClassCastException only after the first two children were found.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScreenGallazaNotAvailableBinding((LinearLayout) rootView,
          gallazaNotAvailableButtonContinue, information, screenSettingsPersonal, title);
    }
    // id still holds the ID of the failed lookup; with title missing, the message ends in the
    // resource name for id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
