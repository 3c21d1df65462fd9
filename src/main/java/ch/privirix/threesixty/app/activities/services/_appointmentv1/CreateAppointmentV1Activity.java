/*
 * Drives the appointment booking flow as one activity that holds the step fragments together and
 * switches which one is visible. Startup reads the requested appointment type and adds that
 * branch's fragments, leaving only the first step unhidden. Normal bookings then show the aida
 * step from the availability callback; specialist bookings show the specialist chat step at once.
 * Step fragments move forward by calling the public open methods. Back presses go through
 * backFrom, which picks the previous step from the caller's class and from flags in the shared
 * booking state that most open methods set before calling show.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity;
import ch.privirix.threesixty.app.adapters.country.Country;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAidaAvailability;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentAidaFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentAttachmentsFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentHealthConcernsFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentSlotsFragment;
import ch.privirix.threesixty.app.fragments.chat.ManualSymptomEntryFragment;
import ch.privirix.threesixty.app.fragments.chat.StartNewSpecialistChatFragment;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.AppointmentBookingState;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.configtool.AidaAvailability;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.io.File;
import java.util.Objects;

/**
 * Booking hub. Handles the in-booking navigation between the steps of a normal
 * appointment and of a specialist appointment.
 */
public class CreateAppointmentV1Activity
        extends BaseFragmentActivity<CreateAppointmentView, BaseToolbarView<?,?>, CreateAppointmentV1Activity.Parameters>
        implements CreateAppointmentView.CreateAppointmentViewObserver {

    /**
     * Returns null instead of an intent when a logged-in account has no phone number, so callers
     * must check before starting it. In that case a dialog is shown through the given displayer,
     * and its OK button opens the phone-number screen. With no account, or with a phone, the
     * intent carries the appointment type that initialize later reads through Parameters.
     */
    public static Intent intent(Context context, AppointmentType appointmentType, DialogDisplayer displayer) {
        if (Privirix.account() != null && !Privirix.account().hasPhone()) {
            InformationDialog.accountNoPhoneNumber(displayer, new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    super.onOk();
                    Intent intent = RegistrationPhoneNumberActivity.Companion.intentProfileAddPhone(context);
                    context.startActivity(intent);
                }
            });

            return null;
        } else {
            Intent intent = new Intent(context, CreateAppointmentV1Activity.class);
            intent.putExtra(Parameters.APPOINTMENT_TYPE, appointmentType);

            return intent;
        }
    }

    public static class Parameters extends BaseParameters {
        /**
         * The key that intent() writes the appointment type under, so both sides must use this
         * constant.
         */
        public static final String APPOINTMENT_TYPE = "appointment.type.value";

        @Parameter(APPOINTMENT_TYPE)
        public AppointmentType appointmentType;
    }

    /**
     * The step currently on screen; null until the first show call. Back presses are routed from
     * it.
     */
    private CreateAppointmentFragment<?> activeFragment;

    /**
     * Each step fragment is created once with the activity and reused. show only hides and reveals
     * them, so their contents persist while the user moves back and forth.
     */
    private final CreateAppointmentAidaFragment aidaFragment = new CreateAppointmentAidaFragment();
    private final StartNewSpecialistChatFragment specialistChatFragment = new StartNewSpecialistChatFragment();
    private final CreateAppointmentHealthConcernsFragment healthConcernsFragment = new CreateAppointmentHealthConcernsFragment();
    private final ManualSymptomEntryFragment manualSymptomEntryFragment = new ManualSymptomEntryFragment();
    private final CreateAppointmentAttachmentsFragment attachmentsFragment = new CreateAppointmentAttachmentsFragment();
    private final CreateAppointmentSlotsFragment slotsFragment = new CreateAppointmentSlotsFragment();

    /**
     * Shared booking state: profiles, chosen type, aida availability, and the has-health-concerns
     * and has-attachment flags that the back navigation reads.
     */
    private final AppointmentBookingState state = new AppointmentBookingState();

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected CreateAppointmentView viewInstance() {
        return new CreateAppointmentView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected int fragmentContainerId() {
        return R.id.fragmentContainer;
    }

    @Override
    protected void initialize() {
        // Keeps the state's profile list in step with the live data while this activity lives;
        // null emissions are ignored, leaving the previous list in place.
        Privirix.profilesManager.getProfilesLiveData().observe(this, profileList -> {
            if (profileList != null) {
                state.setProfiles(profileList);
            }
        });

        // Fragments are added before any show call, because show hides and reveals fragments that
        // are expected to already be in the container.
        addFragments();

        // For normal bookings the first step is shown only from the availability callback, which
        // calls openAida on both success and error.
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            checkAidaAvailability();
            state.setAppointmentType(AppointmentType.NORMAL_APPOINTMENT);
        } else {
            state.setAppointmentType(AppointmentType.SPECIALIST_APPOINTMENT);
            openSpecialist(false);
        }
    }

    // Uploads a "result.pdf" found in the files dir as an attachment
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // The file is looked up by a fixed name in the app's private files directory, and it is
        // not removed here once the upload starts.
        File file = new File(getFilesDir(), "result.pdf");

        if (file.exists()) {
            addAttachment(file);
        }
    }

    /**
     * Fires an upload with empty callbacks, so neither success nor failure changes the booking
     * state or the UI. The file's own name is sent as the attachment name.
     */
    private void addAttachment(File file) {
        AddAttachment.Request request = new AddAttachment.Request(file, file.getName());
        new AttachmentApi().addAttachment(request, new AddAttachment.Callback() {
            @Override
            public void success(Attachment attachment) {
                // Nothing
            }

            @Override
            public void error(RequestError error) {
                // Nothing
            }
        }, null);
    }

    /**
     * Asks the config service, in the current app language, whether aida is enabled, then shows
     * the aida step. The step opens whether the call succeeds or fails. On failure the state's
     * availability flag keeps whatever value it already had.
     */
    private void checkAidaAvailability() {
        GetAidaAvailability.Request request = new GetAidaAvailability.Request(
                LocaleHelper.language()
        );

        new ConfigToolApi().getAidaAvailability(request, new GetAidaAvailability.Callback() {
            @Override
            public void success(AidaAvailability response) {
                state.aidaAvailable(response.enabled());
                openAida(false);
            }

            @Override
            public void error(RequestError error) {
                // On error, continue with aida anyway
                openAida(false);
            }
        });
    }

    /**
     * Returns the same instance every time, so changes made through it are what the back
     * navigation here reads.
     */
    public AppointmentBookingState state() {
        return state;
    }

    /**
     * Adds the two steps specific to the requested type plus the shared attachments and slots
     * steps, and hides all of them except the branch's first step. commitAllowingStateLoss lets
     * the commit go through even after the activity's state has been saved.
     */
    private void addFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            transaction.add(fragmentContainerId(), aidaFragment);
            transaction.add(fragmentContainerId(), healthConcernsFragment);
            transaction.hide(healthConcernsFragment);
        } else {
            transaction.add(fragmentContainerId(), specialistChatFragment);
            transaction.add(fragmentContainerId(), manualSymptomEntryFragment);
            transaction.hide(manualSymptomEntryFragment);
        }
        transaction.add(fragmentContainerId(), attachmentsFragment);
        transaction.add(fragmentContainerId(), slotsFragment);
        transaction.hide(attachmentsFragment);
        transaction.hide(slotsFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Switches to newFragment. The old step gets onHide at once, while onShow is posted to run
     * later. Every other step fragment is hidden, and the target is shown, in one transaction.
     * backwards swaps the animation pairs: forward entry slides up, backward entry slides down.
     */
    private void show(CreateAppointmentFragment<?> newFragment, boolean backwards) {
        if (activeFragment != null) {
            activeFragment.onHide();
        }
        post(newFragment::onShow);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (backwards) {
            transaction.setCustomAnimations(
                    R.anim.slide_down_in,
                    R.anim.slide_down_out,
                    R.anim.slide_up_in,
                    R.anim.slide_up_out
            );
        } else {
            transaction.setCustomAnimations(
                    R.anim.slide_up_in,
                    R.anim.slide_up_out,
                    R.anim.slide_down_in,
                    R.anim.slide_down_out
            );
        }
        if (!(newFragment instanceof CreateAppointmentAidaFragment)) {
            transaction.hide(aidaFragment);
        }
        if (!(newFragment instanceof CreateAppointmentHealthConcernsFragment)) {
            transaction.hide(healthConcernsFragment);
        }
        if (!(newFragment instanceof CreateAppointmentAttachmentsFragment)) {
            transaction.hide(attachmentsFragment);
        }
        if (!(newFragment instanceof CreateAppointmentSlotsFragment)) {
            transaction.hide(slotsFragment);
        }
        if (!(newFragment instanceof StartNewSpecialistChatFragment)) {
            transaction.hide(specialistChatFragment);
        }
        if (!(newFragment instanceof ManualSymptomEntryFragment)) {
            transaction.hide(manualSymptomEntryFragment);
        }
        transaction.show(newFragment);
        transaction.commitAllowingStateLoss();

        // Recorded last, so onBackPressed routes from the step that is now on screen.
        activeFragment = newFragment;
    }


    // ********** CALLBACKS ************

    public void profileChanged() {
        // Notify fragments that the profile has changed
        healthConcernsFragment.onRestart();
        // The health concerns, attachments and slots steps are told to restart; the aida,
        // specialist chat and manual symptom steps are not notified.
        attachmentsFragment.onRestart();
        slotsFragment.onRestart();
    }

    /**
     * Maps the step being left to the step to return to by exact class match, so a subclass of a
     * step fragment matches nothing and back does nothing. Leaving a branch's first step cancels
     * the whole booking through processFinishedCancel. A null caller, as before the first show, is
     * ignored.
     */
    public void backFrom(BaseFragment<?, ?, ?> caller) {
        if (caller != null) {
            if (caller.getClass().equals(CreateAppointmentAidaFragment.class)) {
                Analytics.Companion.instance().eventClick("click", "back", "/booking/rfe-aida");
                processFinishedCancel();
            } else if (caller.getClass().equals(StartNewSpecialistChatFragment.class)) {
                processFinishedCancel();
            } else if (caller.getClass().equals(CreateAppointmentHealthConcernsFragment.class)) {
                comingFromHealthConcerns();
            } else if (caller.getClass().equals(CreateAppointmentAttachmentsFragment.class)) {
                comingFromAttachments();
            } else if (caller.getClass().equals(ManualSymptomEntryFragment.class)) {
                comingFromManualSymptom();
            } else if (caller.getClass().equals(CreateAppointmentSlotsFragment.class)) {
                Analytics.Companion.instance().eventClick("click", "back", "/booking/slot-selection");
                comingFromSlots();
            }
        }
    }

    /**
     * Example: a normal booking with aida available and hasAttachment false returns to aida. If
     * any of those three conditions fails, for example a specialist booking, back returns to the
     * attachments step.
     */
    private void comingFromSlots() {
        if (state.aidaAvailable() && !state.hasAttachment() && parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            // If don't have attachments, go back to aida
            openAida(true);
        } else {
            // Otherwise just go back to attachments
            openAttachments(true);
        }
    }

    /**
     * For specialist bookings the previous step is manual symptom entry. For normal bookings it is
     * health concerns, unless aida is available and health concerns were skipped.
     */
    private void comingFromAttachments() {
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            // If there is no health concerns, go back to aida
            if (state.aidaAvailable() && !state.hasHealthConcerns()) {
                openAida(true);
            } else {
                openHealthConcerns(true);
            }
        } else {
            openManualSymptom(true);
        }
    }

    /**
     * openHealthConcerns redirects specialist bookings to openSpecialist, so backing out of manual
     * symptom entry reaches the specialist chat step.
     */
    private void comingFromManualSymptom() {
        openHealthConcerns(true);
    }

    private void comingFromHealthConcerns() {
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            openAida(true);
        } else {
            openSpecialist(true);
        }
    }

    /**
     * Clears both step flags, so a booking that returns to aida counts as not having passed health
     * concerns or attachments until those steps open again.
     */
    public void openAida(boolean backwards) {
        state.setHasHealthConcerns(false);
        state.setHasAttachment(false);

        show(aidaFragment, backwards);
    }

    /**
     * Only normal bookings have a health concerns step; any other type falls through to
     * openSpecialist in the same direction.
     */
    public void openHealthConcerns(boolean backwards) {
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            state.setHasHealthConcerns(true);

            show(healthConcernsFragment, backwards);
        } else {
            openSpecialist(backwards);
        }
    }

    /**
     * Clears both flags like openAida, since this is the first step of the specialist branch.
     */
    public void openSpecialist(boolean backwards) {
        state.setHasHealthConcerns(false);
        state.setHasAttachment(false);

        show(specialistChatFragment, backwards);
    }

    /**
     * Clears only the attachment flag; the health concerns flag keeps its value.
     */
    public void openManualSymptom(boolean backwards) {
        state.setHasAttachment(false);

        show(manualSymptomEntryFragment, backwards);
    }

    /**
     * The chosen country comes back through onActivityResult, which hands it to the aida fragment.
     */
    public void openCountryPicker() {
        startActivityForResult(SearchCountryActivity.intent(context()), IntentHelper.SEARCH_COUNTRY_CODE);
    }

    /**
     * Marks attachments as visited; comingFromSlots reads this to decide whether back returns
     * here.
     */
    public void openAttachments(boolean backwards) {
        state.setHasAttachment(true);

        show(attachmentsFragment, backwards);
    }

    /**
     * For normal bookings the aida step is shown forward and given the request code. Other types
     * skip ahead to slot selection without using the code.
     */
    public void onOpenAttachmentSelected(int requestCode) {
        if (parameters.appointmentType == AppointmentType.NORMAL_APPOINTMENT) {
            show(aidaFragment, false);
            aidaFragment.onOpenAttachmentSelected(requestCode);
        } else {
            openSlots(false);
        }
    }

    public void createNewProfile() {
        Privirix.profilesManager.createNewProfile(this, this);
    }

    /**
     * requireNonNull throws NullPointerException when no current profile is loaded, instead of
     * starting the coverage update screen with null.
     */
    public void missingCoverage() {
        Profile currentProfile = Privirix.profilesManager.getCurrentProfileLiveData().getValue();
        startActivity(Privirix.profilesManager.profileCoverageUpdate(this, Objects.requireNonNull(currentProfile)));
    }

    /**
     * Ends the flow through the base class close, whereas onClose calls finish directly.
     */
    public void backHome() {
        close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The country extra is read only when resultOk accepts the picker's request and result
        // codes and data is present.
        if (resultOk(IntentHelper.SEARCH_COUNTRY_CODE, requestCode, resultCode) && data != null) {
            Country country = (Country) data.getExtras().get("selected.country");

            aidaFragment.onCountrySelected(country);
        }
    }

    /**
     * Unlike most open methods, this leaves the state's step flags untouched.
     */
    public void openSlots(boolean backwards) {
        show(slotsFragment, backwards);
    }

    public void showSnackbar(String message) {
        view.showSnackbar(message);
    }

    /**
     * System back never finishes the activity directly. backFrom decides, and only leaving a
     * branch's first step ends the booking; while activeFragment is still null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        backFrom(activeFragment);
    }

    public void onClose() {
        finish();
    }
}
