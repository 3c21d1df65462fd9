/*
 * Declares the data-binding form of the remaining-steps layout: typed views for a next button,
 * three numbered description views, a toolbar and a description text, plus static entry points.
 * The inflate overloads fill in the default binding component and hand the layout id to
 * ViewDataBinding.inflateInternal. bind likewise hands the view and layout id to ViewDataBinding's
 * bind. The concrete instance is a subclass such as ScreenRemainingStepsBindingImpl.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomTextDescriptionView;

import com.google.android.material.button.MaterialButton;

public abstract class ScreenRemainingStepsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btNext;

  @NonNull
  public final CustomTextDescriptionView tDNumberOne;

  @NonNull
  public final CustomTextDescriptionView tDNumberThree;

  @NonNull
  public final CustomTextDescriptionView tDNumberTwo;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it tracks;
   * ScreenRemainingStepsBindingImpl passes 0.
   */
  protected ScreenRemainingStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btNext, CustomTextDescriptionView tDNumberOne,
      CustomTextDescriptionView tDNumberThree, CustomTextDescriptionView tDNumberTwo,
      BaseToolBarView toolbarGeneric, AppCompatTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.tDNumberOne = tDNumberOne;
    this.tDNumberThree = tDNumberThree;
    this.tDNumberTwo = tDNumberTwo;
    this.toolbarGeneric = toolbarGeneric;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static ScreenRemainingStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever DataBindingUtil currently holds as the default component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenRemainingStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result, so the returned object already has
    // its view fields set.
    return ViewDataBinding.<ScreenRemainingStepsBinding>inflateInternal(inflater, R.layout.screen_remaining_steps, parent, attachToParent, component);
  }

  @NonNull
  public static ScreenRemainingStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenRemainingStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the three-argument inflate with no parent and no
    // attaching.
    return ViewDataBinding.<ScreenRemainingStepsBinding>inflateInternal(inflater, R.layout.screen_remaining_steps, null, false, component);
  }

  @NonNull
  public static ScreenRemainingStepsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenRemainingStepsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout id is of this class.
    return (ScreenRemainingStepsBinding)bind(component, view, R.layout.screen_remaining_steps);
  }
}
