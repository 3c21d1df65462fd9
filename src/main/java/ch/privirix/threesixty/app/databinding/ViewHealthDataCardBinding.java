/*
 * Wraps the inflated view_health_data_card layout and exposes four of its views as fields: a date,
 * a title and a value TextView, and an ImageView, all under a LinearLayout root. inflate creates
 * the tree and delegates to bind. bind looks each child up by ID and builds the binding only once
 * all four are found; otherwise it throws, naming the missing ID.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewHealthDataCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView healthCardDate;

  @NonNull
  public final ImageView healthCardImage;

  @NonNull
  public final TextView healthCardTitle;

  @NonNull
  public final TextView healthCardValue;

  private ViewHealthDataCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView healthCardDate, @NonNull ImageView healthCardImage,
      @NonNull TextView healthCardTitle, @NonNull TextView healthCardValue) {
    this.rootView = rootView;
    this.healthCardDate = healthCardDate;
    this.healthCardImage = healthCardImage;
    this.healthCardTitle = healthCardTitle;
    this.healthCardValue = healthCardValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthDataCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHealthDataCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so the inflated root gets layout params derived from
    // parent and is itself what gets bound. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_health_data_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthDataCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run date, image, title, value, and id is overwritten before each one. So when a
    // lookup returns null and control breaks out, id is exactly the missing resource. For example,
    // if the date is found but the image is absent, the message names health_card_image.
    missingId: {
      id = R.id.health_card_date;
      TextView healthCardDate = ViewBindings.findChildViewById(rootView, id);
      if (healthCardDate == null) {
        break missingId;
      }

      id = R.id.health_card_image;
      ImageView healthCardImage = ViewBindings.findChildViewById(rootView, id);
      if (healthCardImage == null) {
        break missingId;
      }

      id = R.id.health_card_title;
      TextView healthCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthCardTitle == null) {
        break missingId;
      }

      id = R.id.health_card_value;
      TextView healthCardValue = ViewBindings.findChildViewById(rootView, id);
      if (healthCardValue == null) {
        break missingId;
      }

      return new ViewHealthDataCardBinding((LinearLayout) rootView, healthCardDate, healthCardImage,
          healthCardTitle, healthCardValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
