/*
 * Shows one prescription card with a profile badge and the pickup date, then either a prompt to
 * choose a pharmacy or the chosen pharmacy's details with a delivery or pickup status badge.
 * initialize binds the annotated child views into the ViewContainer and fills the header. It then
 * hands off to one of two private setup methods, depending on whether the prescription's
 * PharmacyDelivery carries a pharmacy. Taps on the map button, the pharmacy sections, the
 * cancel-info rows, the content row and the phone are each routed to a DocumentsObserver callback.
 * The layout's own defaults are the starting state, and the code only overrides text, colours and
 * visibility for the cases it recognises.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsObserver;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.prescriptions.OpeningHoursOfTheDay;
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewPrescription extends LinearLayout
{
    /**
     * Holds the bound child views, whose fields stay null until initialize runs UiBinder, so every
     * other method here depends on initialize having run first.
     */
    private final ViewContainer ui = new ViewContainer();

    public static class ViewContainer
    {
        @BindView(R.id.prescription_initials)                   public ViewColorProfileBadge initials;
        @BindView(R.id.prescription_title)                      public TextView prescriptionTitle;
        @BindView(R.id.prescription_date)                       public TextView prescriptionDate;
        @BindView(R.id.pickup_prescription_message)             public TextView pickupPrescriptionMessage;
        @BindView(R.id.pickup_prescription_link_message)        public TextView pickupPrescriptionLinkMessage;
        @BindView(R.id.pickup_status_section)                   public LinearLayout pickupStatusSection;
        @BindView(R.id.pickup_status_image)                     public TextView pickupStatusImage;
        @BindView(R.id.pickup_code_label)                       public TextView pickupStatusLabel;
        @BindView(R.id.pickup_code_value)                       public TextView pickupStatusValue;
        @BindView(R.id.note_prescription_label)                 public TextView notePrescriptionLabel;
        @BindView(R.id.pharmacy_info_section)                   public LinearLayout pharmacyInfoSection;
        @BindView(R.id.pharmacy_name)                           public TextView pharmacyName;
        @BindView(R.id.pharmacy_address)                        public TextView pharmacyAddress;
        @BindView(R.id.pharmacy_closing_hour_time)              public TextView pharmacyClosingHourTime;
        @BindView(R.id.pharmacy_phone)                          public TextView pharmacyPhoneNumber;
        @BindView(R.id.google_map_button)                       public CustomImageView googleMapButton;
        @BindView(R.id.pharmacy_delivery_section)               public View pharmacyDeliverySection;
        @BindView(R.id.select_pickup_pharmacy_section)          public LinearLayout selectPickupPharmacySection;
        @BindView(R.id.cancel_pickup_info)                      public LinearLayout cancelPickupInfo;
        @BindView(R.id.cancel_delivery_info)                    public LinearLayout cancelDeliveryInfo;
        @BindView(R.id.open_prescription_content)               public LinearLayout openPrescriptionContent;

    }

    public ViewPrescription(Context context)
    {
        super(context);
    }

    public ViewPrescription(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPrescription(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the card for one prescription, so binding has to come before any step that reads a ui
     * field. Name, address, hours and phone views set to GONE are never set back to VISIBLE, so
     * initializing the same view again with another prescription would leave them hidden.
     */
    public void initialize(final Prescription prescription, final DocumentsObserver documentsObserver)
    {
        new UiBinder().bind(this, ui);

        ui.initials.init(prescription.initials(), prescription.getProfile().color());
        ui.prescriptionTitle.setText(R.string.prescription_title);

        // The pickup date is formatted with the locale returned by LocaleHelper.
        ui.prescriptionDate.setText(DateFormat.dayDayMonthYear(prescription.getPickUpDate(), LocaleHelper.locale()));

        // Without a pharmacy delivery or its pharmacy, only the select-pharmacy prompt is shown,
        // and the status and pharmacy sections are hidden.
        if(prescription.getPharmacyDelivery() == null || prescription.getPharmacyDelivery().getPharmacy() == null)
            initializeNewPrescription();
        else
            initializeRegisteredPrescription(prescription);

        // Listeners are attached on both paths, even to views inside sections the new-prescription
        // path hides. Each lambda captures the prescription, so a tap reports the prescription
        // this card was built for.
        ui.googleMapButton.setOnClickListener(v -> documentsObserver.onOpenMap(prescription));

        ui.selectPickupPharmacySection.setOnClickListener(v -> documentsObserver.onPickUpPharmacy(prescription));

        ui.cancelPickupInfo.setOnClickListener(v -> documentsObserver.onOpenCancelPickupInfoDialog());
        ui.cancelDeliveryInfo.setOnClickListener(v -> documentsObserver.onOpenCancelDeliveryInfoDialog());
        ui.openPrescriptionContent.setOnClickListener(v -> documentsObserver.onOpenPrescriptionContent(prescription));

        // Runs after initializeRegisteredPrescription and sets the phone text again, this time
        // with a tap that calls the pharmacy. A missing delivery, pharmacy or phone hides the
        // view. An empty but non-null phone also gets the listener, but the registered path has
        // already hidden that view.
        if(prescription.getPharmacyDelivery() != null && prescription.getPharmacyDelivery().getPharmacy() != null && prescription.getPharmacyDelivery().getPharmacy().getPhone() != null)
        {
            ui.pharmacyPhoneNumber.setText(prescription.getPharmacyDelivery().getPharmacy().getPhone());
            ui.pharmacyPhoneNumber.setOnClickListener(v -> documentsObserver.onCallPharmacy(prescription.getPharmacyDelivery().getPharmacy()));
        }
        else
            ui.pharmacyPhoneNumber.setVisibility(GONE);


    }

    /**
     * Used when no pharmacy is chosen yet: the message and link text invite the user to select
     * one, and the status and pharmacy-info sections are hidden.
     */
    private void initializeNewPrescription()
    {
        ui.pickupPrescriptionMessage.setText(R.string.selectpharmacy_title);
        ui.pickupPrescriptionLinkMessage.setText(R.string.button_selectpharmacy);

        ui.pickupStatusSection.setVisibility(GONE);
        ui.pharmacyInfoSection.setVisibility(GONE);

    }


    /**
     * Precondition: getPharmacyDelivery() and its getPharmacy() are non-null, which initialize
     * checks before calling. The pharmacy's text fields are filled first, then the delivery type
     * picks between the home-delivery and pickup status layouts.
     */
    private void initializeRegisteredPrescription(final Prescription prescription)
    {
        // pharmacy name
        ui.pharmacyName.setText(prescription.getPharmacyDelivery().getPharmacy().getName());
        // TextView treats a null text as empty, so a null name and an empty name both end up
        // hidden.
        if(ui.pharmacyName.getText().length() == 0)
            ui.pharmacyName.setVisibility(GONE);

        // pharmacy address
        ui.pharmacyAddress.setText(prescription.getPharmacyDelivery().getPharmacy().getAddress());
        if(ui.pharmacyAddress.getText().length() == 0)
            ui.pharmacyAddress.setVisibility(GONE);

        // The note about asking for a copy of the prescription needs both a known delivery status
        // and the app-wide configuration flag; if either is missing, the note is hidden.
        if(prescription.getPharmacyDelivery().getStatus() != null && Privirix.appConfiguration.showAskForACopyOfThePrescriptionNote())
            ui.notePrescriptionLabel.setVisibility(VISIBLE);
        else
            ui.notePrescriptionLabel.setVisibility(GONE);

        // pharmacy closing hour
        ui.pharmacyClosingHourTime.setText(OpeningHoursOfTheDay.openHours(prescription.getPharmacyDelivery().getPharmacy().getOpeningHoursOfTheDays()));
        // If OpeningHoursOfTheDay.openHours yields null or empty text, the field is hidden rather
        // than left blank.
        if(ui.pharmacyClosingHourTime.getText().length() == 0)
            ui.pharmacyClosingHourTime.setVisibility(GONE);

        // pharmacy phone
        ui.pharmacyPhoneNumber.setText(prescription.getPharmacyDelivery().getPharmacy().getPhone());
        // An empty phone is hidden here, before initialize sets the same text again along with its
        // tap listener.
        if(ui.pharmacyPhoneNumber.getText().length() == 0)
            ui.pharmacyPhoneNumber.setVisibility(GONE);

        // pickup code
        if(prescription.getPharmacyDelivery().getPickup() != null && prescription.getPharmacyDelivery().getPickup().getCode() != null)
            ui.pickupStatusValue.setText(prescription.getPharmacyDelivery().getPickup().getCode());

        // home delivery or pickup at the pharmacy
        if(prescription.getPharmacyDelivery().getType() != null && prescription.getPharmacyDelivery().getType().equals(PharmacyDelivery.Type.HOME_DELIVERY))
        {
            // For home delivery, the three status blocks below are separate ifs. At most one
            // matches, because all three compare the same status. Any other status, including
            // null, keeps the layout's default badge and sections.
            ui.pharmacyDeliverySection.setVisibility(VISIBLE);

            ui.pickupPrescriptionMessage.setText(R.string.delivery_change_title);
            ui.pickupPrescriptionLinkMessage.setText(R.string.button_changepharmacy);

            // Writing the constant first, as in Status.X.equals(getStatus()), tolerates a null
            // status, which then matches none of the blocks.
            if(PharmacyDelivery.Status.DELIVERED.equals(prescription.getPharmacyDelivery().getStatus()))
            {
                ui.pickupStatusImage.setText(R.string.delivery_orderstatus_delivered);
                ui.pickupStatusImage.setBackgroundResource(R.drawable.prescription_status_green);

                // A delivered order shows no code, the select-pharmacy section is hidden and the
                // cancel-delivery info is shown; the on-the-way case below does the same.
                ui.pickupStatusLabel.setVisibility(GONE);
                ui.pickupStatusValue.setVisibility(GONE);

                ui.selectPickupPharmacySection.setVisibility(GONE);

                ui.cancelDeliveryInfo.setVisibility(VISIBLE);
            }

            if(PharmacyDelivery.Status.ON_THE_WAY.equals(prescription.getPharmacyDelivery().getStatus()))
            {
                ui.pickupStatusImage.setText(R.string.delivery_orderstatus_OnTheWay);
                ui.pickupStatusImage.setBackgroundResource(R.drawable.prescription_status_green);

                ui.selectPickupPharmacySection.setVisibility(GONE);

                ui.cancelDeliveryInfo.setVisibility(VISIBLE);

                ui.pickupStatusLabel.setVisibility(GONE);
                ui.pickupStatusValue.setVisibility(GONE);
            }

            if(PharmacyDelivery.Status.IN_PREPARATION.equals(prescription.getPharmacyDelivery().getStatus()))
            {
                ui.pickupStatusImage.setText(R.string.delivery_orderstatus_inProgress);
                ui.pickupStatusImage.setBackgroundResource(R.drawable.prescription_status_orange);

                // Unlike the delivered and on-the-way cases, an order still in preparation keeps
                // the select-pharmacy section visible and hides the cancel-delivery info.
                ui.selectPickupPharmacySection.setVisibility(VISIBLE);

                ui.cancelDeliveryInfo.setVisibility(GONE);

                // The code label is reused as an orange info line, and the code value is hidden.
                ui.pickupStatusLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.orange));
                ui.pickupStatusLabel.setText(R.string.orderstatus_inprogress_info);
                ui.pickupStatusValue.setVisibility(GONE);
            }
        }
        else
        {
            // Any type other than HOME_DELIVERY, including null, is treated as pickup at the
            // pharmacy.
            ui.pharmacyDeliverySection.setVisibility(GONE);

            ui.pickupPrescriptionMessage.setText(R.string.changepharmacy_title);
            ui.pickupPrescriptionLinkMessage.setText(R.string.button_changepharmacy);

            // Both ready states share the green badge and the pickup layout, and only the badge
            // text differs. For example, READY_FOR_PICK_UP_LATER with no pickup object gets the
            // ready-later text on green, shows the cancel-pickup info and hides both code views.
            if (PharmacyDelivery.Status.READY.equals(prescription.getPharmacyDelivery().getStatus())|| PharmacyDelivery.Status.READY_FOR_PICK_UP_LATER.equals(prescription.getPharmacyDelivery().getStatus()))
            {
                // getStatus() cannot be null here, because the enclosing condition has just
                // matched it against a constant.
                if (prescription.getPharmacyDelivery().getStatus().equals(PharmacyDelivery.Status.READY_FOR_PICK_UP_LATER))
                    ui.pickupStatusImage.setText(R.string.orderstatus_ready4pm);
                else
                    ui.pickupStatusImage.setText(R.string.orderstatus_ready);

                ui.pickupStatusImage.setBackgroundResource(R.drawable.prescription_status_green);

                ui.selectPickupPharmacySection.setVisibility(GONE);

                ui.cancelPickupInfo.setVisibility(VISIBLE);


                // Without a pickup code, pickupStatusValue was never given text above, so the
                // label and the value are both hidden.
                if(prescription.getPharmacyDelivery().getPickup() == null || prescription.getPharmacyDelivery().getPickup().getCode() == null)
                {
                    ui.pickupStatusLabel.setVisibility(GONE);
                    ui.pickupStatusValue.setVisibility(GONE);
                }
            }
            else
            {
                // Every other status, null included, shows the orange in-progress badge, with the
                // info line in place of the code.
                ui.pickupStatusImage.setText(R.string.orderstatus_inprogress);
                ui.pickupStatusImage.setBackgroundResource(R.drawable.prescription_status_orange);

                ui.pickupStatusLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.orange));
                ui.pickupStatusLabel.setText(R.string.orderstatus_inprogress_info);
                ui.pickupStatusValue.setVisibility(GONE);
            }
        }

    }




}
