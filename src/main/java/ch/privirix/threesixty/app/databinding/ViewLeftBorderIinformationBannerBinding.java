/*
 * Inflates a banner layout with a left border and resolves its background container, border view
 * and content text view into final fields. Inflation always goes through bind, which searches
 * below the root in a fixed order and throws a NullPointerException naming the first absent child.
 * The root must be a ViewInformationBanner, because bind casts it before building the binding.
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
import ch.privirix.threesixty.app.views.registration.germany.ViewInformationBanner;

public final class ViewLeftBorderIinformationBannerBinding implements ViewBinding {
  @NonNull
  private final ViewInformationBanner rootView;

  @NonNull
  public final LinearLayout bannerBackground;

  /**
   * Typed as a plain View, so the layout may use any view type for the border.
   */
  @NonNull
  public final View bannerContentLeftBorder;

  @NonNull
  public final TextView identificationBannerContent;

  private ViewLeftBorderIinformationBannerBinding(@NonNull ViewInformationBanner rootView,
      @NonNull LinearLayout bannerBackground, @NonNull View bannerContentLeftBorder,
      @NonNull TextView identificationBannerContent) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.bannerContentLeftBorder = bannerContentLeftBorder;
    this.identificationBannerContent = identificationBannerContent;
  }

  @Override
  @NonNull
  public ViewInformationBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftBorderIinformationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the banner gets no layout params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftBorderIinformationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the banner itself is returned and bound; passing the parent
    // still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.view_left_border_iinformation_banner, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftBorderIinformationBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // The lookup order decides which id is reported: if banner_background and
    // identification_banner_content are both absent, the message names banner_background.
    missingId: {
      id = R.id.banner_background;
      LinearLayout bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.banner_content_left_border;
      View bannerContentLeftBorder = ViewBindings.findChildViewById(rootView, id);
      if (bannerContentLeftBorder == null) {
        break missingId;
      }

      id = R.id.identification_banner_content;
      TextView identificationBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (identificationBannerContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ViewInformationBanner, even when all three
      // children exist.
      return new ViewLeftBorderIinformationBannerBinding((ViewInformationBanner) rootView,
          bannerBackground, bannerContentLeftBorder, identificationBannerContent);
    }
    // getResourceName converts the failing numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
