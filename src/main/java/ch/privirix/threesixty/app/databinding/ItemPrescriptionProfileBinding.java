/*
 * Binds the prescription profile row, a LinearLayoutCompat holding a color profile badge and a
 * name text. The badge is an included layout, so bind wraps the found view in a
 * ViewColorProfileBadgeBinding rather than storing it as a View. inflate builds the layout and
 * delegates to bind. bind throws a NullPointerException naming the first missing id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ItemPrescriptionProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding for the badge under the initials id, not a bare view.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final AppCompatTextView name;

  private ItemPrescriptionProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewColorProfileBadgeBinding initials, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.initials = initials;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescriptionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_prescription_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    missingId: {
      id = R.id.initials;
      // Looked up as a plain View because the badge's typed children are reached through its own
      // binding.
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Runs before name is looked up, so any exception from ViewColorProfileBadgeBinding.bind
      // comes before a missing name would be reported.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemPrescriptionProfileBinding((LinearLayoutCompat) rootView, binding_initials,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
