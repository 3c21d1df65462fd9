/*
 * Exposes the views of the emergency GP screen as final fields and provides static factories that
 * produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.screen_service_emergency_gp. bind attaches to a view already inflated from that layout.
 * The overloads without a component argument pass DataBindingUtil's default component and forward
 * to the fuller forms.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public abstract class ScreenServiceEmergencyGpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBookTeleconsultation;

  @NonNull
  public final CustomImageView contactDoctorImage;

  @NonNull
  public final LinearLayoutCompat llGroupButtons;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * The subclass passes views in exactly this order. message and title are both CustomTextView, so
   * swapping them would compile but assign each field to the other's view.
   */
  protected ScreenServiceEmergencyGpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnBookTeleconsultation,
      CustomImageView contactDoctorImage, LinearLayoutCompat llGroupButtons,
      CustomTextView message, CustomTextView title, BaseToolBarView toolbarGeneric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBookTeleconsultation = btnBookTeleconsultation;
    this.contactDoctorImage = contactDoctorImage;
    this.llGroupButtons = llGroupButtons;
    this.message = message;
    this.title = title;
    this.toolbarGeneric = toolbarGeneric;
  }

  @NonNull
  public static ScreenServiceEmergencyGpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenServiceEmergencyGpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated GP layout.
    return ViewDataBinding.<ScreenServiceEmergencyGpBinding>inflateInternal(inflater, R.layout.screen_service_emergency_gp, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenServiceEmergencyGpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenServiceEmergencyGpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached root that the caller must add to a
    // hierarchy.
    return ViewDataBinding.<ScreenServiceEmergencyGpBinding>inflateInternal(inflater, R.layout.screen_service_emergency_gp, null, false, component);
  }

  public static ScreenServiceEmergencyGpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenServiceEmergencyGpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the library builds; the cast assumes the view came
    // from the GP layout.
    return (ScreenServiceEmergencyGpBinding)bind(component, view, R.layout.screen_service_emergency_gp);
  }
}
