/*
 * Drives an appointment slot picker that narrows from day to time of day to a single hour slot,
 * alongside channel, language and doctor selectors, an optional terms checkbox and a
 * flexible-booking switch. The host calls initialize first, then the setup methods for channels,
 * languages and doctors (or setupSpecialist), and later loadingView and setupSlotList as slot data
 * arrives. Changing the channel, language or doctor reports the current trio through
 * onReloadSlots, and the continue button reports the full selection through onContinue. Selection
 * lives in the selectedChannel, selectedLanguage, selectedDoctor and selectedSlot fields, which
 * every handler reads and overwrites.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.enums.DayTimeType;
import ch.privirix.threesixty.app.models.appointments.enums.ScreenType;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

/**
 * The first type argument is the observer that receives user actions, and the second is the holder
 * whose fields are bound to the layout's view ids.
 */
public class AppointmentSlotsView extends BaseView<AppointmentSlotsView.CreateAppointmentSlotsViewObserver, AppointmentSlotsView.ViewContainer>
{
    private Appointment.Channel selectedChannel;
    private Language selectedLanguage;
    private Doctor selectedDoctor;
    private AppointmentSlot selectedSlot;
    /**
     * Filled asynchronously by loadTac. It stays null until that request succeeds, and it is reset
     * to null if the request fails.
     */
    private Terms treatmentContract;
    /**
     * Sent to the observer as the disclosureAccepted argument of onContinue.
     */
    private boolean flexibleBookingFlag;
    /**
     * Starts as true when terms validation is not required, so the enable check in
     * onHourSlotSelected passes without a checkbox. When validation is required it starts as false
     * and follows the checkbox.
     */
    private boolean areTermsChecked = !Privirix.appConfiguration.needsToValidateBookingTerms();
    /**
     * Reads the same configuration flag as areTermsChecked, but only once, at construction. When
     * set, it hides the channel section and shows the locked-summary disclaimer.
     */
    private final boolean isBookingConfigurationLocked = Privirix.appConfiguration.needsToValidateBookingTerms();

    public AppointmentSlotsView(CreateAppointmentSlotsViewObserver observer)
    {
        super(R.layout.screen_request_appointment_slots, observer, new ViewContainer());
        flexibleBookingFlag = false;
    }

    /**
     * Starts two asynchronous requests, for the insurance and for the terms, and then lays out the
     * static parts of the screen. The callbacks can land at any time after this returns. A
     * progress of 0 hides the progress bar. The texts set here by updateTexts are overwritten by
     * setupSpecialist, so that method must run afterwards.
     */
    public void initialize(int progress, Profile profile, ScreenType screenType)
    {
        InsuranceApi insuranceApi = new InsuranceApi();
        // The insurance summary row is shown only when the request succeeds, with the insurer's
        // name, and is hidden on error.
        insuranceApi.getInsurance(new GetInsurance.Request(LocaleHelper.language(), profile.getInsuranceCompany()), profile.sourceSystem(), new GetInsurance.Callback()
        {
            @Override
            public void success(Insurance data)
            {
                ui.summaryInsuranceSection.setVisibility(View.VISIBLE);
                ui.summarySelectedInsurance.setText(data.getName());
            }

            @Override
            public void error(RequestError requestError)
            {
                ui.summaryInsuranceSection.setVisibility(View.GONE);
            }
        });

        // Until the terms arrive, tapping the terms link does nothing, because the link callback
        // checks treatmentContract.
        loadTac();
        handleProgress(progress);
        updateTexts(screenType);

        if (Privirix.appConfiguration.needsToValidateBookingTerms()) {
            TextLink termsLabelInfo = new TextLink(ui.priceInfoText, Privirix.appConfiguration.getStringsConfiguration().appointmentSlotsCostText(profile.sortedInsuranceType()));
            // As a regular expression, the pattern matches greedily from the first asterisk to the
            // last one in the configured text.
            termsLabelInfo.add(new TextLink.TextSection("\\*.*\\*")
                    .callback(str -> observer.onCostDetails())
                    .color(color(R.color.color_primary))
                    .bold(false));
            termsLabelInfo.format();

            visible(ui.termsCheckboxSection);
            TextLink termsLabelTAC = new TextLink(ui.linkTermsAndConditions, Privirix.appConfiguration.getStringsConfiguration().appointmentBookingTermsText());
            termsLabelTAC.add(new TextLink.TextSection("\\*.*\\*")
                    .callback(str ->
                    {
                        // The tap is ignored while the terms are unloaded, after a failed load, or
                        // when they carry no id.
                        if ((treatmentContract != null) && (treatmentContract.getTac() != null) && (treatmentContract.getTac().getId() != null))
                        {
                            observer.onTerms(TreatmentContract.fromTerms(treatmentContract.getTac()));
                        }
                    })
                    .color(color(R.color.color_primary))
                    .bold(false));
            termsLabelTAC.format();
            // Continue requires both a chosen hour slot and a ticked box. For example, with a slot
            // picked and the box unticked the button is disabled, and ticking the box enables it.
            ui.checkTermsAndConditions.setOnCheckedChangeListener((buttonView, isChecked) ->
            {
                areTermsChecked = isChecked;
                ui.buttonContinue.setEnabled(selectedSlot != null && areTermsChecked);
            });
        }
        else {
            gone(ui.termsCheckboxSection);
            // For Tarmed profiles the text is picked by isCSSDEM, and its marked span is only
            // bolded, with no click callback.
            if (profile.isTarmed()) {
                TextLink termsLabel = new TextLink(ui.priceInfoText, string(profile.isCSSDEM() ? R.string.tarmed_cssdem : R.string.tarmed_tarmed));
                termsLabel.add(new TextLink.TextSection("\\*.*\\*")
                        .bold(true));
                termsLabel.format();
            }
            else {
                // Neither branch above shows the terms checkbox, so areTermsChecked keeps its
                // initial value of true.
                ui.priceInfoText.setText(string(R.string.createAppointment_slots_costs));
            }
        }

        if(isBookingConfigurationLocked)
        {
            TextLink summaryLockedLabel = new TextLink(ui.summaryLockedDescription, string(R.string.appointment_booking_slots_summary_channel_disclaimer));
            summaryLockedLabel.add(new TextLink.TextSection("\\*.*\\*")
                    .color(color(R.color.color_primary))
                    .bold(false)
                    .callback(str -> observer.onRedirectToSettings()));
            summaryLockedLabel.format();
            visible(ui.summaryLockedDescription);
        } else {
            gone(ui.summaryLockedDescription);
        }

        // This runs before the switch listener is attached, so hiding the container here cannot
        // trigger setupCallAsap.
        checkFlexibleBooking();
        // setupCallAsap calls setChecked with the value that was just reported. CompoundButton
        // only notifies listeners on a real change, so this does not loop.
        ui.flexibleBookingSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            setupCallAsap(isChecked);
        });
    }

    /**
     * When flexible booking is unavailable, the flag is forced to false and the warning area is
     * made visible. Its text is written later, by onHourSlotSelected.
     */
    private void checkFlexibleBooking() {
        boolean isFlexibleBookingAvailable = Privirix.appConfiguration.isFlexibleBookingAvailable();
        if(isFlexibleBookingAvailable) {
            visible(ui.flexibleBookingContainer);
            gone(ui.warning);
        } else {
            flexibleBookingFlag = false;
            gone(ui.flexibleBookingContainer);
            visible(ui.warning);
        }
    }

    /**
     * Sets the title and continue-button text for each listed screen type. A type not handled here
     * leaves both texts as they are.
     */
    private void updateTexts(ScreenType screenType) {
        switch (screenType) {
            case APPOINTMENT_BOOKING:
                ui.slotsTitle.setText(string(R.string.createAppointment_title));
                ui.buttonContinue.setText( Privirix.appConfiguration.getStringsConfiguration().bookingConfirmationButtonText());
                break;
            case APPOINTMENT_RESCHEDULE:
                ui.buttonContinue.setText( string(R.string.rescheduleAppointment_confirm));
                ui.slotsTitle.setText( string(R.string.rescheduleAppointment_title));
                break;
            case PRESCRIPTION_BOOKING:
                ui.slotsTitle.setText(string(R.string.prescription_request_slot_title));
                ui.buttonContinue.setText(string(R.string.prescription_request_submit));
                break;
        }
    }

    private void handleProgress(int progress) {
        if (progress == 0) {
            gone(ui.progressBarSection);
        } else {
            visible(ui.progressBarSection);
        }
        // The bar receives the value even when its section is hidden at 0.
        ui.progressBar.onSetProgress(progress);
    }

    /**
     * Each call replaces treatmentContract with the newest result, or with null on error.
     * getTreatmentContract and the terms link both depend on it.
     */
    private void loadTac() {
        TermsApi termsApi = new TermsApi();
        termsApi.getTerms(new GetTerms.Callback()
        {
            @Override
            public void success(Terms data)
            {
                treatmentContract = data;
            }

            @Override
            public void error(RequestError error)
            {
                treatmentContract = null;
            }
        });
    }

    /**
     * Called by the host to set the initial state and by the switch listener on each toggle. It
     * keeps the field and the switch in agreement.
     */
    public void setupCallAsap(boolean defaultFlag) {
        flexibleBookingFlag = defaultFlag;
        ui.flexibleBookingSwitch.setChecked(defaultFlag);
    }

    /**
     * When video is not offered, phone is selected whatever defaultChannel is, and the video
     * button is hidden. In locked mode the whole section is hidden, but a channel is still chosen
     * and reported.
     */
    public void setupChannels(Appointment.Channel defaultChannel, boolean channelVideoVisible)
    {
        if (channelVideoVisible == true) {
            if (defaultChannel == Appointment.Channel.VIDEO) {
                selectChannelVideo();
            }
            else {
                selectChannelPhone();
            }
        }
        else {
            selectChannelPhone();
            gone(ui.buttonChannelVideo);
        }

        if(isBookingConfigurationLocked) {
            gone(ui.channelSection);
        }
    }

    /**
     * Only the de, en, fr and it codes map to buttons, and any other code in the list is skipped.
     * Each visible button gets a fresh click listener that reloads slots. If the default code is
     * not one of the four, nothing is highlighted and selectedLanguage is left unchanged.
     */
    public void setupLanguages(List<Language> languages, Language defaultValue)
    {
        gone(ui.buttonLanguageGerman);
        gone(ui.buttonLanguageEnglish);
        gone(ui.buttonLanguageFrench);
        gone(ui.buttonLanguageItalian);

        visible(ui.languageSection);
        for (Language language : languages)
        {
            switch (language.code())
            {
                case "de":
                {
                    visible(ui.buttonLanguageGerman);
                    ui.buttonLanguageGermanLabel.setText(language.code().toUpperCase());
                    ui.buttonLanguageGerman.setOnClickListener(view -> selectLanguage(language, ui.buttonLanguageGerman, ui.buttonLanguageGermanLabel, true));
                    break;
                }
                case "en":
                {
                    visible(ui.buttonLanguageEnglish);
                    ui.buttonLanguageEnglishLabel.setText(language.code().toUpperCase());
                    ui.buttonLanguageEnglish.setOnClickListener(view -> selectLanguage(language, ui.buttonLanguageEnglish, ui.buttonLanguageEnglishLabel, true));
                    break;
                }
                case "fr":
                {
                    visible(ui.buttonLanguageFrench);
                    ui.buttonLanguageFrenchLabel.setText(language.code().toUpperCase());
                    ui.buttonLanguageFrench.setOnClickListener(view -> selectLanguage(language, ui.buttonLanguageFrench, ui.buttonLanguageFrenchLabel, true));
                    break;
                }
                case "it":
                {
                    visible(ui.buttonLanguageItalian);
                    ui.buttonLanguageItalianLabel.setText(language.code().toUpperCase());
                    ui.buttonLanguageItalian.setOnClickListener(view -> selectLanguage(language, ui.buttonLanguageItalian, ui.buttonLanguageItalianLabel, true));
                    break;
                }
            }
        }

        // The default is applied with forceReload false, so the initial setup does not send
        // onReloadSlots.
        switch (defaultValue.code())
        {
            case "de":
            {
                selectLanguage(defaultValue, ui.buttonLanguageGerman, ui.buttonLanguageGermanLabel, false);
                break;
            }
            case "en":
            {
                selectLanguage(defaultValue, ui.buttonLanguageEnglish, ui.buttonLanguageEnglishLabel, false);
                break;
            }
            case "fr":
            {
                selectLanguage(defaultValue, ui.buttonLanguageFrench, ui.buttonLanguageFrenchLabel, false);
                break;
            }
            case "it":
            {
                selectLanguage(defaultValue, ui.buttonLanguageItalian, ui.buttonLanguageItalianLabel, false);
                break;
            }
        }

        // With zero or one language there is nothing to choose, so the section is hidden, though
        // the default is still stored.
        if (languages.size() <= 1)
        {
            gone(ui.languageSection);
        }
    }

    /**
     * Clears the highlight on all four buttons, then highlights the chosen one. forceReload is
     * true for user taps and false for the initial default.
     */
    public void selectLanguage(Language language, View buttonView, CustomTextView buttonTextView, boolean forceReload)
    {
        selectedLanguage = language;
        disableLanguageButtons();

        buttonView.setBackgroundResource(R.drawable.prescription_button_selected);
        buttonTextView.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));

        if (forceReload == true) {
            observer.onReloadSlots(selectedChannel, selectedLanguage, selectedDoctor);
        }
    }

    /**
     * A background resource of 0 removes the background, and the label turns dark grey. All four
     * buttons are reset whether or not they are visible.
     */
    private void disableLanguageButtons()
    {
        ui.buttonLanguageGerman.setBackgroundResource(0);
        ui.buttonLanguageGermanLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));

        ui.buttonLanguageEnglish.setBackgroundResource(0);
        ui.buttonLanguageEnglishLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));

        ui.buttonLanguageFrench.setBackgroundResource(0);
        ui.buttonLanguageFrenchLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));

        ui.buttonLanguageItalian.setBackgroundResource(0);
        ui.buttonLanguageItalianLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));
    }

    /**
     * The list is cleared first, so repeated calls do not stack rows. The first row is built with
     * a null doctor and starts selected, so choosing it reports a null doctor to onReloadSlots.
     */
    public void setupDoctorsList(List<Doctor> doctors, boolean showDoctors)
    {
        gone(ui.specialistCard);
        if (showDoctors == true) {
            visible(ui.doctorsSection);

            ui.doctorsList.removeAllViews();
            // The cast throws ClassCastException if the layout root is not a
            // ViewPrescriptionDoctor.
            ViewPrescriptionDoctor defaultDoctorView = (ViewPrescriptionDoctor) inflate(R.layout.item_prescription_doctor);
            defaultDoctorView.initialize(null, this);
            defaultDoctorView.select(true);
            ui.doctorsList.addView(defaultDoctorView);

            for (Doctor doctor : doctors)
            {
                ViewPrescriptionDoctor viewDoctor = (ViewPrescriptionDoctor) inflate(R.layout.item_prescription_doctor);
                viewDoctor.initialize(doctor, this);
                ui.doctorsList.addView(viewDoctor);
            }
        }
        else {
            gone(ui.doctorsSection);
        }
    }

    /**
     * Switches to a single-clinic layout by hiding the doctor, language and channel sections. The
     * title and button text are replaced with specialist strings that include clinicName.
     */
    public void setupSpecialist(String clinicName)
    {
        gone(ui.doctorsSection);
        gone(ui.languageSection);
        gone(ui.channelSection);

        visible(ui.specialistCard);

        ui.slotsTitle.setText(R.string.booking_specialist_slots_title);
        ui.specialistName.setText(string(R.string.booking_specialist_slots_specialist, clinicName));
        ui.buttonContinue.setText(R.string.button_specialist_book);
    }

    /**
     * Rebuilds the day row, which cascades down to the default hour, then swaps the spinner for
     * the content.
     */
    public void setupSlotList(List<AppointmentSlot> slots)
    {
        setupDaySlotList(slots);
        contentView();
    }

    public void loadingView()
    {
        visible(ui.loading);
        gone(ui.schedulerScrollView);
    }

    private void contentView()
    {
        gone(ui.loading);
        visible(ui.schedulerScrollView);
        // The listener is rebuilt on each setupSlotList. Because the lambda reads the fields when
        // clicked, it sends the selection current at that moment.
        ui.buttonContinue.setOnClickListener(new OnSingleClickListener((view) -> observer.onContinue(selectedChannel, selectedLanguage, selectedDoctor, selectedSlot, flexibleBookingFlag)));
    }

    /**
     * Returns the terms' disclaimer version, or null while the terms are unloaded, after a failed
     * load, or when they have no version.
     */
    public Integer getTreatmentContract() {
        if ((treatmentContract != null) && (treatmentContract.getTac() != null) && (treatmentContract.getTac().getDisclaimerVersion() != null)) {
            return treatmentContract.getTac().getDisclaimerVersion().intValue();
        }
        return null;
    }

    /**
     * Besides the highlight and the field, this also rewrites the channel line in the summary.
     */
    private void selectChannelPhone()
    {
        ui.buttonChannelVideo.setBackgroundResource(0);
        ui.buttonChannelPhone.setBackgroundResource(R.drawable.prescription_button_selected);
        selectedChannel = Appointment.Channel.PHONE;
        ui.summaryChannelDescription.setText(string(R.string.createAppointment_slots_channel_phone));
    }

    private void selectChannelVideo()
    {
        ui.buttonChannelVideo.setBackgroundResource(R.drawable.prescription_button_selected);
        ui.buttonChannelPhone.setBackgroundResource(0);
        selectedChannel = Appointment.Channel.VIDEO;
        ui.summaryChannelDescription.setText(string(R.string.createAppointment_slots_channel_video));
    }

    /**
     * Every child of doctorsList is a ViewPrescriptionDoctor, because setupDoctorsList adds
     * nothing else, which keeps the cast valid. The previous row is deselected before the new one
     * is marked, and then slots are reloaded for the new doctor.
     */
    public void onDoctorSelected(Doctor doctor, ViewPrescriptionDoctor viewDoctor)
    {
        for (int i = 0; i < ui.doctorsList.getChildCount(); i++)
        {
            ((ViewPrescriptionDoctor) ui.doctorsList.getChildAt(i)).select(false);
        }

        selectedDoctor = doctor;

        viewDoctor.select(true);
        observer.onReloadSlots(selectedChannel, selectedLanguage, selectedDoctor);
    }

    /**
     * Builds three day tiles: today, tomorrow, and the day after, which is labelled with its date.
     * A tile is marked available when any slot falls on its date, and slots beyond these three
     * days are never shown. The first available day is auto-selected. For example, with slots only
     * tomorrow and the day after, today is unavailable and tomorrow is chosen.
     */
    private void setupDaySlotList(List<AppointmentSlot> slots)
    {
        ui.slotDayList.removeAllViews();

        boolean defaultSlotSelected = false;
        List<AppointmentSlot> selectedSlots = new ArrayList<>();
        ViewPrescriptionSlot defaultSlotView = null;
        for (int i = 0; i < 3; i++)
        {
            // DateTime.now() is read again on each pass, so the three dates come from the clock at
            // loop time.
            DateTime date = DateTime.now().plusDays(i);
            boolean slotExists = slots.stream().anyMatch(slot -> slot.isDate(date.toLocalDate()));

            String slotText;
            if (i == 0)
            {
                slotText = string(R.string.createAppointment_day_today);
            }
            else if (i == 1)
            {
                slotText = string(R.string.createAppointment_day_tomorrow);
            }
            else
            {
                slotText = DateFormat.dateMonth(date, LocaleHelper.locale());
            }

            List<AppointmentSlot> daySlots = slots.stream().filter((slot) -> slot.isDate(date.toLocalDate())).collect(Collectors.toList());
            ViewPrescriptionSlot viewDaySlot = (ViewPrescriptionSlot) inflate(R.layout.item_prescription_slot);
            viewDaySlot.initialize(slotText, slotExists, () -> onDaySlotSelected(viewDaySlot, daySlots));
            ui.slotDayList.addView(viewDaySlot);

            // Both this check and the next one fire on the same first available day, so
            // selectedSlots holds exactly that day's slots.
            if (slotExists == true && selectedSlots.isEmpty() == true) {
                selectedSlots.addAll(daySlots);
            }

            if ((slotExists == true) && (defaultSlotSelected == false)) {
                defaultSlotView = viewDaySlot;
                defaultSlotSelected = true;
            }
        }

        // Resets the lower levels and the selection before any default is applied. If no day has
        // slots, the screen stays in this state with continue disabled.
        gone(ui.slotTimeList);
        gone(ui.slotHourList);
        selectedSlot = null;
        ui.buttonContinue.setEnabled(false);
        gone(ui.warning);

        if (defaultSlotView != null) {
            onDaySlotSelected(defaultSlotView, selectedSlots);
        }
    }

    /**
     * Creates one tile per DayTimeType value, in enum order, and marks a tile available when it
     * has slots. The first non-empty period is auto-selected. If no period has slots, the hour row
     * stays hidden and continue stays disabled.
     */
    private void setupTimeSlotList(List<AppointmentSlot> slots)
    {
        visible(ui.slotTimeList);
        ui.slotTimeList.removeAllViews();

        boolean defaultSlotSelected = false;
        List<AppointmentSlot> selectedSlots = new ArrayList<>();
        ViewPrescriptionSlot defaultSlotView = null;
        for (DayTimeType dayTimeType : DayTimeType.values())
        {
            List<AppointmentSlot> daySlots = slots.stream().filter((slot) -> slot.isDayTime(dayTimeType)).collect(Collectors.toList());

            ViewPrescriptionSlot viewDaySlot = (ViewPrescriptionSlot) inflate(R.layout.item_prescription_slot);
            viewDaySlot.initialize(dayTimeType.text(context()), (!daySlots.isEmpty()), () -> onTimeSlotSelected(viewDaySlot, daySlots));
            ui.slotTimeList.addView(viewDaySlot);

            if ((!daySlots.isEmpty()) && (defaultSlotSelected == false)) {
                selectedSlots.addAll(daySlots);
                defaultSlotView = viewDaySlot;
                defaultSlotSelected = true;
            }
        }

        gone(ui.slotHourList);
        ui.buttonContinue.setEnabled(false);
        gone(ui.warning);

        if (defaultSlotView != null) {
            onTimeSlotSelected(defaultSlotView, selectedSlots);
        }
    }

    /**
     * Creates one tile per slot, labelled with its start and end, where the end is the start plus
     * the configured duration in minutes. For example, a slot at 14:00 with a duration of 15 gives
     * a label spanning 14:00 to 14:15. The first slot is auto-selected, and an empty list leaves
     * continue disabled.
     */
    private void setupHourSlotList(List<AppointmentSlot> slots)
    {
        visible(ui.slotHourList);
        ui.slotHourList.removeAllViews();

        boolean defaultSlotSelected = false;
        // This local variable shadows the field. The field is set only when onHourSlotSelected
        // runs.
        AppointmentSlot selectedSlot = null;
        ViewPrescriptionSlot defaultSlotView = null;
        for (int i = 0; i < slots.size(); i++)
        {
            AppointmentSlot slot = slots.get(i);

            ViewPrescriptionSlot viewDaySlot = (ViewPrescriptionSlot) inflate(R.layout.item_prescription_slot);
            int duration = Privirix.appConfiguration.appointmentSlotDuration();
            viewDaySlot.initialize(String.format("%s - %s", DateFormat.hoursMinutes(slot.date(), LocaleHelper.locale()),
                                                            DateFormat.hoursMinutes(slot.date().plusMinutes(duration), LocaleHelper.locale())),
                                  true, () -> onHourSlotSelected(viewDaySlot, slot));
            ui.slotHourList.addView(viewDaySlot);

            if (defaultSlotSelected == false) {
                selectedSlot = slot;
                defaultSlotView = viewDaySlot;
                defaultSlotSelected = true;
            }
        }

        ui.buttonContinue.setEnabled(false);
        gone(ui.warning);
        if (defaultSlotView != null) {
            onHourSlotSelected(defaultSlotView, selectedSlot);
        }
    }

    /**
     * Clears every day tile, marks the tapped one, and rebuilds the time-of-day row from that
     * day's slots.
     */
    public void onDaySlotSelected(ViewPrescriptionSlot contactSlot, List<AppointmentSlot> slots)
    {
        for (int i = 0; i < ui.slotDayList.getChildCount(); i++)
        {
            ((ViewPrescriptionSlot) ui.slotDayList.getChildAt(i)).select(false);
        }

        contactSlot.select(true);
        setupTimeSlotList(slots);
    }

    /**
     * With an empty list, all time tiles end up deselected, and the hour row keeps its previous
     * content.
     */
    public void onTimeSlotSelected(ViewPrescriptionSlot contactSlot, List<AppointmentSlot> slots)
    {
        for (int i = 0; i < ui.slotTimeList.getChildCount(); i++)
        {
            ((ViewPrescriptionSlot) ui.slotTimeList.getChildAt(i)).select(false);
        }

        if (slots.isEmpty() == false) {
            contactSlot.select(true);
            // Posting with a 50 ms delay lets the tile be laid out before its x position is read.
            // The 12 px offset keeps a little space to the left of the tile when scrolled.
            post(() -> {
                contactSlot.measure(0, 0);
                int targetScrollX = (int)(contactSlot.getX() - 12);
                ui.slotTimeScroll.smoothScrollTo(targetScrollX, 0);
            }, 50);

            setupHourSlotList(slots);
        }
    }

    /**
     * Stores the chosen slot and enables continue according to areTermsChecked. The warning text
     * is always updated, but the warning is shown only when flexible booking is unavailable.
     * Unlike the time row, the scroll target is read immediately, and only the scroll itself is
     * posted.
     */
    public void onHourSlotSelected(ViewPrescriptionSlot contactSlot, AppointmentSlot slot)
    {
        selectedSlot = slot;
        for (int i = 0; i < ui.slotHourList.getChildCount(); i++)
        {
            ((ViewPrescriptionSlot) ui.slotHourList.getChildAt(i)).select(false);
        }
        contactSlot.select(true);
        ui.buttonContinue.setEnabled(areTermsChecked);

        if(!Privirix.appConfiguration.isFlexibleBookingAvailable()) {
            visible(ui.warning);
        }

        DateTime date = slot.date();
        // The end time uses the same configured duration as the hour tile labels, so the
        // description matches the tile.
        DateTime endDate = slot.date().plusMinutes(Privirix.appConfiguration.appointmentSlotDuration());

        String description = string(R.string.prescription_request_slot_description,
                DateFormat.hoursMinutes(date, LocaleHelper.locale()),
                DateFormat.hoursMinutes(endDate, LocaleHelper.locale()));
        ui.warning.setText(description);

        int targetScrollX = (int)(contactSlot.getX() - 12);
        post(() -> ui.slotHourScroll.smoothScrollTo(targetScrollX, 0), 50);
    }

    /**
     * Returns the field that onContinue and onReloadSlots also pass to the observer.
     */
    public Appointment.Channel selectedChannel()
    {
        return selectedChannel;
    }

    public Language selectedLanguage()
    {
        return selectedLanguage;
    }

    public Doctor selectedDoctor()
    {
        return selectedDoctor;
    }

    /**
     * The channel buttons are wired through the OnClick annotation rather than in initialize. Each
     * tap changes the channel and immediately requests fresh slots for it.
     */
    @OnClick(R.id.button_channel_phone)
    public void onChannelPhone()
    {
        selectChannelPhone();
        observer.onReloadSlots(selectedChannel, selectedLanguage, selectedDoctor);
    }

    @OnClick(R.id.button_channel_video)
    public void onChannelVideo()
    {
        selectChannelVideo();
        observer.onReloadSlots(selectedChannel, selectedLanguage, selectedDoctor);
    }

    /**
     * Passes cancellation straight to the observer, with no local state change.
     */
    @OnClick(R.id.button_cancel)
    public void onCancelButton()
    {
        this.observer.onCancel();
    }

    @OnClick(R.id.flexible_booking_moreInfo)
    public void onFlexibleBookingDisclosureTap() {
        this.observer.onFlexibleBookingDisclosure();
    }

    /**
     * Implemented by the host screen. onContinue receives flexibleBookingFlag as
     * disclosureAccepted, and onReloadSlots receives the current channel, language and doctor, of
     * which the doctor may be null.
     */
    public interface CreateAppointmentSlotsViewObserver
    {
        void onCancel();

        void onContinue(Appointment.Channel channel, Language language, Doctor doctor, AppointmentSlot slot, boolean disclosureAccepted);

        void onTerms(TreatmentContract contract);

        void onCostDetails();

        void onRedirectToSettings();

        void onReloadSlots(Appointment.Channel channel, Language language, Doctor doctor);

        void onFlexibleBookingDisclosure();
    }

    /**
     * Each field is bound through the BindView annotation to the view with the given id in the
     * layout passed to the constructor.
     */
    public static class ViewContainer
    {
        @BindView(R.id.slots_title)
        public CustomTextView slotsTitle;

        @BindView(R.id.specialist_card)
        public CardView specialistCard;

        @BindView(R.id.specialist_name)
        public TextView specialistName;

        @BindView(R.id.scheduler_scrollView)
        public ScrollView schedulerScrollView;

        @BindView(R.id.language_section)
        public View languageSection;

        @BindView(R.id.channel_section)
        public View channelSection;

        @BindView(R.id.loading)
        public View loading;

        @BindView(R.id.progress_bar_section)
        public View progressBarSection;

        @BindView(R.id.progress_bar)
        public CustomProgressBar progressBar;

        @BindView(R.id.summary_locked_description)
        public CustomTextView summaryLockedDescription;

        @BindView(R.id.summary_channel_description)
        public CustomTextView summaryChannelDescription;

        @BindView(R.id.summary_insurance_section)
        public View summaryInsuranceSection;

        @BindView(R.id.summary_selected_insurance)
        public CustomTextView summarySelectedInsurance;

        @BindView(R.id.warning)
        public CustomTextView warning;

        @BindView(R.id.doctors_section)
        public View doctorsSection;

        @BindView(R.id.doctors_list)
        public LinearLayout doctorsList;

        @BindView(R.id.flexible_booking_container)
        public View flexibleBookingContainer;

        @BindView(R.id.flexible_booking_switch)
        public SwitchCompat flexibleBookingSwitch;

        @BindView(R.id.slot_day_list)
        public LinearLayout slotDayList;

        @BindView(R.id.slot_time_list)
        public LinearLayout slotTimeList;

        @BindView(R.id.slot_time_scroll)
        public HorizontalScrollView slotTimeScroll;

        @BindView(R.id.slot_hour_list)
        public LinearLayout slotHourList;

        @BindView(R.id.slot_hour_scroll)
        public HorizontalScrollView slotHourScroll;

        @BindView(R.id.terms_checkbox_section)
        public View termsCheckboxSection;

        @BindView(R.id.check_termsAndConditions)
        public CheckBox checkTermsAndConditions;

        @BindView(R.id.link_termsAndConditions)
        public TextView linkTermsAndConditions;

        @BindView(R.id.price_info_text)
        public TextView priceInfoText;

        @BindView(R.id.button_channel_phone)
        public View buttonChannelPhone;

        @BindView(R.id.button_channel_video)
        public View buttonChannelVideo;

        @BindView(R.id.button_language_german)
        public View buttonLanguageGerman;

        @BindView(R.id.button_language_english)
        public View buttonLanguageEnglish;

        @BindView(R.id.button_language_french)
        public View buttonLanguageFrench;

        @BindView(R.id.button_language_italian)
        public View buttonLanguageItalian;

        @BindView(R.id.button_language_german_label)
        public CustomTextView buttonLanguageGermanLabel;

        @BindView(R.id.button_language_english_label)
        public CustomTextView buttonLanguageEnglishLabel;

        @BindView(R.id.button_language_french_label)
        public CustomTextView buttonLanguageFrenchLabel;

        @BindView(R.id.button_language_italian_label)
        public CustomTextView buttonLanguageItalianLabel;

        @BindView(R.id.button_continue)
        public MaterialButton buttonContinue;
    }
}
