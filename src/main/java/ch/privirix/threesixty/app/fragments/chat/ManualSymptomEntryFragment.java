/*
 * Shows the manual symptom entry screen inside the appointment-creation flow and sets up its
 * toolbar from the appointment type held in the shared state. When the view reports a symptom, the
 * symptom is stored in that state and the parent activity is asked to open attachments. Focus
 * events raise the soft keyboard, and the toolbar close action is handed to the parent activity.
 */
package ch.privirix.threesixty.app.fragments.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentFragment;
import ch.privirix.threesixty.app.views.chat.ManualSymptomEntryView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class ManualSymptomEntryFragment extends CreateAppointmentFragment<ManualSymptomEntryView> implements ManualSymptomEntryView.ManualSymptomEntryViewObserver
{

    @Override
    protected ManualSymptomEntryView viewInstance()
    {
        return new ManualSymptomEntryView(this);
    }

    @Override
    public void onShow()
    {
        // Only the specialist and different-concern types get a view variant plus back and close
        // actions; any other type leaves the view as built and shows only a close button.
        switch (state.getAppointmentType())
        {
            case SPECIALIST_APPOINTMENT:
                view.specialistManualSymptom();
                toolbar.setupBack();
                toolbar.setupActionClose();
                break;
            case DIFFERENT_CONCERN_APPOINTMENT:
                view.differentConcernManualSymptom();
                toolbar.setupBack();
                toolbar.setupActionClose();
                break;
            default:
                toolbar.setupClose();
                break;
        }
    }

    @Override
    public void onSymptom(String symptom)
    {
        // The symptom is stored in the shared state before the attachments step is opened.
        state.symptoms(symptom);

        parentCreateAppointmentActivity.openAttachments(false);
    }

    @Override
    public void onFocus()
    {
        // getActivity() returns null while the fragment is detached, so the keyboard request is
        // skipped then.
        if (getActivity() != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // This shows the keyboard for the focused field, and leaves it open if it was already showing.
            View focused = getActivity().getCurrentFocus();
            // With no focused view there is nothing to attach the keyboard to, so nothing happens.
            if (focused != null)
            {
                imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    public void onToolbarActionClose()
    {
        parentCreateAppointmentActivity.onClose();
    }
}
