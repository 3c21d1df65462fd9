/*
 * Wraps the inflated view_home_service_card_expanded layout, whose root is a
 * HomeServiceExpandedCardView holding a CustomImageView and an AppCompatTextView. The root is
 * exposed twice, through getRoot and through the serviceContainer field, and both refer to the
 * same object. inflate builds the tree and calls bind, which resolves the two children and throws
 * with the missing ID if either is absent.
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
import ch.privirix.threesixty.app.views.home.HomeServiceExpandedCardView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ViewHomeServiceCardExpandedBinding implements ViewBinding {
  @NonNull
  private final HomeServiceExpandedCardView rootView;

  @NonNull
  public final HomeServiceExpandedCardView serviceContainer;

  @NonNull
  public final CustomImageView serviceExpandedImage;

  @NonNull
  public final AppCompatTextView serviceExpandedName;

  private ViewHomeServiceCardExpandedBinding(@NonNull HomeServiceExpandedCardView rootView,
      @NonNull HomeServiceExpandedCardView serviceContainer,
      @NonNull CustomImageView serviceExpandedImage, @NonNull AppCompatTextView serviceExpandedName) {
    this.rootView = rootView;
    this.serviceContainer = serviceContainer;
    this.serviceExpandedImage = serviceExpandedImage;
    this.serviceExpandedName = serviceExpandedName;
  }

  @Override
  @NonNull
  public HomeServiceExpandedCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeServiceCardExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeServiceCardExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that parent without
    // attaching it yet, and makes inflate return the root itself.
    View root = inflater.inflate(R.layout.view_home_service_card_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeServiceCardExpandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup and before id is first assigned, so a root of another
      // type fails here with ClassCastException. Java's definite-assignment rules still hold
      // because every break below comes after id is set.
      HomeServiceExpandedCardView serviceContainer = (HomeServiceExpandedCardView) rootView;

      // The image is looked up before the name, so if both are missing the exception reports
      // service_expanded_image.
      id = R.id.service_expanded_image;
      CustomImageView serviceExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceExpandedImage == null) {
        break missingId;
      }

      id = R.id.service_expanded_name;
      AppCompatTextView serviceExpandedName = ViewBindings.findChildViewById(rootView, id);
      if (serviceExpandedName == null) {
        break missingId;
      }

      return new ViewHomeServiceCardExpandedBinding((HomeServiceExpandedCardView) rootView,
          serviceContainer, serviceExpandedImage, serviceExpandedName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
