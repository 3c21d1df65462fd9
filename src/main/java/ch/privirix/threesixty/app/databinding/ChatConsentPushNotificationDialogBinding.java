/*
 * Gives typed data-binding access to the chat push consent sheet: a close icon and the allow and
 * maybe-later buttons. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * chat_consent_push_notification_dialog, and the shorter forms only add DataBindingUtil's default
 * component. bind wraps a view already inflated from that layout.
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
import com.google.android.material.button.MaterialButton;

import ch.privirix.threesixty.app.R;

/**
 * Data binding for R.layout.chat_consent_push_notification_dialog: the sheet asking to allow chat
 * push notifications, with its close, allow and maybe-later actions.
 */
public abstract class ChatConsentPushNotificationDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btAllow;

  @NonNull
  public final MaterialButton btMaybeLater;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * Views come in field (alphabetical) order, not layout order.
   */
  protected ChatConsentPushNotificationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btAllow, MaterialButton btMaybeLater, AppCompatImageView imgClose) {
    // All three views are final and set only here, from the slots the Impl resolves.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAllow = btAllow;
    this.btMaybeLater = btMaybeLater;
    this.imgClose = imgClose;
  }

  @NonNull
  public static ChatConsentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatConsentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent and attaches only when attachToRoot is true.
    return ViewDataBinding.<ChatConsentPushNotificationDialogBinding>inflateInternal(inflater, R.layout.chat_consent_push_notification_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatConsentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatConsentPushNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the sheet's root comes back detached.
    return ViewDataBinding.<ChatConsentPushNotificationDialogBinding>inflateInternal(inflater, R.layout.chat_consent_push_notification_dialog, null, false, component);
  }

  @NonNull
  public static ChatConsentPushNotificationDialogBinding bind(@NonNull View view) {
    // Same default-component shortcut, for a view inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatConsentPushNotificationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from chat_consent_push_notification_dialog.
    return (ChatConsentPushNotificationDialogBinding)bind(component, view, R.layout.chat_consent_push_notification_dialog);
  }
}
