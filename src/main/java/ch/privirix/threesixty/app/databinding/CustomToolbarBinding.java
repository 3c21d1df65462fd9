/*
 * Holds typed references to the views of the custom_toolbar layout and gives static ways to get
 * them through the data-binding library. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.custom_toolbar. Every bind overload ends in
 * ViewDataBinding.bind with the same layout. Each call passes either a caller-supplied binding
 * component or DataBindingUtil's default one. A concrete subclass decides which view fills each
 * field; this class only stores them, once, in its constructor.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;

public abstract class CustomToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView btLeft;

  @NonNull
  public final CustomImageView btRight;

  /**
   * Marked nullable, unlike the other view fields, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout newToolbar;

  /**
   * Also nullable; the null check applies here just as for newToolbar.
   */
  @Nullable
  public final LinearLayoutCompat oldToolbar;

  @NonNull
  public final Slider slider;

  @NonNull
  public final CustomImageView toolbarAction;

  @NonNull
  public final CustomImageView toolbarClose;

  @NonNull
  public final MaterialToolbar toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Hands the component, root and count of observed local fields to ViewDataBinding, then keeps
   * each view. The subclass must pass the views in this parameter order, because adjacent
   * parameters share a type and a swap would still compile.
   */
  protected CustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageView btLeft, CustomImageView btRight, ConstraintLayout newToolbar,
      LinearLayoutCompat oldToolbar, Slider slider, CustomImageView toolbarAction,
      CustomImageView toolbarClose, MaterialToolbar toolbarContainer, TextView toolbarTitle,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLeft = btLeft;
    this.btRight = btRight;
    this.newToolbar = newToolbar;
    this.oldToolbar = oldToolbar;
    this.slider = slider;
    this.toolbarAction = toolbarAction;
    this.toolbarClose = toolbarClose;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToParent true the inflated root is added to parent; parent may also supply layout
   * parameters when it is not null.
   */
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CustomToolbarBinding>inflateInternal(inflater, R.layout.custom_toolbar, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomToolbarBinding>inflateInternal(inflater, R.layout.custom_toolbar, null, false, component);
  }

  /**
   * For a view that was already inflated from custom_toolbar, using the default component.
   */
  public static CustomToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must come from the custom_toolbar
    // layout.
    return (CustomToolbarBinding)bind(component, view, R.layout.custom_toolbar);
  }
}
