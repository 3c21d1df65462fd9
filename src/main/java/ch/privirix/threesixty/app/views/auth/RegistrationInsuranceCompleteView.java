/*
 * Shows the screen confirming that insurance registration is finished. Its single button forwards
 * to the observer's onContinue; it has no bound views.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationInsuranceCompleteView extends BaseView<RegistrationInsuranceCompleteView.RegistrationInsuranceCompleteViewObserver, RegistrationInsuranceCompleteView.ViewContainer> {
    public RegistrationInsuranceCompleteView(RegistrationInsuranceCompleteViewObserver observer) {
        super(R.layout.screen_registration_insurance_complete, observer, new ViewContainer());
    }

    /**
     * The handler is named onStart but reports onContinue to the observer.
     */
    @OnClick(2131296394)
    public void onStart() {
        observer.onContinue();
    }

    public interface RegistrationInsuranceCompleteViewObserver {
        void onContinue();
    }

    /**
     * Empty because the screen needs no view references, only the click binding.
     */
    public static class ViewContainer {
    }
}
