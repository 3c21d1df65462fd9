/*
 * Drives the opening steps of a registration screen. Once an insurance is chosen,
 * showInsuranceResponse records it and reveals the answer and a follow-up question, and
 * createAccount later passes that insurance to the observer. A separate branch swaps the account
 * section for a travel insurance question. The no answer restores the account section, while the
 * yes answer writes login settings to NormalPreferences before telling the observer to register
 * that way. Editing the chosen insurance is left to the observer.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class StartRegistrationAccountView extends BaseView<StartRegistrationAccountView.StartRegistrationAccountViewObserver, StartRegistrationAccountView.ViewContainer>
{
    /**
     * Null until showInsuranceResponse runs, then passed as is by createAccount.
     */
    private Insurance selectedInsurance;

    public StartRegistrationAccountView(final StartRegistrationAccountViewObserver observer)
    {
        super(R.layout.screen_start_germany_registration_account, observer,
              new ViewContainer());
    }

    public void showInsuranceResponse(Insurance insurance)
    {
        selectedInsurance = insurance;
        // The profiles list is hidden and replaced by the chosen answer, whose button is labelled
        // with the insurance name.
        ui.profilesContainer.setVisibility(View.GONE);
        visible(ui.responseFirst);
        ui.buttonResponseFirst.setText(insurance.getName());
        visible(ui.secondQuestion);
        // Posting the scroll lets it run after the newly visible views are laid out, so it reaches
        // the new bottom.
        post(() -> ui.scroll.fullScroll(View.FOCUS_DOWN));
    }

    public void showBarmeniaInsuranceQuestion()
    {
        // This method and barmeniaGoNative are mirror images, so only one of the two sections is
        // visible at a time.
        ui.barmeniaTravelInsuranceQuestion.setVisibility(View.VISIBLE);
        ui.createAccountLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.barmenia_no)
    public void barmeniaGoNative()
    {
        ui.createAccountLayout.setVisibility(View.VISIBLE);
        ui.barmeniaTravelInsuranceQuestion.setVisibility(View.GONE);
    }

    @OnClick(R.id.barmenia_yes)
    public void barmeniaGoSSO()
    {
        // The login type is always set to 5. The tenant is 2 when the stored list contains that
        // exact lowercase entry, and 4 otherwise, including when the list is null or empty.
        NormalPreferences preferences = new NormalPreferences();
        List<String> swissInsurances = preferences.loadSwissInsurances();

        // login type and tenant codes as stored by NormalPreferences
        preferences.lastLoginType(5);
        if (swissInsurances != null && !swissInsurances.isEmpty() && swissInsurances.contains("barmenia")) {
            preferences.lastLoginTenant(2);
        } else {
            preferences.lastLoginTenant(4);
        }

        // The observer is notified only after both preferences are written.
        observer.onBarmeniaRegister();
    }

    @OnClick(R.id.button_user)
    public void createAccount() {
        // Passes null if showInsuranceResponse has not been called.
        observer.createAccount(selectedInsurance);
    }

    @OnClick(R.id.button_response_first_alt)
    public void onInsuranceEdit()
    {
        observer.onEditSelectedInsurance();
    }

    public interface StartRegistrationAccountViewObserver
    {
        void createAccount(Insurance insurance);
        void onEditSelectedInsurance();
        void onBarmeniaRegister();
    }

    public static class ViewContainer
    {
        @BindView(R.id.profile_container) public LinearLayout profilesContainer;
        @BindView(R.id.response_first) public View responseFirst;
        @BindView(R.id.button_response_first) public TextView buttonResponseFirst;
        @BindView(R.id.opening_secondQuestion) public View secondQuestion;
        @BindView(R.id.scroll) public ScrollView scroll;
        @BindView(R.id.barmenia_travel_insurance_question) public LinearLayout barmeniaTravelInsuranceQuestion;
        @BindView(R.id.create_account_layout) public LinearLayout createAccountLayout;
    }
}
