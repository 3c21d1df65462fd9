/*
 * connectionType and connectionCountry hold the answers between clicks. The first question's
 * handlers set the type and then either reveal the country question or call the observer at once.
 * The country handlers read that type to choose between onSignIn, onRegister and
 * onOpenSelectInsurance. The two edit handlers undo an answer by clearing its field and restoring
 * the buttons. initialize picks a greeting by hour and can answer the first question itself from
 * the launch operation.
 */
package ch.privirix.threesixty.app.views.opening;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.OpeningScreenActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;

/**
 * Opening screen that asks two questions in turn: sign in or register, then, for the Privirix
 * tenant only, the country. Other tenants go straight to the observer with SWITZERLAND.
 */
public class OpeningView extends BaseView<OpeningView.OpeningViewObserver, OpeningView.ViewContainer>
{
    /**
     * Null until the first question is answered, and null again after responseFirstEdit; the
     * country handlers branch on it.
     */
    private ConnectionType connectionType;
    /**
     * Written by every handler that settles a country, including the direct path for other
     * tenants, and cleared by responseSecondEdit.
     */
    private ConnectionCountry connectionCountry;

    public enum LoginType
    {
        ROPC,
        SSO,
        NORMAL_LOGIN;
    }

    public OpeningView(OpeningViewObserver observer)
    {
        super(R.layout.screen_opening, observer, new ViewContainer());
    }

    /**
     * The hour comes from the device clock through Joda-Time. Hours 4 to 10 give the morning
     * greeting, 11 to 17 the afternoon one, and all others (18 through 3) the evening one. At
     * 17:59 the hour is 17, so the afternoon text still shows. operation must not be null because
     * equals is called on it. Any value other than the two operation constants leaves the first
     * question open.
     */
    public void initialize(Integer operation)
    {
        int hour = DateTime.now().getHourOfDay();
        gone(ui.toolBarPhone);
        if (hour >= 4 && hour <= 10)
        {
            ui.paragraph.setText(string(R.string.opening_paragraph, string(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_morning)));
        }
        else
        {
            if (hour >= 11 && hour <= 17)
            {
                ui.paragraph.setText(string(R.string.opening_paragraph, string(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_afternoon)));
            }
            else
            {
                ui.paragraph.setText(string(R.string.opening_paragraph, string(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_evening)));
            }
        }

        // Because the click handlers are called directly, a launch for another tenant with a login
        // or register operation reaches the observer during initialize.
        if (operation.equals(OpeningScreenActivity.OPERATION_LOGIN))
        {
            onSignIn();
        }
        else if (operation.equals(OpeningScreenActivity.OPERATION_REGISTER))
        {
            onRegister();
        }
    }

    @OnClick(R.id.button_signIn)
    public void onSignIn()
    {
        connectionType = ConnectionType.LOGIN;

        // For the tenant, the chosen answer replaces both buttons with its label and the country
        // question appears. Tapping the label calls responseFirstEdit to go back.
        if (Privirix.isPrivirixTenant())
        {
            gone(ui.buttonSignIn);
            gone(ui.buttonRegister);
            visible(ui.responseFirst);
            ui.buttonResponseFirst.setText(R.string.login_signIn);

            showSecondQuestion();
        }
        else
        {
            // Other tenants skip the country question and always pass SWITZERLAND.
            connectionCountry = ConnectionCountry.SWITZERLAND;
            observer.onSignIn(connectionCountry);
        }
    }

    @OnClick(R.id.button_register)
    public void onRegister()
    {
        connectionType = ConnectionType.REGISTRATION;

        if (Privirix.isPrivirixTenant())
        {
            gone(ui.buttonSignIn);
            gone(ui.buttonRegister);
            visible(ui.responseFirst);
            ui.buttonResponseFirst.setText(R.string.login_register);

            showSecondQuestion();
        }
        else
        {
            connectionCountry = ConnectionCountry.SWITZERLAND;
            observer.onRegister(connectionCountry);
        }
    }

    @OnClick(R.id.button_response_first)
    public void responseFirstEdit()
    {
        connectionType = null;

        visible(ui.buttonSignIn);
        visible(ui.buttonRegister);
        gone(ui.responseFirst);
        gone(ui.secondQuestion);
    }

    private void showSecondQuestion()
    {
        visible(ui.secondQuestion);

        // The scroll is posted so that it runs after the newly visible question has been laid out;
        // scrolling at once could stop short of that question.
        post(() -> ui.scroll.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Only sign-in stores a tenant number here; registration passes SWITZERLAND straight on. If
     * connectionType is null, neither branch runs and only connectionCountry changes.
     */
    @OnClick(R.id.button_switzerland)
    public void onSwitzerland()
    {
        connectionCountry = ConnectionCountry.SWITZERLAND;

        if (connectionType == ConnectionType.LOGIN)
        {
            new NormalPreferences().lastLoginTenant(1);
            observer.onSignIn(connectionCountry);
        }
        else if (connectionType == ConnectionType.REGISTRATION)
        {
            observer.onRegister(connectionCountry);
        }
    }

    /**
     * The else branch covers registration and also a null connectionType. In that case the country
     * buttons collapse into a labelled answer, tenant number 3 is stored, and the observer is
     * asked to open insurance selection instead of onRegister.
     */
    @OnClick(R.id.button_germany)
    public void onGermany()
    {
        connectionCountry = ConnectionCountry.GERMANY;

        if (connectionType == ConnectionType.LOGIN)
        {
            new NormalPreferences().lastLoginTenant(3);
            observer.onSignIn(connectionCountry);
        }
        else
        {
            gone(ui.buttonSwitzerland);
            gone(ui.buttonGermany);
            visible(ui.responseSecond);
            ui.buttonResponseSecond.setText(R.string.button_germany);

            new NormalPreferences().lastLoginTenant(3);
            observer.onOpenSelectInsurance();
        }
    }

    /**
     * Clears only the country answer and restores its buttons; connectionType and any stored
     * tenant number stay as they are.
     */
    @OnClick(R.id.button_response_second)
    public void responseSecondEdit()
    {
        connectionCountry = null;

        visible(ui.buttonSwitzerland);
        visible(ui.buttonGermany);
        gone(ui.responseSecond);
    }

    public enum ConnectionType
    {
        LOGIN,
        REGISTRATION
    }

    /**
     * This class only ever assigns SWITZERLAND and GERMANY. Each is-method returns a boxed Boolean
     * that is true for exactly one constant.
     */
    public enum ConnectionCountry
    {
        SWITZERLAND,
        BARMENIA_SWITZERLAND,
        BARMENIA_GERMANY,
        GERMANY;

        public Boolean isSwitzerland()
        {
            return this == SWITZERLAND;
        }

        public Boolean isBarmeniaSwitzerland()
        {
            return this == BARMENIA_SWITZERLAND;
        }

        public Boolean isBarmeniaGermany()
        {
            return this == BARMENIA_GERMANY;
        }

        public Boolean isGermany()
        {
            return this == GERMANY;
        }
    }

    public interface OpeningViewObserver
    {
        void onSignIn(ConnectionCountry connectionCountry);

        void onRegister(ConnectionCountry connectionCountry);

        void onOpenSelectInsurance();
    }

    public static class ViewContainer
    {
        @BindView(R.id.scroll)
        public ScrollView scroll;

        @BindView(R.id.button_signIn)
        public View buttonSignIn;

        @BindView(R.id.button_register)
        public View buttonRegister;

        @BindView(R.id.response_first)
        public View responseFirst;

        @BindView(R.id.button_response_first)
        public TextView buttonResponseFirst;

        @BindView(R.id.opening_secondQuestion)
        public View secondQuestion;

        @BindView(R.id.button_switzerland)
        public View buttonSwitzerland;

        @BindView(R.id.button_germany)
        public View buttonGermany;

        @BindView(R.id.response_second)
        public View responseSecond;

        @BindView(R.id.button_response_second)
        public TextView buttonResponseSecond;

        @BindView(R.id.paragraph)
        public TextView paragraph;

        @BindView(R.id.toolbar_action)
        public CustomImageView toolBarPhone;
    }
}
