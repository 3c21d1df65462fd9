/*
 * Drives the appointment-rescheduling screen: it fills the language, doctor, day, time-slot and
 * channel pickers and forwards each user choice to a RescheduleAppointmentViewObserver. All
 * enabled/disabled looks depend on the shared AppointmentReschedulingState, which initialize
 * stores, so initialize must run before the other public methods use it. Slot loading runs in two
 * stages: setupDayPicker builds a day list from the loaded slots, and each day change rebuilds the
 * slot picker from slots on that day. Whenever the slot picker is rebuilt or its value changes,
 * the slot at its index goes to the observer and the book button is re-evaluated from the state.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownAppointmentDoctorAdapter;
import ch.privirix.threesixty.app.adapters.DropdownAppointmentLanguageAdapter;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentReschedulingState;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker.NumberPickerEntries;

import com.google.android.material.snackbar.Snackbar;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import static ch.privirix.threesixty.app.models.appointments.Appointment.Channel.PHONE;
import static ch.privirix.threesixty.app.models.appointments.Appointment.Channel.VIDEO;
import static ch.privirix.threesixty.app.models.appointments.AppointmentSlot.DayType.TODAY;
import static ch.privirix.threesixty.app.models.appointments.AppointmentSlot.DayType.TOMORROW;

public class RescheduleAppointmentView extends BaseView<RescheduleAppointmentView.RescheduleAppointmentViewObserver, RescheduleAppointmentView.ViewContainer>
{
    /**
     * Callbacks through which every selection, lock and button action on the screen leaves this
     * view; the view itself only updates its widgets.
     */
    public interface RescheduleAppointmentViewObserver
    {
        /**
         * resetSlots is true when the user picks from the language dropdown, and false when the
         * language changes as a side effect of a doctor selection.
         */
        void onLanguageChanged(Language language, boolean resetSlots);
        /**
         * Fired only when the language button is tapped while disabled and the state is unlocked.
         */
        void onLanguageDisabled();
        void onDoctorChanged(Doctor doctor);
        void onSlotChanged(AppointmentSlot slot);
        void onChannelChanged(Appointment.Channel channel);
        void onUnlock();
        void onCancel();
        void onConfirm();
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_appointment_rescheduling)
        public CoordinatorLayout coordinatorLayout;

        //APPOINTMENT ORIGINAL
        @BindView(R.id.appointment_original)
        public TextView original;

        //LOCK
        @BindView(R.id.button_lock_icon)
        public CustomImageView buttonLockIcon;
        @BindView(R.id.button_lock_background)
        public View buttonLockBackground;
        @BindView(R.id.section_lock)
        public View sectionLock;

        //LANGUAGE
        @BindView(R.id.button_language)
        public ViewToggleButton buttonLanguage;
        @BindView(R.id.dropdown_language)
        public CustomDropdown dropdownLanguage;

        //DOCTORS
        @BindView(R.id.button_doctors)
        public ViewToggleButton buttonDoctors;
        @BindView(R.id.dropdown_doctors)
        public CustomDropdown dropdownDoctors;

        //TIME
        @BindView(R.id.dayPicker)
        public CustomNumberPicker dayPicker;
        @BindView(R.id.slotPicker)
        public CustomNumberPicker slotPicker;

        //CARD SLOTS
        @BindView(R.id.card_slots)
        public View cardSlots;
        @BindView(R.id.card_slots_loading)
        public View slotsLoading;
        @BindView(R.id.card_slots_content)
        public View slotsContent;
        @BindView(R.id.label_noSlots)
        public View labelNoSlots;

        //CHANNEL
        @BindView(R.id.phone_button)
        public ViewToggleButton phoneButton;
        @BindView(R.id.video_button)
        public ViewToggleButton videoButton;

        //RESCHEDULE
        @BindView(R.id.button_reschedule)
        public View buttonBookAppointment;
    }

    /**
     * Indexed by the day picker's value: entry i is the date shown at picker position i, so both
     * are appended in step in setupDayPicker.
     */
    private final List<LocalDate> availableDays = new ArrayList<>();
    private final List<AppointmentSlot> allSlots = new ArrayList<>();
    /**
     * Slots of the currently selected day, indexed by the slot picker's value; empty when that day
     * or the whole load has no slots.
     */
    private final List<AppointmentSlot> enabledSlots = new ArrayList<>();

    /**
     * Shared with the caller; its locked flag, doctor and language decide whether each button is
     * drawn selected or disabled.
     */
    private AppointmentReschedulingState state;

    public RescheduleAppointmentView(RescheduleAppointmentViewObserver observer)
    {
        super(R.layout.screen_reschedule_appointment, observer, new ViewContainer());
    }

    /**
     * Stores the state before anything else because enableLock, initializeChannels and the update
     * helpers all read it.
     */
    public void initialize(Appointment appointment, AppointmentReschedulingState state)
    {
        this.state = state;

        ui.original.setText(string(R.string.rescheduleAppointment_original, appointment.initialDateFull()));

        // Only an appointment created by Privirix starts locked and shows the lock section.
        if (state.createdByPrivirix())
        {
            enableLock(true, true);
        }
        else
        {
            enableLock(false, false);
        }
        // Phone and video buttons are shown and wired only when video calls are available;
        // otherwise only their look is refreshed at the end.
        if (DataLoader.videoCallAvailable())
        {
            initializeChannels(appointment.channel());
        }

        //CHANGE DOCTOR
        ui.dropdownDoctors.select(state.doctor());

        //CHANGE LANGUAGE
        updateLanguageButton(state.language());
        // Doctor and language selections are applied to the dropdowns before initializeDoctors and
        // initializeLanguages install their adapters.
        ui.dropdownLanguage.select(state.language());

        //CHANGE CHANNEL
        updateChannelButton(state.channel());
    }

    /**
     * Builds the language dropdown; with exactly one language it is auto-selected and reported
     * with resetSlots true, and no selection listener is attached.
     */
    public void initializeLanguages(Language currentLanguage, Language[] availableLanguages)
    {
        ui.buttonLanguage.disabled(currentLanguage.text());
        // The button shows the dropdown only while enabled; a tap on a disabled button is reported
        // only when the screen is unlocked, so a locked screen ignores it.
        ui.buttonLanguage.setOnClickListener((view) ->
        {
            if (ui.buttonLanguage.isEnabled())
            {
                ui.dropdownLanguage.performClick();
            }
            else if (!state.locked() && !ui.buttonLanguage.isEnabled())
            {
                observer.onLanguageDisabled();
            }
        });

        DropdownAppointmentLanguageAdapter adapter = new DropdownAppointmentLanguageAdapter(context(), ui.dropdownLanguage);
        for (Language language : availableLanguages)
        {
            adapter.add(language);
        }
        ui.dropdownLanguage.setAdapter(adapter);

        // For example, availableLanguages = [German] selects German, updates the button and
        // notifies the observer at once, without waiting for user input.
        if (availableLanguages.length == 1)
        {
            Language onlyAvailable = availableLanguages[0];
            ui.dropdownLanguage.select(onlyAvailable);
            updateLanguageButton(onlyAvailable);
            observer.onLanguageChanged(onlyAvailable, true);
        }
        else
        {
            ui.dropdownLanguage.select(currentLanguage);
            ui.dropdownLanguage.onSelected((selected) ->
            {
                Language newLanguage = (Language) selected;
                updateLanguageButton(newLanguage);
                observer.onLanguageChanged(newLanguage, true);
            });
        }
    }

    /**
     * The language button is selectable only when the chosen doctor is "all doctors" and the
     * screen is unlocked; a specific doctor fixes the language.
     */
    private void updateLanguageButton(Language language)
    {
        if (state.doctor().isAllDoctors())
        {
            if (state.locked())
            {
                ui.buttonLanguage.disabled(language.text());
            }
            else
            {
                ui.buttonLanguage.selected(language.text());
            }
        }
        else
        {
            ui.buttonLanguage.disabled(language.text());
        }
    }

    /**
     * Makes both channel buttons visible and refreshes their look; click listeners are attached
     * only when the state is unlocked at the time of the call.
     */
    private void initializeChannels(Appointment.Channel channel)
    {
        visible(ui.phoneButton);
        visible(ui.videoButton);

        updateChannelButton(channel);

        // Each tap first redraws both buttons, so exactly one appears selected, then reports the
        // new channel.
        if (!state.locked())
        {
            ui.phoneButton.setOnClickListener((view) ->
            {
                Appointment.Channel newChannel = Appointment.Channel.PHONE;
                updateChannelButton(newChannel);
                observer.onChannelChanged(newChannel);
            });

            ui.videoButton.setOnClickListener((view) ->
            {
                Appointment.Channel newChannel = Appointment.Channel.VIDEO;
                updateChannelButton(newChannel);
                observer.onChannelChanged(newChannel);
            });
        }
    }

    /**
     * PHONE takes the left rounded corner and VIDEO the right; the flag passed to each button is
     * true only for the matching channel.
     */
    private void updateChannelButton(Appointment.Channel channel)
    {
        if (state.locked())
        {
            ui.phoneButton.disabledWithRoundCornerLeftSide(channel == PHONE);
            ui.videoButton.disabledWithRoundCornerRightSide(channel == VIDEO);
        }
        else
        {
            ui.phoneButton.selectedWithRoundCornerLeftSide(channel == PHONE);
            ui.videoButton.selectedWithRoundCornerRightSide(channel == VIDEO);
        }
    }

    /**
     * Dropdown order is fixed: the "all doctors" entry first, then the Privirix-preselected entry
     * when the state has one, then the given doctors.
     */
    private void addDoctorsToAdapter(List<Doctor> doctors)
    {
        DropdownAppointmentDoctorAdapter adapter = new DropdownAppointmentDoctorAdapter(context(), ui.dropdownDoctors);
        adapter.add(Doctor.allDoctors());
        if (state.doctorPreselectedByPrivirix())
        {
            adapter.add(Doctor.preselectedByPrivirix());
        }
        adapter.add(doctors);
        ui.dropdownDoctors.setAdapter(adapter);
    }

    /**
     * When there is no doctor to choose and no preselection, the doctor button is hidden and the
     * language button alone reflects the lock state.
     */
    public void initializeDoctors(List<Doctor> doctors)
    {
        //Hide button doctors if no doctors available and no doctor preselected by privirix
        if (doctors.isEmpty() && !state.doctorPreselectedByPrivirix())
        {
            gone(ui.buttonDoctors);
            if (state.locked())
            {
                ui.buttonLanguage.disabled();
            }
            else
            {
                ui.buttonLanguage.selected();
            }
        }
        else
        {
            visible(ui.buttonDoctors);

            // Like the language button, the doctor button opens its dropdown only while enabled.
            ui.buttonDoctors.setOnClickListener((view) ->
            {
                if (ui.buttonDoctors.isEnabled())
                {
                    ui.dropdownDoctors.performClick();
                }
            });

            // The adapter must be set before select, and the button is drawn from the dropdown's
            // actual selection instead of state.doctor().
            addDoctorsToAdapter(doctors);
            ui.dropdownDoctors.select(state.doctor());
            updateDoctorButton((Doctor) ui.dropdownDoctors.getSelectedItem());
            ui.dropdownDoctors.onSelected((selectedItem) ->
            {
                Doctor selectedDoctor = (Doctor) selectedItem;
                updateDoctorButton(selectedDoctor);

                // Reselecting the current doctor changes nothing; otherwise the language update is
                // sent before onDoctorChanged.
                if (!selectedDoctor.equals(state.doctor()))
                {
                    if (selectedDoctor.isPreselectedByPrivirix())
                    {
                        //Reset language
                        ui.dropdownLanguage.select(state.language());
                        // resetSlots is false here, unlike a user language pick, because the
                        // doctor change that follows is reported on its own.
                        observer.onLanguageChanged(state.language(), false);
                    }
                    else if (!selectedDoctor.isAllDoctors())
                    {
                        //Auto-select language based on doctor preferred language
                        Language preferredLanguage = selectedDoctor.preferredLanguage(context());
                        ui.dropdownLanguage.select(preferredLanguage);
                        observer.onLanguageChanged(preferredLanguage, false);
                    }

                    // For "all doctors" the language is left as it is and only this callback
                    // fires.
                    observer.onDoctorChanged(selectedDoctor);
                }
            });
        }
    }

    /**
     * Three cases (all doctors, Privirix preselection, a named doctor) choose the label, and the
     * lock state chooses disabled or selected; the language button is re-enabled only for "all
     * doctors" while unlocked.
     */
    private void updateDoctorButton(Doctor doctor)
    {
        if (doctor.isAllDoctors())
        {
            if (state.locked())
            {
                ui.buttonDoctors.disabled(string(R.string.createAppointment_slots_allDoctors));
                ui.buttonLanguage.disabled();
            }
            else
            {
                ui.buttonDoctors.selected(string(R.string.createAppointment_slots_allDoctors));
                ui.buttonLanguage.selected();
            }
        }
        else if (doctor.isPreselectedByPrivirix())
        {
            if (state.locked())
            {
                ui.buttonDoctors.disabled(string(R.string.rescheduleAppointment_preselected));
            }
            else
            {
                ui.buttonDoctors.selected(string(R.string.rescheduleAppointment_preselected));
            }
            ui.buttonLanguage.disabled();
        }
        else
        {
            if (state.locked())
            {
                ui.buttonDoctors.disabled(doctor.fullName());
            }
            else
            {
                ui.buttonDoctors.selected(doctor.fullName());
            }
            ui.buttonLanguage.disabled();
        }
    }

    /**
     * Replaces the slot list; an empty list hides the slot card, shows the no-slots label and
     * clears enabledSlots so slot() returns null.
     */
    public void loadSlots(List<AppointmentSlot> slots)
    {
        this.allSlots.clear();
        this.allSlots.addAll(slots);

        if (slots.isEmpty())
        {
            enabledSlots.clear();
            gone(ui.cardSlots);
            visible(ui.labelNoSlots);
        }
        else
        {
            visible(ui.cardSlots);
            gone(ui.labelNoSlots);

            setupDayPicker();
        }

        // Also re-enables the controls that loadingMode made unclickable and re-evaluates the book
        // button.
        presentationMode();
    }

    /**
     * Maps the day picker position to its date; this holds only while availableDays and the picker
     * entries are built together.
     */
    private LocalDate selectedDay()
    {
        return availableDays.get(ui.dayPicker.getValue());
    }

    /**
     * Today, tomorrow and the day after are always offered, even with no slots on them, and later
     * slot dates follow in the order they first appear in allSlots.
     */
    private void setupDayPicker()
    {
        availableDays.clear();

        NumberPickerEntries dayEntries = new NumberPickerEntries();
        dayEntries.put(dayEntries.size(), TODAY.text(context()));
        dayEntries.put(dayEntries.size(), TOMORROW.text(context()));
        dayEntries.put(dayEntries.size(), DateFormat.dateMonth(DateTime.now().plusDays(2), LocaleHelper.locale()));

        availableDays.add(LocalDate.now());
        availableDays.add(LocalDate.now().plusDays(1));
        availableDays.add(LocalDate.now().plusDays(2));

        // Example: slots on today+2 and today+5 give entries 0 Today, 1 Tomorrow, 2 today+2, 3
        // today+5; today+2 is skipped here because it is already present.
        for (AppointmentSlot slot : allSlots)
        {
            LocalDate slotDate = slot.date().toLocalDate();

            if (!availableDays.contains(slotDate))
            {
                dayEntries.put(dayEntries.size(), DateFormat.dateMonth(slot.date(), LocaleHelper.locale()));
                availableDays.add(slotDate);
            }
        }

        // The callback rebuilds the slot picker on every day change; the direct call fills it for
        // the initial position.
        ui.dayPicker.update(dayEntries, () -> setupSlotPicker(selectedDay()));
        setupSlotPicker(selectedDay());
    }

    /**
     * Collects the slots of one day in allSlots order, so slot picker index i matches
     * enabledSlots.get(i).
     */
    private void setupSlotPicker(LocalDate date)
    {
        enabledSlots.clear();

        for (AppointmentSlot slot : allSlots)
        {
            if (slot.isDate(date))
            {
                enabledSlots.add(slot);
            }
        }

        if (!enabledSlots.isEmpty())
        {
            NumberPickerEntries slotEntries = new NumberPickerEntries();

            for (int i = 0; i < enabledSlots.size(); i++)
            {
                DateTime startTime = enabledSlots.get(i).date();
                String start = DateFormat.hoursMinutes(startTime, LocaleHelper.locale());
                // The end time is start plus 15 minutes for the Germany tenant and plus 30
                // otherwise, e.g. a 09:00 slot shows as 09:00-09:15 or 09:00-09:30.
                String end = SessionManager.isTenantGermany() ? DateFormat.hoursMinutes(startTime.plusMinutes(15), LocaleHelper.locale()) : DateFormat.hoursMinutes(startTime.plusMinutes(30), LocaleHelper.locale());
                slotEntries.put(i, String.format("%s-%s", start, end));
            }
            // Each new slot choice goes to the observer and refreshes the book button.
            ui.slotPicker.update(slotEntries, () -> updateButtonBook());
        }
        else
        {
            // A chosen day without slots shows the no-slots text, and enabledSlots stays empty, so
            // slot() yields null.
            ui.slotPicker.showEmpty(string(R.string.createAppointment_noSlots));
        }

        // Runs for both branches so the observer hears about the new day's first slot, or null.
        updateButtonBook();
    }

    /**
     * Returns null when the selected day has no slots; otherwise the slot at the picker's current
     * index.
     */
    public AppointmentSlot slot()
    {
        return enabledSlots.isEmpty() ? null : enabledSlots.get(ui.slotPicker.getValue());
    }

    /**
     * The observer hears the slot first; the book button then follows state.hasSlot(), not the
     * slot value directly.
     */
    private void updateButtonBook()
    {
        AppointmentSlot slot = slot();
        this.observer.onSlotChanged(slot);
        ui.buttonBookAppointment.setEnabled(state.hasSlot());
    }

    /**
     * Sets the lock flag, refreshes the channels and wires the lock section to onUnlock only while
     * locked.
     */
    public void enableLock(boolean lockState, boolean showLockButton)
    {
        state.setLocked(lockState);
        if (DataLoader.videoCallAvailable())
        {
            initializeChannels(state.channel());
        }
        // Background and icon take opposite enabled states, so the lock widget's look always
        // follows lockState.
        ui.buttonLockBackground.setEnabled(!lockState);
        ui.buttonLockIcon.setEnabled(lockState);

        if (lockState)
        {
            ui.sectionLock.setOnClickListener((View v) -> observer.onUnlock());
        }
        else
        {
            ui.sectionLock.setOnClickListener(null);
        }

        // The lock section is never shown for the Germany tenant, even when showLockButton is
        // true.
        if (showLockButton && !SessionManager.isTenantGermany())
        {
            visible(ui.sectionLock);
        }
        else
        {
            gone(ui.sectionLock);
        }

        //When unlocking, restore doctors and languages buttons state
        if (!state.locked())
        {
            // After unlocking, the doctor button is selectable again; the language button is
            // selectable only for "all doctors", and a preselected doctor in the state disables it
            // again.
            ui.buttonDoctors.selected();

            // The language button is enabled again only when all doctors are selected. A doctor
            // preselected by Privirix then disables it once more.
            boolean disabledDoctorButton = !state.doctor().isAllDoctors() || state.doctor().isPreselectedByPrivirix();
            if (!disabledDoctorButton)
            {
                ui.buttonLanguage.selected();
            }

            if (state.doctorPreselectedByPrivirix())
            {
                ui.buttonLanguage.disabled();
            }
        }
    }

    /**
     * Shows the spinner and blocks the doctor, language and channel buttons and booking until
     * presentationMode or errorMode restores them.
     */
    public void loadingMode()
    {
        visible(ui.slotsLoading);
        invisible(ui.slotsContent);

        ui.buttonDoctors.setClickable(false);
        ui.buttonLanguage.setClickable(false);
        ui.phoneButton.setClickable(false);
        ui.videoButton.setClickable(false);

        ui.buttonBookAppointment.setEnabled(false);
    }

    /**
     * Hides the slot card and then restores the same interactive state as a successful load.
     */
    public void errorMode()
    {
        gone(ui.cardSlots);
        presentationMode();
    }

    public void presentationMode()
    {
        gone(ui.slotsLoading);
        visible(ui.slotsContent);
        ui.buttonDoctors.setClickable(true);
        ui.buttonLanguage.setClickable(true);
        ui.phoneButton.setClickable(true);
        ui.videoButton.setClickable(true);

        // Re-enables booking only if the state holds a slot, undoing the unconditional disable in
        // loadingMode.
        updateButtonBook();
    }

    public void showSnackbar(String message)
    {
        Snackbar.make(ui.coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        // The cancel and reschedule buttons are bound by @OnClick and only pass the tap on to the
        // observer.
        observer.onCancel();
    }

    @OnClick(R.id.button_reschedule)
    public void onConfirm()
    {
        observer.onConfirm();
    }
}
