/*
 * Base for the booking step fragments: initialize sets the toolbar and takes the hosting activity
 * and its shared AppointmentBookingState, which subclasses read through state. Navigation helpers
 * pass each request to that activity, so a step fragment must be hosted by
 * CreateAppointmentV1Activity.
 */
package ch.privirix.threesixty.app.fragments.appointment;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.appointments.AppointmentBookingState;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.base.BaseView;

public abstract class CreateAppointmentFragment<V extends BaseView<?, ?>> extends BaseFragment<V, GenericToolbar, BaseParameters> {

    /**
     * Shared booking state owned by the activity; it is set in initialize and fetched again in
     * onRestart.
     */
    protected AppointmentBookingState state;
    protected CreateAppointmentV1Activity parentCreateAppointmentActivity;

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.createAppointment_title);
        toolbar.setupBack();

        // The cast fails with ClassCastException if the host is any other activity.
        parentCreateAppointmentActivity = (CreateAppointmentV1Activity) getActivity();
        state = parentCreateAppointmentActivity.state();
    }

    /**
     * Shows a close button with an empty title, replacing the title set in initialize.
     */
    public void setupToolbarFakeModal() {
        toolbar.setupClose();
        toolbar.initialize("");
    }

    /**
     * Same as setupToolbarFakeModal, but with a back button.
     */
    public void setupToolbarBackButton() {
      toolbar.setupBack();
      toolbar.initialize("");
    }


    public abstract void onShow();
    public void onHide() {}

    /**
     * Re-reads the state so the fragment works on whatever object the activity holds now.
     */
    public void onRestart() {
        state = parentCreateAppointmentActivity.state();
    }

    protected void showSnackbar(String message) {
        parentCreateAppointmentActivity.showSnackbar(message);
    }

    protected void profileChanged() {
        parentCreateAppointmentActivity.profileChanged();
    }

    /**
     * Opens the same health concerns screen as openSymptoms, with the same false argument.
     */
    protected void openReasonForEncounter() {
        parentCreateAppointmentActivity.openHealthConcerns(false);
    }

    protected void openSymptoms() {
        parentCreateAppointmentActivity.openHealthConcerns(false);
    }

    protected void openCountryPicker() {
        parentCreateAppointmentActivity.openCountryPicker();
    }

    protected void openAttachments() {
        parentCreateAppointmentActivity.openAttachments(false);
    }

    protected void openSlots() {
        parentCreateAppointmentActivity.openSlots(false);
    }

    /**
     * Passes the number of attachments on to the activity; the attachments step calls it from
     * onNext.
     */
    protected void onOpenAttachmentSelected(int attachmentNumber) {
        parentCreateAppointmentActivity.onOpenAttachmentSelected(attachmentNumber);

    }

    @Override
    public void onToolbarClose() {
        // The close action lets the activity decide where to go back to from this step.
        parentCreateAppointmentActivity.backFrom(this);
    }

}
