/*
 * Binds the view_about_details_item layout: a LinearLayout root holding three text views, for the
 * app version, the device name and the device version. inflate creates the root and passes it to
 * bind. bind finds each view by id and returns the binding, or throws a NullPointerException
 * naming the first id that is missing.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ViewAboutDetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView aboutAppVersion;

  @NonNull
  public final CustomTextView aboutDeviceName;

  @NonNull
  public final CustomTextView aboutDeviceVersion;

  /**
   * Called only from bind after all three lookups have succeeded.
   */
  private ViewAboutDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView aboutAppVersion, @NonNull CustomTextView aboutDeviceName,
      @NonNull CustomTextView aboutDeviceVersion) {
    this.rootView = rootView;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutDeviceName = aboutDeviceName;
    this.aboutDeviceVersion = aboutDeviceVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout params from XML are dropped, and the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAboutDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root is returned and searched. When attachToParent is
    // true, addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.view_about_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAboutDetailsItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order decides the message: if about_app_version and about_device_name are both
      // missing, about_app_version is named.
      id = R.id.about_app_version;
      CustomTextView aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_device_name;
      CustomTextView aboutDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceName == null) {
        break missingId;
      }

      id = R.id.about_device_version;
      CustomTextView aboutDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAboutDetailsItemBinding((LinearLayout) rootView, aboutAppVersion,
          aboutDeviceName, aboutDeviceVersion);
    }
    // Only a break reaches this point. It converts the missing view's id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
