/*
 * Shows a profile's setup item and then offers either adding a phone or going home, depending on
 * whether the signed-in account already has a phone. showProfile does all the work, and the
 * observer receives onAddPhone or onHome from whichever button is shown.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.barmenia.ItemSetupAccount;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class RegistrationTriageAddPhoneView extends BaseView<RegistrationTriageAddPhoneView.RegistrationTriageAddPhoneViewObserver, RegistrationTriageAddPhoneView.ViewContainer>
{
    public RegistrationTriageAddPhoneView(RegistrationTriageAddPhoneViewObserver observer)
    {
        super(R.layout.screen_germany_add_phone_triage, observer, new ViewContainer());
    }

    public void showProfile(Profile profileToShow)
    {
        // Each call inflates and appends a new item, so calling it twice lists the profile twice.
        ItemSetupAccount itemSetupAccount = (ItemSetupAccount) inflate(R.layout.item_setup_barmenia_account, ui.accountsList, false);
        itemSetupAccount.initialize(profileToShow);
        ui.accountsList.addView(itemSetupAccount);

        // A null account takes the else branch, so the home button is shown both when no account
        // is present and when the account already has a phone.
        if (Privirix.account() != null && !Privirix.account().hasPhone())
        {
            visible(ui.addPhone);
            gone(ui.buttonHome);

            ui.addPhone.setOnClickListener(view -> observer.onAddPhone());
        }
        else
        {
            visible(ui.buttonHome);

            ui.buttonHome.setOnClickListener(view -> observer.onHome());
            gone(ui.addPhone);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.setup_accounts_list)
        public LinearLayout accountsList;
        @BindView(R.id.button_add_phone)
        public MaterialButton addPhone;
        @BindView(R.id.button_home)
        public MaterialButton buttonHome;
    }

    public interface RegistrationTriageAddPhoneViewObserver
    {
        void onHome();
        void onAddPhone();
    }
}
