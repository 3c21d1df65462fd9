/*
 * Wraps the inflated view_info_box layout, a RelativeLayout root containing a content TextView and
 * a LinearLayout warning section, and exposes both children. inflate creates the tree and
 * delegates to bind, which resolves the children in order and throws with the first missing ID.
 * The private constructor is reached only once both are found.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewInfoBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bannerInfoContent;

  @NonNull
  public final LinearLayout warningSection;

  private ViewInfoBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannerInfoContent, @NonNull LinearLayout warningSection) {
    this.rootView = rootView;
    this.bannerInfoContent = bannerInfoContent;
    this.warningSection = warningSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params for that parent and
    // returns the root itself. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_info_content;
      TextView bannerInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoContent == null) {
        break missingId;
      }

      id = R.id.warning_section;
      LinearLayout warningSection = ViewBindings.findChildViewById(rootView, id);
      if (warningSection == null) {
        break missingId;
      }

      return new ViewInfoBoxBinding((RelativeLayout) rootView, bannerInfoContent, warningSection);
    }
    // id here is the last ID assigned before the break: banner_info_content if the text was
    // missing, otherwise warning_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
