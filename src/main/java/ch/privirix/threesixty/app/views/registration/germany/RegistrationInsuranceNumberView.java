/*
 * Shows the German insurance-number screen, with no bound views, and reports its single button
 * click to the observer as a request to register with partner insurance.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationInsuranceNumberView extends BaseView<RegistrationInsuranceNumberView.RegistrationInsuranceNumberViewObserver, RegistrationInsuranceNumberView.ViewContainer>
{
    public RegistrationInsuranceNumberView(RegistrationInsuranceNumberViewObserver observer)
    {
        super(R.layout.screen_registration_germany_insurance_number, observer, new ViewContainer());
    }

    public static class ViewContainer
    {
    }

    public interface RegistrationInsuranceNumberViewObserver
    {
        void onRegisterWithPartnerInsurance();
    }

    /**
     * The handler's name differs from the observer method: a click here calls
     * onRegisterWithPartnerInsurance.
     */
    @OnClick(2131296391)
    public void onAddInsuranceNumber()
    {
        observer.onRegisterWithPartnerInsurance();
    }
}
