/*
 * Inflates screen_main and holds its root LinearLayout and the ViewPager2 with id main_pager; bind
 * fails with a NullPointerException naming the id when that child is missing.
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
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;

public final class ScreenMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final LinearLayout screenMain;

  private ScreenMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mainPager,
      @NonNull LinearLayout screenMain) {
    this.rootView = rootView;
    this.mainPager = mainPager;
    this.screenMain = screenMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMainBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and leaves id holding the lookup that
    // failed, which the error message then names.
    missingId: {
      id = R.id.main_pager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      // screenMain is the root itself, so it and rootView refer to the same view.
      LinearLayout screenMain = (LinearLayout) rootView;

      return new ScreenMainBinding((LinearLayout) rootView, mainPager, screenMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
