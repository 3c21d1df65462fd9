/*
 * Shows a map of pharmacies for a prescription and hands the pharmacy the user picks back to the
 * calling screen. Startup asks for location permission. Once it is granted, the activity checks
 * that GPS is on, reads the last device location, centres the map and searches around it. If the
 * user declines to open location settings, it falls back to the prescription profile's location.
 * Searches from the device fix, from a place chosen in the search screen, or from the current
 * camera target all go through searchPharmacies, using a radius read from the view. Picking a
 * pharmacy finishes with a result, either at once for pickup or after the home-delivery details
 * screen returns. The device fix is the shared state that later steps branch on.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPharmacies;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.fragments.prescriptions.SelectDeliveryPharmacyFromMapDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.prescription.PharmaciesMapView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class PharmaciesMapActivity extends BaseFragmentActivity<PharmaciesMapView, GenericToolbar, PharmaciesMapActivity.Parameters> implements PharmaciesMapView.PharmaciesMapViewObserver, SelectDeliveryPharmacyFromMapDialog.SelectDeliveryPharmacyFromMapDialogCallback {

    /**
     * Fallback centre for the place search, used by onSearch only when neither a device fix nor a
     * profile location is known.
     */
    private final PrivirixLocation DEFAULT_LOCATION = new PrivirixLocation(52.062f,10.572f);


    /**
     * The prescription is stored under the same key that Parameters.prescription is bound to, so
     * it is available as parameters.prescription after launch.
     */
    public static Intent intent(Context context, Prescription prescription) {
        Intent intent = new Intent(context, PharmaciesMapActivity.class);
        intent.putExtra(Parameters.SELECTED_PRESCRIPTION, prescription);
        return intent;
    }

    /**
     * Set only once the fused client returns a non-null fix. While it is null, statusCheck keeps
     * looking for a location and onMyLocationButtonClick does nothing.
     */
    private Location lastDeviceLocation;
    /**
     * Kept between the call request and the CALL_PHONE grant callback, because that callback
     * receives no pharmacy.
     */
    private String phoneToCall;

    @Override
    protected void initialize() {

        toolbar.initialize();
        toolbar.setupClose();

        // Only a grant of fine location reaches onPermissionsLocationGranted, as its annotation
        // names that permission alone.
        permissions().request(IntentHelper.PERMISSIONS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Analytics.Companion.instance().sendScreenName("/prescriptions/map");

    }

    @OnPermissionGranted(permission = Manifest.permission.ACCESS_FINE_LOCATION, requestCode = IntentHelper.PERMISSIONS_LOCATION)
    public void onPermissionsLocationGranted() {

        view.setupLocationButton();
        statusCheck();

    }

    /**
     * Does nothing once a device fix exists. If the GPS provider is off, it shows the settings
     * prompt. Otherwise, including when the LocationManager service is null, it reads the last
     * location. It also runs again after the settings screen returns.
     */
    public void statusCheck() {

        if(lastDeviceLocation==null) {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if(manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();

            }else {
                getLastLocation();
            }
        }
    }

    /*------------------------------------------------------------------------------------*/

    private Integer calculateRadius(){
        // Rounds the view's current radius to the nearest whole number; for example, 2.6 becomes 3
        // and 2.4 becomes 2.
        return Math.round(view.currentRadius().floatValue());
    }

    /*------------------------------------------------------------------------------------*/



    private void getLastLocation() {

        // Get the last location and center map on this point
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Either location permission is enough for the fused client. With neither granted, the
        // user gets the GPS prompt instead.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // The listener is tied to this activity, so it is called back on the main thread.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {

                // A null fix reschedules this method on the main looper after 1000 ms. This
                // repeats with no limit until a fix arrives.
                if (location != null) {
                    view.focusMap(new LatLng((float) location.getLatitude(), (float) location.getLongitude()), 14f);
                    searchPharmacies(GetPharmacies.Request.withLocation(location, calculateRadius()));
                    // The fix is stored before onMyLocationButtonClick is called, because that
                    // method only searches when lastDeviceLocation is set.
                    lastDeviceLocation = location;
                    onMyLocationButtonClick();
                } else {
                    // If the user hasn't previously saved a location
                    // or location settings are off, wait for some time
                    // after turning location settings then check again for location object
                    new Handler(Looper.getMainLooper()).postDelayed(this::getLastLocation, 1000);
                }
            });
        } else {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must answer. "Yes" opens the system location
        // settings, and onActivityResult then re-runs statusCheck. "No" searches around the
        // profile location only when it has both coordinates; otherwise the map gets no results.
        builder.setMessage(getResources().getString(R.string.pharmacy_localizationadmit_title))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.button_yes), (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), IntentHelper.LOCATION_SETTINGS_REQUEST_CODE))
                .setNegativeButton(getResources().getString(R.string.button_no), (dialog, which) -> {
                    dialog.cancel();
                    // Every link of the chain is checked because any of them may be absent; a
                    // missing latitude or longitude alone skips the home marker and the search.
                    if (parameters!= null && parameters.prescription!= null && parameters.prescription.getProfile()!= null && parameters.prescription.getProfile().location()!= null && parameters.prescription.getProfile().location().longitude()!= null && parameters.prescription.getProfile().location().latitude()!= null) {
                        view.addHomeMarker(parameters.prescription.getProfile().location());
                        searchPharmacies(GetPharmacies.Request.withLatLon(parameters.prescription.getProfile().location().latitude(), parameters.prescription.getProfile().location().longitude(), calculateRadius()));
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The request is asynchronous. On success, the map centres at zoom 14 on the first pharmacy,
     * but only if it has both coordinates. All returned pharmacies are then passed to the view as
     * they are, even when the list is null or empty. Errors are only logged, and the view is not
     * touched.
     */
    private void searchPharmacies(GetPharmacies.Request request) {

        new PrescriptionsApi().getPharmacies(request, new GetPharmacies.Callback() {
            @Override
            public void success(PharmaciesWithPlace response) {
                if(response.getPharmacies()!=null && response.getPharmacies().size()>0 && response.getPharmacies().get(0)!=null && response.getPharmacies().get(0).getLocation()!=null && response.getPharmacies().get(0).getLocation().longitude()!=null && response.getPharmacies().get(0).getLocation().latitude()!=null) {
                    view.focusMap(response.getPharmacies().get(0).getLocation().latLng(),14f);
                }
                view.showPharmacies(response.getPharmacies());

            }

            @Override
            public void error(RequestError error) {
                Logger.debug(error);
            }
        });
    }

    /*------------------------------------------------------------------------------------*/

    @Override
    public void onSearch() {
        // Picks the centre for the place search screen: the device fix if known, else the profile
        // location, else DEFAULT_LOCATION. With no fix and no profile location, searchLocation
        // becomes DEFAULT_LOCATION.
        PrivirixLocation myLocation = null;

        if (parameters.prescription!=null && parameters.prescription.getProfile()!= null && parameters.prescription.getProfile().location()!= null) {
            myLocation = parameters.prescription.getProfile().location();
        }
        if(lastDeviceLocation==null && myLocation==null) myLocation = DEFAULT_LOCATION;

        PrivirixLocation searchLocation = lastDeviceLocation!=null ? new PrivirixLocation(lastDeviceLocation) : myLocation;

        // The home marker is added only when the profile location is the one being used, that is,
        // when there is no device fix.
        if(lastDeviceLocation == null && parameters.prescription!=null && parameters.prescription.getProfile()!= null && parameters.prescription.getProfile().location()!=null) {
            view.addHomeMarker(myLocation);
        }

        // The chosen place comes back in onActivityResult under SEARCH_CITY_REQUEST_CODE.
        startActivityForResult(SearchPlaceActivity.intent(this, searchLocation), IntentHelper.SEARCH_CITY_REQUEST_CODE);

    }

    @Override
    public void onPharmacySelected(Pharmacy pharmacy) {
        view.focusMarker(pharmacy);
    }

    @Override
    public void onAddPharmacy(Pharmacy pharmacy) {

        // A home-delivery pharmacy goes through a dialog, which calls back onPickupDelivery or
        // onPickupHomeDelivery on this activity. Any other pharmacy is returned as a pickup
        // straight away.
        if(pharmacy.hasHomeDelivery()) {

            SelectDeliveryPharmacyFromMapDialog dialog = SelectDeliveryPharmacyFromMapDialog.instance(pharmacy, this);
            dialog.show(fragmentManager(), dialog.getTag());

        } else {
            onPickupDelivery(pharmacy);
        }
    }

    @Override
    public void onCallPharmacy(Pharmacy pharmacy) {

        phoneToCall = pharmacy.getPhone();
        // The number is dialled in onPermissionsCallPhoneGranted once CALL_PHONE is granted.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);

    }

    @Override
    public void onCameraMoved() {

        // Moving the camera only reveals the button; the search waits for the user to tap it.
        view.showSearchAreaButton();

    }

    @Override
    public void onSearchAreaButtonClick(CameraPosition target) {

        view.hideSearchAreaButton();
        // Searches around the camera target, with its double coordinates narrowed to float.
        searchPharmacies(GetPharmacies.Request.withLatLon((float) target.target.latitude, (float) target.target.longitude, calculateRadius()));

    }

    /*------------------------------------------------------------------------------------*/

    @Override
    public void onMyLocationButtonClick() {

        if(lastDeviceLocation!=null) searchPharmacies(GetPharmacies.Request.withLocation(lastDeviceLocation, calculateRadius()));

    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted() {

        // A null or empty phone number places no call.
        if (!TextUtils.isEmpty(phoneToCall)) {
            Intents.callNumber(phoneToCall).send(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultOk(IntentHelper.SEARCH_CITY_REQUEST_CODE, requestCode, resultCode)) {
            // The place is read from the "result" extra; a null place starts no search.
            Place place = (Place) data.getSerializableExtra("result");

            if(place!=null) {
                searchPharmacies(GetPharmacies.Request.withPlace(place, calculateRadius()));
            }
        } else if (resultOk(IntentHelper.SELECT_PHARMACY_FOR_HOME_DELIVERY_REQUEST_CODE, requestCode, resultCode)) {
            // The home-delivery details from the child screen are passed on to this activity's
            // caller under SELECTED_PHARMACY_FOR_HOME_DELIVERY, and this screen then closes.
            HomeDelivery homeDelivery = (HomeDelivery) data.getSerializableExtra("home.delivery");
            Intent intent = new Intent();
            intent.putExtra(Parameters.SELECTED_PHARMACY_FOR_HOME_DELIVERY, homeDelivery);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if (requestCode == IntentHelper.LOCATION_SETTINGS_REQUEST_CODE) {
            statusCheck();
        }
    }

    /*------------------------------------------------------------------------------------*/

    @Override
    protected PharmaciesMapView viewInstance() {
        return new PharmaciesMapView(this, getSupportFragmentManager());
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected int fragmentContainerId() {
        return 0;
    }

    /*------------------------------------------------------------------------------------*/

    @Override
    public void onPickupDelivery(Pharmacy pharmacy) {
        // Pickup ends the activity with RESULT_OK and the pharmacy under SELECTED_PHARMACY.
        Intent intent = new Intent();
        intent.putExtra(Parameters.SELECTED_PHARMACY, pharmacy);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public void onPickupHomeDelivery(Pharmacy pharmacy) {
        // The details screen's result is handled in onActivityResult under
        // SELECT_PHARMACY_FOR_HOME_DELIVERY_REQUEST_CODE.
        startActivityForResult(HomeDeliveryDetailsActivity.intent(this, pharmacy, parameters.prescription), IntentHelper.SELECT_PHARMACY_FOR_HOME_DELIVERY_REQUEST_CODE);

    }

    /*------------------------------------------------------------------------------------*/

    public static class Parameters extends BaseParameters {

        /**
         * These keys are shared with callers, which read the result extras by the same names.
         */
        public static final String SELECTED_PRESCRIPTION = "prescription";
        public static final String SELECTED_PHARMACY = "selected.pharmacy";
        public static final String SELECTED_PHARMACY_FOR_HOME_DELIVERY = "selected.pharmacy.home.delivery";

        @Parameter(SELECTED_PRESCRIPTION)
        public Prescription prescription;
    }

}
