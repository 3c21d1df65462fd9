/*
 * Holds typed references to the seven views of the pharmacies-map layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up each child
 * by id in a fixed order and constructs the holder only once every lookup has succeeded. The first
 * missing id ends the search and becomes a NullPointerException that names that resource, so ids
 * later in the order are never checked.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;

/**
 * A view binding class for the layout screen_pharmacies_map.xml
 * <p>
 * A generated class to hold references to the views inside of the screen_pharmacies_map.xml layout
 */
public final class ScreenPharmaciesMapBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to LinearLayout, so binding
   * a view of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView mapDeliverySwitchCard;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View mapDetector;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SwitchCompat pharmacyHomeDeliverySwitch;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final CardView searchAreaButton;

  @NonNull
  public final CardView searchCard;

  private ScreenPharmaciesMapBinding(@NonNull LinearLayout rootView,
                                     @NonNull CardView mapDeliverySwitchCard, @NonNull View mapDetector,
                                     @NonNull ViewPager pager, @NonNull SwitchCompat pharmacyHomeDeliverySwitch,
                                     @NonNull LinearLayout search, @NonNull CardView searchAreaButton,
                                     @NonNull CardView searchCard) {
    this.rootView = rootView;
    this.mapDeliverySwitchCard = mapDeliverySwitchCard;
    this.mapDetector = mapDetector;
    this.pager = pager;
    this.pharmacyHomeDeliverySwitch = pharmacyHomeDeliverySwitch;
    this.search = search;
    this.searchAreaButton = searchAreaButton;
    this.searchCard = searchCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPharmaciesMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPharmaciesMapBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because the third argument is always false; the
    // root is attached by the addView below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.screen_pharmacies_map, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPharmaciesMapBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: any break jumps past the return straight to the throw below.
    missingId: {
      id = R.id.map_delivery_switch_card;
      // A null result means no descendant of rootView has this id.
      CardView mapDeliverySwitchCard = ViewBindings.findChildViewById(rootView, id);
      if (mapDeliverySwitchCard == null) {
        break missingId;
      }

      id = R.id.map_detector;
      View mapDetector = ViewBindings.findChildViewById(rootView, id);
      if (mapDetector == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pharmacy_home_delivery_switch;
      SwitchCompat pharmacyHomeDeliverySwitch = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyHomeDeliverySwitch == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_area_button;
      CardView searchAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (searchAreaButton == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ScreenPharmaciesMapBinding((LinearLayout) rootView, mapDeliverySwitchCard,
          mapDetector, pager, pharmacyHomeDeliverySwitch, search, searchAreaButton, searchCard);
    }
    // Example: if the pager is absent, id still equals R.id.pager, and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
