/*
 * Shows the details of one health center and turns the view's actions into a phone call, an email,
 * a web page or a map route. The center arrives through the parameters and is copied into a field
 * in initialize(). Every action handler reads that field, so the handlers rely on initialize
 * having run. Calling first asks for the phone permission. The granted callback, matched on
 * permission and request code, then places the call.
 */
package ch.privirix.threesixty.app.fragments.more;

import android.Manifest;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.views.more.HealthCenterDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class HealthCenterDetailFragment extends BaseFragment<HealthCenterDetailView, GenericToolbar, HealthCenterDetailFragment.Parameters> implements HealthCenterDetailView.HealthCenterDetailViewObserver
{
    /**
     * Set in initialize() and read by every action handler.
     */
    private HealthCenter healthCenter;

    public static HealthCenterDetailFragment instance(HealthCenter healthCenter)
    {
        FragmentBuilder<HealthCenterDetailFragment> builder = new FragmentBuilder<>(HealthCenterDetailFragment.class);
        builder.add(Parameters.HEALTH_CENTER, healthCenter);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        healthCenter = parameters.healthCenter;

        // The toolbar title is the center's type, resolved with the current context.
        toolbar.initialize(healthCenter.type(getContext()));
        toolbar.setupBack();

        view.initialize(healthCenter);

        // Reported once each time the screen is initialized.
        Analytics.sendScreenName("/more/health-centers/details");
    }

    @Override
    public void onCall()
    {
        // 1001: request code of the phone call permission
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Runs only when the permission and request code match those requested in onCall, so both
     * places must change together.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // TextUtils.isEmpty is true for null or zero-length text, so a center without a phone
        // number gets no call intent.
        if (!TextUtils.isEmpty(healthCenter.phone()))
        {
            Intents.callNumber(healthCenter.phone()).send(this);
        }
    }

    @Override
    public void onEmail()
    {
        // Opens a mail draft to the center's address with an empty subject and body.
        Intents.sendEmail(healthCenter.email(), "", "").send(this);
    }

    @Override
    public void onWebsite()
    {
        // Needs both the context and this fragment, which IntentHelper uses to open the page.
        IntentHelper.openWebpage(getContext(), this, healthCenter.website());
    }

    @Override
    public void onRoute()
    {
        // Any exception from building or sending the route intent is logged and swallowed, so a
        // bad route leaves the screen as it was.
        try
        {
            Intents.address(healthCenter.route()).send(this);
        }
        catch (Exception exception)
        {
            Logger.error(exception);
        }
    }

    @Override
    protected HealthCenterDetailView viewInstance()
    {
        // The fragment passes itself as the observer, so view actions land in the onCall, onEmail,
        // onWebsite and onRoute methods below.
        return new HealthCenterDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        // The toolbar gets this fragment, which setupBack in initialize() relies on.
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String HEALTH_CENTER = "health.center";

        @Parameter(HEALTH_CENTER)
        public HealthCenter healthCenter;
    }
}
