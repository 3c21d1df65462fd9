/*
 * Handles the German registration path for people without a partner insurance. The screen asks
 * only for an adult birthdate, and on submit it goes to the phone triage step without any profile.
 * It takes no extras and borrows GermanNewProfileActivity.Parameters as its parameter type.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.DatePickerDialog;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationWithoutPartnerInsuranceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import org.joda.time.DateTime;

public class RegistrationWithoutPartnerInsuranceActivity extends BaseActivity<RegistrationWithoutPartnerInsuranceView, GenericToolbar, GermanNewProfileActivity.Parameters>
        implements RegistrationWithoutPartnerInsuranceView.RegistrationWithoutPartnerInsuranceViewObserver {

    /**
     * No extras are added, so the intent names only the target activity.
     */
    public static Intent intent(final Context context) {
        return new Intent(context, RegistrationWithoutPartnerInsuranceActivity.class);
    }

    @Override
    protected void initialize() {
        toolbar.setupClose();

        view.initialize();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    public void onBirthdate(final DateTime birthdate) {
        // The picker opens on, and ends at, the date MAX_AGE_CHILD_PROFILE years ago, and it
        // starts 100 years before that. These are the same adult bounds as the adult branch of the
        // partner-insurance screen.
        DateTime b = birthdate == null ? DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE) : birthdate;
        DateTime max = DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE);
        DateTime min = max.minusYears(100);
        DatePickerDialog.birthdate(displayer(), b, min, max, date -> view.setBirthdate(date));
    }

    @Override
    public void onSubmit() {
        // Null is passed because no profile is created on this path, and the chosen birthdate is
        // not passed on from here.
        startActivity(RegistrationAddPhoneTriageActivity.intent(context(), null));
    }

    @Override
    protected RegistrationWithoutPartnerInsuranceView viewInstance() {
        return new RegistrationWithoutPartnerInsuranceView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }
}
