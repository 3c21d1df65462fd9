/*
 * Shows the screen saying insurance identification is required, with a start button and an info
 * button, both forwarded to the observer.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationInsuranceRequiredView extends BaseView<RegistrationInsuranceRequiredView.RegistrationInsuranceRequiredViewObserver, RegistrationInsuranceRequiredView.ViewContainer> {
    public RegistrationInsuranceRequiredView(RegistrationInsuranceRequiredViewObserver observer) {
        super(R.layout.screen_registration_insurance_required, observer, new ViewContainer());
    }

    @OnClick(2131296477)
    public void onStart() {
        // The identification-start analytics event is recorded before the observer continues. The
        // info button records no event.
        Analytics.Companion.instance().identificationStart();

        observer.onContinue();
    }

    @OnClick(2131296432)
    public void onInfo() {
        observer.onInfo();
    }

    public interface RegistrationInsuranceRequiredViewObserver {
        void onContinue();

        void onInfo();
    }

    public static class ViewContainer {
    }
}
