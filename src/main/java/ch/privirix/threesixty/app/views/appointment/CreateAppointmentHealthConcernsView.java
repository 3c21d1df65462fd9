/*
 * Drives the step of creating an appointment where the user describes health concerns in free
 * text. A text watcher set up in initialize enables the next button only for text of a length the
 * screen accepts. When an earlier case exists, updateExistingCase shows its symptoms and a link to
 * its chat, and when there is none it hides all three of those views. On next, the keyboard is
 * hidden and the typed text goes to the observer.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class CreateAppointmentHealthConcernsView extends BaseView<CreateAppointmentHealthConcernsView.CreateAppointmentSymptomsViewObserver, CreateAppointmentHealthConcernsView.ViewContainer>
{

    public CreateAppointmentHealthConcernsView(CreateAppointmentSymptomsViewObserver observer)
    {
        super(R.layout.screen_create_appointment_health_concerns, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        ui.symptoms.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Enables next only for 1 to 999 characters. Empty text or text of exactly 1000
                // characters leaves it disabled.
                boolean enable = !TextUtils.isEmpty(s) && (s.length() < 1000);
                ui.buttonNext.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * A null case hides the title, the old symptoms and the chat link together. Otherwise each
     * part is shown only if it has content.
     */
    public void updateExistingCase(ExistingCase existingCase)
    {
        if (existingCase != null)
        {
            visible(ui.previousEntryTitle);

            String symptoms = existingCase.symptoms();
            if (!TextUtils.isEmpty(symptoms))
            {
                ui.oldSymptoms.setText(symptoms);
                visible(ui.oldSymptoms);
            }
            else
            {
                gone(ui.oldSymptoms);
            }

            if (existingCase.appointment().hasChat())
            {
                // The listener captures this case's appointment, so calling the method again with
                // another case replaces the target of the link.
                ui.oldChat.setOnClickListener(v -> observer.onViewChat(existingCase.appointment()));
                visible(ui.oldChat);
            }
            else
            {
                gone(ui.oldChat);
            }
        }
        else
        {
            gone(ui.previousEntryTitle);
            gone(ui.oldSymptoms);
            gone(ui.oldChat);
        }
    }

    public void scrollUp()
    {
        ui.scroll.scrollTo(0, 0);
    }

    /**
     * The general-question description is used only when both the profile check and the
     * generalQuestion flag are true. Every other combination falls back to the standard text.
     */
    public void updateTitle(Profile profile, boolean generalQuestion)
    {
        if (profile.isAidaAvailable() && generalQuestion)
        {
            ui.labelDescription.setText(R.string.createAppointment_symptoms_description_generalQuestion);
        }
        else
        {
            ui.labelDescription.setText(R.string.createAppointment_symptoms_description);
        }
    }

    /**
     * Setting the text triggers the watcher above, so the enabled state of the next button follows
     * the prefilled text.
     */
    public void updateSymptoms(String symptoms)
    {
        ui.symptoms.setText(symptoms);
    }

    @Override
    public void hideKeyboard()
    {
        new Keyboard(context()).hide(ui.symptoms);
    }

    @Override
    public void showKeyboard()
    {
        new Keyboard(context()).show(ui.symptoms);
    }

    @OnClick(R.id.button_next)
    public void onNext()
    {
        hideKeyboard();

        // The text is passed on as typed and is not trimmed, so a value of only spaces is still
        // sent.
        String symptoms = ui.symptoms.getText().toString();
        observer.onNext(symptoms);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_createAppointment_symptoms) public View screenSymptoms;
        @BindView(R.id.scroll) public ScrollView scroll;
        @BindView(R.id.input_symptoms) public EditText symptoms;
        @BindView(R.id.button_next) public Button buttonNext;
        @BindView(R.id.label_description) public TextView labelDescription;
        @BindView(R.id.previous_entry_title) public TextView previousEntryTitle;
        @BindView(R.id.old_symptoms) public TextView oldSymptoms;
        @BindView(R.id.old_chat) public View oldChat;
    }

    public interface CreateAppointmentSymptomsViewObserver
    {
        void onNext(String symptoms);

        void onViewChat(Appointment appointment);
    }
}
