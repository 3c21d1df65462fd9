/*
 * Free-text health concerns step: onShow fills the view from the shared booking state, and onNext
 * stores the entered text in that state and moves on to the attachments step. The keyboard is
 * shown when the step appears and hidden when it is left.
 */
package ch.privirix.threesixty.app.fragments.appointment;

import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentConversationActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentHealthConcernsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class CreateAppointmentHealthConcernsFragment extends CreateAppointmentFragment<CreateAppointmentHealthConcernsView> implements CreateAppointmentHealthConcernsView.CreateAppointmentSymptomsViewObserver {

    @Override
    protected CreateAppointmentHealthConcernsView viewInstance() {
        return new CreateAppointmentHealthConcernsView(this);
    }

    @Override
    public void onShow() {
        // Sets a close button and an empty title, but the setupBack call at the end of onShow
        // replaces the button, so back is what remains.
        setupToolbarFakeModal();
        view.scrollUp();
        // The title depends on the booking profile and on whether aidaAvailable is set in the
        // state.
        view.updateTitle(state.profile(), state.aidaAvailable());
        view.updateSymptoms(state.symptoms());
        view.updateExistingCase(state.selectedCase());
        view.showKeyboard();
        toolbar.setupBack();

        Analytics.Companion.instance().sendScreenName("/booking/rfe-freetext");

    }

    @Override
    public void onHide() {
        // Hides the keyboard that onShow opened, so it does not stay up over the next step.
        view.hideKeyboard();
    }

    @Override
    public void onViewChat(final Appointment appointment) {
        startActivity(AppointmentConversationActivity.intent(getContext(), appointment));
    }

    @Override
    public void onNext(String symptoms) {
        // The text is stored before navigating, so the attachments step and the rest of the
        // booking see it.
        state.symptoms(symptoms);
        openAttachments();


    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

}
