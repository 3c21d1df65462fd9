/*
 * Gives typed data-binding access to the loading dialog layout, whose one exposed view is the
 * message text. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * base_loading_dialog, and the shorter forms only add the default binding component. bind attaches
 * to a view already inflated from that layout.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import ch.privirix.threesixty.app.R;

/**
 * Data binding for R.layout.base_loading_dialog: the modal loading dialog and its message text.
 */
public abstract class BaseLoadingDialogBinding extends ViewDataBinding {
  /**
   * The dialog's only bound view; the layout root is kept by the Impl.
   */
  @NonNull
  public final AppCompatTextView dialogMessage;

  /**
   * Views come in field (alphabetical) order, not layout order.
   */
  protected BaseLoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dialogMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
  }

  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingDialogBinding>inflateInternal(inflater, R.layout.base_loading_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root comes back detached for the caller to place.
    return ViewDataBinding.<BaseLoadingDialogBinding>inflateInternal(inflater, R.layout.base_loading_dialog, null, false, component);
  }

  @NonNull
  public static BaseLoadingDialogBinding bind(@NonNull View view) {
    // Same default-component shortcut as inflate, for a view that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLoadingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from base_loading_dialog.
    return (BaseLoadingDialogBinding)bind(component, view, R.layout.base_loading_dialog);
  }
}
