/*
 * Shows where and when a prescription will be delivered to the home. setupHomeDeliveryDetails
 * writes the recipient's address and up to three upcoming delivery slots into the screen. The
 * three slot panels act as one single-choice group: a tap selects one panel, colours only its
 * texts white and reports its Slot to the observer. The three Slot fields are state shared between
 * the setup and the click handlers, so a panel whose slot was never filled reports null.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.Slot;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class HomeDeliveryDetailsView extends BaseView<HomeDeliveryDetailsView.HomeDeliveryDetailsViewObserver, HomeDeliveryDetailsView.ViewContainer>
{

    /**
     * One Slot per panel; each stays null until setupHomeDeliveryDetails finds an entry at that
     * index.
     */
    private Slot firstSlot;
    private Slot secondSlot;
    private Slot thirdSlot;

    public HomeDeliveryDetailsView(HomeDeliveryDetailsViewObserver observer)
    {
        super(R.layout.screen_delivery_details, observer, new ViewContainer());
    }

    /**
     * Labels a slot's date: the today or tomorrow string when it matches the current local date or
     * the next one, otherwise the weekday from DateFormat.day. For example, if today is Monday, a
     * Tuesday slot shows tomorrow, a Wednesday slot shows Wednesday's name, and a slot eight days
     * out shows only its weekday.
     */
    private String createSlotDay(DateTime dateTime)
    {
        boolean isToday = dateTime.toLocalDate().equals(new LocalDate());
        boolean isTomorrow = dateTime.toLocalDate().equals(new LocalDate().plusDays(1));

        if(isToday){
            return context().getString(R.string.delivery_window_today);
        }else if (isTomorrow){
            return context().getString(R.string.delivery_window_tomorrow);
        }else {
            return DateFormat.day(dateTime.getDayOfWeek(), LocaleHelper.locale());
        }
    }

    /**
     * Formats both ends with DateFormat.hoursMinutes in the app locale and joins them with a
     * hyphen, giving one "start-end" string per slot.
     */
    private String createSlotTimes(DateTime from, DateTime to)
    {
        return DateFormat.hoursMinutes(from, LocaleHelper.locale())+ "-" + DateFormat.hoursMinutes(to, LocaleHelper.locale());
    }

    /**
     * Fills the address texts first, then each slot panel whose index exists. The shown day and
     * time come from the getNextSlots() entries, while the stored Slot comes from
     * getFirstHomeDeliverySlot and its siblings, so the two sources are expected to agree.
     */
    public void setupHomeDeliveryDetails(Pharmacy pharmacy, Prescription prescription, DeliveryAddress prescriptionAddress)
    {
        ui.recipientAddressStreet.setText(prescriptionAddress.getStreet());
        ui.recipientAddressZipCode.setText(prescriptionAddress.getZipCode());
        ui.recipientAddressCity.setText(prescriptionAddress.getCity());
        ui.recipientAddressCountry.setText(prescriptionAddress.getCountry());

        ui.recipientAddressName.setText(prescriptionAddress.getRecipientName());
        ui.recipientPhoneNumber.setText(prescriptionAddress.getPhoneNumber());

        // Each block touches its index only when home delivery exists, the list is non-null and
        // that entry is non-null; a skipped panel keeps the text the layout gives it.
        if(pharmacy.hasHomeDelivery() && pharmacy.getDelivery().getHomeDelivery().getNextSlots() != null
                && pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(0) != null)
        {
            DateTime from = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(0).from();
            DateTime to = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(0).to();
            firstSlot = pharmacy.getFirstHomeDeliverySlot();

            ui.slotOneDay.setText((createSlotDay(from)));
            ui.slotOneTime.setText(createSlotTimes(from, to));
        }

        // Checks the size before get(1), so a one-slot list skips this block; with two slots,
        // indexes 0 and 1 are filled and the third panel is left untouched.
        if(pharmacy.hasHomeDelivery() && pharmacy.getDelivery().getHomeDelivery().getNextSlots() != null
                && pharmacy.getDelivery().getHomeDelivery().getNextSlots().size() > 1 && pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(1) != null)
        {
            DateTime from = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(1).from();
            DateTime to = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(1).to();

            secondSlot = pharmacy.getSecondHomeDeliverySlot();

            ui.slotTwoDay.setText((createSlotDay(from)));
            ui.slotTwoTime.setText(createSlotTimes(from, to));
        }

        // Needs at least three entries; with exactly three, all three panels get text and Slot
        // fields.
        if(pharmacy.hasHomeDelivery() && pharmacy.getDelivery().getHomeDelivery().getNextSlots() != null
                && pharmacy.getDelivery().getHomeDelivery().getNextSlots().size() > 2 && pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(2) != null)
        {
            DateTime from = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(2).from();
            DateTime to = pharmacy.getDelivery().getHomeDelivery().getNextSlots().get(2).to();

            thirdSlot = pharmacy.getThirdHomeDeliverySlot();

            ui.slotThreeDay.setText((createSlotDay(from)));
            ui.slotThreeTime.setText(createSlotTimes(from, to));
        }
    }

    /**
     * Taps the first panel in code, so slot one starts selected and styled and its Slot is
     * reported as the default choice, through onDeliveryDetailsSlotOne once the click binding is
     * in place.
     */
    @Override
    protected void initialize()
    {
        ui.slotOne.performClick();
    }

    @OnClick(R.id.change_delivery_address)
    public void onChangeAddress()
    {
        observer.onChangeAddress();
    }

    @OnClick(R.id.button_send_delivery_address)
    public void onSendDeliveryAddress()
    {
        observer.onSendDeliveryAddress();
    }


    /**
     * Each of the three slot handlers selects one panel and clears the other two, reports that
     * panel's Slot, then turns its texts white and the others dark grey; all three must be edited
     * together to keep the single-choice look.
     */
    @OnClick(R.id.delivery_details_slot_one)
    public void onDeliveryDetailsSlotOne()
    {
        ui.slotOne.setSelected(true);
        ui.slotTwo.setSelected(false);
        ui.slotThree.setSelected(false);
        observer.onSelectDeliveryTime(firstSlot);

        ui.slotOneDay.setTextColor(Color.WHITE);
        ui.slotOneTime.setTextColor(Color.WHITE);

        ui.slotTwoDay.setTextColor(Color.DKGRAY);
        ui.slotTwoTime.setTextColor(Color.DKGRAY);

        ui.slotThreeDay.setTextColor(Color.DKGRAY);
        ui.slotThreeTime.setTextColor(Color.DKGRAY);
    }

    /**
     * Reports secondSlot, which is null when fewer than two slots were set up.
     */
    @OnClick(R.id.delivery_details_slot_second)
    public void onDeliveryDetailsSlotTwo()
    {
        ui.slotTwo.setSelected(true);
        ui.slotOne.setSelected(false);
        ui.slotThree.setSelected(false);
        observer.onSelectDeliveryTime(secondSlot);

        ui.slotTwoDay.setTextColor(Color.WHITE);
        ui.slotTwoTime.setTextColor(Color.WHITE);

        ui.slotOneDay.setTextColor(Color.DKGRAY);
        ui.slotOneTime.setTextColor(Color.DKGRAY);

        ui.slotThreeDay.setTextColor(Color.DKGRAY);
        ui.slotThreeTime.setTextColor(Color.DKGRAY);

    }

    /**
     * Reports thirdSlot, which is null unless three slots were set up.
     */
    @OnClick(R.id.delivery_details_slot_third)
    public void onDeliveryDetailsSlotThird()
    {
        ui.slotOne.setSelected(false);
        ui.slotTwo.setSelected(false);
        ui.slotThree.setSelected(true);
        observer.onSelectDeliveryTime(thirdSlot);

        ui.slotThreeDay.setTextColor(Color.WHITE);
        ui.slotThreeTime.setTextColor(Color.WHITE);

        ui.slotTwoDay.setTextColor(Color.DKGRAY);
        ui.slotTwoTime.setTextColor(Color.DKGRAY);

        ui.slotOneDay.setTextColor(Color.DKGRAY);
        ui.slotOneTime.setTextColor(Color.DKGRAY);

    }


    public static class ViewContainer
    {
        @BindView(R.id.recipient_address_street)
        public TextView recipientAddressStreet;

        @BindView(R.id.recipient_address_city)
        public TextView recipientAddressCity;

        @BindView(R.id.recipient_address_zip_code)
        public TextView recipientAddressZipCode;

        @BindView(R.id.recipient_address_country)
        public TextView recipientAddressCountry;

        @BindView(R.id.recipient_address_name)
        public TextView recipientAddressName;

        @BindView(R.id.delivery_details_slot_one)
        public LinearLayout slotOne;

        @BindView(R.id.delivery_details_slot_second)
        public LinearLayout slotTwo;

        @BindView(R.id.delivery_details_slot_third)
        public LinearLayout slotThree;

        @BindView(R.id.recipient_phone_number)
        public TextView recipientPhoneNumber;

        @BindView(R.id.slot_one_day)
        public TextView slotOneDay;

        @BindView(R.id.slot_one_time)
        public TextView slotOneTime;

        @BindView(R.id.slot_two_day)
        public TextView slotTwoDay;

        @BindView(R.id.slot_two_time)
        public TextView slotTwoTime;

        @BindView(R.id.slot_three_day)
        public TextView slotThreeDay;

        @BindView(R.id.slot_three_time)
        public TextView slotThreeTime;
    }

    /**
     * onSelectDeliveryTime receives every selection, including the first one triggered from
     * initialize, and may get null for an empty panel.
     */
    public interface HomeDeliveryDetailsViewObserver
    {
        public void onChangeAddress();

        void onSelectDeliveryTime(Slot slotOne);

        void onSendDeliveryAddress();
    }
}
