/*
 * Holds typed references to a date-and-time selection card: the card itself, a type icon and two
 * text views. inflate creates the layout and passes its root to bind. bind treats the root as the
 * card, looks up the three children in order, and throws with the resource name of the first one
 * absent. A complete set yields a holder whose fields never change.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.card.MaterialCardView;

public final class ViewCardsSelectionDateTimeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, since bind takes the card straight from the root rather than
   * searching for it.
   */
  @NonNull
  public final MaterialCardView cardSelectDateTime;

  @NonNull
  public final CustomImageView ivTimeType;

  @NonNull
  public final AppCompatTextView tvHintLayout;

  @NonNull
  public final AppCompatTextView tvTextTime;

  private ViewCardsSelectionDateTimeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardSelectDateTime, @NonNull CustomImageView ivTimeType,
      @NonNull AppCompatTextView tvHintLayout, @NonNull AppCompatTextView tvTextTime) {
    this.rootView = rootView;
    this.cardSelectDateTime = cardSelectDateTime;
    this.ivTimeType = ivTimeType;
    this.tvHintLayout = tvHintLayout;
    this.tvTextTime = tvTextTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardsSelectionDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardsSelectionDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only provides layout parameters here; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_cards_selection_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardsSelectionDateTimeBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before a missing child can be reported.
      MaterialCardView cardSelectDateTime = (MaterialCardView) rootView;

      id = R.id.ivTimeType;
      CustomImageView ivTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeType == null) {
        break missingId;
      }

      id = R.id.tvHintLayout;
      AppCompatTextView tvHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvHintLayout == null) {
        break missingId;
      }

      id = R.id.tvTextTime;
      AppCompatTextView tvTextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTime == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as cardSelectDateTime.
      return new ViewCardsSelectionDateTimeBinding((MaterialCardView) rootView, cardSelectDateTime,
          ivTimeType, tvHintLayout, tvTextTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
