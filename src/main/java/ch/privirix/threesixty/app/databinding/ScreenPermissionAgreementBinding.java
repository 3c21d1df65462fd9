/*
 * Declares the typed view fields of the screen_permission_agreement data-binding layout: two
 * buttons, their bottom container and a ViewPager2. It also provides static entry points to
 * inflate the layout or bind to an existing tree. Creation goes through ViewDataBinding's
 * inflateInternal and bind helpers keyed by R.layout.screen_permission_agreement, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract, so a concrete subclass supplies the located views and callers use the public fields
 * through this type.
 */
public abstract class ScreenPermissionAgreementBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btAllow;

  @NonNull
  public final MaterialButton btMaybeLater;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ViewPager2 permissionsPage;

  /**
   * Only subclasses call this. They pass the views found in the inflated layout and the count of
   * observed local fields for ViewDataBinding.
   */
  protected ScreenPermissionAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btAllow, MaterialButton btMaybeLater,
      ConstraintLayout clBottomContainer, ViewPager2 permissionsPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAllow = btAllow;
    this.btMaybeLater = btMaybeLater;
    this.clBottomContainer = clBottomContainer;
    this.permissionsPage = permissionsPage;
  }

  @NonNull
  public static ScreenPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaches it to root only when attachToRoot is true, and returns the
    // binding cast to this class.
    return ViewDataBinding.<ScreenPermissionAgreementBinding>inflateInternal(inflater, R.layout.screen_permission_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; delegates to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is fixed to null and attach to false, so the returned root is always detached.
    return ViewDataBinding.<ScreenPermissionAgreementBinding>inflateInternal(inflater, R.layout.screen_permission_agreement, null, false, component);
  }

  public static ScreenPermissionAgreementBinding bind(@NonNull View view) {
    // Builds a binding over an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenPermissionAgreementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the ViewDataBinding.bind helper returns the base ViewDataBinding
    // type for the given layout id.
    return (ScreenPermissionAgreementBinding)bind(component, view, R.layout.screen_permission_agreement);
  }
}
