/*
 * Lists health centers, using the user's location when one can be obtained. initialize() checks
 * whether location services are on. If they are, it asks for the fine location permission; if not,
 * a dialog offers to open the system settings. Every path ends in loadHealthCenters, with a
 * location or with null: a denied permission, a cancelled dialog, services still off after
 * returning from settings, or a first location fix. waitingToEnableLocation carries the trip to
 * settings across to onResume. locationManager is kept so it can be stopped after the first fix or
 * on destroy.
 */
package ch.privirix.threesixty.app.fragments.more;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHealthCenters;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.utils.LocationUtils;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.more.HealthCentersView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.yayandroid.locationmanager.LocationManager;

import java.util.List;

public class HealthCentersFragment extends BaseFragment<HealthCentersView, GenericToolbar, BaseParameters> implements HealthCentersView.HealthCentersViewObserver, LocationUtils.LocationObserver
{
    /**
     * Created only after the permission is granted; null before that and after onDestroy.
     */
    private LocationManager locationManager;
    /**
     * True only between leaving for the location settings and the next onResume, which clears it.
     */
    private Boolean waitingToEnableLocation = false;

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.mhc_title);
        toolbar.setupBack();

        if (LocationUtils.isLocationEnabled(getContext()))
        {
            requestLocationPermission();
        }
        else
        {
            // OK sends the user to the location settings; Cancel loads the list without a
            // location.
            InformationDialog.enableLocation(displayer(), new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    // Set before startActivity so that the onResume that follows the return from
                    // settings sees it.
                    waitingToEnableLocation = true;

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onCancel()
                {
                    // A null location makes the request without the user's position.
                    loadHealthCenters(null);
                }
            });
        }

        Analytics.sendScreenName("/more/health-centers");
    }

    private void loadHealthCenters(final Location userLocation)
    {
        // The request carries the current app language.
        final GetHealthCenters.Request request = new GetHealthCenters.Request(LocaleHelper.language());

        new ConfigToolApi().getHealthCenters(userLocation, request, new GetHealthCenters.Callback()
        {
            @Override
            public void success(List<HealthCenter> healthCenters)
            {
                // userLocation is the same value used for the request and may be null.
                view.setSections(healthCenters, userLocation);
            }

            @Override
            public void error(RequestError error)
            {
                // The view switches to its error state before the error is handed to the activity
                // for processing.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    private void requestLocationPermission()
    {
        // 1011: request code of the location permission
        permissions().request(IntentHelper.PERMISSIONS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @OnPermissionGranted(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = IntentHelper.PERMISSIONS_LOCATION)
    public void onPermissionsLocationGranted()
    {
        // Uses the application context, and this fragment receives the location updates.
        locationManager = LocationUtils.locationManager(getActivity().getApplicationContext(), this);
        locationManager.get();
    }

    /**
     * Matched on the same permission and request code as the request, so denial still loads the
     * list, just without a location.
     */
    @OnPermissionDenied(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = IntentHelper.PERMISSIONS_LOCATION)
    public void onPermissionsLocationDenied()
    {
        loadHealthCenters(null);
    }

    @Override
    public void onLocationUpdated(Location userLocation)
    {
        // Loads on the first fix and then stops the manager, so each granted request leads to one
        // load.
        loadHealthCenters(userLocation);

        LocationUtils.stopLocationManager(locationManager);
    }

    @Override
    public void onHealthCenterSelected(HealthCenter healthCenter)
    {
        addFragment(HealthCenterDetailFragment.instance(healthCenter), true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (waitingToEnableLocation)
        {
            // Cleared first so that later resumes, such as returning from a detail screen, do not
            // run the check again.
            waitingToEnableLocation = false;

            if (LocationUtils.isLocationEnabled(getContext()))
            {
                requestLocationPermission();
            }
            else
            {
                // Location services are still off after the trip to settings, so the list loads
                // without a position.
                loadHealthCenters(null);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Stops a manager that is still running, for example when no fix arrived before the screen
        // closed.
        if (locationManager != null)
        {
            LocationUtils.stopLocationManager(locationManager);
            locationManager = null;
        }

        super.onDestroy();
    }

    @Override
    protected HealthCentersView viewInstance()
    {
        // This fragment is the observer, so a tapped center opens its detail screen through
        // onHealthCenterSelected.
        return new HealthCentersView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
