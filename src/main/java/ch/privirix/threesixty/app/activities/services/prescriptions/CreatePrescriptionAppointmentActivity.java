/*
 * An Android screen where the user picks an appointment slot for a prescription request. Start-up
 * is a chain of callbacks: the account loads first, then favourite doctors (by account or by
 * profile, as the app configuration chooses), then skills, and finally the first slot query with
 * the default channel and the account's language. Each slot response carries a timeout in seconds;
 * a main-looper Handler then runs this activity as a Runnable and offers a retry dialog.
 * Continuing builds the request with the chosen slot. The slot is rejected if it has already
 * passed; otherwise the appointment is created, an ordered event is posted and the confirmation
 * screen opens.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.appointments.enums.ScreenType;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.sheets.InformationSheet;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.prescription.AppointmentSlotsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Runnable is implemented so the Handler can post the activity itself; removeCallbacks(this) then
 * cancels exactly that pending timeout.
 */
public class CreatePrescriptionAppointmentActivity extends BaseActivity<AppointmentSlotsView, GenericToolbar, CreatePrescriptionAppointmentActivity.Parameters> implements AppointmentSlotsView.CreateAppointmentSlotsViewObserver, Runnable {
    /**
     * Created in initialize and set to null in onDestroy, so setAlarm and removeAlarm do nothing
     * after the screen is destroyed.
     */
    private Handler timeout;
    /**
     * Null until the account request succeeds; getSelectedLanguage and onContinue dereference it,
     * and the chain only reaches them after it is set.
     */
    private Account account;

    public static class Parameters extends BaseParameters {
        public static final String PRESCRIPTION_REQUEST = "prescription.request";
        @Parameter(PRESCRIPTION_REQUEST)
        public PrescriptionRequest prescriptionRequest;
    }

    public static Intent intent(Context c, PrescriptionRequest prescriptionRequest) {
        Intent intent = new Intent(c, CreatePrescriptionAppointmentActivity.class);
        intent.putExtra(Parameters.PRESCRIPTION_REQUEST, prescriptionRequest);

        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupBack();
        toolbar.hideActionButton();

        view.setupCallAsap(true);
        view.initialize(parameters.prescriptionRequest.getProgress(), parameters.prescriptionRequest.getSelectedProfile(), ScreenType.PRESCRIPTION_BOOKING);

        // Created before loadAccount starts the chain, because the slot response at its end calls
        // setAlarm.
        timeout = new Handler(Looper.getMainLooper());

        loadAccount();
    }

    private void loadAccount() {
        new AccountApi().getAccount(new GetAccount.Callback() {
            @Override
            public void success(Account account) {
                CreatePrescriptionAppointmentActivity.this.account = account;

                // Both branches go on to loadSkills on success; on failure the chain stops and no
                // slots are ever requested.
                if(Privirix.appConfiguration.showFavoriteDoctorsByAccount()) {
                    loadFavoriteDoctors();
                } else {
                    loadFavoriteDoctorsByProfile();
                }
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    private void loadFavoriteDoctors() {
        new DoctorsApi().getFavoriteDoctors(true, new GetFavoriteDoctors.Callback() {
            @Override
            public void success(List<Doctor> favorites) {
                view.setupDoctorsList(favorites, true);
                loadSkills();
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    private void loadFavoriteDoctorsByProfile() {
        new DoctorsApi().getFavoriteDoctorsForProfile(parameters.prescriptionRequest.getSelectedProfile().getId(), true, new GetFavoriteDoctorsForProfile.Callback() {
            @Override
            public void success(List<Doctor> doctors) {
                view.setupDoctorsList(doctors, true);
                loadSkills();
            }

            @Override
            public void error(RequestError requestError) {
                // On failure the doctor list is cleared to empty before the error is handled; the
                // same failure in loadFavoriteDoctors leaves the list as it was.
                view.setupDoctorsList(new ArrayList<>(), true);
                requestError.process(activity());
            }
        });
    }

    private void loadSkills() {
        new AppointmentApi().getSkills(new GetSkills.Callback() {
            @Override
            public void success(Skills skills) {
                List<Language> languages = Arrays.asList(skills.languages(context()));
                // Matched against the account's language, falling back to the first entry.
                Language selectedLanguage = getSelectedLanguage(account, languages);

                view.setupLanguages(languages, selectedLanguage);

                Appointment.Channel defaultChannel = Privirix.appConfiguration.defaultBookingChannel();
                view.setupChannels(defaultChannel, DataLoader.videoCallAvailable());

                // The first query uses no doctor filter; later reloads come from the view with its
                // current selections.
                onReloadSlots(defaultChannel, selectedLanguage, null);
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    private Language getSelectedLanguage(Account account, List<Language> languages) {

        for (Language language : languages) {
            // Languages are compared by code, so the entry from the skills list is returned
            // instead of the account's own object.
            if (language.code().equals(account.language().code())) {
                return language;
            }
        }

        // Used when no code matches; an empty languages list makes get(0) throw.
        return languages.get(0);
    }

    @Override
    public void onReloadSlots(@NonNull Appointment.Channel channel, Language language, Doctor doctor) {
        view.loadingView();

        // Passes a null doctor id when no doctor is chosen.
        Long doctorId = doctor != null ? doctor.getId() : null;
        GetAppointmentSlots.Request request = new GetAppointmentSlots.Request(language, doctorId, parameters.prescriptionRequest.getSelectedProfile().getId(), channel.isVideo(), null);

        new AppointmentApi().getAppointmentSlots(request, new GetAppointmentSlots.Callback() {
            @Override
            public void success(AppointmentSlots appointmentSlots) {
                // Each successful load rearms the timeout using the server's value.
                CreatePrescriptionAppointmentActivity.this.setAlarm(appointmentSlots.timeout());
                view.setupSlotList(appointmentSlots.slots());
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    private void setAlarm(int seconds) {
        // A value of zero or less keeps any earlier pending timeout. Otherwise the old one is
        // removed first so only one stays pending; for example, 300 seconds posts after 300000 ms.
        // The 1000L keeps the product a long.
        if (timeout != null && seconds > 0) {
            timeout.removeCallbacks(this);
            timeout.postDelayed(this, seconds * 1000L);
        }
    }

    private void removeAlarm() {
        if (timeout != null) {
            timeout.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Clears any leftover post before the dialog. Retry reloads with the view's current
        // selections, and a successful reload arms a new timeout.
        removeAlarm();
        InformationDialog.timeSlotTimeout(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onRetry() {
                CreatePrescriptionAppointmentActivity.this.onReloadSlots(CreatePrescriptionAppointmentActivity.this.view.selectedChannel(), CreatePrescriptionAppointmentActivity.this.view.selectedLanguage(), CreatePrescriptionAppointmentActivity.this.view.selectedDoctor());
            }
        });
    }

    @Override
    public void onContinue(@NonNull Appointment.Channel channel, @NonNull Language language, Doctor doctor, AppointmentSlot slot, boolean flexible) {
        // Folds the account, choices, slot, the view's treatment contract and the flexible flag
        // into the request sent for creation.
        createAppointment(parameters.prescriptionRequest.withSlot(account, channel, language, doctor, slot, view.getTreatmentContract(), flexible));
    }

    @Override
    public void onCancel() {
        InformationDialog.cancelBookAppointment(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onCancel() {
                // Runs only if the user confirms cancelling in the dialog.
                CreatePrescriptionAppointmentActivity.this.closeProcessByCallingMainActivity();
            }
        });
    }

    @Override
    public void onCostDetails() {
        // Opens the info screen with an empty title and a cost text chosen by the profile's sorted
        // insurance type.
        startActivity(InfoActivity.intent(context(), "", Privirix.appConfiguration.getStringsConfiguration().appointmentSlotsDetailsCostText(parameters.prescriptionRequest.getSelectedProfile().sortedInsuranceType())));
    }

    @Override
    public void onTerms(TreatmentContract treatmentContract) {
        // A null contract opens nothing.
        if (treatmentContract != null) {
            startActivity(TermsAndConditionsActivity.intent(context(), getString(R.string.about_tac), treatmentContract.getContent()));
        }
    }

    private void createAppointment(PrescriptionRequest prescriptionRequest) {
        // Checked against the device clock; a null slot skips this check and goes straight to
        // creation.
        if (pastSlot(prescriptionRequest.getSelectedSlot())) {
            InformationDialog.pastTimeSlot(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onRetry() {
                    CreatePrescriptionAppointmentActivity.this.onReloadSlots(CreatePrescriptionAppointmentActivity.this.view.selectedChannel(), CreatePrescriptionAppointmentActivity.this.view.selectedLanguage(), CreatePrescriptionAppointmentActivity.this.view.selectedDoctor());
                }
            });
        } else {
            // Stops the slot timeout so its dialog cannot appear while the booking request is
            // running.
            removeAlarm();
            LoadingDialog loadingDialog = LoadingDialog.show(displayer());

            CreateAppointment.Request request = new CreateAppointment.Request(prescriptionRequest);
            new AppointmentApi().createAppointment(request, new CreateAppointment.Callback() {
                @Override
                public void success(AppointmentInfo appointmentInfo) {
                    loadingDialog.close();
                    appointmentCreated(prescriptionRequest);
                }

                @Override
                public void error(RequestError requestError) {
                    loadingDialog.close();

                    // Two CONFLICT codes get dedicated dialogs; for an expired slot the user can
                    // reload the list. Any other error goes through the generic handling.
                    if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.MAX_BOOKING_LIMIT_REACHED)) {
                        InformationDialog.noProfilesAllowToBook(displayer());
                    } else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.SLOT_EXPIRED)) {
                        InformationDialog.pastTimeSlot(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                            @Override
                            public void onRetry() {
                                CreatePrescriptionAppointmentActivity.this.onReloadSlots(view.selectedChannel(), view.selectedLanguage(), view.selectedDoctor());
                            }
                        });
                    } else {
                        requestError.process(activity());
                    }
                }
            });
        }
    }

    private boolean pastSlot(AppointmentSlot slot) {
        return slot != null && slot.date().isBefore(DateTime.now());
    }

    private void appointmentCreated(PrescriptionRequest prescriptionRequest) {
        // The event is posted before finishing, so every subscriber, including this activity,
        // learns of the order; the confirmation screen starts after that.
        PrescriptionOrderedEvent.post();
        finish();

        startActivity(RequestPrescriptionConfirmationActivity.intent(this, prescriptionRequest));
    }

    /**
     * Delivered on the main thread; it closes this screen when a prescription order event is
     * received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionOrderedEvent(PrescriptionOrderedEvent event) {
        finish();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected AppointmentSlotsView viewInstance() {
        return new AppointmentSlotsView(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.FADE;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending timeout and drops the Handler, so late slot responses cannot
        // schedule the dialog on a destroyed screen.
        removeAlarm();
        timeout = null;

        super.onDestroy();
    }

    @Override
    public void onRedirectToSettings() {
        // Opens the system's app-details settings page for this package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.activity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onFlexibleBookingDisclosure() {
        InformationSheet informationSheetFragment = InformationSheet.instance(string(R.string.appointment_booking_flexible_info_title), string(R.string.appointment_booking_flexible_info_content));
        informationSheetFragment.show(fragmentManager(), informationSheetFragment.getTag());
    }
}
