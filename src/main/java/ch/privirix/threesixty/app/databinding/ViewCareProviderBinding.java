/*
 * Declares typed fields for the fourteen child views of the care-provider layout on top of the
 * data-binding base class. These include two ConstraintLayout containers, a LinearLayoutCompat,
 * two custom images, text views and a MaterialButton. The class is abstract: its static inflate
 * and bind methods go through ViewDataBinding for R.layout.view_care_provider and cast the result
 * to this type. Overloads without a component argument use DataBindingUtil's default component.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;

public abstract class ViewCareProviderBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView addProfile;

  @NonNull
  public final MaterialButton btConfirm;

  @NonNull
  public final TextView ctvDoctorAdd;

  @NonNull
  public final CustomImageView ivDoctorPhotoDetails;

  @NonNull
  public final LinearLayoutCompat llDetails;

  @NonNull
  public final AppCompatTextView tvDoctorAddress;

  @NonNull
  public final AppCompatTextView tvDoctorDate;

  @NonNull
  public final AppCompatTextView tvDoctorName;

  @NonNull
  public final AppCompatTextView tvDoctorNameDetails;

  @NonNull
  public final TextView tvDoctorPhone;

  @NonNull
  public final AppCompatTextView tvDoctorRemove;

  @NonNull
  public final AppCompatTextView tvDoctorSpeciality;

  @NonNull
  public final ConstraintLayout viewDetails;

  @NonNull
  public final ConstraintLayout viewSimple;

  /**
   * Protected so only subclasses build it. _localFieldCount goes to the base class, telling it how
   * many observable local fields to track, and each view is stored exactly as passed.
   */
  protected ViewCareProviderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageView addProfile, MaterialButton btConfirm, TextView ctvDoctorAdd,
      CustomImageView ivDoctorPhotoDetails, LinearLayoutCompat llDetails,
      AppCompatTextView tvDoctorAddress, AppCompatTextView tvDoctorDate,
      AppCompatTextView tvDoctorName, AppCompatTextView tvDoctorNameDetails,
      TextView tvDoctorPhone, AppCompatTextView tvDoctorRemove,
      AppCompatTextView tvDoctorSpeciality, ConstraintLayout viewDetails,
      ConstraintLayout viewSimple) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addProfile = addProfile;
    this.btConfirm = btConfirm;
    this.ctvDoctorAdd = ctvDoctorAdd;
    this.ivDoctorPhotoDetails = ivDoctorPhotoDetails;
    this.llDetails = llDetails;
    this.tvDoctorAddress = tvDoctorAddress;
    this.tvDoctorDate = tvDoctorDate;
    this.tvDoctorName = tvDoctorName;
    this.tvDoctorNameDetails = tvDoctorNameDetails;
    this.tvDoctorPhone = tvDoctorPhone;
    this.tvDoctorRemove = tvDoctorRemove;
    this.tvDoctorSpeciality = tvDoctorSpeciality;
    this.viewDetails = viewDetails;
    this.viewSimple = viewSimple;
  }

  @NonNull
  public static ViewCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is whatever was last set through DataBindingUtil, or null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes the base-class result come back as this type; a different
    // binding class for this layout would fail with ClassCastException at this return.
    return ViewDataBinding.<ViewCareProviderBinding>inflateInternal(inflater, R.layout.view_care_provider, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCareProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attaching, so the result gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ViewCareProviderBinding>inflateInternal(inflater, R.layout.view_care_provider, null, false, component);
  }

  @NonNull
  public static ViewCareProviderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCareProviderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the layout id lets the base class pick the binding to build
    // for that view.
    return (ViewCareProviderBinding)bind(component, view, R.layout.view_care_provider);
  }
}
