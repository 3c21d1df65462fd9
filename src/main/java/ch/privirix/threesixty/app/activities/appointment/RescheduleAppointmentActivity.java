/*
 * Lets the user move an existing appointment to a new time slot. initialize builds an
 * AppointmentReschedulingState from the passed appointment. The view callbacks change its doctor,
 * language, channel or slot, and most of those changes trigger a new slot query. Favorite doctors
 * and then skills load one after the other to fill the doctor and language pickers, while the slot
 * query runs at the same time. Each slot response carries a timeout in seconds; when it runs out,
 * run() shows a retry dialog. Confirming cancels that timer, rejects a slot already in the past,
 * and on success opens the confirmation screen and finishes with RESULT_OK.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.appointment.endpoints.RescheduleAppointment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentReschedulingState;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.appointment.RescheduleAppointmentView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RescheduleAppointmentActivity
        extends BaseActivity<RescheduleAppointmentView, GenericToolbar, RescheduleAppointmentActivity.Parameters>
        implements RescheduleAppointmentView.RescheduleAppointmentViewObserver, Runnable {
    /**
     * Created in initialize and changed by the view callbacks; refreshSlots and
     * rescheduleAppointment read the current selection from it.
     */
    private AppointmentReschedulingState state;

    // Favorite doctors
    private final List<Doctor> doctors = new ArrayList<>();

    // Timeout
    private Handler timeout;

    public static class Parameters extends BaseParameters {
        public static final String APPOINTMENT = "appointment";
        @Parameter(APPOINTMENT) public Appointment appointment;
    }

    public static Intent intent(Context context, Appointment appointment) {
        Intent intent = new Intent(context, RescheduleAppointmentActivity.class);
        intent.putExtra(Parameters.APPOINTMENT, appointment.withoutChat());
        return intent;
    }

    //////////////////////////////// BASE ACTIVITY ////////////////////////////////

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/more/appointment-history/details/reschedule");
        toolbar.setupClose();
        Appointment appointment = parameters.appointment;
        state = new AppointmentReschedulingState(appointment.id(),
                appointment.profile().id(),
                appointment.agentSkill(),
                appointment.language(this),
                appointment.channel(),
                appointment.createdByPrivirix(), appointment.doctorPreselectedByPrivirix());

        // Bound to the main looper, so run() executes on the UI thread, where the timeout dialog
        // can be shown.
        timeout = new Handler(Looper.getMainLooper());

        // Both requests start without waiting for each other, and view.initialize runs before
        // either answers.
        loadFavoriteDoctors();
        refreshSlots(state);
        view.initialize(appointment, state);
    }

    //////////////////////////////// LOADS ////////////////////////////////

    private void loadFavoriteDoctors() {
        new DoctorsApi().getFavoriteDoctors(true, new GetFavoriteDoctors.Callback() {
            @Override public void success(List<Doctor> doctors) {
                RescheduleAppointmentActivity.this.doctors.clear();
                RescheduleAppointmentActivity.this.doctors.addAll(doctors);
                loadSkills(RescheduleAppointmentActivity.this.doctors);
            }

            @Override public void error(RequestError error) {
                // A failure to load favorites is not fatal: skills still load, and the doctor
                // picker gets an empty list.
                loadSkills(new ArrayList<Doctor>());
            }
        });
    }

    /**
     * Receives either the shared favorites list or a fresh empty list; the language picker is
     * filled first, then the doctor picker.
     */
    private void loadSkills(final List<Doctor> doctors) {
        new AppointmentApi().getSkills(new GetSkills.Callback() {
            @Override
            public void success(Skills skills) {
                view.initializeLanguages(state.language(), skills.languages(getApplicationContext()));
                view.initializeDoctors(doctors);
            }

            @Override
            public void error(RequestError error) {
                // Unlike the favorites failure, a skills failure puts the whole screen into error
                // mode.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    private void refreshSlots(AppointmentReschedulingState state) {
        view.loadingMode();
        Language language = state.language();
        // For the Germany tenant the query always uses German, whatever language the state holds;
        // the state itself is not changed.
        if (SessionManager.isTenantGermany()) {
            language = new Language("de", getResources().getString(R.string.language_german));
        }
        Doctor doctor = state.doctor();
        Appointment.Channel channel = state.channel();
        // state.doctor() must not be null. For a Privirix-preselected doctor, neither a language
        // nor a doctor id is sent.
        GetAppointmentSlots.Request request =
                doctor.isPreselectedByPrivirix()
                        ? new GetAppointmentSlots.Request(null, null, channel.isVideo(), state.id(), state.profileId())
                        : new GetAppointmentSlots.Request(language, doctor.id(), channel.isVideo(), state.id(), state.profileId());
        new AppointmentApi().getAppointmentSlots(request, new GetAppointmentSlots.Callback() {
            @Override public void success(AppointmentSlots response) {
                // Every slot response re-arms the timer, so the timeout counts from the latest
                // refresh.
                setAlarm(response.timeout());
                view.loadSlots(response.slots());
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    //////////////////////////////// ALARM ////////////////////////////////

    private void setAlarm(int timeInSeconds) {
        // A non-positive timeout leaves any earlier pending alarm as it is.
        if (timeout != null && timeInSeconds > 0) {
            // Removing first keeps at most one pending post. Multiplying by 1000L does the math in
            // long: 300 seconds gives 300000 ms, and large values cannot overflow int.
            timeout.removeCallbacks(this);
            timeout.postDelayed(this, timeInSeconds * 1000L);
        }
    }

    private void removeAlarm() {
        if (timeout != null) {
            timeout.removeCallbacks(this);
        }
    }

    /**
     * Clears any other pending post of this runnable; choosing retry reloads the slots, and the
     * new response arms a fresh alarm.
     */
    public void run() {
        removeAlarm();

        InformationDialog.timeSlotTimeout(displayer(),
                new InformationDialogView.InformationDialogViewObserver() {
                    @Override public void onRetry() {
                        refreshSlots(state);
                    }
                });
    }

    //////////////////////////////// RESCHEDULE Appointment VIEW LISTENER ////////////////////////////////

    @Override
    public void onDoctorChanged(Doctor doctor) {
        // A doctor change always queries slots again for the new doctor.
        state.doctor(doctor);
        refreshSlots(state);
    }

    @Override
    public void onLanguageChanged(Language language, boolean languageEnabled) {
        state.language(language);
        // With the language disabled the choice is stored but no query is sent; onLanguageDisabled
        // shows the warning instead.
        if (languageEnabled) {
            refreshSlots(state);
        }
    }

    @Override
    public void onLanguageDisabled() {
        view.showSnackbar(getString(R.string.createAppointment_doctorLanguageWarning));
    }

    @Override
    public void onChannelChanged(Appointment.Channel channel) {
        state.channel(channel);
        if (channel.isVideo()) {
            // The slot refresh below does not wait for the permission answer.
            permissions().request(1010, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        refreshSlots(state);
    }

    @Override
    public void onSlotChanged(AppointmentSlot slot) {
        // Only stores the choice; nothing is sent until onConfirm.
        state.slot(slot);
    }

    //////////////////////////////// RESCHEDULE ////////////////////////////////

    private void rescheduleAppointment(final LoadingDialog loadingDialog) {
        RescheduleAppointment.Request request =
                new RescheduleAppointment.Request(state.profileId(), state.slot(), state.channel().isVideo());
        new AppointmentApi().rescheduleAppointment(state.id(), request, new RescheduleAppointment.Callback() {
            @Override public void success(AppointmentInfo info) {
                loadingDialog.close();
                Account account = Privirix.account();
                // With no account the loading dialog closes and the screen stays open.
                if (account != null) {
                    openConfirmationScreen(info, parameters.appointment.profile(), account);
                }
            }

            @Override public void error(RequestError error) {
                loadingDialog.close();
                // -106: selected time slot is already in the past
                if (error.is(RequestError.Type.CONFLICT, -106)) {
                    // This server-side past-slot answer uses the same retry dialog as the local
                    // check in onConfirm.
                    InformationDialog.pastTimeSlot(displayer(),
                            new InformationDialogView.InformationDialogViewObserver() {
                                @Override public void onRetry() {
                                    refreshSlots(state);
                                }
                            });
                } else {
                    error.process(activity());
                }
            }
        });
    }

    private void openConfirmationScreen(AppointmentInfo info, Profile profile, Account account) {
        Intent intent = CreateAppointmentConfirmationActivity.intent(this, info, profile, account, true);
        startActivity(intent);
        // RESULT_OK is set before finish so the caller knows the appointment moved.
        setResult(RESULT_OK);
        finish();
    }

    //////////////////////////////// AUXILIAR ////////////////////////////////

    private boolean pastSlot(AppointmentSlot slot) {
        // A null slot does not count as past, so onConfirm goes on to send the request.
        return slot != null && slot.date().isBefore(DateTime.now());
    }

    //////////////////////////////// RESCHEDULE VIEW LISTENER ////////////////////////////////

    @Override public void onUnlock() {
        if (state.locked()) {
            view.enableLock(false, true);
        }
    }

    @Override public void onCancel() {
        finish();
    }

    @Override
    public void onConfirm() {
        // The timer is stopped so the timeout dialog cannot appear during confirmation; on the
        // past-slot path it is armed again only when a retry reloads the slots.
        removeAlarm();
        if (pastSlot(state.slot())) {
            InformationDialog.pastTimeSlot(displayer(),
                    new InformationDialogView.InformationDialogViewObserver() {
                        @Override public void onRetry() {
                            refreshSlots(state);
                        }
                    });
        } else {
            final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
            rescheduleAppointment(loadingDialog);
        }
    }

    //////////////////////////////// LIFECYCLE ////////////////////////////////

    @Override public void onDestroy() {
        // Removes the pending callback so run() cannot show a dialog after the activity is
        // destroyed.
        removeAlarm();
        super.onDestroy();
    }

    //////////////////////////////// ABSTRACT ////////////////////////////////

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected RescheduleAppointmentView viewInstance() {
        return new RescheduleAppointmentView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }
}
