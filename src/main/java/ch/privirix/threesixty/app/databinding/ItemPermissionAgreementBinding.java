/*
 * Declares the data-binding class for the permission agreement item layout, with public final
 * fields for a description container, a scroll view, a logo image and two text views. The static
 * inflate and bind methods only choose the layout ID and a binding component. They then delegate
 * to ViewDataBinding, which returns the concrete instance and fills these fields through the
 * protected constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public abstract class ItemPermissionAgreementBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDescription;

  /**
   * Despite the cl prefix this is a NestedScrollView. The layout root is a ConstraintLayout that
   * the subclass holds separately.
   */
  @NonNull
  public final NestedScrollView clRoot;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDescriptionDetail;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The subclass passes 0 because it
   * observes no fields.
   */
  protected ItemPermissionAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDescription, NestedScrollView clRoot, CustomImageView ivLogo,
      AppCompatTextView tvDescription, AppCompatTextView tvDescriptionDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDescription = clDescription;
    this.clRoot = clRoot;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
    this.tvDescriptionDetail = tvDescriptionDetail;
  }

  @NonNull
  public static ItemPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads take the default binding component from DataBindingUtil and
    // forward to the deprecated variants, which accept a component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPermissionAgreementBinding>inflateInternal(inflater, R.layout.item_permission_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPermissionAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPermissionAgreementBinding>inflateInternal(inflater, R.layout.item_permission_agreement, null, false, component);
  }

  /**
   * Shares the layout ID with the inflate overloads, so the view must come from the
   * item_permission_agreement layout.
   */
  public static ItemPermissionAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPermissionAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout ID is this class or a subclass.
    return (ItemPermissionAgreementBinding)bind(component, view, R.layout.item_permission_agreement);
  }
}
