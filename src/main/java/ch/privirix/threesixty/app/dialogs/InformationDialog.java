/*
 * Shows one reusable information dialog in many preset forms. Each public static method fills a
 * Builder with a title, a message and the labels of the buttons it wants, then displays it. The
 * Builder turns string resources into text through the DialogDisplayer as each setter runs.
 * display() or displayAndReturn() then stores every value as a fragment argument under the EXTRA_
 * keys. When the dialog is set up, onInitialize reads those arguments back and hands them to
 * InformationDialogView. Button presses come back from the view through an anonymous observer into
 * the private onDialog handlers, which close the dialog and then pass the event to the caller's
 * observer if one was given.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.prescriptions.Medication;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

public class InformationDialog extends BaseDialog<InformationDialogView, InformationDialogView.InformationDialogViewObserver>
{
    /**
     * Argument keys written by the Builder in display() and displayAndReturn() and read back by
     * onInitialize. If a key is changed on only one side, onInitialize asks for a key that was
     * never written.
     */
    private static final String EXTRA_IMAGE_RESOURCE = "image";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_BUTTON_OK = "button.ok";
    private static final String EXTRA_BUTTON_CONFIRM = "button.confirm";
    private static final String EXTRA_BUTTON_CANCEL = "button.cancel";
    private static final String EXTRA_BUTTON_RETRY = "button.retry";
    private static final String EXTRA_BUTTON_CALL = "button.call";
    private static final String EXTRA_BUTTON_DELETE = "button.delete";
    /**
     * Carried to the dialog two ways: as this argument and directly through setNewDesignGeneric in
     * the Builder.
     */
    private static final String EXTRA_NEW_GENERIC = "display.new.generic";
    /**
     * Set to true only by Builder.isFullDialogLoading(), which also turns the new-generic flag on.
     */
    private static final String EXTRA_DIALOG_LOADING = "display.dialog.loading";
    /**
     * True only when styleButtonOkWhite() was called on the Builder; false otherwise.
     */
    private static final String EXTRA_STYLE_BUTTON_WHITE = "style.button.generic.white";

    /**
     * Leaves the inherited callback unset, so each onDialog handler that runs only closes the
     * dialog.
     */
    public InformationDialog()
    {
    }

    /**
     * Keeps the observer in the callback field inherited from BaseDialog. It is held by this
     * instance and is never written as a fragment argument, so onInitialize never sees it. Null is
     * accepted; it is what Builder(dialogDisplayer) passes.
     */
    public InformationDialog(InformationDialogView.InformationDialogViewObserver callback)
    {
        this.callback = callback;
    }

    /**
     * The message is the integrity error text formatted with the application name as its argument.
     * The single OK button goes to the caller's observer.
     */
    public static void integrityCompromised(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.integrity_error_title);
        builder.message(dialogDisplayer.string(R.string.integrity_error_message, Privirix.applicationName()));
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Confirmation with one OK-labelled button and the caller's observer, so the caller hears
     * about the press after close() is called.
     */
    public static void contactFormConfirmation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_contactForm_title, R.string.dialog_contactForm_message);
    }

    /**
     * Offers both a call button (onCallPrivirix) and OK (onOk).
     */
    public static void identificationTooManyFailed(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_identificationNotPossible_title);
        builder.message(R.string.dialog_identificationTooManyFailed_message);
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Uses the general information title. The OK button reaches the given observer.
     */
    public static void identificationRequired(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_information_title, R.string.dialog_provideInsuranceInformation_message);
    }

    /**
     * No observer is passed, so the OK button only closes the dialog and the caller gets no signal
     * when it is dismissed.
     */
    public static void tooManyChildren(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_tooManyChildren_title, R.string.dialog_tooManyChildren_message, R.string.button_ok);
    }

    /**
     * Two-button form: the button_no label goes in the cancel slot and the button_yes label in the
     * OK slot.
     */
    public static void newProfileSelected(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_createAppointment_differentProfile_title, R.string.dialog_createAppointment_differentProfile_message, R.string.button_no, R.string.button_yes);
    }

    /**
     * The confirm label goes in the OK slot through the two-button helper, not in the separate
     * confirm slot that the Builder also has.
     */
    public static void freeSymptoms(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_createAppointment_freeSymptoms_title, R.string.dialog_createAppointment_freeSymptoms_message, R.string.button_cancel, R.string.button_confirm);
    }

    /**
     * Error notice without an observer. It differs from emailAlreadyInUse only in its title and
     * message resources.
     */
    public static void emailAlreadyRegistered(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_registrationNotPossible_title, R.string.dialog_emailAlreadyRegistered_message, R.string.button_ok);
    }

    public static void emailAlreadyInUse(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_changeNotPossible_title, R.string.dialog_emailAlreadyInUse_message, R.string.button_ok);
    }

    /**
     * Shares dialog_changeNotPossible_title with emailAlreadyInUse. Only the message differs.
     */
    public static void currentPasswordInvalid(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_changeNotPossible_title, R.string.dialog_currentPasswordIncorrect_message, R.string.button_ok);
    }

    public static void passwordChangeConfirmation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.settings_password_success_title, R.string.settings_password_success_message);
    }

    /**
     * Uses the same message resource as deleteAccountInvalidPassword, under the wrong-entry title
     * instead of the account-deletion title.
     */
    public static void wrongPassword(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_wrongEntry_title, R.string.dialog_enteredPasswordIncorrect_message, R.string.button_ok);
    }

    /**
     * The message comes from a registration screen resource rather than a dialog_ resource. It is
     * loaded unformatted like the other one-button notices.
     */
    public static void invalidMemberNumber(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_wrongEntry_title, R.string.registration_insurance_invalid_memberNumber, R.string.button_ok);
    }

    public static void deleteAccountInvalidPassword(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_accountDeleteNotPossible_title, R.string.dialog_enteredPasswordIncorrect_message, R.string.button_ok);
    }

    /**
     * Shares dialog_appointmentsPending_message with errorDeletingProfilePendingAppointments. Only
     * the title differs.
     */
    public static void deleteAccountOpenAppointments(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_accountDeleteNotPossible_title, R.string.dialog_appointmentsPending_message, R.string.button_ok);
    }

    /**
     * Cancel label in the cancel slot and OK label in the OK slot. The observer receives whichever
     * the view reports.
     */
    public static void unlinkAccount(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.popup_barmenia_unlinkaccount_title, R.string.popup_barmenia_unlinkaccount_paragraph, R.string.button_cancel, R.string.button_ok);
    }

    /**
     * Plain informational popup: OK only, no observer.
     */
    public static void travelInsurance(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.whatsthat_popup_title, R.string.whatsthat_popup_paragraph, R.string.button_ok);
    }

    /**
     * Same success title as addedChildSuccessful, with a different message. The OK press reaches
     * the observer.
     */
    public static void identificationSuccessful(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_success_title, R.string.dialog_successfullyIdentified_message);
    }

    public static void resetPassword(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_resetPasswordConfirmation_title, R.string.dialog_resetPasswordConfirmation_message);
    }

    /**
     * Cancel and confirm labels through the two-button helper, so confirm again goes in the OK
     * slot.
     */
    public static void treatmentPlanExtension(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_extendPlan_title, R.string.dialog_extendPlan_message, R.string.button_cancel, R.string.button_confirm);
    }

    /**
     * The single button is labelled button_understand but is still stored as the OK label.
     */
    public static void recommendationWarning(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_recommendationOutdated_title, R.string.dialog_recommendationOutdated_message, R.string.button_understand);
    }

    /**
     * Only the retry slot gets text, labelled button_update. The OK, cancel, call and delete
     * labels stay null in the Builder.
     */
    public static void timeSlotTimeout(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_slotTimeout_title);
        builder.message(R.string.dialog_slotTimeout_message);
        builder.buttonRetry(R.string.button_update);
        builder.display();
    }

    /**
     * Same shape as timeSlotTimeout. Only the title, the message and the retry label (button_retry
     * instead of button_update) differ.
     */
    public static void pastTimeSlot(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_pastSlot_title);
        builder.message(R.string.dialog_pastSlot_message);
        builder.buttonRetry(R.string.button_retry);
        builder.display();
    }

    public static void addedChildSuccessful(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_success_title, R.string.dialog_childProfileAdded_message);
    }

    /**
     * Title and message arrive as ready strings, so the caller does any formatting. Only the OK
     * label is looked up here.
     */
    public static void notification(DialogDisplayer dialogDisplayer, String title, String message, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(message);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * The caller passes resource ids for title and message. The reject label goes in the cancel
     * slot and the accept label in the OK slot.
     */
    public static void confirmation(DialogDisplayer dialogDisplayer, int title, int message, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, title, message, R.string.button_reject, R.string.button_accept);
    }

    public static void sessionExpired(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_sessionExpired_title, R.string.dialog_sessionExpired_message);
    }

    /**
     * Two info dialogs with an observer that differ only in their resources. Each has a single OK
     * button.
     */
    public static void cancelReadyPrescriptionPickUpInfoDialog(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.changepharmacy_ready_info_title, R.string.changepharmacy_ready_info_message);
    }

    public static void cancelDeliveryInfoDialog(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.delivery_change_ready_info_title, R.string.delivery_change_ready_info_message);
    }

    /**
     * The only preset that fills the confirm slot: the accept label goes there and the decline
     * label in the cancel slot. The OK label is left null.
     */
    public static void acceptTrackingDialog(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.settings_tracking_title);
        builder.message(R.string.registration_account_tracking_text);
        builder.buttonConfirm(R.string.button_accept);
        builder.buttonCancel(R.string.button_decline);
        builder.display();
    }

    /**
     * Builds both title and message from the prescription at call time, so later changes to the
     * prescription do not reach a dialog already shown.
     */
    public static void prescriptionContentInfoDialog(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback, Prescription prescription)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        // The title resource is formatted with the pickup date. DateFormat.dayDayMonthYear renders
        // that date using the locale from LocaleHelper.
        builder.title(
            dialogDisplayer.string(R.string.pharmacy_displayMedication_title, DateFormat.dayDayMonthYear(prescription.getPickUpDate(), LocaleHelper.locale()))
        );
        // The message lists one line per medication as "- " plus the name plus a newline. For
        // example, medications named A and B give "- A\n- B\n", with the trailing newline kept.
        StringBuilder messageBuilder = new StringBuilder();
        // A null medication list leaves the message empty rather than failing. An empty list gives
        // the same empty message.
        if(prescription.getMedications() != null)
        {
            for(Medication medication : prescription.getMedications())
            {
                messageBuilder.append("- ").append(medication.getName()).append("\n");
            }
        }
        builder.message(messageBuilder.toString());
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Builds inline the same call-plus-OK pair as createBuilderWithOkAndCall, but loads the
     * message unformatted, without the application name.
     */
    public static void identificationDataInvalid(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_identificationNotPossible_title);
        builder.message(R.string.dialog_identificationDataInvalid_message);
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Same inline call-plus-OK layout as identificationDataInvalid, with only the message resource
     * changed.
     */
    public static void identificationInsuranceNumberNotFound(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_identificationNotPossible_title);
        builder.message(R.string.dialog_IdentificationInsuranceNumberNotFound_message);
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Goes through createBuilderWithOkAndCall, so the message is formatted with the application
     * name.
     */
    public static void identificationInsuranceNumberInvalid(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer, callback, R.string.dialog_identificationNotPossible_title, R.string.dialog_identificationInsuranceNumberInvalid_message);
    }

    public static void identificationInsuranceUnknown(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer, callback, R.string.dialog_identificationNotPossible_title, R.string.dialog_identificationInsuranceUnknown_message);
    }

    /**
     * Both title and message are formatted with the application name, so this one is built inline
     * instead of through the helper, which formats only the message.
     */
    public static void identificationNoPartner(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(dialogDisplayer.string(R.string.dialog_accessServices_title, Privirix.applicationName()));
        builder.message(dialogDisplayer.string(R.string.dialog_identificationNoPartner_message, Privirix.applicationName()));
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Produces exactly the same title, message and buttons as noProfilesWithCoverage.
     */
    public static void identificationNoCoverage(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(dialogDisplayer.string(R.string.dialog_accessServices_title, Privirix.applicationName()));
        builder.message(dialogDisplayer.string(R.string.dialog_identificationNoCoverage_message, Privirix.applicationName()));
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * Fills both the retry slot and the OK slot, so the view gets two labels while cancel stays
     * null.
     */
    public static void scanTimeout(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_scanFailed_title);
        builder.message(R.string.dialog_scanFailed_message);
        builder.buttonRetry(R.string.button_retry);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    public static void logout(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_logout_title, R.string.dialog_logout_message, R.string.button_cancel, R.string.button_ok);
    }

    /**
     * Here the cancel slot holds the quit label and the OK slot holds the keep-booking label. In
     * this dialog the OK slot means continuing the booking.
     */
    public static void cancelBookAppointment(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_createAppointment_cancel_title, R.string.dialog_createAppointment_cancel_message, R.string.button_quit, R.string.button_keepBooking);
    }

    public static void logoutWithWarning(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_logout_videoCall_title, R.string.dialog_logout_videoCall_message, R.string.button_cancel, R.string.button_ok);
    }

    /**
     * The back label goes in the cancel slot and the accept label in the OK slot.
     */
    public static void cancelAppointment(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_cancelAppointment_title, R.string.dialog_cancelAppointment_message, R.string.button_back, R.string.button_accept);
    }

    public static void cancelAppointmentNotPossible(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_notCancellable_title, R.string.dialog_notCancellable_message, R.string.button_ok);
    }

    /**
     * The OK slot is labelled button_verifyMain, so it carries the action that goes on to
     * verification.
     */
    public static void verifyMainProfileFirst(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_verifyMainProfileFirst_title, R.string.dialog_verifyMainProfileFirst_message, R.string.button_cancel, R.string.button_verifyMain);
    }

    public static void verifyProfileSuccessful(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.verifyProfile_success_title, R.string.verifyProfile_success_message);
    }

    /**
     * Uses the dedicated delete slot plus cancel, leaving OK null. deleteDoctor instead puts its
     * delete label in the OK slot.
     */
    public static void deleteProfile(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_deleteProfile_title);
        builder.message(R.string.dialog_deleteProfile_message);
        builder.buttonCancel(R.string.button_cancel);
        builder.buttonDelete(R.string.button_delete);
        builder.display();
    }

    public static void errorDeletingProfile(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_deleteProfileError_title, R.string.dialog_deleteProfileError_message, R.string.button_ok);
    }

    public static void errorDeletingProfilePendingAppointments(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_deleteProfileError_title, R.string.dialog_appointmentsPending_message, R.string.button_ok);
    }

    /**
     * Its single button is labelled button_confirm, though it is stored as the OK label like other
     * one-button notices.
     */
    public static void errorDeletingProfilePendingAppointmentsForGermany(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.popup_profileDeletion_error_title, R.string.popup_profileDeletion_error_content, R.string.button_confirm);
    }

    /**
     * Reuses dialog_updateCoverage_title, the same title as the identification mismatch dialogs
     * below.
     */
    public static void errorCreateDuplicateProfileForGermany(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_updateCoverage_title, R.string.dialog_error_childDuplicate_message, R.string.button_ok);
    }

    public static void errorAddingDoctor(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.doctorNetwork_addDoctorError_title, R.string.doctorNetwork_addDoctorError_paragraph, R.string.button_ok);
    }

    /**
     * Same title, message and buttons as identificationNoCoverage. Both format the application
     * name into title and message.
     */
    public static void noProfilesWithCoverage(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(dialogDisplayer.string(R.string.dialog_accessServices_title, Privirix.applicationName()));
        builder.message(dialogDisplayer.string(R.string.dialog_identificationNoCoverage_message, Privirix.applicationName()));
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    public static void noProfilesAllowToBook(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_bookingLimitGeneral_title, R.string.dialog_bookingLimitGeneral_message, R.string.button_ok);
    }

    public static void profileWithNoCoverage(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_cannotSelectProfile_title, R.string.dialog_cannotSelectProfile_message, R.string.button_ok);
    }

    public static void profileNotAllowToBook(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_bookingLimitProfile_title, R.string.dialog_bookingLimitProfile_message, R.string.button_ok);
    }

    public static void loginFailed(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_loginFailed_title, R.string.dialog_loginFailed_message, R.string.button_ok);
    }

    public static void caseSentSuccessfully(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.sendPicture_success_title, R.string.sendPicture_success_message);
    }

    /**
     * Overload without an observer: its OK only closes.
     */
    public static void generic(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_error_generic_title, R.string.dialog_error_generic_message, R.string.button_ok);
    }

    /**
     * Overload with an observer: same texts as generic(dialogDisplayer), but the OK press is
     * passed on.
     */
    public static void generic(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_error_generic_title, R.string.dialog_error_generic_message);
    }

    /**
     * The three tooManyAttempts presets share one title and differ only in the message resource.
     */
    public static void tooManyAttemptsLogin(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_tooManyAttempts_title, R.string.dialog_tooManyAttempts_login, R.string.button_ok);
    }

    public static void tooManyAttemptsAccount(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_tooManyAttempts_title, R.string.dialog_tooManyAttempts_account, R.string.button_ok);
    }

    public static void tooManyAttemptsOther(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_tooManyAttempts_title, R.string.dialog_tooManyAttempts_other, R.string.button_ok);
    }

    /**
     * Same title and message as attachmentFailedUpload, but with OK only.
     */
    public static void errorUploadingAttachment(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_errorAttachmentUpload_title, R.string.dialog_errorAttachmentUpload_message);
    }

    /**
     * Adds a go-to-appointment label in the cancel slot next to OK, reusing the
     * errorUploadingAttachment texts.
     */
    public static void attachmentFailedUpload(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_errorAttachmentUpload_title,
                R.string.dialog_errorAttachmentUpload_message, R.string.button_goToAppointment, R.string.button_ok);
    }

    public static void attachmentsUnresolved(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_attachmentsUnresolved_title, R.string.dialog_attachmentsUnresolved_message);
    }

    public static void missingSymptom(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_missingSymptom_title, R.string.dialog_missingSymptom_message, R.string.button_ok);
    }

    /**
     * New-generic style with title and message but no button label set and no observer.
     */
    public static void noInternet(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithNewGeneric(dialogDisplayer, R.string.dialog_error_noInternet_title, R.string.dialog_error_noInternet_message);
    }

    /**
     * Same texts as noInternet with an observer attached. The helper takes the observer as its
     * last parameter, unlike the other helpers.
     */
    public static void noInternetCallBack(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithNewGenericCallback(dialogDisplayer,
            R.string.dialog_error_noInternet_title,
            R.string.dialog_error_noInternet_message,
            callback);
    }

    /**
     * The message goes through createBuilderWithOkAndCall and is formatted with the application
     * name.
     */
    public static void serviceInterruption(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer, callback, R.string.dialog_serviceInterruption_title, R.string.dialog_serviceInterruption_message);
    }

    /**
     * Title and message are caller-supplied strings. OK is always set.
     */
    public static void serviceDisabled(boolean allowRetry, String title, String message, DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(message);
        builder.buttonOk(R.string.button_ok);

        // The retry label is added only when allowRetry is true. For example, allowRetry false
        // gives OK only, and true gives OK plus a retry labelled button_update.
        if (allowRetry)
        {
            builder.buttonRetry(R.string.button_update);
        }

        builder.display();
    }

    public static void videoCallNoPermissions(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_videoCall_permissions_title, R.string.dialog_videoCall_permissions_message);
    }

    public static void pictureSizeLimit(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_pictureSizeLimit_title, R.string.dialog_pictureSizeLimit_message, R.string.button_ok);
    }

    public static void gatewayTimeout(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_error_timeout_title, R.string.dialog_error_timeout_message, R.string.button_ok);
    }

    /**
     * Reuses the generic error title with the not-available message.
     */
    public static void badGateway(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_error_generic_title, R.string.dialog_error_notAvailable_message, R.string.button_ok);
    }

    /**
     * No observer is passed even though both OK (accept label) and cancel (reject label) are set,
     * so either press only closes the dialog.
     */
    public static void fingerprint(DialogDisplayer dialogDisplayer, String message)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.title(R.string.dialog_fingerprint_unavailable_title);
        builder.message(message);
        builder.buttonOk(R.string.button_accept);
        builder.buttonCancel(R.string.button_reject);
        builder.display();
    }

    public static void fingerprintNotAvailable(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_fingerprint_unavailable_title, R.string.dialog_fingerprint_unavailable_message);
    }

    /**
     * The settings label goes in the OK slot and cancel in the cancel slot.
     */
    public static void fingerprintSetup(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_fingerprint_setup_title, R.string.dialog_fingerprint_setup_message, R.string.button_cancel, R.string.button_settings);
    }

    public static void fingerprintExpired(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer, R.string.dialog_fingerprint_expired_title, R.string.dialog_fingerprint_expired_message, R.string.button_ok);
    }

    /**
     * Two-button helper, so the delete label lands in the OK slot, not the delete slot that
     * deleteProfile uses.
     */
    public static void deleteDoctor(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_deleteDoctor_title, R.string.dialog_deleteDoctor_message, R.string.button_cancel, R.string.button_delete);
    }

    public static void deleteDoctorNetwork(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.profile_doctor_remove_title, R.string.profile_doctor_remove_paragraph, R.string.button_cancel, R.string.profile_doctor_remove_button);
    }

    /**
     * No in the cancel slot, yes in the OK slot.
     */
    public static void skipConversation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_aida_closeConversation_title, R.string.dialog_aida_closeConversation_message, R.string.button_no, R.string.button_yes);
    }

    public static void editConversation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_aida_editConversation_title, R.string.dialog_aida_editConversation_message, R.string.button_cancel, R.string.button_confirm);
    }

    public static void discardRecord(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.dialog_recording_discard_title, R.string.dialog_recording_discard_message, R.string.button_cancel, R.string.button_yes);
    }

    /**
     * Built inline because the message is formatted with the application name. The yes label goes
     * in the OK slot and the no label in the cancel slot.
     */
    public static void enableLocation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.dialog_healthCenters_enableLocation_title);
        builder.message(dialogDisplayer.string(R.string.dialog_healthCenters_enableLocation_message, Privirix.applicationName()));
        builder.buttonOk(R.string.button_yes);
        builder.buttonCancel(R.string.button_no);
        builder.display();
    }

    public static void favoriteDoctorListFull(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.dialog_favoriteDoctors_listFull_title, R.string.dialog_favoriteDoctors_listFull_message);
    }

    public static void addDoctorNetwork(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.treatmentPlans_addDoctor_title, R.string.profile_doctor_add_max);
    }

    /**
     * First of two rating prompts. The same no/yes slot layout is used by rateApp with other
     * resources.
     */
    public static void enjoyApp(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.rateApp_popup1_title, R.string.rateApp_popup1_paragraph, R.string.button_no, R.string.button_yes);
    }

    public static void rateApp(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer, callback, R.string.rateApp_popup2_title, R.string.rateApp_popup2_paragraph, R.string.button_no, R.string.button_yes);
    }

    public static void accountNoPhoneNumber(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer, callback, R.string.createAppointment_missingPhone_title, R.string.createAppointment_missingPhone_paragraph);
    }

    /**
     * The second label, an urgent-call action, goes in the OK slot. Cancel goes in the cancel
     * slot.
     */
    public static void emergencyConfirmation(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithTwoButtonsCallback(dialogDisplayer,
            callback,
            R.string.aida_emergency_popup_title,
            R.string.aida_emergency_popup_content,
            R.string.button_cancel,
            R.string.aida_recommendation_urgent_callPrivirix);
    }

    /**
     * No observer, with a button_close label in the OK slot, so pressing it only closes.
     */
    public static void emergencyAidaGermanyConfirmation(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer,
            R.string.aida_emergency_popup_title_de,
            R.string.aida_emergency_popup_content_de,
            R.string.button_close);
    }

    /**
     * The title is a caller string. The message is two resource strings joined by one newline.
     * Cancel and OK are both set.
     */
    public static void thryveProviderDisconnectConfirmation(
        final String title,
        final DialogDisplayer dialogDisplayer,
        final InformationDialogView.InformationDialogViewObserver callback)
    {
        final Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        String message =
            dialogDisplayer.string(R.string.profile_providers_dialog_disconnect_subtitle1) + "\n" +
                dialogDisplayer.string(R.string.profile_providers_dialog_disconnect_subtitle2);
        builder.message(message);
        builder.buttonCancel(R.string.button_cancel);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    public static void ssoAuthenticationFailed(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOneButtonCallback(dialogDisplayer,
            callback, R.string.dialog_registration_barmenia_noCoverage_title,
            R.string.dialog_registration_barmenia_noCoverage_message);
    }

    public static void gallazaServiceUnavailable(DialogDisplayer dialogDisplayer)
    {
        createBuilderWithOneButton(dialogDisplayer,
            R.string.dialog_gallaza_error_unavailable_title,
            R.string.dialog_gallaza_error_unavailable_subtitle,
            R.string.button_ok);
    }

    /**
     * The three update-coverage errors go through createBuilderWithOkAndCall, so each message is
     * formatted with the application name.
     */
    public static void identificationNameMismatch(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer,
            callback,
            R.string.dialog_updateCoverage_title,
            R.string.dialog_updateCoverage_error_name_message);
    }

    public static void identificationGenderMismatch(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer,
            callback,
            R.string.dialog_updateCoverage_title,
            R.string.dialog_updateCoverage_error_gender_message);
    }

    public static void identificationCoverageStateError(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        createBuilderWithOkAndCall(dialogDisplayer,
            callback,
            R.string.dialog_updateCoverage_title,
            R.string.dialog_updateCoverage_error_notAllowed_message);
    }

    /**
     * Sets only the title, the new-generic style and the white OK style. The message stays empty
     * and no button label is set, so the OK label is null.
     */
    public static void serviceNotAvailable(DialogDisplayer dialogDisplayer)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.title(R.string.service_unavailable_title);
        builder.isNewGeneric(true);
        builder.styleButtonOkWhite();
        builder.display();
    }

    /**
     * Same dialog as the other overload, with the observer attached.
     */
    public static void serviceNotAvailable(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(R.string.service_unavailable_title);
        builder.isNewGeneric(true);
        builder.styleButtonOkWhite();
        builder.display();
    }

    /**
     * The only preset that sets an image. It uses the drawable ic_in_progress together with the
     * new-generic and white-OK flags.
     */
    public static void chatNotEnabled(DialogDisplayer dialogDisplayer)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.image(R.drawable.ic_in_progress);
        builder.title(R.string.service_unavailable_chat_title);
        builder.message(R.string.service_unavailable_chat_message);
        builder.isNewGeneric(true);
        builder.styleButtonOkWhite();
        builder.display();
    }

    /**
     * No button labels and no observer are set. isFullDialogLoading turns on both the loading flag
     * and the new-generic flag. The dialog is returned so the caller can close it when loading
     * ends.
     */
    public static InformationDialog fullScreenLoading(int titleId, int messageId, DialogDisplayer dialogDisplayer)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.title(titleId);
        builder.message(messageId);
        builder.isFullDialogLoading();
        return builder.displayAndReturn();
    }

    /**
     * The message resource is formatted with the application name as its argument, unlike
     * createBuilderWithOneButtonCallback, which loads it unformatted. The call button reaches the
     * callback through onCallPrivirix.
     */
    private static void createBuilderWithOkAndCall(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback, int title, int message)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(dialogDisplayer.string(message, Privirix.applicationName()));
        builder.buttonCall(R.string.button_call);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * The caller picks the single button label. There is no observer, so the press only closes.
     */
    private static void createBuilderWithOneButton(DialogDisplayer dialogDisplayer, int title, int message, int buttonOk)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.title(title);
        builder.message(message);
        builder.buttonOk(buttonOk);
        builder.display();
    }

    /**
     * Always labels its single button button_ok and wires the observer. The message is loaded
     * unformatted.
     */
    private static void createBuilderWithOneButtonCallback(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback, int title, int message)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(message);
        builder.buttonOk(R.string.button_ok);
        builder.display();
    }

    /**
     * The cancel label comes before the OK label. For example, logout passes button_cancel then
     * button_ok, and cancelBookAppointment passes button_quit then button_keepBooking, so the
     * second label always fills the OK slot.
     */
    private static void createBuilderWithTwoButtonsCallback(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback, int title, int message, int buttonCancel, int buttonOk)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(message);
        builder.buttonCancel(buttonCancel);
        builder.buttonOk(buttonOk);
        builder.display();
    }

    /**
     * New-generic style with no observer and no button labels.
     */
    private static void createBuilderWithNewGeneric(DialogDisplayer dialogDisplayer, int title, int message)
    {
        Builder builder = new Builder(dialogDisplayer);
        builder.title(title);
        builder.message(message);
        builder.isNewGeneric(true);
        builder.display();
    }

    private static void createBuilderWithNewGenericCallback(DialogDisplayer dialogDisplayer, int title, int message, InformationDialogView.InformationDialogViewObserver callback)
    {
        Builder builder = new Builder(dialogDisplayer, callback);
        builder.title(title);
        builder.message(message);
        builder.isNewGeneric(true);
        builder.display();
    }

    /**
     * Reads each stored argument with a default: 0 for the image, empty text for strings, false
     * for flags. It passes all twelve to view.initialize in a fixed order that must match that
     * method's parameters.
     */
    @Override
    protected void onInitialize(InformationDialogView view)
    {
        int image = parameter(EXTRA_IMAGE_RESOURCE, 0);
        String title = parameter(EXTRA_TITLE, "");
        String message = parameter(EXTRA_MESSAGE, "");
        String buttonOkText = parameter(EXTRA_BUTTON_OK, "");
        String buttonConfirmText = parameter(EXTRA_BUTTON_CONFIRM, "");
        String buttonCancelText = parameter(EXTRA_BUTTON_CANCEL, "");
        String buttonRetryText = parameter(EXTRA_BUTTON_RETRY, "");
        String buttonCallText = parameter(EXTRA_BUTTON_CALL, "");
        String buttonDeleteText = parameter(EXTRA_BUTTON_DELETE, "");
        boolean newDesign = parameter(EXTRA_NEW_GENERIC, false);
        boolean dialogLoading = parameter(EXTRA_DIALOG_LOADING, false);
        boolean buttonWhite = parameter(EXTRA_STYLE_BUTTON_WHITE, false);
        view.initialize(image, title, message, buttonOkText, buttonConfirmText, buttonCancelText, buttonRetryText, buttonCallText, buttonDeleteText, newDesign, dialogLoading, buttonWhite);
    }

    /**
     * The only handler that does not call close(), so the dialog stays open when the message link
     * is used.
     */
    private void onDialogMessageLink()
    {
        if (callback != null)
        {
            callback.onMessageLink();
        }
    }

    /**
     * Calls close() first and then notifies the observer, so the caller's reaction runs after the
     * dismissal was requested. A null observer means the press only closes.
     */
    private void onDialogOk()
    {
        close();

        if (callback != null)
        {
            callback.onOk();
        }
    }

    /**
     * Same close-then-notify order as onDialogOk, routed to onCancel.
     */
    private void onDialogCancel()
    {
        close();

        if (callback != null)
        {
            callback.onCancel();
        }
    }

    /**
     * Same close-then-notify order, routed to onRetry.
     */
    private void onDialogRetry()
    {
        close();

        if (callback != null)
        {
            callback.onRetry();
        }
    }

    /**
     * Same close-then-notify order, routed to onCallPrivirix.
     */
    private void onDialogCallPrivirix()
    {
        close();

        if (callback != null)
        {
            callback.onCallPrivirix();
        }
    }

    /**
     * Same close-then-notify order, routed to onDelete.
     */
    private void onDialogDelete()
    {
        close();

        if (callback != null)
        {
            callback.onDelete();
        }
    }

    /**
     * Gives the view its own adapter observer instead of the caller's. Each of the six events goes
     * through a private handler here, so closing stays with the dialog and a null caller observer
     * is handled in one place.
     */
    @Override
    protected InformationDialogView viewInstance()
    {
        return new InformationDialogView(new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                onDialogOk();
            }

            @Override
            public void onCancel()
            {
                onDialogCancel();
            }

            @Override
            public void onMessageLink()
            {
                onDialogMessageLink();
            }

            @Override
            public void onRetry()
            {
                onDialogRetry();
            }

            @Override
            public void onCallPrivirix()
            {
                onDialogCallPrivirix();
            }

            @Override
            public void onDelete()
            {
                onDialogDelete();
            }
        });
    }

    /**
     * Every instance returns the same tag, whatever its title or buttons.
     */
    @Override
    protected String dialogTag()
    {
        return "dialog.information";
    }

    /**
     * Collects texts and flags, then produces a new InformationDialog on each display() or
     * displayAndReturn() call from the current field values.
     */
    public static class Builder
    {
        /**
         * Image starts at 0 and title and message at empty text. The button labels start null and
         * stay null unless their setter is called.
         */
        private int image = 0;
        private String title = "";
        private String message = "";
        private String buttonOk;
        private String buttonConfirm;
        private String buttonCancel;
        private String buttonRetry;
        private String buttonCall;
        private String buttonDelete;
        private boolean isNewGeneric;
        private boolean isDialogLoading;
        /**
         * False unless styleButtonOkWhite() runs.
         */
        private boolean styleButtonWhite = false;
        /**
         * Used both to resolve resources in the int setters and to show the dialog, so it must be
         * non-null before any of those calls.
         */
        private final DialogDisplayer dialogDisplayer;
        /**
         * Passed unchanged into each dialog built. Null when the one-argument constructor was
         * used.
         */
        private final InformationDialogView.InformationDialogViewObserver callback;

        public Builder(DialogDisplayer dialogDisplayer, InformationDialogView.InformationDialogViewObserver callback)
        {
            this.dialogDisplayer = dialogDisplayer;
            this.callback = callback;
        }

        /**
         * Chains to the two-argument constructor with a null observer.
         */
        public Builder(DialogDisplayer dialogDisplayer)
        {
            this(dialogDisplayer, null);
        }

        /**
         * Stores a drawable resource id. 0, the starting value, is also the default onInitialize
         * reads.
         */
        public void image(int drawable)
        {
            image = drawable;
        }

        /**
         * Stores the text as given. A later title call replaces it.
         */
        public void title(String title)
        {
            this.title = title;
        }

        /**
         * Resolves the resource right away through the DialogDisplayer, so the stored title is
         * final text, not an id.
         */
        public void title(int title)
        {
            this.title = dialogDisplayer.string(title);
        }

        public void message(String message)
        {
            this.message = message;
        }

        /**
         * Like title(int): resolved now and stored as text.
         */
        public void message(int message)
        {
            this.message = dialogDisplayer.string(message);
        }

        /**
         * Button labels have int setters only, each resolved at call time. A second call replaces
         * the first.
         */
        public void buttonOk(int buttonOk)
        {
            this.buttonOk = dialogDisplayer.string(buttonOk);
        }

        public void buttonConfirm(int buttonConfirm)
        {
            this.buttonConfirm = dialogDisplayer.string(buttonConfirm);
        }

        public void buttonCancel(int buttonCancel)
        {
            this.buttonCancel = dialogDisplayer.string(buttonCancel);
        }

        public void buttonRetry(int buttonRetry)
        {
            this.buttonRetry = dialogDisplayer.string(buttonRetry);
        }

        public void buttonCall(int buttonCall)
        {
            this.buttonCall = dialogDisplayer.string(buttonCall);
        }

        public void buttonDelete(int buttonDelete)
        {
            this.buttonDelete = dialogDisplayer.string(buttonDelete);
        }

        /**
         * Only the new-generic presets and isFullDialogLoading set this. It defaults to false.
         */
        public void isNewGeneric(boolean isNewGeneric)
        {
            this.isNewGeneric = isNewGeneric;
        }

        /**
         * Also forces the new-generic flag. For example, fullScreenLoading ends up with both flags
         * true.
         */
        public void isFullDialogLoading()
        {
            this.isNewGeneric = true;
            this.isDialogLoading = true;
        }

        public void styleButtonOkWhite()
        {
            this.styleButtonWhite = true;
        }

        /**
         * Creates the dialog with the observer, sets its design flag, writes all twelve values as
         * arguments and shows it through the DialogDisplayer.
         */
        public void display()
        {
            InformationDialog dialog = new InformationDialog(callback);
            // Applied to the instance directly in addition to the EXTRA_NEW_GENERIC argument
            // written below.
            dialog.setNewDesignGeneric(isNewGeneric);
            FragmentBuilder<InformationDialog> fragmentBuilder = new FragmentBuilder<>(dialog);
            fragmentBuilder.add(EXTRA_IMAGE_RESOURCE, image);
            fragmentBuilder.add(EXTRA_TITLE, title);
            fragmentBuilder.add(EXTRA_MESSAGE, message);
            // Unset button labels are written as null here, and onInitialize reads these keys with
            // empty text as its default.
            fragmentBuilder.add(EXTRA_BUTTON_OK, buttonOk);
            fragmentBuilder.add(EXTRA_BUTTON_CONFIRM, buttonConfirm);
            fragmentBuilder.add(EXTRA_BUTTON_CANCEL, buttonCancel);
            fragmentBuilder.add(EXTRA_BUTTON_RETRY, buttonRetry);
            fragmentBuilder.add(EXTRA_BUTTON_CALL, buttonCall);
            fragmentBuilder.add(EXTRA_BUTTON_DELETE, buttonDelete);
            fragmentBuilder.add(EXTRA_NEW_GENERIC, isNewGeneric);
            fragmentBuilder.add(EXTRA_DIALOG_LOADING, isDialogLoading);
            fragmentBuilder.add(EXTRA_STYLE_BUTTON_WHITE, styleButtonWhite);
            // The arguments must all be added before build(), since build() is what hands the
            // prepared fragment to display().
            fragmentBuilder.build().display(dialogDisplayer);
        }

        // Displays the dialog and returns it so the caller can close it later
        public InformationDialog displayAndReturn()
        {
            // Repeats display() step for step, so a change to the argument list has to be made in
            // both methods.
            InformationDialog dialog = new InformationDialog(callback);
            dialog.setNewDesignGeneric(isNewGeneric);
            FragmentBuilder<InformationDialog> fragmentBuilder = new FragmentBuilder<>(dialog);
            fragmentBuilder.add(EXTRA_IMAGE_RESOURCE, image);
            fragmentBuilder.add(EXTRA_TITLE, title);
            fragmentBuilder.add(EXTRA_MESSAGE, message);
            fragmentBuilder.add(EXTRA_BUTTON_OK, buttonOk);
            fragmentBuilder.add(EXTRA_BUTTON_CONFIRM, buttonConfirm);
            fragmentBuilder.add(EXTRA_BUTTON_CANCEL, buttonCancel);
            fragmentBuilder.add(EXTRA_BUTTON_RETRY, buttonRetry);
            fragmentBuilder.add(EXTRA_BUTTON_CALL, buttonCall);
            fragmentBuilder.add(EXTRA_BUTTON_DELETE, buttonDelete);
            fragmentBuilder.add(EXTRA_NEW_GENERIC, isNewGeneric);
            fragmentBuilder.add(EXTRA_DIALOG_LOADING, isDialogLoading);
            fragmentBuilder.add(EXTRA_STYLE_BUTTON_WHITE, styleButtonWhite);
            fragmentBuilder.build().display(dialogDisplayer);
            // Returns the same instance that was given to the FragmentBuilder.
            return dialog;
        }
    }
}
