/*
 * Gives callers direct, typed handles on the four child views of the item_doctor_profile layout, a
 * FrameLayout holding one text view and three CustomImageView instances. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by resource ID and
 * either returns a holder or throws a NullPointerException naming the first ID it could not
 * resolve. The fields are final and set only through the private constructor, so bind is the one
 * path to a holder.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemDoctorProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView initials;

  @NonNull
  public final CustomImageView picture;

  @NonNull
  public final CustomImageView pictureEmptyCareprovider;

  @NonNull
  public final CustomImageView pictureEmptyDoctor;

  private ItemDoctorProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView initials,
      @NonNull CustomImageView picture, @NonNull CustomImageView pictureEmptyCareprovider,
      @NonNull CustomImageView pictureEmptyDoctor) {
    this.rootView = rootView;
    this.initials = initials;
    this.picture = picture;
    this.pictureEmptyCareprovider = pictureEmptyCareprovider;
    this.pictureEmptyDoctor = pictureEmptyDoctor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root takes no layout params from any container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so parent only supplies layout params
    // here; a true attachToParent adds the root once below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_doctor_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the ID that was not
    // found; only the first absent view in this order is reported.
    missingId: {
      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.picture;
      CustomImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_empty_careprovider;
      CustomImageView pictureEmptyCareprovider = ViewBindings.findChildViewById(rootView, id);
      if (pictureEmptyCareprovider == null) {
        break missingId;
      }

      id = R.id.picture_empty_doctor;
      CustomImageView pictureEmptyDoctor = ViewBindings.findChildViewById(rootView, id);
      if (pictureEmptyDoctor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type ends in
      // ClassCastException instead of the missing-ID message.
      return new ItemDoctorProfileBinding((FrameLayout) rootView, initials, picture,
          pictureEmptyCareprovider, pictureEmptyDoctor);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
