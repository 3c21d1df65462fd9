/*
 * Shows a screen with two buttons. One leads on to the BMI step and the other returns home, and
 * each tap goes to the observer, which decides where to navigate. The view holds no state.
 */
package ch.privirix.threesixty.app.views.prescription;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class BmiRedirectView extends BaseView<BmiRedirectView.BmiRedirectViewObserver, BmiRedirectView.ViewContainer>
{
    public BmiRedirectView(BmiRedirectViewObserver observer)
    {
        super(R.layout.screen_bmi_redirect, observer, new ViewContainer());
    }

    @OnClick(R.id.button_redirect_to_bmi)
    public void onRedirectToBmi()
    {
        observer.onBmiRedirect();
    }

    @OnClick(R.id.button_go_to_home)
    public void onGoToHome()
    {
        observer.onHome();
    }

    public static class ViewContainer
    {
    }

    public interface BmiRedirectViewObserver
    {
        public void onBmiRedirect();

        public void onHome();
    }
}
