/*
 * Binds the splash layout. bind checks for one required child, banner, and casts the root to
 * LinearLayout. A missing banner ends in a NullPointerException naming its ID. The root is stored
 * twice, as the private rootView and as the public screenSplash.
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

public final class ScreenSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout banner;

  /**
   * Same object as rootView, since bind casts the root into both.
   */
  @NonNull
  public final LinearLayout screenSplash;

  private ScreenSplashBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banner,
      @NonNull LinearLayout screenSplash) {
    this.rootView = rootView;
    this.banner = banner;
    this.screenSplash = screenSplash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Detached inflate, then manual attach on request. A null parent with attachToParent true fails
   * at addView.
   */
  @NonNull
  public static ScreenSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is assigned inside the argument so that id is set before the lookup and can be
      // reported after the break.
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id = R.id.banner);
      if (banner == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      LinearLayout screenSplash = (LinearLayout) rootView;

      return new ScreenSplashBinding((LinearLayout) rootView, banner, screenSplash);
    }
    // Reached only when banner is absent, so the message always names banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
