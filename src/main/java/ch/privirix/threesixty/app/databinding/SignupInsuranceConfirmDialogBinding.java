/*
 * View holder for the insurance sign-up confirmation dialog layout, which exposes eighteen of its
 * views as final fields. Among them are the header, a banner, a terms switch with its warning
 * area, the sign-up button, and a loading overlay with a progress bar and message. The layout
 * declares no bindable variables, so this type only locates views. Static factories inflate
 * R.layout.signup_insurance_confirm_dialog or bind an existing view, always through
 * ViewDataBinding, and SignupInsuranceConfirmDialogBindingImpl supplies the views.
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
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SignupInsuranceConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLoadingBar;

  @NonNull
  public final MaterialButton btSignUp;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clConfirmTerm;

  /**
   * The layout's root container, which the Impl takes from slot 0 of its bindings array.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clWarningInvalid;

  @NonNull
  public final AppCompatTextView etWarningInvalid;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Typed as the app's CustomProgressBar, so the layout must use that class for this ID; otherwise
   * the Impl's cast fails.
   */
  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final AppCompatTextView progressMessage;

  /**
   * Typed as SwitchMaterial, so the view with this ID in the layout must be that class for the
   * Impl's cast to succeed.
   */
  @NonNull
  public final SwitchMaterial switchTermPolicy;

  @NonNull
  public final AppCompatTextView tvGetStart;

  @NonNull
  public final AppCompatTextView tvSignInBarmenia;

  @NonNull
  public final AppCompatTextView tvSignInTravel;

  @NonNull
  public final AppCompatTextView tvTermPolicy;

  /**
   * Parameters arrive in alphabetical field order, not in layout order. The Impl fills each one
   * from its own bindings slot, so the two lists must stay in step. _localFieldCount is 0 here
   * because the Impl watches no observable fields.
   */
  protected SignupInsuranceConfirmDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLoadingBar, MaterialButton btSignUp,
      ConstraintLayout clBanner, ConstraintLayout clConfirmTerm, ConstraintLayout clRoot,
      ConstraintLayout clWarningInvalid, AppCompatTextView etWarningInvalid,
      AppCompatImageView imgClose, AppCompatImageView ivError, AppCompatImageView ivLogo,
      ConstraintLayout layoutHeader, CustomProgressBar progress, AppCompatTextView progressMessage,
      SwitchMaterial switchTermPolicy, AppCompatTextView tvGetStart, AppCompatTextView tvSignInBarmenia,
      AppCompatTextView tvSignInTravel, AppCompatTextView tvTermPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLoadingBar = bgLoadingBar;
    this.btSignUp = btSignUp;
    this.clBanner = clBanner;
    this.clConfirmTerm = clConfirmTerm;
    this.clRoot = clRoot;
    this.clWarningInvalid = clWarningInvalid;
    this.etWarningInvalid = etWarningInvalid;
    this.imgClose = imgClose;
    this.ivError = ivError;
    this.ivLogo = ivLogo;
    this.layoutHeader = layoutHeader;
    this.progress = progress;
    this.progressMessage = progressMessage;
    this.switchTermPolicy = switchTermPolicy;
    this.tvGetStart = tvGetStart;
    this.tvSignInBarmenia = tvSignInBarmenia;
    this.tvSignInTravel = tvSignInTravel;
    this.tvTermPolicy = tvTermPolicy;
  }

  @NonNull
  public static SignupInsuranceConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignupInsuranceConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout's ID. root and attachToRoot
    // behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<SignupInsuranceConfirmDialogBinding>inflateInternal(inflater, R.layout.signup_insurance_confirm_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SignupInsuranceConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignupInsuranceConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no parent layout
    // parameters until the caller adds it.
    return ViewDataBinding.<SignupInsuranceConfirmDialogBinding>inflateInternal(inflater, R.layout.signup_insurance_confirm_dialog, null, false, component);
  }

  public static SignupInsuranceConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignupInsuranceConfirmDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout, and casts the generic result to
    // this type.
    return (SignupInsuranceConfirmDialogBinding)bind(component, view, R.layout.signup_insurance_confirm_dialog);
  }
}
