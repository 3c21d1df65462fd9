/*
 * Gives callers typed handles on the ten child views of the item_doctornetwork_care_provider
 * layout, whose root is a RelativeLayout: eight text views, one LinearLayout group and one
 * DoctorProfileView. The inflate overloads create the tree and delegate to bind. bind resolves
 * every child by resource ID in a fixed order and either builds the holder or throws naming the
 * first absent ID. All handles are final and assigned only in the private constructor.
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
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public final class ItemDoctornetworkCareProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView careProviderAdd;

  @NonNull
  public final TextView careProviderAddress;

  @NonNull
  public final TextView careProviderDate;

  @NonNull
  public final TextView careProviderName;

  @NonNull
  public final LinearLayout careProviderNameGroup;

  @NonNull
  public final TextView careProviderPhone;

  /**
   * Typed as DoctorProfileView, so the lookup for careProvider_profile must find that class or a
   * subclass.
   */
  @NonNull
  public final DoctorProfileView careProviderProfile;

  @NonNull
  public final TextView careProviderRemove;

  @NonNull
  public final TextView careProviderSpeciality;

  @NonNull
  public final TextView careProviderUpdated;

  private ItemDoctornetworkCareProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView careProviderAdd, @NonNull TextView careProviderAddress,
      @NonNull TextView careProviderDate, @NonNull TextView careProviderName,
      @NonNull LinearLayout careProviderNameGroup, @NonNull TextView careProviderPhone,
      @NonNull DoctorProfileView careProviderProfile, @NonNull TextView careProviderRemove,
      @NonNull TextView careProviderSpeciality, @NonNull TextView careProviderUpdated) {
    this.rootView = rootView;
    this.careProviderAdd = careProviderAdd;
    this.careProviderAddress = careProviderAddress;
    this.careProviderDate = careProviderDate;
    this.careProviderName = careProviderName;
    this.careProviderNameGroup = careProviderNameGroup;
    this.careProviderPhone = careProviderPhone;
    this.careProviderProfile = careProviderProfile;
    this.careProviderRemove = careProviderRemove;
    this.careProviderSpeciality = careProviderSpeciality;
    this.careProviderUpdated = careProviderUpdated;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctornetworkCareProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctornetworkCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, and parent, if present, only sets the root's
    // layout params; the explicit addView below adds the root exactly once when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_doctornetwork_care_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctornetworkCareProviderBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, not the root itself. Each
    // lookup sets id first, so breaking out leaves the unresolved ID behind. For example, if
    // careProvider_phone is absent, the five earlier lookups succeed and id becomes
    // careProvider_phone; the four later views are never searched, and the message names
    // careProvider_phone.
    missingId: {
      id = R.id.careProvider_add;
      TextView careProviderAdd = ViewBindings.findChildViewById(rootView, id);
      if (careProviderAdd == null) {
        break missingId;
      }

      id = R.id.careProvider_address;
      TextView careProviderAddress = ViewBindings.findChildViewById(rootView, id);
      if (careProviderAddress == null) {
        break missingId;
      }

      id = R.id.careProvider_date;
      TextView careProviderDate = ViewBindings.findChildViewById(rootView, id);
      if (careProviderDate == null) {
        break missingId;
      }

      id = R.id.careProvider_name;
      TextView careProviderName = ViewBindings.findChildViewById(rootView, id);
      if (careProviderName == null) {
        break missingId;
      }

      id = R.id.careProvider_nameGroup;
      // The result is checked against LinearLayout at this assignment, so a view of another type
      // under this ID fails with ClassCastException rather than taking the null branch.
      LinearLayout careProviderNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (careProviderNameGroup == null) {
        break missingId;
      }

      id = R.id.careProvider_phone;
      TextView careProviderPhone = ViewBindings.findChildViewById(rootView, id);
      if (careProviderPhone == null) {
        break missingId;
      }

      id = R.id.careProvider_profile;
      DoctorProfileView careProviderProfile = ViewBindings.findChildViewById(rootView, id);
      if (careProviderProfile == null) {
        break missingId;
      }

      id = R.id.careProvider_remove;
      TextView careProviderRemove = ViewBindings.findChildViewById(rootView, id);
      if (careProviderRemove == null) {
        break missingId;
      }

      id = R.id.careProvider_speciality;
      TextView careProviderSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (careProviderSpeciality == null) {
        break missingId;
      }

      id = R.id.careProvider_updated;
      TextView careProviderUpdated = ViewBindings.findChildViewById(rootView, id);
      if (careProviderUpdated == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, matching the type getRoot returns.
      return new ItemDoctornetworkCareProviderBinding((RelativeLayout) rootView, careProviderAdd,
          careProviderAddress, careProviderDate, careProviderName, careProviderNameGroup,
          careProviderPhone, careProviderProfile, careProviderRemove, careProviderSpeciality,
          careProviderUpdated);
    }
    // Only reachable through a break; getResourceName gives the ID's readable package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
