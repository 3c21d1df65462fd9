/*
 * Binds the account-registration layout: email and password inputs with their layouts, a terms
 * checkbox and link, a selected-insurance card, a progress indicator and a scroll container.
 * inflate builds the tree and always hands the root to bind, which checks sixteen child ids in
 * turn and takes the root itself as screenRegistrationAccount. The first id not found ends the
 * search and is reported by resource name in a NullPointerException. Otherwise the private
 * constructor receives every reference, so all eighteen fields are non-null for the life of the
 * instance.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenGermanyRegistrationAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonGermanyRegister;

  @NonNull
  public final CheckBox checkTermsAndConditions;

  @NonNull
  public final CustomEditText inputEmail;

  @NonNull
  public final CustomEditText inputPassword;

  @NonNull
  public final CustomInputLayout inputlayoutEmail;

  @NonNull
  public final CustomInputLayout inputlayoutPassword;

  @NonNull
  public final TextView linkTermsAndConditions;

  @NonNull
  public final TextView passwordRules;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final CustomScrollView registrationAccountContainer;

  @NonNull
  public final TextView registrationAccountInsuranceChange;

  @NonNull
  public final TextView registrationAccountInsuranceName;

  @NonNull
  public final LinearLayout registrationFormContainer;

  @NonNull
  public final CardView registrationSelectedInsuranceCard;

  @NonNull
  public final TextView registrationTitle;

  /**
   * Same object as rootView and getRoot(). It is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final TextView ssoSubtitle;

  /**
   * Private, so instances exist only after bind has found all sixteen child views and cast the
   * root.
   */
  private ScreenGermanyRegistrationAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonGermanyRegister, @NonNull CheckBox checkTermsAndConditions,
      @NonNull CustomEditText inputEmail, @NonNull CustomEditText inputPassword,
      @NonNull CustomInputLayout inputlayoutEmail,
      @NonNull CustomInputLayout inputlayoutPassword, @NonNull TextView linkTermsAndConditions,
      @NonNull TextView passwordRules, @NonNull CustomProgressBar progressBar,
      @NonNull CustomScrollView registrationAccountContainer,
      @NonNull TextView registrationAccountInsuranceChange,
      @NonNull TextView registrationAccountInsuranceName,
      @NonNull LinearLayout registrationFormContainer,
      @NonNull CardView registrationSelectedInsuranceCard,
      @NonNull TextView registrationTitle, @NonNull LinearLayout screenRegistrationAccount,
      @NonNull TextView ssoSubtitle) {
    this.rootView = rootView;
    this.buttonGermanyRegister = buttonGermanyRegister;
    this.checkTermsAndConditions = checkTermsAndConditions;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.inputlayoutEmail = inputlayoutEmail;
    this.inputlayoutPassword = inputlayoutPassword;
    this.linkTermsAndConditions = linkTermsAndConditions;
    this.passwordRules = passwordRules;
    this.progressBar = progressBar;
    this.registrationAccountContainer = registrationAccountContainer;
    this.registrationAccountInsuranceChange = registrationAccountInsuranceChange;
    this.registrationAccountInsuranceName = registrationAccountInsuranceName;
    this.registrationFormContainer = registrationFormContainer;
    this.registrationSelectedInsuranceCard = registrationSelectedInsuranceCard;
    this.registrationTitle = registrationTitle;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.ssoSubtitle = ssoSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGermanyRegistrationAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the inflated root. If attachToParent is true, the
    // parent adds it explicitly and must be non-null.
    View root = inflater.inflate(R.layout.screen_germany_registration_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenGermanyRegistrationAccountBinding bind(@NonNull View rootView) {
    // Updated before every lookup so it names the view in question when the block is left early.
    int id;
    // Each failed lookup breaks out past the return. Only the first missing view in this order is
    // reported, even if several are absent.
    missingId: {
      id = R.id.button_germany_register;
      MaterialButton buttonGermanyRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonGermanyRegister == null) {
        break missingId;
      }

      id = R.id.check_termsAndConditions;
      CheckBox checkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.input_email;
      CustomEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      CustomEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.inputlayout_email;
      CustomInputLayout inputlayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutEmail == null) {
        break missingId;
      }

      id = R.id.inputlayout_password;
      CustomInputLayout inputlayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPassword == null) {
        break missingId;
      }

      id = R.id.link_termsAndConditions;
      TextView linkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (linkTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.password_rules;
      TextView passwordRules = ViewBindings.findChildViewById(rootView, id);
      if (passwordRules == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registration_account_container;
      CustomScrollView registrationAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccountContainer == null) {
        break missingId;
      }

      id = R.id.registration_account_insurance_change;
      TextView registrationAccountInsuranceChange = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccountInsuranceChange == null) {
        break missingId;
      }

      id = R.id.registration_account_insurance_name;
      TextView registrationAccountInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccountInsuranceName == null) {
        break missingId;
      }

      id = R.id.registration_form_container;
      LinearLayout registrationFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationFormContainer == null) {
        break missingId;
      }

      id = R.id.registration_selected_insurance_card;
      CardView registrationSelectedInsuranceCard = ViewBindings.findChildViewById(rootView, id);
      if (registrationSelectedInsuranceCard == null) {
        break missingId;
      }

      id = R.id.registration_title;
      TextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      // This cast sits between lookups but leaves id untouched. findChildViewById searches only
      // beneath the root, so the root's own id could not be found that way. A root that is not a
      // LinearLayout throws ClassCastException here, before sso_subtitle is checked.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      // Checked last. A layout missing only sso_subtitle passes fifteen lookups and the cast, then
      // fails with id set to R.id.sso_subtitle.
      id = R.id.sso_subtitle;
      TextView ssoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ssoSubtitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as screenRegistrationAccount, so both fields
      // refer to the same LinearLayout.
      return new ScreenGermanyRegistrationAccountBinding((LinearLayout) rootView,
          buttonGermanyRegister, checkTermsAndConditions, inputEmail, inputPassword,
          inputlayoutEmail, inputlayoutPassword, linkTermsAndConditions, passwordRules,
          progressBar, registrationAccountContainer, registrationAccountInsuranceChange,
          registrationAccountInsuranceName, registrationFormContainer,
          registrationSelectedInsuranceCard, registrationTitle, screenRegistrationAccount,
          ssoSubtitle);
    }
    // Turns the int id left by the break into its package:type/name form, so the exception message
    // names the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
