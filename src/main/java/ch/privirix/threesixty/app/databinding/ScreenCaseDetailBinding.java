/*
 * Wraps the screen_case_detail layout, whose root is a LinearLayout with no required children, so
 * the binding holds only that root under two names. inflate builds the tree and bind wraps it
 * without any child lookups.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

public final class ScreenCaseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout screenCaseDetail;

  private ScreenCaseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout screenCaseDetail) {
    this.rootView = rootView;
    this.screenCaseDetail = screenCaseDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_case_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCaseDetailBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail first, so a null root is stopped here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, so screenCaseDetail and getRoot return one view; a root of another
    // type throws ClassCastException here.
    LinearLayout screenCaseDetail = (LinearLayout) rootView;

    return new ScreenCaseDetailBinding((LinearLayout) rootView, screenCaseDetail);
  }
}
