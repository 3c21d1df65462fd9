/*
 * Binds the view_color_profile_badge layout, whose root is a ViewColorProfileBadge holding a
 * ViewBackgroundCircle and a text view for letters. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id, then either returns a binding holding all three
 * views or throws, naming the first id it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.profile.ViewBackgroundCircle;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

public final class ViewColorProfileBadgeBinding implements ViewBinding {
  @NonNull
  private final ViewColorProfileBadge rootView;

  @NonNull
  public final ViewBackgroundCircle backgroundCircle;

  @NonNull
  public final AppCompatTextView profileLetters;

  private ViewColorProfileBadgeBinding(@NonNull ViewColorProfileBadge rootView,
      @NonNull ViewBackgroundCircle backgroundCircle,
      @NonNull AppCompatTextView profileLetters) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.profileLetters = profileLetters;
  }

  @Override
  @NonNull
  public ViewColorProfileBadge getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorProfileBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way has no parent, and its root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorProfileBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_color_profile_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorProfileBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the id that failed; with
    // background_circle present but profile_letters absent, the exception names profile_letters.
    missingId: {
      id = R.id.background_circle;
      ViewBackgroundCircle backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.profile_letters;
      AppCompatTextView profileLetters = ViewBindings.findChildViewById(rootView, id);
      if (profileLetters == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ViewColorProfileBadge.
      return new ViewColorProfileBadgeBinding((ViewColorProfileBadge) rootView, backgroundCircle,
          profileLetters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
