/*
 * Holds a CustomProgressBar and an AppCompatTextView from the dialog_fragment_message_progress
 * layout and gives static ways to inflate or bind it through the data-binding library. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout. Every bind overload
 * ends in ViewDataBinding.bind with it. The component passed on is the caller's or
 * DataBindingUtil's default, and a concrete subclass supplies the two views to the constructor.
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
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public abstract class DialogFragmentMessageProgressBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final AppCompatTextView progressMessage;

  /**
   * Gives ViewDataBinding the component, root and observed field count, then keeps the two views
   * as final fields set only here.
   */
  protected DialogFragmentMessageProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomProgressBar progress, AppCompatTextView progressMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.progressMessage = progressMessage;
  }

  /**
   * Uses the default component; attachToParent true adds the root to parent, so parent should then
   * be non-null.
   */
  @NonNull
  public static DialogFragmentMessageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentMessageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentMessageProgressBinding>inflateInternal(inflater, R.layout.dialog_fragment_message_progress, parent, attachToParent, component);
  }

  /**
   * No parent and no attaching, so the root gets no container layout parameters.
   */
  @NonNull
  public static DialogFragmentMessageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentMessageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentMessageProgressBinding>inflateInternal(inflater, R.layout.dialog_fragment_message_progress, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static DialogFragmentMessageProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentMessageProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library result is cast to this type, so the view must come from
    // dialog_fragment_message_progress.
    return (DialogFragmentMessageProgressBinding)bind(component, view, R.layout.dialog_fragment_message_progress);
  }
}
