/*
 * Typed view holder for the sign-in/sign-up option dialog layout. It keeps six of the layout's
 * views as final fields and holds one bindable ConnectionCountry value. Static factories either
 * inflate the layout or attach to a view that is already inflated, and all of them go through
 * ViewDataBinding. The concrete SigninSignupOptionDialogBindingImpl gets the views and implements
 * the abstract setter that drives the view updates.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;

import com.google.android.material.button.MaterialButton;

public abstract class SigninSignupOptionDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btSignUp;

  @NonNull
  public final MaterialButton btSignUpInsurance;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final AppCompatTextView tvGetStart;

  @NonNull
  public final AppCompatTextView tvHaveAccount;

  /**
   * Backing value for getConnectionCountry. SigninSignupOptionDialogBindingImpl writes it in
   * setConnectionCountry, which also flags a rebind; assigning the field directly skips that step,
   * so no view would update.
   */
  @Bindable
  protected ConnectionCountry mConnectionCountry;

  /**
   * Parameters come in alphabetical field order and are filled by the subclass from its bindings
   * array. _localFieldCount is the number of observable fields the binding watches, and the Impl
   * passes 0.
   */
  protected SigninSignupOptionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btSignUp, MaterialButton btSignUpInsurance, AppCompatImageView imgClose,
      ConstraintLayout layoutHeader, AppCompatTextView tvGetStart, AppCompatTextView tvHaveAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSignUp = btSignUp;
    this.btSignUpInsurance = btSignUpInsurance;
    this.imgClose = imgClose;
    this.layoutHeader = layoutHeader;
    this.tvGetStart = tvGetStart;
    this.tvHaveAccount = tvHaveAccount;
  }

  /**
   * Implementations must store the value and schedule a rebind. Null is accepted, and in the Impl
   * it leaves the insurance button visible.
   */
  public abstract void setConnectionCountry(@Nullable ConnectionCountry connectionCountry);

  @Nullable
  public ConnectionCountry getConnectionCountry() {
    return mConnectionCountry;
  }

  @NonNull
  public static SigninSignupOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SigninSignupOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.signin_signup_option_dialog through inflateInternal. Here root and
    // attachToRoot behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<SigninSignupOptionDialogBinding>inflateInternal(inflater, R.layout.signin_signup_option_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SigninSignupOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SigninSignupOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to anything; the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<SigninSignupOptionDialogBinding>inflateInternal(inflater, R.layout.signin_signup_option_dialog, null, false, component);
  }

  public static SigninSignupOptionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SigninSignupOptionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout, and casts the generic result to
    // this type.
    return (SigninSignupOptionDialogBinding)bind(component, view, R.layout.signin_signup_option_dialog);
  }
}
