/*
 * Shows the top level of the help content, fetched from the config tool API for the current
 * language, along with contact options. Selecting a section opens a nested section list if it has
 * subsections, or a detail page if it does not. Both call buttons first store the number to dial
 * in phoneToCall and then request the CALL_PHONE permission. The annotated grant handler dials the
 * stored number, so the number has to be set before the request.
 */
package ch.privirix.threesixty.app.activities.help;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.ContactFormActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHelpSections;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.help.HelpView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.util.List;

public class HelpActivity extends BaseActivity<HelpView, GenericToolbar, BaseParameters> implements HelpView.HelpViewObserver {
    /**
     * Set by onCallUs or onCallInsurance and read only when the permission is granted; if both are
     * tapped, the later tap decides the number.
     */
    private String phoneToCall;

    public static Intent intent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.help_title);
        toolbar.setupBack();

        loadHelp();

        Analytics.Companion.instance().sendScreenName("/more/help");
    }

    private void loadHelp() {
        // The request carries the current language from LocaleHelper.
        final GetHelpSections.Request configToolRequest = new GetHelpSections.Request(LocaleHelper.language());
        ConfigToolApi configToolApi = new ConfigToolApi();
        configToolApi.getHelpSections(configToolRequest, new GetHelpSections.Callback() {
            @Override
            public void success(List<HelpSection> helpSections) {
                view.setSections(helpSections);
            }

            @Override
            public void error(RequestError error) {
                // On failure the view switches to error mode, then RequestError.process handles
                // the error with this activity.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onWriteRequest() {
        // The contact form needs no permission, so it is started directly, unlike the phone calls.
        startActivity(ContactFormActivity.intent(this));
    }

    @Override
    public void onCallUs() {
        phoneToCall = NormalPreferences.instance().serviceDeskNumber();
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onCallInsurance() {
        phoneToCall = NormalPreferences.instance().tenantNumber();
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    /**
     * The permissions helper calls this when CALL_PHONE is granted. The permission and request
     * code in this annotation must match the request made in onCallUs and onCallInsurance, or the
     * number is never dialled.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted() {
        Intents.callNumber(phoneToCall).send(this);
    }

    @Override
    public void onSectionSelected(HelpSection section) {
        // A section with children opens another list screen; a leaf opens its body as a detail
        // page.
        if (section.hasSections()) {
            startActivity(HelpSectionActivity.intent(this, section.title(), section.sections()));
        }
        else {
            startActivity(HelpDetailActivity.intent(this, section.title(), section.body()));
        }
    }

    @Override
    protected HelpView viewInstance() {
        return new HelpView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }
}
