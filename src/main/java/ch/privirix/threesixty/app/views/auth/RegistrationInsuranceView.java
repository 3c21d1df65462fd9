/*
 * Registration insurance screen that supplies its own layout to AddProfileBaseView; all behaviour
 * and observer callbacks come from that base class.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.profile.AddProfileBaseView;

import com.calvetro.androidutils.base.DialogDisplayer;

public class RegistrationInsuranceView extends AddProfileBaseView {
    public RegistrationInsuranceView(DialogDisplayer dialogDisplayer, AddProfileBaseViewObserver observer) {
        super(R.layout.screen_registration_insurance, dialogDisplayer, observer);
    }
}
