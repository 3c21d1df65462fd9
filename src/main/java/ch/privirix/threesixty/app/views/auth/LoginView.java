/*
 * Builds the login screen: email and password entry, remember-me, registration and insurance-login
 * links, emergency call and optional fingerprint login. initialize wires listeners that keep the
 * sign-in button enabled only while both fields have text, and reshape the layout when the
 * keyboard opens. Taps are validated locally in validForm and then passed to LoginViewObserver,
 * which performs the actual sign-in. The tenant checks on Privirix and SessionManager decide
 * whether the banner and the remember-me row appear.
 */
package ch.privirix.threesixty.app.views.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.fingerprint.Fingerprint;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class LoginView extends BaseView<LoginView.LoginViewObserver, LoginView.ViewContainer> {

  public LoginView(LoginViewObserver observer) {
    super(R.layout.screen_login, observer, new ViewContainer());
  }

  @Override
  protected void initialize() {
    // The banner is only for non-Privirix tenants. The layout listener below applies the same rule
    // again whenever the keyboard closes.
    if (!Privirix.isPrivirixTenant()) {
      visible(ui.banner);
    }

    // The listener runs on every layout pass, so the banner follows the keyboard state without any
    // explicit keyboard callback.
    ui.screenLoginRoot
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            () -> {
              // The difference between the window root and this screen's height is taken as the
              // keyboard height. With density 3, the 200dp threshold is 600px, so a 2400px root
              // over a 1700px screen gives 700px and counts as keyboard open.
              int heightDifference =
                  ui.screenLoginRoot.getRootView().getHeight()
                      - ui.screenLoginRoot.getHeight();

              if (heightDifference > dpToPx(context(), 200)) {
                // keyboard is open
                gone(ui.banner);
              } else {
                // keyboard is closed
                if (!Privirix.isPrivirixTenant()) {
                  visible(ui.banner);
                }
              }
            });

    // Only password edits re-check the button here. Email edits re-check it only after
    // email(String) has attached its listener.
    ui.inputPassword.onTextChanged(value -> checkLoginButton());
    ui.inputPassword.onDone(value -> onLogin());

    // The pattern matches the part of the string wrapped in asterisks, and only that part becomes
    // the blue, bold, tappable link.
    TextLink registerTextLink = new TextLink(ui.registerText, string(R.string.login_newUser));
    registerTextLink.add(
        new TextLink.TextSection("\\*.*\\*")
            .callback(text -> observer.onRegistration())
            .color(color(R.color.blue))
            .bold(true));
    registerTextLink.format();

      TextLink singInWithInsurance = new TextLink(ui.signInWithInsurance, string(R.string.germany_login_insuranceloginportal));
      singInWithInsurance.add(
              new TextLink.TextSection("\\*.*\\*")
                      .callback(text -> observer.onSignInWithInsurance())
                      .color(color(R.color.blue))
                      .bold(true));
      singInWithInsurance.format();


      ui.rememberMeLabel.setOnClickListener(view-> ui.inputRememberMe.setChecked(!ui.inputRememberMe.isChecked()));
      // The remember-me row is hidden for the Germany tenant, but onLogin still reads the switch's
      // current state.
      if(SessionManager.isTenantGermany()){
          gone(ui.switchRememberMeLayout);
      }


    // Returning false from touchOutside leaves the touch unconsumed, so children still receive it
    // after the keyboard is dismissed.
    ui.screenLoginRoot.setOnTouchListener((v, event) -> touchOutside(v, event));

    // updateLayout receives whether the keyboard is open and swaps the large logo for the compact
    // one.
    onKeyboardChange(ui.screenLoginRoot, 4, this::updateLayout);

    NormalPreferences normalPreferences = new NormalPreferences();

    // The fingerprint button appears only when the device supports it, the user accepted
    // fingerprint use and a login token is stored. Otherwise it keeps its layout default.
    if (Fingerprint.isAvailable(context())
        && normalPreferences.fingerprintAccepted()
        && normalPreferences.hasLoginToken()) {
      visible(ui.buttonFingerprint);
    }
  }

  public void hideInsuranceLogin() {
    gone(ui.sectionInsuranceLogin);
  }

  /**
   * Uses invisible rather than gone, so the button keeps its space and the surrounding layout does
   * not shift.
   */
  public void hideFingerprintLogin() {
    invisible(ui.buttonFingerprint);
  }

  private boolean touchOutside(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      new Keyboard(context()).hide(v);
      ui.inputEmail.clearFocus();
      ui.inputPassword.clearFocus();
    }

    return false;
  }

  private float dpToPx(Context context, float valueInDp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
  }

  private void updateLayout(boolean open) {
    if (open) {
      gone(ui.logoExpanded);
      visible(ui.logoContracted);
      gone(ui.padding2);
    } else {
      visible(ui.logoExpanded);
      gone(ui.logoContracted);
      visible(ui.padding2);
    }
  }

  /**
   * Only checks that both fields are non-empty; format checks happen later in validForm.
   */
  private void checkLoginButton() {
    boolean enable =
        !TextUtils.isEmpty(ui.inputEmail.text()) && !TextUtils.isEmpty(ui.inputPassword.text());

    ui.buttonSignIn.setEnabled(enable);
  }

  public String email() {
    return ui.inputEmail.text();
  }

  /**
   * The text is set before the listener is attached, so prefilling does not trigger
   * onEmailChanged.
   */
  public void email(String email) {
    ui.inputEmail.setText(email);
    ui.inputEmail.onTextChanged(value -> onEmailChanged());
  }

  /**
   * Every manual email edit overwrites the saved user email in NormalPreferences with an empty
   * string, then re-evaluates the sign-in button.
   */
  private void onEmailChanged() {
    new NormalPreferences().userEmail("");
    checkLoginButton();
  }

  @OnClick(2131296475)
  public void onCallEmergency() {
    observer.onCallEmergency();
  }

  @OnClick(2131296476)
  public void onCallEmergencyContracted() {
    observer.onCallEmergency();
  }

  @OnClick(2131296472)
  public void onLogin() {
    String email = ui.inputEmail.text();
    String password = ui.inputPassword.text();
      // Boxed, matching the observer's onSignIn signature.
      Boolean rememberMe = ui.inputRememberMe.isChecked();

    if (validForm(email, password)) {
      observer.onSignIn(email, password, rememberMe);
    }
  }

  /**
   * Both errors are cleared first, then the email is checked before the password, so at most one
   * error shows. For example, an invalid email with an empty password shows only the email error.
   * The keyboard is hidden only when both pass.
   */
  private boolean validForm(String email, String password) {
    ui.inputLayoutEmail.hide();
    ui.inputLayoutPassword.hide();

    if (TextUtils.isEmpty(email) || !ui.inputEmail.isValidEmail()) {
      ui.inputLayoutEmail.show(R.string.login_invalid_email);
      return false;
    } else if (TextUtils.isEmpty(password) || !ui.inputPassword.isValidPassword()) {
      ui.inputLayoutPassword.show(R.string.login_invalid_password);
      return false;
    } else {
      hideKeyboard();
      return true;
    }
  }

  @OnClick(2131296869)
  public void onResetPassword() {
    observer.onResetPassword();
  }

  @OnClick(2131296426)
  public void onFingerprintLogin() {
    observer.onFingerprintLogin();
  }

  /**
   * Receives user intents; the view itself performs no network or navigation work.
   */
  public interface LoginViewObserver {

    void onSignIn(String email, String password, Boolean rememberMe);

    void onRegistration();

    void onSignInWithInsurance();

    void onCallEmergency();

    void onResetPassword();

    void onFingerprintLogin();
  }

  public static class ViewContainer {

    @BindView(R.id.screen_login)
    public View screenLoginRoot;

    @BindView(R.id.banner)
    public View banner;

    @BindView(R.id.logo_expanded)
    public View logoExpanded;

    @BindView(R.id.logo_contracted)
    public View logoContracted;

    @BindView(R.id.input_email)
    public CustomEditText inputEmail;

    @BindView(R.id.inputlayout_email)
    public CustomInputLayout inputLayoutEmail;

    @BindView(R.id.input_password)
    public CustomEditText inputPassword;

    @BindView(R.id.inputlayout_password)
    public CustomInputLayout inputLayoutPassword;

    @BindView(R.id.switch_rememberMe)
    public SwitchCompat inputRememberMe;

    @BindView(R.id.switch_rememberMe_layout)
    public View switchRememberMeLayout;

    @BindView(R.id.padding2)
    public View padding2;

    @BindView(R.id.button_signIn)
    public View buttonSignIn;

    @BindView(R.id.register_text)
    public TextView registerText;

    @BindView(R.id.button_fingerprint)
    public View buttonFingerprint;

      @BindView(R.id.section_insuranceLogin)
      public View sectionInsuranceLogin;

      @BindView(R.id.switch_rememberMe_label)
      public View rememberMeLabel;

    @BindView(R.id.button_signInWithInsurance)
    public TextView signInWithInsurance;
  }
}
