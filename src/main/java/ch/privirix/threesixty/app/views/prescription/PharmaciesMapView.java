/*
 * Shows pharmacies as markers on a Google Map, with a swipeable card pager kept in step with them.
 * The map loads asynchronously: initialize() asks the map fragment for the map, and onMapReady()
 * then wires the touch, search-area, marker-click and page-change listeners. showPharmacies()
 * rebuilds the pager and the markers together. Tapping a marker turns the pager to that pharmacy's
 * card, and swiping to a card highlights its marker and moves the camera there. markersMap and
 * markersList share one order, so a pager index is also an index into markersList. Most public
 * methods use map, so they need onMapReady() to have run first.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.PharmacyCardAdapter;
import ch.privirix.threesixty.app.location.CurrentLocationProvider;
import ch.privirix.threesixty.app.location.GeoLocation;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PharmaciesMapView extends BaseView<PharmaciesMapView.PharmaciesMapViewObserver, PharmaciesMapView.ViewContainer> implements OnMapReadyCallback {

    /**
     * Camera target used at the first map load, shown at zoom 5.8.
     */
    private static final LatLng GERMANY_LAT_LONG = new LatLng(50.9709034, 10.41954);
    private final FragmentManager fragmentManager;
    private GoogleMap map;
    /**
     * Links each marker to its pharmacy and is used for icon changes and for lookups by pharmacy
     * id; cleared and refilled only in showPharmacies().
     */
    private final Map<Marker, Pharmacy> markersMap = new HashMap<>();
    /**
     * Marker at index i belongs to pager page i, because both are built from the same pharmacies
     * list in the same order.
     */
    private final List<Marker> markersList = new ArrayList<>();
    /**
     * Makes setupLocationButton() do its work at most once, even though it is called from
     * onMapReady() and may also be called from outside.
     */
    private Boolean myLocationSetup = false;

    public static class ViewContainer {

        @BindView(R.id.map_detector)
        public View mapDetector;

        @BindView(R.id.search_card)
        public View searchCard;

        @BindView(R.id.pharmacy_home_delivery_switch)
        public SwitchCompat pharmacyHomeDeliverySwitch;

        @BindView(R.id.pager)
        public ViewPager pager;

        @BindView(R.id.search_area_button)
        public View searchAreaButton;
    }

    public interface PharmaciesMapViewObserver {

        void onMyLocationButtonClick();
        void onPharmacySelected(Pharmacy pharmacy);
        void onAddPharmacy(Pharmacy pharmacy);
        void onCallPharmacy(Pharmacy pharmacy);
        void onSearchAreaButtonClick(CameraPosition position);
        void onCameraMoved();
        void onSearch();
    }

    public PharmaciesMapView(PharmaciesMapViewObserver observer, FragmentManager fragmentManager) {
        super(R.layout.screen_pharmacies_map, observer, new ViewContainer());
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void initialize() {
        // If the fragment is not found, getMapAsync is never called and map stays null, so methods
        // that use map must not be called.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // The switch only swaps marker icons; every marker stays on the map whichever way it is
        // set.
        ui.pharmacyHomeDeliverySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                displayOnlyDeliveryPharmacies();
            } else {
                displayAllPharmacies();
            }
        });
    }

    /**
     * A pharmacy counts as delivering only when delivery, homeDelivery and its enabled flag are
     * all present and enabled is true; a missing delivery object gives the no-delivery icon.
     */
    private void displayOnlyDeliveryPharmacies() {
        for (Marker marker : markersMap.keySet()) {
            Pharmacy pharmacy = markersMap.get(marker);
            if (pharmacy != null && pharmacy.getDelivery() != null && pharmacy.getDelivery().getHomeDelivery() != null && pharmacy.getDelivery().getHomeDelivery().getEnabled()) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_delivery_pharmacy));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_no_delivery_pharmacy));
            }
        }
    }

    /**
     * Sets every marker to the "off" pin, which also clears any selected-marker highlight.
     */
    private void displayAllPharmacies() {
        for (Marker marker : markersMap.keySet()) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pharmacy_pin_off));
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // map is stored before setupLocationButton() because that method does nothing while map is
        // null, so an earlier call made before the map was ready is repeated here.
        map = googleMap;
        setupLocationButton();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(GERMANY_LAT_LONG, 5.8f));

        map.setOnMarkerClickListener(this::onMarkerSelected);

        // Returning false lets the touch pass on to the map below, so onCameraMoved() is reported
        // on every touch event without blocking panning.
        ui.mapDetector.setOnTouchListener((view, motionEvent) -> {
            observer.onCameraMoved();
            return false;
        });

        ui.searchAreaButton.setOnClickListener(view -> observer.onSearchAreaButtonClick(map.getCameraPosition()));
        ui.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The page position is used as an index into markersList, then the pharmacy is
                // found through markersMap and focused, which highlights its marker and animates
                // the camera.
                if (markersMap.containsKey(markersList.get(position))) {
                    focusMarker(markersMap.get(markersList.get(position)));
                }
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Finds the tapped marker's index by comparing ids across markersList. Returning true consumes
     * the click, so the map skips its default marker behaviour.
     */
    private boolean onMarkerSelected(@NonNull Marker marker) {
        int pageIndex = -1;
        for (int i = 0; i < markersList.size(); i++) {
            if (markersList.get(i).getId().equals(marker.getId())) {
                pageIndex = i;
            }
        }
        if (pageIndex != -1) {
            // When the page actually changes, this also fires onPageSelected, which focuses the
            // same marker.
            ui.pager.setCurrentItem(pageIndex);
            highlightMarker(marker);
        }
        return true;
    }

    private void highlightMarker(Marker selectedMarker) {
        for (Marker marker : markersMap.keySet()) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pharmacy_pin_off));
        }
        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pharmacy_pin_on));
    }

    @SuppressWarnings("MissingPermission")
    public void setupLocationButton() {
        // Runs only when location permission is granted, the map exists and setup has not happened
        // yet.
        if (GeoLocation.isPermissionEnabled(context()) && map != null && !myLocationSetup) {
            myLocationSetup = true;
            map.setLocationSource(new CurrentLocationProvider(context()));
            map.setMyLocationEnabled(true);
            // Returning false keeps the map's default my-location button behaviour after the
            // observer is told. Without permission, the system location settings are opened
            // instead.
            map.setOnMyLocationButtonClickListener(() -> {
                if (GeoLocation.isPermissionEnabled(context())) {
                    observer.onMyLocationButtonClick();
                } else {
                    context().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                return false;
            });

            // The cast assumes searchCard's parent is a FrameLayout. The right margin becomes 65dp
            // only once the my-location layer is enabled.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) ui.searchCard.getLayoutParams();
            cardParams.rightMargin = ContextExtKt.dpToPixel(context(),65);
            ui.searchCard.setLayoutParams(cardParams);
        }
    }

    public void focusMap(LatLng location, Float floatZoom) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, floatZoom));
    }

    /**
     * Measures, with Location.distanceBetween in meters, the distance from the midpoint of the
     * right edge of the visible region to the midpoint of its left edge.
     */
    public Float currentRadius() {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        LatLng farRight = visibleRegion.farRight;
        LatLng farLeft = visibleRegion.farLeft;
        LatLng nearRight = visibleRegion.nearRight;
        LatLng nearLeft = visibleRegion.nearLeft;

        float result1[] = new float[2];
        Location.distanceBetween((farRight.latitude + nearRight.latitude) / 2,
                (farRight.longitude + nearRight.longitude) / 2,
                (farLeft.latitude + nearLeft.latitude) / 2,
                (farLeft.longitude + nearLeft.longitude) / 2,
                result1);

        float result2[] = new float[2];
        Location.distanceBetween((farRight.latitude + nearRight.latitude) / 2,
                (farRight.longitude + nearRight.longitude) / 2,
                (farLeft.latitude + nearLeft.latitude) / 2,
                (farLeft.longitude + nearLeft.longitude) / 2,
                result2);

        // The result is capped at 10000 meters: a view 25 km across gives 10000, one 3 km across
        // gives 3000.
        float radius = Math.max(result1[0],result2[0]);
        return Math.min(radius,10000f);
    }

    /**
     * TextUtils.equals also matches two null ids. Each matching entry is highlighted and the
     * camera animates to it at zoom 16.
     */
    public void focusMarker(Pharmacy pharmacy) {
        for (Map.Entry<Marker, Pharmacy> entry : markersMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().getId(), pharmacy.getId())) {
                Marker marker = entry.getKey();
                highlightMarker(marker);
                focusMap(marker.getPosition(), 16.0f);
            }
        }
    }

    /**
     * Replaces the pager adapter and all pharmacy markers. Old markers are removed from the map
     * before both collections are cleared, so none are left orphaned.
     */
    public void showPharmacies(List<Pharmacy> pharmacies) {
        PharmacyCardAdapter adapter = new PharmacyCardAdapter(fragmentManager, pharmacies, observer);
        int margin = context().getResources().getDimensionPixelOffset(R.dimen.treatment_viewpager_margins);
        ui.pager.setPageMargin(margin);
        ui.pager.setAdapter(adapter);
        // Setting the offscreen limit to the list size keeps every card page alive rather than
        // recreating pages while swiping.
        ui.pager.setOffscreenPageLimit(pharmacies.size());

        for (Marker marker : markersMap.keySet()) {
            marker.remove();
        }
        markersMap.clear();
        markersList.clear();

        for (int i = 0; i < pharmacies.size(); i++) {
            Pharmacy pharmacy = pharmacies.get(i);
            // Only the first pharmacy gets the "on" pin, matching the pager's starting page 0.
            Marker marker = map.addMarker(marker(pharmacy, i == 0));
            markersMap.put(marker, pharmacy);
            markersList.add(marker);
        }
    }

    /**
     * The home marker is not added to markersMap or markersList, so showPharmacies() and the icon
     * changes leave it untouched.
     */
    public void addHomeMarker(PrivirixLocation location) {
        map.addMarker(homeMarker(location));
    }

    private MarkerOptions homeMarker(PrivirixLocation location) {
        return new MarkerOptions()
                .position(location.latLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_home));
    }

    public void showSearchAreaButton() {
        visible(ui.searchAreaButton);
    }

    public void hideSearchAreaButton() {
        gone(ui.searchAreaButton);
    }

    private MarkerOptions marker(Pharmacy pharmacy, boolean selected) {
        return new MarkerOptions()
                .position(pharmacy.getLocation().latLng())
                .icon(BitmapDescriptorFactory.fromResource(selected ? R.drawable.ic_pharmacy_pin_on : R.drawable.ic_pharmacy_pin_off));
    }

    @OnClick(R.id.button_search)
    public void onSearch() {
        observer.onSearch();
    }
}
