/*
 * Shows a BMI redirect prompt that slides up when it opens and down when it closes. Both choices
 * close the screen. Choosing the redirect first posts a MedicalInformationEvent so subscribers
 * elsewhere can open the medical information flow.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.MedicalInformationEvent;
import ch.privirix.threesixty.app.views.prescription.BmiRedirectView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class BmiRedirectActivity extends BaseActivity<
        BmiRedirectView,
        GenericToolbar,
        BaseParameters>
        implements
        BmiRedirectView.BmiRedirectViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, BmiRedirectActivity.class);
    }

    @Override
    protected BmiRedirectView viewInstance() {
        return new BmiRedirectView(this);
    }

    @Override
    public void onHome() {
        close();
    }

    @Override
    public void onBmiRedirect() {
        // The event is posted before close(), so it goes out while this screen is still open.
        MedicalInformationEvent.post();
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }
}
