/*
 * Screen for picking an appointment slot, with doctor and language dropdowns, optional phone and
 * video toggles, and two number pickers for day and time. initialize must run first, because later
 * methods read the booking state. loadLanguages and loadFavoriteDoctors wire the filters, whose
 * changes go to the observer. Each loadSlots call rebuilds the day picker, which in turn rebuilds
 * the slot picker for the selected day. Every slot-picker rebuild reports the current slot and
 * enables booking only when the state is valid and a slot exists.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.DropdownAppointmentDoctorAdapter;
import ch.privirix.threesixty.app.adapters.DropdownAppointmentLanguageAdapter;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentBookingState;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CreateAppointmentSlotsView extends BaseView<CreateAppointmentSlotsView.CreateAppointmentSlotsViewObserver, CreateAppointmentSlotsView.ViewContainer>
{
    /**
     * Dates behind the day picker, index for index: picker value n selects availableDays.get(n).
     */
    private final List<LocalDate> availableDays = new ArrayList<>();
    /**
     * Every slot from the last loadSlots call, kept in the order it was given.
     */
    private final List<AppointmentSlot> allSlots = new ArrayList<>();
    /**
     * The slots of the selected day, index for index with the slot picker entries. It is empty
     * when that day has no slots.
     */
    private final List<AppointmentSlot> enabledSlots = new ArrayList<>();
    /**
     * Shared booking state. Its doctor is updated here when the dropdown choice changes, and the
     * language button, doctor dropdown and book button all read it.
     */
    private AppointmentBookingState state;

    public CreateAppointmentSlotsView(CreateAppointmentSlotsViewObserver observer)
    {
        super(R.layout.screen_create_appointment_slots, observer, new ViewContainer());
    }

    public void initialize(AppointmentBookingState state)
    {
        this.state = state;

        // Without video calls, the phone and video toggles are neither shown nor wired.
        if (DataLoader.videoCallAvailable())
        {
            loadChannels(state.channel());
        }
    }

    public void refreshValues(Doctor doctor, Language language, Appointment.Channel channel)
    {
        updateDoctorButton(doctor);
        ui.dropdownDoctors.select(doctor);

        // updateLanguageButton judges the doctor from state.doctor(), not from the doctor argument
        // passed in here.
        updateLanguageButton(language);
        ui.dropdownLanguage.select(language);
    }

    public void scrollUp()
    {
        ui.scroll.scrollTo(0, 0);
    }

    public void loadLanguages(Language language, Language[] languages)
    {
        ui.buttonLanguage.selected(language.text());
        // A click opens the language dropdown only while the button reports itself enabled.
        // Otherwise the observer gets onLanguageDisabled.
        ui.buttonLanguage.setOnClickListener((v) ->
        {
            if (ui.buttonLanguage.isEnabled())
            {
                ui.dropdownLanguage.performClick();
            }
            else
            {
                observer.onLanguageDisabled();
            }
        });

        DropdownAppointmentLanguageAdapter adapter = new DropdownAppointmentLanguageAdapter(context(), ui.dropdownLanguage);

        for (Language l : languages)
        {
            adapter.add(l);
        }

        ui.dropdownLanguage.setAdapter(adapter);

        // If there is only one language we should not even offer to choose anything else
        if (languages.length == 1)
        {
            // Force the only available language.
            Language forcedLanguage = languages[0];

            // In the single-language case no onSelected handler is registered, so the choice can
            // never change. The observer is still told once, with withDoctorContext true.
            ui.dropdownLanguage.select(forcedLanguage);
            updateLanguageButton(forcedLanguage);
            observer.onLanguageChanged(forcedLanguage, true);
        }
        else
        {
            ui.dropdownLanguage.select(language);
            ui.dropdownLanguage.onSelected(selectedLanguage ->
            {
                Language newLanguage = (Language) selectedLanguage;
                updateLanguageButton(newLanguage);
                observer.onLanguageChanged(newLanguage, true);
            });
        }
    }

    /**
     * With the all-doctors entry chosen, the language shows as selectable. With a specific doctor
     * it shows as disabled, because that doctor's preferred language is applied in
     * loadFavoriteDoctors.
     */
    private void updateLanguageButton(Language language)
    {
        if (state.doctor().isAllDoctors())
        {
            ui.buttonLanguage.selected(language.text());
        }
        else
        {
            ui.buttonLanguage.disabled(language.text());
        }
    }

    private void loadChannels(Appointment.Channel appointmentChannel)
    {
        visible(ui.phoneButton);
        visible(ui.videoButton);

        updateChannelButton(appointmentChannel);

        // Each toggle updates the local selection and also tells the observer, so the two toggles
        // act as one exclusive choice.
        ui.phoneButton.setOnClickListener((v) ->
        {
            updateChannelButton(Appointment.Channel.PHONE);
            observer.onChannelChanged(Appointment.Channel.PHONE);
        });

        ui.videoButton.setOnClickListener((v) ->
        {
            updateChannelButton(Appointment.Channel.VIDEO);
            observer.onChannelChanged(Appointment.Channel.VIDEO);
        });

        updateChannelButton(appointmentChannel);
    }

    private void updateChannelButton(Appointment.Channel appointmentChannel)
    {
        // Only the button that matches the channel is selected. Any other channel value, or null,
        // leaves both buttons unselected.
        ui.phoneButton.setSelected(appointmentChannel == Appointment.Channel.PHONE);
        ui.videoButton.setSelected(appointmentChannel == Appointment.Channel.VIDEO);
    }

    public void loadFavoriteDoctors(List<Doctor> favoriteDoctors)
    {
        // With no favourites, the doctor filter is hidden entirely and the doctor dropdown gets no
        // adapter.
        if (!favoriteDoctors.isEmpty())
        {
            visible(ui.buttonDoctors);

            ui.buttonDoctors.selected(string(R.string.createAppointment_slots_allDoctors));
            ui.buttonDoctors.setOnClickListener((v) ->
            {
                if (favoriteDoctors.size() > 0 || !state.doctor().isAllDoctors())
                {
                    ui.dropdownDoctors.performClick();
                }
            });

            DropdownAppointmentDoctorAdapter adapter = new DropdownAppointmentDoctorAdapter(context(), ui.dropdownDoctors);
            // The all-doctors entry comes first, followed by the favourites in list order.
            adapter.add(Doctor.allDoctors());
            adapter.add(favoriteDoctors);
            ui.dropdownDoctors.setAdapter(adapter);

            ui.dropdownDoctors.select(state.doctor());
            ui.dropdownDoctors.onSelected(selectedDoctor ->
            {
                Doctor newDoctor = (Doctor) selectedDoctor;
                updateDoctorButton(newDoctor);

                // Picking the current doctor again only refreshes the button and leaves both state
                // and observer untouched.
                if (!newDoctor.equals(state.doctor()))
                {
                    // A specific doctor switches the language to the doctor's preferred one
                    if (!newDoctor.isAllDoctors())
                    {
                        // A specific doctor sets the language from that doctor's preference and
                        // the dropdown follows. The observer is told with withDoctorContext false,
                        // unlike a direct pick in loadLanguages.
                        Language newDoctorLanguage = newDoctor.preferredLanguage(context());
                        ui.dropdownLanguage.select(newDoctorLanguage);
                        ui.buttonLanguage.disabled(newDoctorLanguage.text());
                        observer.onLanguageChanged(newDoctorLanguage, false);
                    }

                    // State is updated before onDoctorChanged, so the observer already finds the
                    // new doctor in state. Switching back to all doctors leaves the current
                    // language as it is.
                    state.doctor(newDoctor);
                    observer.onDoctorChanged(newDoctor);
                }
            });
        }
        else
        {
            gone(ui.buttonDoctors);
        }
    }

    private void updateDoctorButton(Doctor doctor)
    {
        if (doctor.isAllDoctors())
        {
            ui.buttonDoctors.selected(string(R.string.createAppointment_slots_allDoctors));

            // The language can only be chosen freely when no specific doctor is selected
            ui.buttonLanguage.selected();
        }
        else
        {
            ui.buttonDoctors.selected(doctor.fullName());
            ui.buttonLanguage.disabled();
        }
    }

    /**
     * Replaces the slot list. An empty list clears enabledSlots so slot() returns null and booking
     * ends up disabled, while a non-empty list rebuilds both pickers. Either way, presentationMode
     * then ends the loading look.
     */
    public void loadSlots(List<AppointmentSlot> slots)
    {
        allSlots.clear();
        allSlots.addAll(slots);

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

        presentationMode();
    }

    private LocalDate selectedDay()
    {
        // This relies on availableDays matching the day picker entries, which setupDayPicker
        // ensures by adding to both together.
        return availableDays.get(ui.dayPicker.getValue());
    }

    private void setupDayPicker()
    {
        availableDays.clear();

        CustomNumberPicker.NumberPickerEntries entries = new CustomNumberPicker.NumberPickerEntries();

        // Using entries.size() as the key numbers the entries 0, 1, 2 and onward in insertion
        // order, matching the availableDays indices.
        entries.put(entries.size(), AppointmentSlot.DayType.TODAY.text(context()));
        entries.put(entries.size(), AppointmentSlot.DayType.TOMORROW.text(context()));
        entries.put(entries.size(), DateFormat.dateMonth(DateTime.now().plusDays(2), LocaleHelper.locale()));

        // The next three days are always offered even without slots, so picking one of them may
        // only show the empty message.
        availableDays.add(LocalDate.now());
        availableDays.add(LocalDate.now().plusDays(1));
        availableDays.add(LocalDate.now().plusDays(2));

        // Further days are appended once each, in slot order. For example, slots today and five
        // days ahead give Today, Tomorrow, the date two days out and the date five days out, at
        // indices 0 to 3.
        for (AppointmentSlot slot : allSlots)
        {
            LocalDate date = slot.date().toLocalDate();

            if (!availableDays.contains(date))
            {
                entries.put(entries.size(), DateFormat.dateMonth(slot.date(), LocaleHelper.locale()));
                availableDays.add(date);
            }
        }

        // A day change rebuilds the slot picker for the newly selected day, and the direct call
        // below does the same for the initial value.
        ui.dayPicker.update(entries, () -> setupSlotPicker(selectedDay()));

        setupSlotPicker(selectedDay());
    }

    private void setupSlotPicker(LocalDate date)
    {
        enabledSlots.clear();

        for (AppointmentSlot slot : allSlots)
        {
            // Filters allSlots to the chosen day and keeps their order, so slot picker index i
            // maps to enabledSlots.get(i).
            if (slot.isDate(date))
            {
                enabledSlots.add(slot);
            }
        }

        if (!enabledSlots.isEmpty())
        {
            CustomNumberPicker.NumberPickerEntries entries = new CustomNumberPicker.NumberPickerEntries();

            for (int i = 0; i < enabledSlots.size(); i++)
            {
                DateTime date2 = enabledSlots.get(i).date();
                String fromTime = DateFormat.hoursMinutes(date2, LocaleHelper.locale());

                String toTime;
                // The end time is the start plus a fixed length. For example, a slot starting at
                // 09:00 reads 09:00-09:30, or 09:00-09:15 for the German tenant, with each time
                // formatted by DateFormat.hoursMinutes.
                if (SessionManager.isTenantGermany())
                {
                    // For Germany we hardcode to be 15 minutes
                    toTime = DateFormat.hoursMinutes(date2.plusMinutes(15), LocaleHelper.locale());
                }
                else
                {
                    toTime = DateFormat.hoursMinutes(date2.plusMinutes(30), LocaleHelper.locale());
                }

                entries.put(i, String.format("%s-%s", fromTime, toTime));
            }

            ui.slotPicker.update(entries, this::updateButtonBook);
        }
        else
        {
            // With no slot on that day the picker shows a message. updateButtonBook below still
            // runs, so booking is disabled and the observer receives null.
            ui.slotPicker.showEmpty(string(R.string.createAppointment_noSlots));
        }

        updateButtonBook();
    }

    public AppointmentSlot slot()
    {
        // Returns null when the selected day has no slots; otherwise returns the slot at the slot
        // picker's current index.
        return enabledSlots.isEmpty() ? null : enabledSlots.get(ui.slotPicker.getValue());
    }

    @OnClick(R.id.button_book)
    public void onBookAppointment()
    {
        observer.onCreateAppointment();
    }

    private void updateButtonBook()
    {
        // Find the currently selected slot by the user
        AppointmentSlot slot = slot();
        // The observer hears the current slot, possibly null, on every rebuild and every
        // slot-picker change, even when the slot has not changed.
        observer.onSlotChanged(slot);

        // Enabled only if the state is valid and we have a slot to book
        ui.buttonBookAppointment.setEnabled(state.isValid() && (slot != null));
    }

    public void loadingMode()
    {
        // The content is made invisible rather than gone, so it keeps its space. The filter
        // buttons stop taking clicks, and booking stays blocked until presentationMode.
        visible(ui.slotsLoading);
        invisible(ui.slotsContent);
        ui.buttonDoctors.setClickable(false);
        ui.buttonLanguage.setClickable(false);
        ui.buttonBookAppointment.setEnabled(false);
    }

    public void errorMode()
    {
        // Hides the whole scroll area. No other method in this class makes it visible again.
        gone(ui.scroll);
    }

    public void presentationMode()
    {
        gone(ui.slotsLoading);
        visible(ui.slotsContent);
        ui.buttonDoctors.setClickable(true);
        ui.buttonLanguage.setClickable(true);
        // Re-checks the book button, because loadingMode disabled it.
        updateButtonBook();

        // The price section is only ever made visible here, for profiles where isTarmed holds.
        // Which text resource is used depends on isCSSDEM.
        if (state.profile().isTarmed())
        {
            ui.priceInfoSection.setVisibility(View.VISIBLE);
            int priceTextResId = state.profile().isCSSDEM() ? R.string.tarmed_cssdem : R.string.tarmed_tarmed;
            TextLink tarmedText = new TextLink(ui.priceInfoText, string(priceTextResId));
            // The pattern is greedy, so it matches from the first asterisk to the last one in the
            // text, and that whole span is set bold.
            tarmedText.add(new TextLink.TextSection("\\*.*\\*").bold(true));
            tarmedText.format();
        }
    }

    public interface CreateAppointmentSlotsViewObserver
    {
        void onDoctorChanged(Doctor doctor);

        void onLanguageChanged(Language language, boolean withDoctorContext);

        void onLanguageDisabled();

        void onSlotChanged(AppointmentSlot slot);

        void onChannelChanged(Appointment.Channel channel);

        void onCreateAppointment();
    }

    public static class ViewContainer
    {
        @BindView(R.id.scroll)
        public CustomScrollView scroll;

        @BindView(R.id.phone_button)
        public ViewToggleButton phoneButton;

        @BindView(R.id.video_button)
        public ViewToggleButton videoButton;

        @BindView(R.id.button_doctors)
        public ViewToggleButton buttonDoctors;

        @BindView(R.id.button_language)
        public ViewToggleButton buttonLanguage;

        @BindView(R.id.dropdown_doctors)
        public CustomDropdown dropdownDoctors;

        @BindView(R.id.dropdown_language)
        public CustomDropdown dropdownLanguage;

        @BindView(R.id.card_slots)
        public View cardSlots;

        @BindView(R.id.card_slots_loading)
        public View slotsLoading;

        @BindView(R.id.card_slots_content)
        public View slotsContent;

        @BindView(R.id.label_noSlots)
        public View labelNoSlots;

        @BindView(R.id.dayPicker)
        public CustomNumberPicker dayPicker;

        @BindView(R.id.slotPicker)
        public CustomNumberPicker slotPicker;

        @BindView(R.id.button_book)
        public View buttonBookAppointment;

        @BindView(R.id.price_info_text)
        public TextView priceInfoText;

        @BindView(R.id.price_info_section)
        public View priceInfoSection;
    }
}
