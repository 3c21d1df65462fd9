/*
 * Shows a screen whose continue button forwards the tap to the observer's onContinue; initialize
 * only runs the base class setup.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.widget.TextView;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationGallazaNotAvailableView extends BaseView<RegistrationGallazaNotAvailableView.RegistrationGallazaNotAvailableObserver, RegistrationGallazaNotAvailableView.ViewContainer>
{
    public RegistrationGallazaNotAvailableView(RegistrationGallazaNotAvailableObserver observer)
    {
        super(R.layout.screen_gallaza_not_available, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        super.initialize();
    }

    /**
     * The click binding targets the same view id as buttonContinue, so taps reach the observer
     * without any listener being set in initialize.
     */
    @OnClick(R.id.gallaza_not_available_button_continue)
    public void onContinue()
    {
        observer.onContinue();
    }

    public static class ViewContainer
    {
        @BindView(R.id.gallaza_not_available_button_continue)
        public TextView buttonContinue;
    }

    public interface RegistrationGallazaNotAvailableObserver
    {
        void onContinue();
    }
}
