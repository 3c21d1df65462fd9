/*
 * Declares the sign-in dialog's data binding type. Its fields point at the header, banner, close
 * icon, logo, three text views and the sign-in button, and a subclass sets them through the
 * protected constructor. Every inflate and bind here delegates to ViewDataBinding, which inflates
 * or maps the signin_barmenia_dialog layout and returns the matching concrete binding. The forms
 * without a component argument pass DataBindingUtil's default component; the deprecated forms take
 * one explicitly.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public abstract class SigninBarmeniaDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btSignIn;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final AppCompatTextView tvGetStart;

  @NonNull
  public final AppCompatTextView tvSignInBarmenia;

  @NonNull
  public final AppCompatTextView tvSignInTravel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * view arguments must arrive already resolved from the layout.
   */
  protected SigninBarmeniaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btSignIn, ConstraintLayout clBanner, AppCompatImageView imgClose,
      AppCompatImageView ivLogo, ConstraintLayout layoutHeader, AppCompatTextView tvGetStart,
      AppCompatTextView tvSignInBarmenia, AppCompatTextView tvSignInTravel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSignIn = btSignIn;
    this.clBanner = clBanner;
    this.imgClose = imgClose;
    this.ivLogo = ivLogo;
    this.layoutHeader = layoutHeader;
    this.tvGetStart = tvGetStart;
    this.tvSignInBarmenia = tvSignInBarmenia;
    this.tvSignInTravel = tvSignInTravel;
  }

  /**
   * attachToRoot is handed on to the inflation, so a true flag attaches the result to root while
   * inflating rather than afterwards.
   */
  @NonNull
  public static SigninBarmeniaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SigninBarmeniaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SigninBarmeniaDialogBinding>inflateInternal(inflater, R.layout.signin_barmenia_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SigninBarmeniaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SigninBarmeniaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SigninBarmeniaDialogBinding>inflateInternal(inflater, R.layout.signin_barmenia_dialog, null, false, component);
  }

  /**
   * Maps a view tree that was already inflated from signin_barmenia_dialog, using the default
   * component.
   */
  public static SigninBarmeniaDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SigninBarmeniaDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding for this layout ID; the cast assumes the view came
    // from signin_barmenia_dialog.
    return (SigninBarmeniaDialogBinding)bind(component, view, R.layout.signin_barmenia_dialog);
  }
}
