/*
 * Lets the user find a pharmacy on a map and hands the chosen one back to the calling screen as
 * the activity result. Startup asks for location permission. Once it is granted, the code checks
 * GPS: if GPS is off, it offers the settings screen or falls back to the prescription profile's
 * home location; otherwise it polls the last known device location and searches around it. Later
 * searches come from the search-area button, the my-location button, or a place picked in
 * SearchPlaceActivity. lastDeviceLocation is shared by these paths and decides both whether to
 * look up location again and which point a place search starts from.
 */
package ch.privirix.threesixty.app.activities.prescriptions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPharmacies;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.fragments.prescriptions.SelectDeliveryPharmacyFromMapDialog;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.views.prescription.PharmaciesMapView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class PharmaciesMapActivity extends BaseFragmentActivity<PharmaciesMapView, GenericToolbar, PharmaciesMapActivity.Parameters> implements PharmaciesMapView.PharmaciesMapViewObserver, SelectDeliveryPharmacyFromMapDialog.SelectDeliveryPharmacyFromMapDialogCallback
{
    /**
     * Stays null until the first fix arrives and is never cleared. Once set, statusCheck does
     * nothing, onMyLocationButtonClick can search, and onSearch prefers it over the profile home
     * location.
     */
    private Location lastDeviceLocation;
    /**
     * Holds the number between the CALL_PHONE permission request and its grant callback, which
     * reads it back.
     */
    private String phoneToCall;

    /*
    Intent
     */
    public static Intent intent(Context context, Prescription prescription)
    {
        // Stored under the same key that Parameters binds to its prescription field, so the
        // prescription is readable there once the activity starts.
        Intent intent = new Intent(context, PharmaciesMapActivity.class);
        intent.putExtra(Parameters.PRESCRIPTION, prescription);

        return intent;
    }

    @Override
    protected int fragmentContainerId()
    {
        return 0;
    }

    /*
    Lifecycle
     */
    @Override
    protected void initialize()
    {
        toolbar.initialize();
        toolbar.setupClose();

        // Request code 1011 matches the @OnPermissionGranted handler below, which is keyed on fine
        // location only.
        permissions().request(1011, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Analytics.sendScreenName("/prescriptions/map");
    }

    @Override
    @SuppressLint("MissingPermission")
    @OnPermissionGranted(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = 1011)
    public void onPermissionsLocationGranted()
    {
        view.setupLocationButton();
        // Enabling the location button comes first, then the GPS check decides between a device
        // fix and the no-GPS dialog.
        statusCheck();
    }

    /**
     * Also runs again when the user comes back from the location settings screen (request 1028).
     * If the LocationManager is null, the code goes straight to getLastLocation.
     */
    public void statusCheck()
    {
        if (lastDeviceLocation == null)
        {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                buildAlertMessageNoGps();
            }
            else
            {
                getLastLocation();
            }
        }
    }

    private Integer calculateRadius()
    {
        // Rounds the view's current radius to a whole number for the request, e.g. 2499.6 becomes
        // 2500.
        return Math.round(view.currentRadius().floatValue());
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation()
    {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The last known location can be null, for instance right after GPS is switched on.
        // Because this listener is tied to the activity, the Tasks API drops it when the activity
        // stops.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    // We try in a loop to get the location. Can still be null at least once
                    if (location != null)
                    {
                        // Coordinates are narrowed to float before being wrapped in a LatLng, and
                        // the map is zoomed to level 14.
                        final LatLng latLng = new LatLng((float) location.getLatitude(), (float) location.getLongitude());
                        view.focusMap(latLng, 14f);
                        searchPharmacies(GetPharmacies.Request.withLocation(location, calculateRadius()));
                        // Assigning the fix before the next call matters: onMyLocationButtonClick
                        // only searches when lastDeviceLocation is set, so here it sends a second
                        // search for the same point.
                        lastDeviceLocation = location;
                        onMyLocationButtonClick();
                    }
                    else
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Retries once per second on the main thread, with no limit on attempts,
                        // until a non-null location arrives.
                        handler.postDelayed(this::getLastLocation, 1000);
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void buildAlertMessageNoGps()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without a choice. "Yes" opens the location settings under
        // request 1028. "No" uses the profile home location, but only when both of its coordinates
        // are present; otherwise nothing is marked or searched.
        builder.setMessage(getResources().getString(R.string.pharmacy_localizationadmit_title))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.button_yes), (dialog, id) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1028))
                .setNegativeButton(getResources().getString(R.string.button_no), (dialog, id) -> {
                    dialog.cancel();

                    if (parameters != null && parameters.prescription != null && parameters.prescription.profile() != null && parameters.prescription.profile().location() != null && parameters.prescription.profile().location().longitude() != null && parameters.prescription.profile().location().latitude() != null)
                    {
                        view.addHomeMarker(parameters.prescription.profile().location());
                        searchPharmacies(GetPharmacies.Request.withLatLon(parameters.prescription.profile().location().latitude(), parameters.prescription.profile().location().longitude(), calculateRadius()));
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void searchPharmacies(GetPharmacies.Request request)
    {
        // A failed request is only logged and leaves the map as it was. On success the map is
        // centred on the first pharmacy, if it has both coordinates, and then every returned
        // pharmacy is shown.
        new PrescriptionsApi().getPharmacies(request, new GetPharmacies.Callback()
        {
            @Override
            public void success(PharmaciesWithPlace value)
            {
                if (value.pharmacies() != null && value.pharmacies().size() > 0 && value.pharmacies().get(0) != null && value.pharmacies().get(0).location() != null && value.pharmacies().get(0).location().longitude() != null && value.pharmacies().get(0).location().latitude() != null)
                {
                    view.focusMap(value.pharmacies().get(0).location().latLng(), 14f);
                }

                view.showPharmacies(value.pharmacies());
            }

            @Override
            public void error(RequestError requestError)
            {
                Logger.debug(requestError);
            }
        });
    }

    /*
    Observer
     */
    @Override
    public void onSearch()
    {
        // The profile location is used only when the device location is null. If both are null,
        // tapping search does nothing.
        PrivirixLocation profileLocation = null;

        if (parameters.prescription != null && parameters.prescription.profile() != null && parameters.prescription.profile().location() != null)
        {
            profileLocation = parameters.prescription.profile().location();
        }

        if (lastDeviceLocation != null || profileLocation != null)
        {
            PrivirixLocation initialLocation = lastDeviceLocation != null ? new PrivirixLocation(lastDeviceLocation) : profileLocation;

            if (lastDeviceLocation == null)
            {
                // If we don't use location, then add Home marker
                view.addHomeMarker(profileLocation);
            }

            // The chosen Place comes back in onActivityResult under request 1026.
            Intent intent = SearchPlaceActivity.intent(this, initialLocation);
            startActivityForResult(intent, 1026);
        }
    }

    @Override
    public void onPharmacySelected(Pharmacy pharmacy)
    {
        view.focusMarker(pharmacy);
    }

    @Override
    public void onAddPharmacy(Pharmacy selectedPharmacy)
    {
        // If pharmacy offers home delivery, we ask user which delivery location he prefers
        if (selectedPharmacy.hasHomeDelivery())
        {
            // The dialog reports back through onPickupDelivery or onPickupHomeDelivery, which this
            // activity implements.
            SelectDeliveryPharmacyFromMapDialog dialog = SelectDeliveryPharmacyFromMapDialog.instance(selectedPharmacy, this);
            dialog.show(fragmentManager(), dialog.getTag());
        }
        else
        {
            // No home delivery, so return the pharmacy for pickup
            onPickupDelivery(selectedPharmacy);
        }
    }

    @Override
    public void onCallPharmacy(Pharmacy pharmacy)
    {
        // The call itself is placed in onPermissionsCallPhoneGranted once request 1001 is granted.
        phoneToCall = pharmacy.phone();
        permissions().request(1001, Manifest.permission.CALL_PHONE);
    }

    /*
    Map observer
     */
    @Override
    public void onCameraMoved()
    {
        // Any camera move offers a new search; the button is hidden again when it is used.
        view.showSearchAreaButton();
    }

    @Override
    public void onSearchAreaButtonClick(CameraPosition cameraPosition)
    {
        view.hideSearchAreaButton();
        // Searches around the camera's centre with the radius currently in view, narrowed to float
        // like the other coordinates.
        searchPharmacies(GetPharmacies.Request.withLatLon((float) cameraPosition.target.latitude, (float) cameraPosition.target.longitude, calculateRadius()));
    }

    @Override
    public void onMyLocationButtonClick()
    {
        // Does nothing until the first device fix has been stored.
        if (lastDeviceLocation != null)
        {
            searchPharmacies(GetPharmacies.Request.withLocation(lastDeviceLocation, calculateRadius()));
        }
    }

    /*
    Permission: Call
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = 1001)
    public void onPermissionsCallPhoneGranted()
    {
        // A null or empty number means no call is started.
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    /*
    Activity results
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data)
    {
        super.onActivityResult(request, result, data);

        if (resultOk(1026, request, result))
        {
            // "result" is the key SearchPlaceActivity uses for the picked Place. A null place
            // triggers no search.
            Place place = (Place) data.getSerializableExtra("result");

            if (place != null)
            {
                searchPharmacies(GetPharmacies.Request.withPlace(place, calculateRadius()));
            }
        }
        else if (resultOk(1029, request, result))
        {
            // Forwards the home-delivery details from HomeDeliveryDetailsActivity to this
            // activity's caller and closes the map.
            HomeDelivery homeDelivery = (HomeDelivery) data.getSerializableExtra("home.delivery");

            Intent i = new Intent();
            i.putExtra(Parameters.SELECTED_PHARMACY_FOR_HOME_DELIVERY, homeDelivery);
            setResult(RESULT_OK, i);
            finish();
        }
        else if (request == 1028)
        {
            // The settings screen's result code is not checked, so statusCheck reads the GPS
            // provider state again whatever the user did there.
            statusCheck();
        }
    }

    /*
    Views
     */
    @Override
    protected PharmaciesMapView viewInstance()
    {
        return new PharmaciesMapView(this, getSupportFragmentManager());
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    /*
    Parameters
     */
    public static class Parameters extends BaseParameters
    {
        public static final String PRESCRIPTION = "prescription";
        /**
         * SELECTED_PHARMACY carries a pickup choice. SELECTED_PHARMACY_FOR_HOME_DELIVERY carries a
         * HomeDelivery. A caller learns which delivery type was chosen from the key that is set.
         */
        public static final String SELECTED_PHARMACY = "selected.pharmacy";
        public static final String SELECTED_PHARMACY_FOR_HOME_DELIVERY = "selected.pharmacy.home.delivery";

        @Parameter(PRESCRIPTION)
        public Prescription prescription;
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    public void onPickupDelivery(Pharmacy selectedPharmacy)
    {
        Intent i = new Intent();
        // Used both for pharmacies without home delivery and when the user picks pickup in the
        // dialog.
        i.putExtra(Parameters.SELECTED_PHARMACY, selectedPharmacy);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onPickupHomeDelivery(Pharmacy selectedPharmacy)
    {
        // The chosen details return through request 1029, and the map finishes only after that.
        startActivityForResult(HomeDeliveryDetailsActivity.intent(this, selectedPharmacy, parameters.prescription), 1029);
    }
}
