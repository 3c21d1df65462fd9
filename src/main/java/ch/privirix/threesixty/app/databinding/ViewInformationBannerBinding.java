/*
 * Wraps the inflated view_information_banner layout, a MaterialCardView root containing a
 * MaterialButton and two TextViews. The card is exposed both through getRoot and through the
 * serviceCard field, which hold the same object. inflate builds the tree and calls bind. bind
 * looks up the button, subtitle and title in that order, then casts the root, and throws naming
 * the first child ID it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ViewInformationBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton informationCta;

  @NonNull
  public final TextView informationSubtitle;

  @NonNull
  public final TextView informationTile;

  @NonNull
  public final MaterialCardView serviceCard;

  private ViewInformationBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton informationCta, @NonNull TextView informationSubtitle,
      @NonNull TextView informationTile, @NonNull MaterialCardView serviceCard) {
    this.rootView = rootView;
    this.informationCta = informationCta;
    this.informationSubtitle = informationSubtitle;
    this.informationTile = informationTile;
    this.serviceCard = serviceCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the explicit addView below does the attaching, so the
    // value bound is always the card root.
    View root = inflater.inflate(R.layout.view_information_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.information_cta;
      MaterialButton informationCta = ViewBindings.findChildViewById(rootView, id);
      if (informationCta == null) {
        break missingId;
      }

      id = R.id.information_subtitle;
      TextView informationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (informationSubtitle == null) {
        break missingId;
      }

      id = R.id.information_tile;
      TextView informationTile = ViewBindings.findChildViewById(rootView, id);
      if (informationTile == null) {
        break missingId;
      }

      // The card field is the root itself and needs no lookup. Because this cast comes after the
      // three lookups, a missing child is reported before a wrong root type would raise
      // ClassCastException.
      MaterialCardView serviceCard = (MaterialCardView) rootView;

      return new ViewInformationBannerBinding((MaterialCardView) rootView, informationCta,
          informationSubtitle, informationTile, serviceCard);
    }
    // Reached only through a break, so id is whichever of information_cta, information_subtitle or
    // information_tile was first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
