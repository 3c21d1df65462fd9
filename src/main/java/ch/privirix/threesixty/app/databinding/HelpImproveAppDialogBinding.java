/*
 * Gives typed data-binding access to the help-improve sheet: a close icon, a description and the
 * agree and disagree buttons. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * help_improve_app_dialog, and the shorter forms only add DataBindingUtil's default component.
 * bind wraps a view already inflated from that layout.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

import ch.privirix.threesixty.app.R;

/**
 * Data binding for R.layout.help_improve_app_dialog: the tracking consent sheet with its scrollable
 * description and the agree and disagree actions.
 */
public abstract class HelpImproveAppDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btAgree;

  @NonNull
  public final MaterialButton btDisagree;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Views come in field (alphabetical) order, not layout order.
   */
  protected HelpImproveAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btAgree, MaterialButton btDisagree, AppCompatImageView imgClose, AppCompatTextView tvDescription) {
    // The four views are final and set only here, from the slots the Impl resolves.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.imgClose = imgClose;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static HelpImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent and attaches only when attachToRoot is true.
    return ViewDataBinding.<HelpImproveAppDialogBinding>inflateInternal(inflater, R.layout.help_improve_app_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static HelpImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpImproveAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the sheet's root comes back detached.
    return ViewDataBinding.<HelpImproveAppDialogBinding>inflateInternal(inflater, R.layout.help_improve_app_dialog, null, false, component);
  }

  @NonNull
  public static HelpImproveAppDialogBinding bind(@NonNull View view) {
    // Same default-component shortcut, for a view inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpImproveAppDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from help_improve_app_dialog.
    return (HelpImproveAppDialogBinding)bind(component, view, R.layout.help_improve_app_dialog);
  }
}
