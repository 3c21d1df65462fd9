/*
 * Fills one confirmation screen layout from either a prescription request or a booked appointment,
 * writing into a single shared set of bound widgets and hiding the rows that do not apply. Each
 * initialize overload sets the description, profile badge, channel-dependent card title, weekday
 * and date labels, language, phone and doctor lines. The appointment overload also retitles
 * headings and the button, and hides the medicament and pharmacy rows. setHasBmiToComplete stores
 * a flag that onContinue later forwards to the observer after posting AppointmentCreatedEvent, so
 * the flag must be set before the continue tap to be passed on. showSpecialist adds an optional
 * section on top of either overload.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;

public class RequestPrescriptionConfirmationView extends BaseView<RequestPrescriptionConfirmationView.RequestPrescriptionConfirmationViewObserver, RequestPrescriptionConfirmationView.ViewContainer>
{
    /**
     * Stays false unless setHasBmiToComplete changes it; it is read only in onContinue, when the
     * observer is notified.
     */
    private boolean hasBmiToComplete;

    public RequestPrescriptionConfirmationView(RequestPrescriptionConfirmationViewObserver observer)
    {
        super(R.layout.screen_request_prescription_confirmation, observer, new ViewContainer());
    }

    /**
     * Prescription overload: the selected slot, profile, channel and language are dereferenced
     * without checks, so each must be non-null. Headings such as title, subtitle and slot titles
     * are not set here and keep whatever the layout supplies.
     */
    public void initialize(PrescriptionRequest prescriptionRequest)
    {
        // The same slot date is used three times, once inside this description and again below as
        // separate weekday and day-month-time labels, all formatted in the LocaleHelper locale.
        ui.information.setText(string(R.string.prescription_request_confirmation_description, DateFormat.dateMonthHoursMinutes(prescriptionRequest.getSelectedSlot().date(), LocaleHelper.locale())));
        ui.initials.init(prescriptionRequest.getSelectedProfile().initials(), prescriptionRequest.getSelectedProfile().getHexColorCode());

        if (prescriptionRequest.getChannel().isVideo())
        {
            ui.type.setText(R.string.prescription_request_confirmation_card_title_video);
        }
        else
        {
            ui.type.setText(R.string.prescription_request_confirmation_card_title_phone);
        }

        DateTime date = prescriptionRequest.getSelectedSlot().date();
        ui.day.setText(DateFormat.day(date.getDayOfWeek(), LocaleHelper.locale()));
        ui.date.setText(DateFormat.dayMonthHoursMinutes(date, LocaleHelper.locale()));
        ui.medicament.setText(prescriptionRequest.getDrug());

        String pharmacy = prescriptionRequest.getPharmacy();
        // TextUtils.isEmpty treats null and an empty string alike, so in both cases the pharmacy
        // label and value are hidden together rather than shown blank.
        if (TextUtils.isEmpty(pharmacy))
        {
            gone(ui.pharmacyLabel);
            gone(ui.pharmacy);
        }
        else
        {
            ui.pharmacy.setText(pharmacy);
        }
        ui.slotLanguage.setText(prescriptionRequest.getLanguage().text());
        // In this overload a missing account or phone number leaves the phone row visible with
        // empty text, whereas the appointment overload hides the row.
        ui.slotPhone.setText(Privirix.account() != null && Privirix.account().fullPhone() != null ? Privirix.account().fullPhone() : "");

        // A null doctor falls back to the generic "any doctor" string instead of a name.
        if (prescriptionRequest.getDoctor() != null)
        {
            ui.slotDoctor.setText(prescriptionRequest.getDoctor().getFullName());
        }
        else
        {
            ui.slotDoctor.setText(R.string.prescription_request_slot_doctor_any);
        }
    }

    public void setHasBmiToComplete(boolean hasBmiToComplete)
    {
        this.hasBmiToComplete = hasBmiToComplete;
    }

    /**
     * Appointment overload: because the layout is shared with the prescription flow, it overwrites
     * the headings, description and button text with appointment strings before filling in the
     * slot data.
     */
    public void initialize(AppointmentInfo appointmentInfo, Profile profile)
    {
        ui.title.setText(R.string.appointment_booking_confirmation_title);
        ui.phoneTitle.setText(R.string.appointment_booking_confirmation_slot_phone);
        ui.languageTitle.setText(R.string.appointment_booking_confirmation_slot_language);
        ui.doctorTitle.setText(R.string.appointment_booking_confirmation_slot_doctor);
        ui.information.setText(string(R.string.appointment_booking_confirmation_description, DateFormat.dateMonthHoursMinutes(appointmentInfo.slotDate(), LocaleHelper.locale())));
        ui.subtitle.setText(R.string.appointment_booking_confirmation_subtitle);
        ui.slotsTitle.setText(R.string.appointment_booking_confirmation_slot);
        ui.initials.init(profile.initials(), profile.getHexColorCode());

        if (appointmentInfo.isVideoChannel())
        {
            ui.type.setText(R.string.appointment_booking_confirmation_card_title_video);
        }
        else
        {
            ui.type.setText(R.string.appointment_booking_confirmation_card_title_phone);
        }

        DateTime date = appointmentInfo.slotDate();
        ui.day.setText(DateFormat.day(date.getDayOfWeek(), LocaleHelper.locale()));
        ui.date.setText(DateFormat.dayMonthHoursMinutes(date, LocaleHelper.locale()));
        // Medicament and pharmacy rows only carry prescription data, so all four views are hidden
        // for appointments.
        gone(ui.pharmacyLabel);
        gone(ui.pharmacy);
        gone(ui.medicamentTitle);
        gone(ui.medicament);

        if (appointmentInfo.doctor() != null)
        {
            ui.slotDoctor.setText(appointmentInfo.doctor().getFullName());
        }
        else
        {
            // The fallback reuses the prescription "any doctor" string.
            ui.slotDoctor.setText(R.string.prescription_request_slot_doctor_any);
        }

        // Unlike the prescription request, the appointment needs a context to resolve its language
        // before text() is read.
        ui.slotLanguage.setText(appointmentInfo.language(context()).text());

        // Here a missing account or phone hides the row entirely, so no empty phone line is shown.
        if (Privirix.account() != null && Privirix.account().fullPhone() != null)
        {
            ui.slotPhone.setText(Privirix.account().fullPhone());
        }
        else
        {
            gone(ui.slotPhone);
        }

        ui.continueButton.setText(R.string.appointment_booking_confirmation_finish);
    }

    /**
     * Reveals the specialist section and fills its text; nothing in this class hides it again, so
     * it stays visible for the life of the view.
     */
    public void showSpecialist(String specialist)
    {
        visible(ui.specialistSection);
        ui.specialist.setText(specialist);
    }

    /**
     * Posts the event first and then passes the stored BMI flag to the observer; the event is
     * posted regardless of which initialize overload filled the screen.
     */
    @OnClick(R.id.button_continue)
    public void onContinue()
    {
        AppointmentCreatedEvent.post();
        observer.onContinue(hasBmiToComplete);
    }

    /**
     * Single callback, carrying the value last given to setHasBmiToComplete.
     */
    public interface RequestPrescriptionConfirmationViewObserver
    {
        void onContinue(boolean hasBmiToComplete);
    }

    /**
     * Widgets bound by id from the shared layout; both initialize overloads write into these same
     * fields.
     */
    public static class ViewContainer
    {
        @BindView(R.id.title)
        public CustomTextView title;

        @BindView(R.id.subtitle)
        public CustomTextView subtitle;

        @BindView(R.id.initials)
        public ViewColorProfileBadge initials;

        @BindView(R.id.appointment_type)
        public CustomTextView type;

        @BindView(R.id.information)
        public CustomTextView information;

        @BindView(R.id.specialist_booked_doctor)
        public TextView specialist;

        @BindView(R.id.specialist_booked_section)
        public LinearLayout specialistSection;

        @BindView(R.id.medicament)
        public CustomTextView medicament;

        @BindView(R.id.phone_title)
        public CustomTextView phoneTitle;

        @BindView(R.id.doctor_title)
        public CustomTextView doctorTitle;

        @BindView(R.id.language_title)
        public CustomTextView languageTitle;

        @BindView(R.id.slot_phone)
        public CustomTextView slotPhone;

        @BindView(R.id.slot_language)
        public CustomTextView slotLanguage;

        @BindView(R.id.slot_doctor)
        public CustomTextView slotDoctor;

        @BindView(R.id.pharmacy)
        public CustomTextView pharmacy;

        @BindView(R.id.pharmacy_label)
        public View pharmacyLabel;

        @BindView(R.id.medicament_section_text)
        public View medicamentTitle;

        @BindView(R.id.slots_title)
        public CustomTextView slotsTitle;

        @BindView(R.id.appointment_day)
        public CustomTextView day;

        @BindView(R.id.appointment_date)
        public CustomTextView date;

        @BindView(R.id.button_continue)
        public MaterialButton continueButton;
    }
}
