/*
 * Holds typed references to the views of the emergency call screen and offers static ways to
 * obtain them, either by inflating R.layout.screen_service_emergency_call or by attaching to a
 * view already inflated from it. Every inflate and bind overload funnels into ViewDataBinding,
 * which builds the concrete subclass. The overloads without a component argument first supply
 * DataBindingUtil's default component. The view fields are final and set once by the protected
 * constructor, so callers read them directly after creation with no further lookups.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public abstract class ScreenServiceEmergencyCallBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnEmergencyCall;

  @NonNull
  public final CustomTextView buttonAllow;

  @NonNull
  public final CustomTextView buttonDecline;

  @NonNull
  public final CustomImageView contactDoctorImage;

  @NonNull
  public final CustomTextView featureDescription;

  @NonNull
  public final CustomImageView featureImage;

  @NonNull
  public final CustomTextView featureTitle;

  @NonNull
  public final LinearLayoutCompat layoutAccessPhone;

  @NonNull
  public final ConstraintLayout layoutCall;

  @NonNull
  public final LinearLayoutCompat llGroupButtons;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView result;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * The subclass hands views in by position, so its super call must keep exactly this parameter
   * order. Several parameters share the type CustomTextView, so a swapped pair such as message and
   * title would still compile but point those fields at the wrong views.
   */
  protected ScreenServiceEmergencyCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnEmergencyCall, CustomTextView buttonAllow,
      CustomTextView buttonDecline, CustomImageView contactDoctorImage,
      CustomTextView featureDescription, CustomImageView featureImage, CustomTextView featureTitle,
      LinearLayoutCompat layoutAccessPhone, ConstraintLayout layoutCall,
      LinearLayoutCompat llGroupButtons, CustomTextView message, CustomTextView result,
      CustomTextView title, BaseToolBarView toolbarGeneric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmergencyCall = btnEmergencyCall;
    this.buttonAllow = buttonAllow;
    this.buttonDecline = buttonDecline;
    this.contactDoctorImage = contactDoctorImage;
    this.featureDescription = featureDescription;
    this.featureImage = featureImage;
    this.featureTitle = featureTitle;
    this.layoutAccessPhone = layoutAccessPhone;
    this.layoutCall = layoutCall;
    this.llGroupButtons = llGroupButtons;
    this.message = message;
    this.result = result;
    this.title = title;
    this.toolbarGeneric = toolbarGeneric;
  }

  @NonNull
  public static ScreenServiceEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so that callers never have to supply one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenServiceEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the emergency call layout and returns its binding. When
    // attachToRoot is false, root only supplies layout parameters and the new view is not added to
    // it.
    return ViewDataBinding.<ScreenServiceEmergencyCallBinding>inflateInternal(inflater, R.layout.screen_service_emergency_call, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenServiceEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenServiceEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must place it in a hierarchy.
    return ViewDataBinding.<ScreenServiceEmergencyCallBinding>inflateInternal(inflater, R.layout.screen_service_emergency_call, null, false, component);
  }

  public static ScreenServiceEmergencyCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenServiceEmergencyCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for the view. The
    // cast assumes the view was inflated from the emergency call layout.
    return (ScreenServiceEmergencyCallBinding)bind(component, view, R.layout.screen_service_emergency_call);
  }
}
