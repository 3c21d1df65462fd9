/*
 * Fills one pharmacy card and forwards its clicks to the map screen's observer. initialize() sets
 * the text fields, and setCallback() attaches click handlers for the card, the add button and the
 * phone number. The card has no observer of its own, so its base is built with a Void type and
 * null.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.prescriptions.OpeningHoursOfTheDay;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class PharmacyCardView extends BaseView<Void, PharmacyCardView.ViewContainer> {

    public static class ViewContainer {

        @BindView(R.id.container)
        public View container;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.address)
        public TextView address;

        @BindView(R.id.closingTime)
        public TextView closingTime;

        @BindView(R.id.phone)
        public TextView phone;

        @BindView(R.id.button_add)
        public View buttonAdd;

        @BindView(R.id.map_pharmacy_card_delivery_section)
        public LinearLayout mapCardDeliverySection;
    }

    public PharmacyCardView() {
        super(R.layout.item_pharmacy_card, null, new PharmacyCardView.ViewContainer());
    }

    public void initialize(Pharmacy pharmacy) {
        ui.name.setText(pharmacy.getName());
        ui.address.setText(pharmacy.getAddress());
        // The closing-time label is computed from the pharmacy's list of daily opening hours.
        ui.closingTime.setText(OpeningHoursOfTheDay.openHours(pharmacy.getOpeningHoursOfTheDays()));

        ui.phone.setText(pharmacy.getPhone());
        // The delivery section is only ever made visible here; without home delivery it keeps the
        // visibility set in the layout.
        if (pharmacy.hasHomeDelivery()) {
            ui.mapCardDeliverySection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener captures the given pharmacy, so clicks report the pharmacy passed here, not
     * the one passed to initialize().
     */
    public void setCallback(Pharmacy pharmacy, PharmaciesMapView.PharmaciesMapViewObserver observer) {
        ui.container.setOnClickListener(view -> observer.onPharmacySelected(pharmacy));
        ui.buttonAdd.setOnClickListener(view -> observer.onAddPharmacy(pharmacy));
        ui.phone.setOnClickListener(view -> observer.onCallPharmacy(pharmacy));
    }
}
