/*
 * Shows the settings screen: entries that open language, personal data, password change and
 * account deletion, plus switches for fingerprint login, storing pictures on the device and
 * analytics tracking. initialize sets the labels and hides sections depending on biometric
 * hardware, the last login type, the SSO session and whether analytics is enabled. fillForm then
 * loads the switch states from NormalPreferences. Each tap and switch change goes to the observer,
 * which can call back the disable and update methods to reset a switch.
 */
package ch.privirix.threesixty.app.views.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.biometric.Biometric;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.widgets.ItemActionView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class SettingsView extends BaseView<SettingsView.SettingsViewObserver, SettingsView.ViewContainer>
{
    public SettingsView(SettingsViewObserver observer)
    {
        super(R.layout.screen_settings, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        // These are the default labels; SSO sessions replace the delete label below.
        ui.buttonSettingPersonal.setText(context().getResources().getString(R.string.settings_personal));
        ui.buttonDeleteAccount.setText(context().getResources().getString(R.string.settings_delete));
        ui.buttonChangePassword.setText(context().getResources().getString(R.string.settings_password));

        // The fingerprint section is shown and wired only when biometric hardware exists and the
        // stored last login type is not 5.
        if (Biometric.isHardwareAvailable(context()) && NormalPreferences.instance().lastLoginType() != 5)
        {
            visible(ui.sectionFingerprint);
            // The state is set before the listener is attached, so the initial value does not
            // reach onFingerprintSelected.
            ui.checkFingerprint.setChecked(Biometric.canLoginWithFingerprint(context()));
            ui.checkFingerprint.setOnCheckedChangeListener((buttonView, isChecked) -> observer.onFingerprintSelected(isChecked));
        }

        // SSO sessions hide the password change and tracking section and get a different delete
        // label.
        if (Privirix.sessionManager.isLoginWithSSO())
        {
            gone(ui.buttonChangePassword);
            ui.buttonDeleteAccount.setText(string(R.string.barmenia_deleteuseraccount));
            gone(ui.sectionTracking);
        }

        // Checked separately from SSO, so either condition hides the tracking section.
        if (!DataLoader.getGoogleAnalyticsEnabled())
        {
            gone(ui.sectionTracking);
        }
    }

    /**
     * A null account leaves the language label as it is, but the switches are still filled.
     */
    public void fillForm(Account account)
    {
        if (account != null)
        {
            Language language = Language.from(context(), account.language().code());
            ui.language.setText(language.text());
        }

        final NormalPreferences normalPreferences = NormalPreferences.instance();
        final boolean storePictures = normalPreferences.storeFilesInDevice();

        // As with the fingerprint switch, the stored value is applied before the listener so it
        // isn't reported back.
        ui.checkStorePictures.setChecked(storePictures);
        ui.checkStorePictures.setOnCheckedChangeListener((buttonView, isChecked) -> observer.onSettingsSavePicturesInDevice(isChecked));

        // Tracking consent is read for the current user account id.
        ui.checkTracking.setChecked(normalPreferences.sendAnalytics(normalPreferences.userAccountId()));
        ui.checkTracking.setOnCheckedChangeListener((buttonView, isChecked) -> observer.onSettingsTracking(isChecked));
    }

    /**
     * If the switch was on, its listener reports onFingerprintSelected(false) to the observer.
     */
    public void disableCheckFingerprint()
    {
        ui.checkFingerprint.setChecked(false);
    }

    /**
     * Sets the switch to the opposite of the argument: passing true unchecks it. If the state
     * changes after fillForm attached the listener, the observer receives the new value.
     */
    public void disabledSavePicturesInDevice(boolean storePictures)
    {
        ui.checkStorePictures.setChecked(!storePictures);
    }

    /**
     * Re-reads the stored consent; a changed value fires onSettingsTracking through the listener.
     */
    public void updateTrackingPermission()
    {
        final NormalPreferences normalPreferences = NormalPreferences.instance();

        ui.checkTracking.setChecked(normalPreferences.sendAnalytics(normalPreferences.userAccountId()));
    }

    @OnClick(R.id.button_settings_personal)
    public void onSettingsPersonalInformation()
    {
        observer.onSettingsPersonalInformation();
    }

    @OnClick(R.id.button_settings_password)
    public void onSettingsChangePassword()
    {
        observer.onSettingsChangePassword();
    }

    @OnClick(R.id.button_settings_delete)
    public void onSettingsDeleteAccount()
    {
        observer.onSettingsDeleteAccount();
    }

    /**
     * Forwards taps on the view with this numeric id.
     */
    @OnClick(2131364111)
    public void onTrackingInfo()
    {
        observer.onTrackingInfo();
    }

    @OnClick(R.id.input_language)
    public void onSettingsLanguage()
    {
        observer.onSettingsLanguage();
    }

    /**
     * Holds the settings layout's views, bound by id and reached through ui.
     */
    public static class ViewContainer
    {
        @BindView(R.id.check_fingerprint)
        public SwitchCompat checkFingerprint;

        @BindView(R.id.check_storePictures)
        public SwitchCompat checkStorePictures;

        @BindView(R.id.check_tracking)
        public SwitchCompat checkTracking;

        @BindView(R.id.section_fingerprint)
        public View sectionFingerprint;

        @BindView(R.id.section_tracking)
        public View sectionTracking;

        @BindView(R.id.input_language)
        public ItemActionView language;

        @BindView(R.id.button_settings_personal)
        public ItemActionView buttonSettingPersonal;

        @BindView(R.id.button_settings_password)
        public ItemActionView buttonChangePassword;

        @BindView(R.id.button_settings_delete)
        public ItemActionView buttonDeleteAccount;
    }

    /**
     * Each Boolean argument carries the switch's new checked state.
     */
    public interface SettingsViewObserver
    {
        void onSettingsLanguage();

        void onSettingsPersonalInformation();

        void onSettingsChangePassword();

        void onSettingsDeleteAccount();

        void onFingerprintSelected(Boolean enabled);

        void onSettingsTracking(Boolean enabled);

        void onTrackingInfo();

        void onSettingsSavePicturesInDevice(Boolean enabled);
    }
}
