/*
 * Lets the user edit a home delivery address. The caller fills the form from an existing
 * DeliveryAddress, and on confirm the view reads each text field back, builds a new
 * DeliveryAddress and hands it to the observer. initialize prepares the phone country dropdown and
 * wires the confirm button. setUpDeliveryInformation writes into the bound widgets, so the
 * container's fields must already be bound when it runs.
 */
package ch.privirix.threesixty.app.views.prescription;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownPhoneAdapter;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class HomeDeliveryDetailsChangeAddressView extends BaseView<HomeDeliveryDetailsChangeAddressView.HomeDeliveryDetailsChangeAddressViewObserver, HomeDeliveryDetailsChangeAddressView.ViewContainer>
{

    public HomeDeliveryDetailsChangeAddressView(HomeDeliveryDetailsChangeAddressViewObserver observer)
    {
        super(R.layout.screen_change_delivery_address, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        setupCountryCodeDropdown();

        // Wired by hand rather than through @OnClick; the lambda only delegates, so all field
        // reading stays in one method.
        ui.confirmButton.setOnClickListener(view -> {
            onConfirmChanges();
        });

    }

    /**
     * Takes each field's text as it stands, with no checks here, so whatever the user typed, empty
     * or not, goes straight into the address.
     */
    private void onConfirmChanges()
    {
        String street = ui.inputStreet.text();
        String city = ui.inputCity.text();
        String zipCode = ui.inputZipCode.text();
        String country = ui.inputCountry.text();
        String fullName = ui.inputFullName.text();
        String phoneNumber = ui.inputPhoneNumber.text();


        // The arguments follow the constructor's order (city, country, phone, name, street, zip),
        // not the order the fields were read; since all are Strings, a swap would still compile
        // but put data in the wrong place.
        DeliveryAddress deliveryAddress = new DeliveryAddress(city, country, phoneNumber,
                fullName, street, zipCode);

        observer.onConfirmChanges(deliveryAddress);
    }

    /**
     * Copies each part of the address into its matching field and resets the phone country
     * dropdown to Switzerland, overwriting any earlier choice; a null address throws on the first
     * getter.
     */
    public void setUpDeliveryInformation(DeliveryAddress address)
    {
        ui.inputStreet.setText(address.getStreet());
        ui.inputCity.setText(address.getCity());
        ui.inputZipCode.setText(address.getZipCode());
        ui.inputCountry.setText(address.getCountry());
        ui.inputFullName.setText(address.getRecipientName());
        ui.inputPhoneNumber.setText(address.getPhoneNumber());
        ui.inputPhoneCountry.select(CountryCode.SWITZERLAND);
    }

    /**
     * Loads the dropdown with the list from CountryCode.from and preselects Switzerland, so the
     * field already holds a value before any address is shown.
     */
    private void setupCountryCodeDropdown()
    {
        DropdownPhoneAdapter adapter = new DropdownPhoneAdapter(context());
        adapter.addAll(CountryCode.from(context()));
        ui.inputPhoneCountry.setAdapter(adapter);
        ui.inputPhoneCountry.select(CountryCode.SWITZERLAND);

    }

    public static class ViewContainer
    {
        @BindView(R.id.button_confirm)
        public MaterialButton confirmButton;

        @BindView(R.id.button_cancel)
        public MaterialButton cancelButton;

        @BindView(R.id.input_street)
        public CustomEditText inputStreet;

        @BindView(R.id.input_city)
        public CustomEditText inputCity;

        @BindView(R.id.input_zipcode)
        public CustomEditText inputZipCode;

        @BindView(R.id.input_country)
        public CustomEditText inputCountry;

        @BindView(R.id.input_full_name)
        public CustomEditText inputFullName;

        @BindView(R.id.input_phone_country)
        public CustomDropdown inputPhoneCountry;

        @BindView(R.id.input_phone_number)
        public CustomEditText inputPhoneNumber;
    }

    public interface HomeDeliveryDetailsChangeAddressViewObserver
    {
        public void onConfirmChanges(DeliveryAddress deliveryAddress);
    }
}
