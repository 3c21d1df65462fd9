/*
 * Holds final references to the login screen's views plus one bindable ConnectionCountry variable,
 * and exposes static factories that inflate or bind the screen_login layout. The inflate and bind
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take one. Those overloads hand the layout id to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind, which build the concrete subclass. The subclass supplies the views
 * through the constructor and implements setConnectionCountry, which drives the flag image and the
 * insurance sign-in button.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ScreenLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bannerOperated;

  @NonNull
  public final CustomBannerView bannerWarningInvalid;

  @NonNull
  public final AppCompatTextView btForgotPassword;

  @NonNull
  public final MaterialButton btSignIn;

  @NonNull
  public final MaterialButton btSignInInsurance;

  @NonNull
  public final AppCompatTextView btSignUp;

  @NonNull
  public final AppCompatTextView btUseBioMetric;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomTextInputView ipEmail;

  @NonNull
  public final CustomTextInputView ipPassword;

  @NonNull
  public final CustomImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final SwitchMaterial switchRememberMe;

  @NonNull
  public final AppCompatTextView tvWelcomeBack;

  /**
   * Last country passed to setConnectionCountry, read back by getConnectionCountry and by the
   * subclass when it applies bindings; it is null until a setter call.
   */
  @Bindable
  protected ConnectionCountry mConnectionCountry;

  /**
   * Subclasses must pass the views in exactly this parameter order, because each argument is
   * stored in the field of the same position; _localFieldCount goes to the superclass unchanged.
   */
  protected ScreenLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bannerOperated, CustomBannerView bannerWarningInvalid,
      AppCompatTextView btForgotPassword, MaterialButton btSignIn, MaterialButton btSignInInsurance,
      AppCompatTextView btSignUp, AppCompatTextView btUseBioMetric, ConstraintLayout clRoot,
      CustomTextInputView ipEmail, CustomTextInputView ipPassword, CustomImageView ivFlag,
      AppCompatImageView ivLogo, ConstraintLayout layoutHeader, NestedScrollView nsvRoot,
      SwitchMaterial switchRememberMe, AppCompatTextView tvWelcomeBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerOperated = bannerOperated;
    this.bannerWarningInvalid = bannerWarningInvalid;
    this.btForgotPassword = btForgotPassword;
    this.btSignIn = btSignIn;
    this.btSignInInsurance = btSignInInsurance;
    this.btSignUp = btSignUp;
    this.btUseBioMetric = btUseBioMetric;
    this.clRoot = clRoot;
    this.ipEmail = ipEmail;
    this.ipPassword = ipPassword;
    this.ivFlag = ivFlag;
    this.ivLogo = ivLogo;
    this.layoutHeader = layoutHeader;
    this.nsvRoot = nsvRoot;
    this.switchRememberMe = switchRememberMe;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  /**
   * The implementation stores the value, marks the binding dirty and requests a rebind, so the
   * views change on the next binding pass rather than during this call.
   */
  public abstract void setConnectionCountry(@Nullable ConnectionCountry connectionCountry);

  @Nullable
  public ConnectionCountry getConnectionCountry() {
    // Returns the stored reference, so it reflects the latest setter call even before the views
    // have been rebound.
    return mConnectionCountry;
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null only when
    // nothing is to be attached.
    return ViewDataBinding.<ScreenLoginBinding>inflateInternal(inflater, R.layout.screen_login, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // into a hierarchy itself.
    return ViewDataBinding.<ScreenLoginBinding>inflateInternal(inflater, R.layout.screen_login, null, false, component);
  }

  public static ScreenLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from screen_login, because the layout id passed here
    // selects which binding class is created.
    return (ScreenLoginBinding)bind(component, view, R.layout.screen_login);
  }
}
