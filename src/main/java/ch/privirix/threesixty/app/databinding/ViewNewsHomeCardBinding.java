/*
 * Wraps the news home card layout: inflate builds the view tree from R.layout.view_news_home_card,
 * optionally attaches it, and hands it to bind. bind looks up six required child views by id and
 * stores them, together with the LinearLayout root, in final fields, so callers read fields
 * instead of calling findViewById. If a child is absent, bind throws a NullPointerException naming
 * the first absent id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.card.MaterialCardView;

public final class ViewNewsHomeCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the incoming view to
   * LinearLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final AppCompatTextView newsDescription;

  @NonNull
  public final CustomImageView newsImage;

  @NonNull
  public final CustomImageView newsInsuranceLogo;

  @NonNull
  public final LinearLayout newsItem;

  @NonNull
  public final AppCompatTextView newsTitle;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ViewNewsHomeCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView contentCard, @NonNull AppCompatTextView newsDescription,
      @NonNull CustomImageView newsImage, @NonNull CustomImageView newsInsuranceLogo,
      @NonNull LinearLayout newsItem, @NonNull AppCompatTextView newsTitle) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.newsDescription = newsDescription;
    this.newsImage = newsImage;
    this.newsInsuranceLogo = newsInsuranceLogo;
    this.newsItem = newsItem;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_* attributes take effect only once a later addView supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching. Attaching afterwards with addView means the returned root is always the layout's
    // own root and never parent.
    View root = inflater.inflate(R.layout.view_news_home_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsHomeCardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup stores its id in id before the null check, so a break leaves id
    // naming the absent view, and only a complete set of views reaches the return.
    missingId: {
      id = R.id.content_card;
      MaterialCardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.news_description;
      AppCompatTextView newsDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsDescription == null) {
        break missingId;
      }

      id = R.id.news_image;
      CustomImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_insurance_logo;
      CustomImageView newsInsuranceLogo = ViewBindings.findChildViewById(rootView, id);
      if (newsInsuranceLogo == null) {
        break missingId;
      }

      id = R.id.news_item;
      LinearLayout newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }

      id = R.id.news_title;
      AppCompatTextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only after all
      // six children were found.
      return new ViewNewsHomeCardBinding((LinearLayout) rootView, contentCard, newsDescription,
          newsImage, newsInsuranceLogo, newsItem, newsTitle);
    }
    // Example: if news_image is absent, id still holds R.id.news_image, and the message ends with
    // its full resource name in package:type/entry form, ending in id/news_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
