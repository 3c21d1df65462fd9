/*
 * Drives the slot-selection step of appointment booking: each time the fragment becomes visible it
 * sets up the channels and, unless a specialist is preset, loads favorite doctors (per account or
 * per profile) and then languages, while each show of the view requests free slots for the chosen
 * language, doctor and channel. Every slot response arms a main-thread timeout whose expiry offers
 * a reload. Continue stores the choices in the shared booking state and then books at once, warns
 * about a past slot or unresolved attachments, or waits for an event-bus message that all
 * attachments are uploaded. A successful booking sends analytics, opens the confirmation screen,
 * finishes and saves attachment thumbnails under the new appointment id.
 */
package ch.privirix.threesixty.app.fragments.appointment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentConfirmationActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.AttachmentInBookingFailedEvent;
import ch.privirix.threesixty.app.events.AttachmentsReadyEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.appointments.enums.ScreenType;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.sheets.InformationSheet;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.ThumbnailManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.prescription.AppointmentSlotsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Implementing Runnable lets the fragment itself be the callback posted to the timeout handler, so
 * removeCallbacks(this) cancels exactly that alarm.
 */
public class CreateAppointmentSlotsFragment extends CreateAppointmentFragment<AppointmentSlotsView> implements AppointmentSlotsView.CreateAppointmentSlotsViewObserver, Runnable {

    /**
     * Created in initialize; setAlarm and removeAlarm check for null, so calls made before
     * initialize do nothing.
     */
    @Nullable
    private Handler timeout;
    /**
     * Holds a dialog only while a booking waits for attachment uploads; it is cleared before
     * booking or on failure, so a later event cannot book a second time.
     */
    private LoadingDialog attachmentWaitingDialog;

    @Override
    protected void initialize() {
            super.initialize();
            if ( state.getAppointmentType() == AppointmentType.NORMAL_APPOINTMENT ) {
                    setupToolbarFakeModal();
            } else {
                    setupToolbarBackButton();
            }
            // Bound to the main looper, so run() executes on the UI thread and can show a dialog.
            timeout = new Handler(Looper.getMainLooper());
            Analytics.Companion.instance().sendScreenName("/booking/slot-selection");
            // Call-asap is switched back on at every initialize, and the view is set from the
            // state so both agree.
            state.setCallAsap(true);
            view.setupCallAsap(state.callAsap());
            toolbar.setupBack();
    }

    @Override
    public void onToolbarCallPrivirix() {
        super.onToolbarCallPrivirix();
        Analytics.Companion.instance().eventClick("click", "call", "/booking/slot-selection");
    }

    private void commonInit() {
            view.initialize(0, state.profile(), ScreenType.APPOINTMENT_BOOKING);
            view.setupChannels(state.channel(), DataLoader.videoCallAvailable());

            // Without a specialist code the favorite doctors load first and languages follow; with
            // a code only the specialist name is shown and languages are not loaded here.
            if ( state.getSpecialistCode() == null ) {
                    if (Privirix.appConfiguration.showFavoriteDoctorsByAccount()) {
                            loadFavoriteDoctors();
                    } else {
                            loadFavoriteDoctorsByProfile();
                    }
            } else {
                    view.setupSpecialist(state.getSpecialistName());
            }
    }

    private void loadFavoriteDoctors() {
        new DoctorsApi().getFavoriteDoctors(true, new GetFavoriteDoctors.Callback() {
            @Override
            public void success(List<Doctor> doctors) {
                // The language load is chained after the doctor list, so it starts only once this
                // request has answered, whether with success or error.
                view.setupDoctorsList(doctors, true);
                loadSkills();
            }

            @Override
            public void error(RequestError requestError) {
                // A failure in the account variant shows an empty doctor list and is not reported
                // to the user.
                view.setupDoctorsList(new ArrayList<>(), true);
                loadSkills();
            }
        });
    }

    private void loadFavoriteDoctorsByProfile() {
        new DoctorsApi().getFavoriteDoctorsForProfile(state.profile().getId(), true, new GetFavoriteDoctorsForProfile.Callback() {
            @Override
            public void success(List<Doctor> doctors) {
                view.setupDoctorsList(doctors, true);
                loadSkills();
            }

            @Override
            public void error(RequestError requestError) {
                // As in the account variant, a failure here still goes on to load the languages.
                requestError.process(activity());
                loadSkills();
            }
        });
    }

    private void loadSkills() {
            new AppointmentApi().getSkills(new GetSkills.Callback() {
                    @Override
                    public void success(Skills skills) {
                            // The language array is wrapped as a list, and the language already in
                            // the state is passed so the view can preselect it.
                            view.setupLanguages(Arrays.asList(skills.languages(getContext())), state.language());
                    }

                    @Override
                    public void error(RequestError error) {
                            // On failure the view gets an empty language list before the error is
                            // processed, so setup still completes.
                            view.setupLanguages(new ArrayList<>(), state.language());
                            error.process(activity());
                    }
            });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if( !hidden ) {
                    commonInit();
                    // For a video channel, camera and audio permissions are requested 400 ms after
                    // each time the fragment is shown.
                    if ( state.channel().isVideo() ) {
                        new Handler().postDelayed(() -> permissions().request(IntentHelper.PERMISSIONS_RECORD_AUDIO_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS), 400);
                    }
            }
    }

    /**
     * Builds the same request as onReloadSlots but leaves the state untouched; callers pass the
     * values already stored there.
     */
    private void refreshSlots(@Nullable Language language, @Nullable Doctor doctor, @NonNull Appointment.Channel channel) {
            view.loadingView();
            GetAppointmentSlots.Request request = new GetAppointmentSlots.Request(
                language,
                doctor != null ? doctor.getId() : null,
                state.profile().getId(),
                channel.isVideo(),
                    state.getSpecialistCode());
            new AppointmentApi().getAppointmentSlots(request, new GetAppointmentSlots.Callback() {
                    @Override
                    public void success(AppointmentSlots data) {
                            // The alarm is armed from the server's timeout before the list is
                            // shown; a timeout of zero or less keeps any alarm already pending.
                            setAlarm(data.timeout());
                            view.setupSlotList(data.slots());
                    }

                    @Override
                    public void error(RequestError error) {
                            view.setupSlotList(new ArrayList<>());
                            error.process(activity());
                    }
            });
    }

    /**
     * Only one timeout is pending at a time because the previous one is removed first. A value of
     * zero or less leaves any existing alarm untouched. The timeout comes in seconds, as the
     * prescription slot screen reads it.
     */
    private void setAlarm(int seconds) {
        if ( timeout != null && seconds > 0 ) {
            timeout.removeCallbacks(this);
            // Multiplying by 1000L keeps the product a long, so a large seconds value cannot
            // overflow int; 300 seconds gives 300000 ms.
            timeout.postDelayed(this, seconds * 1000L);
        }
    }

    private void removeAlarm() {
        if( timeout != null ) {
            timeout.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
            // Clearing any pending alarm first means the dialog's retry, which reloads slots and
            // arms a fresh alarm, starts from a clean handler.
            removeAlarm();
            InformationDialog.timeSlotTimeout(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onRetry() {
                            refreshSlots(state.language(), state.doctor(), state.channel());
                    }
            });
    }

    private void createAppointment(LoadingDialog loadingDialog) {
            final boolean FAKE_REQUEST = false;
            // A doctor id is sent only when favorites are kept per profile and a doctor is chosen;
            // in account mode the field is always null.
            Long doctor = !Privirix.appConfiguration.showFavoriteDoctorsByAccount() && state.doctor() != null ? state.doctor().getId() : null;

            CreateAppointment.Request request = new CreateAppointment.Request(
                            state.groupId(),
                            state.reasonWithBooking(),
                            state.slot(),
                            state.channel().isVideo(),
                            state.requestSpecialist(),
                            state.requestCertificate(),
                            state.requestPrescription(),
                            state.selectedCountryCode(),
                            view.getTreatmentContract(),
                            state.callAsap(),
                            doctor,
                            state.getSpecialistCode(),
                            "",
                            ""
                    );
            new AppointmentApi().createAppointment(request, new CreateAppointment.Callback() {
                    @Override
                    public void success(AppointmentInfo data) {
                            sendAnalyticAppointment();

                            // The loading dialog is closed before navigating away, so it is not
                            // left open over the confirmation screen.
                            loadingDialog.close();

                            if( Privirix.account() != null && !FAKE_REQUEST ) {
                                    openConfirmationScreen(data, state.profile());
                            }
                            // Thumbnails of the attachment files are stored under the id the
                            // server returned for the new appointment.
                            storeAttachmentsThumbnail(state.attachmentFiles(getActivity().getApplicationContext()), data.id());
                    }

                    @Override
                    public void error(RequestError error) {
                            loadingDialog.close();
                            // A conflict is split by error code: the booking limit shows a fixed
                            // dialog, an expired slot offers a slot reload, and any other error
                            // goes to the generic handler.
                            if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.MAX_BOOKING_LIMIT_REACHED)) {
                                    InformationDialog.noProfilesAllowToBook(displayer());
                            } else if ( error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.SLOT_EXPIRED) ) {
                                    InformationDialog.pastTimeSlot(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                                            @Override
                                            public void onRetry() {
                                                    refreshSlots(state.language(), state.doctor(), state.channel());
                                            }
                                    });
                            } else {
                                    error.process(activity());
                            }
                    }
            });
    }

    private void sendAnalyticAppointment() {
            // Each analytics check is independent, so one booking can send several events.
            if (state.hasHealthConcerns()) {
                    Analytics.Companion.instance().bookingFreeTextWithoutAida(state.profile());
            }
            if (state.isMTCNormalBook()) {
                    Analytics.Companion.instance().aidaMTCBook(state.profile());
            }
            if (state.hasAttachment()) {
                    Analytics.Companion.instance().aidaMTCBookWithPhoto(state.profile());
            }
            if (state.isRecommendation()) {
                    String event = state.analyticsAppointmentState().getEvent();
                    // With no recommendation event nothing is sent for that case; being the last
                    // check, the early return skips no other event.
                    if ( event == null ) {
                        return;
                    }
                    Analytics.Companion.instance().aidaGPRecommendationBook(state.profile(), event);
            }
    }

    private void storeAttachmentsThumbnail(List<File> imageFiles, Long id) {
        new ThumbnailManager(getContext(), id).save(imageFiles);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentsReadyEvent(AttachmentsReadyEvent event) {
            // An event can arrive while uploads are still pending, so booking waits until the
            // state reports all attachments uploaded and a waiting dialog exists.
            if (attachmentWaitingDialog != null && state.allAttachmentsUploaded()) {
                    LoadingDialog dialog = attachmentWaitingDialog;
                    // The field is cleared before booking so that a repeated event finds it null
                    // and does nothing.
                    attachmentWaitingDialog = null;
                    createAppointment(dialog);
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentFailedEvent(AttachmentInBookingFailedEvent event) {
            if (attachmentWaitingDialog != null) {
                    attachmentWaitingDialog.close();
                    attachmentWaitingDialog = null;
            }
            // The upload-error dialog is shown on every failure event, even if no booking is
            // waiting.
            InformationDialog.errorUploadingAttachment(displayer(), null);
    }

    private void openConfirmationScreen(AppointmentInfo data, Profile profile) {
        startActivity(CreateAppointmentConfirmationActivity.intent(
            getContext(),
            data,
            profile,
            false,
            state.getSpecialistName()));
        finish();
    }

    private boolean pastSlot(AppointmentSlot appointmentSlot) {
        // A null slot counts as not past, so onContinue then moves on to the attachment checks.
        return appointmentSlot != null && appointmentSlot.date().isBefore(DateTime.now());
    }

    @Override
    public void onShow() {
            // Every show of the view fetches slots with the choices kept in the state.
            refreshSlots(state.language(), state.doctor(), state.channel());
    }

    @Override
    public void onHide() {
            // Hiding stops the timeout so it cannot fire off-screen, then clears the slots held in
            // the state.
            removeAlarm();
            state.resetSlots();
    }

    @Override
    public void onDestroy() {
        // The alarm is removed so the handler does not call run() on a destroyed fragment.
        removeAlarm();
        super.onDestroy();
    }

    @Override
    protected AppointmentSlotsView viewInstance() {
        return new AppointmentSlotsView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onReloadSlots(Appointment.Channel channel, @Nullable Language language, @Nullable Doctor doctor) {
            // The choices are saved before the request, so a later timeout retry or onShow reloads
            // with them.
            state.channel(channel);
            state.language(language);
            state.doctor(doctor);

        if (channel.isVideo()) {
            // Switching to video asks for permissions right away, unlike the delayed request made
            // when the fragment is shown.
            permissions().request(IntentHelper.PERMISSIONS_RECORD_AUDIO_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
            view.loadingView();
            GetAppointmentSlots.Request request = new GetAppointmentSlots.Request(
                    language,
                    doctor != null ? doctor.getId() : null,
                    state.profile().getId(),
                    channel.isVideo(),
                    state.getSpecialistCode()
            );

            new AppointmentApi().getAppointmentSlots(request, new GetAppointmentSlots.Callback() {
                    @Override
                    public void success(AppointmentSlots data) {
                            setAlarm(data.timeout());
                            view.setupSlotList(data.slots());
                    }

                    @Override
                    public void error(RequestError error) {
                            // As in refreshSlots, a failure here empties the list so the screen
                            // leaves the loading state.
                            view.setupSlotList(new ArrayList<>());
                            error.process(activity());
                    }
            });
    }

    @Override
    public void onContinue(Appointment.Channel channel, @Nullable Language language, @Nullable Doctor doctor, AppointmentSlot appointmentSlot, boolean callAsap) {
            state.channel(channel);
            state.language(language);
            state.doctor(doctor);
            state.slot(appointmentSlot);
            state.setCallAsap(callAsap);

            // The confirmation analytics event is sent before any check, so it fires even when the
            // booking then stops at a dialog.
            Analytics.Companion.instance().bookingConfirmation(state.profile());

            // The alarm is stopped first so a timeout dialog cannot appear while the booking is
            // checked or sent.
            removeAlarm();
            // Order matters: a past slot is caught before attachment state, and booking goes ahead
            // at once only when every attachment is uploaded.
            if (pastSlot(state.slot())) {
                    InformationDialog.pastTimeSlot(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                            @Override
                            public void onRetry() {
                                    refreshSlots(state.language(), state.doctor(), state.channel());
                            }
                    });
            } else if (state.allAttachmentsUploaded()) {
                    createAppointment(LoadingDialog.show(displayer()));
            } else if (state.attachmentsUnresolved()) {
                    InformationDialog.attachmentsUnresolved(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                            @Override
                            public void onOk() {
                                    // Acknowledging unresolved attachments leaves this screen by
                                    // going back.
                                    onBackPressed();
                            }
                    });
            } else {
                    // The dialog is kept in the field so onAttachmentsReadyEvent can hand it to
                    // createAppointment, which closes it on success or error.
                    attachmentWaitingDialog = LoadingDialog.create(displayer(), R.string.createAppointment_error_photo_title);
                    attachmentWaitingDialog.display(displayer());
            }
    }

    @Override
    public void onCancel() {
        Analytics.Companion.instance().eventClick("click", "cancel", "/booking/slot-selection");
        // Cancel only records the click and asks for confirmation; the fragment finishes only if
        // the dialog's cancel is chosen.
        onCancelBooking();
    }

    private void onCancelBooking() {
        InformationDialog.cancelBookAppointment(displayer(), new InformationDialogView.InformationDialogViewObserver(){
            @Override
            public void onCancel() {
                finish();
            }

        });
    }

    @Override
    public void onCostDetails() {
            // The cost text comes from the app configuration, chosen by the profile's sorted
            // insurance type, and is shown with an empty title.
            startActivity(InfoActivity.intent(getContext(), "",
                    Privirix.appConfiguration.getStringsConfiguration().appointmentSlotsDetailsCostText(state.profile().sortedInsuranceType())));
    }

    @Override
    public void onTerms(TreatmentContract treatmentContract) {
            // Without a treatment contract nothing opens.
            if( treatmentContract != null ) {
                    startActivity(TermsAndConditionsActivity.intent(getContext(), getString(R.string.about_tac), treatmentContract.getContent()));
            }
    }

    @Override
    public void onRedirectToSettings() {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Points the system settings intent at this app's own package, so the app's details
            // page opens.
            Uri uri = Uri.fromParts("package", activity().getPackageName(), null);
            i.setData(uri);
            startActivity(i);
    }

    @Override
    public void onFlexibleBookingDisclosure() {
            // The flexible-booking title and text come from string resources and are shown in a
            // sheet under its own tag.
            InformationSheet flexibleBookingSheet = InformationSheet.instance(string(R.string.appointment_booking_flexible_info_title), string(R.string.appointment_booking_flexible_info_content));
            flexibleBookingSheet.show(fragmentManager(), flexibleBookingSheet.getTag());
    }
}
