/*
 * Offers two login buttons and turns each click into a ConnectionCountry for the observer,
 * choosing the Swiss or German variant from the stored Swiss insurance list. Both handlers create
 * their own NormalPreferences, read that list, record a login value and then notify the observer;
 * a null, empty or non-matching list always yields the German variant.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.opening.OpeningView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class SelectInsuranceView extends BaseView<SelectInsuranceView.SelectInsuranceViewObserver, SelectInsuranceView.ViewContainer>
{
    public interface SelectInsuranceViewObserver
    {
        void onInsuranceSelected(OpeningView.ConnectionCountry connectionCountry);
    }

    public SelectInsuranceView(SelectInsuranceViewObserver observer)
    {
        super(R.layout.screen_select_insurance, observer, new ViewContainer());
    }

    @OnClick(R.id.button_loginWithBarmenia)
    public void onLoginWithBarmenia()
    {
        NormalPreferences preferences = new NormalPreferences();
        List<String> insurances = preferences.loadSwissInsurances();
        // Recorded before branching, so both outcomes store the same login type.
        preferences.lastLoginType(5);
        // Example: a stored list of ["barmenia"] picks the Swiss variant, while null, an empty
        // list or a list lacking that entry picks the German one; the null test also keeps
        // contains from being called on null.
        if (insurances == null || insurances.isEmpty() || !insurances.contains("barmenia"))
        {
            observer.onInsuranceSelected(OpeningView.ConnectionCountry.BARMENIA_GERMANY);
        }
        else
        {
            observer.onInsuranceSelected(OpeningView.ConnectionCountry.BARMENIA_SWITZERLAND);
        }
    }

    @OnClick(R.id.button_loginWithBarmeniaTravel)
    public void onLoginWithBarmeniaTravel()
    {
        NormalPreferences preferences = new NormalPreferences();
        List<String> insurances = preferences.loadSwissInsurances();
        if (insurances == null || insurances.isEmpty() || !insurances.contains("barmenia"))
        {
            // Unlike the other handler, the stored tenant value differs per branch: 3 here, 1 on
            // the Swiss path.
            preferences.lastLoginTenant(3);
            observer.onInsuranceSelected(OpeningView.ConnectionCountry.GERMANY);
        }
        else
        {
            preferences.lastLoginTenant(1);
            observer.onInsuranceSelected(OpeningView.ConnectionCountry.SWITZERLAND);
        }
    }

    @Override
    protected void initialize()
    {
        // Each label joins the localized prefix and a fixed brand text with one space;
        // super.initialize runs only after both texts are set.
        ui.loginWithBarmeniaButton.setText(String.format("%s %s", context().getResources().getString(R.string.login_sso_loginwith), "Barmenia"));
        ui.loginWithBarmeniaTravelButton.setText(String.format("%s %s", context().getResources().getString(R.string.login_sso_loginwith), "MediApp / Travel+ / bKV"));
        super.initialize();
    }

    public static class ViewContainer
    {
        @BindView(R.id.button_loginWithBarmenia)
        public MaterialButton loginWithBarmeniaButton;

        @BindView(R.id.button_loginWithBarmeniaTravel)
        public MaterialButton loginWithBarmeniaTravelButton;
    }
}
