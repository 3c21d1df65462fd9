/*
 * Shows the screen after German registration completes, with no bound views, and forwards its two
 * buttons, go home and book appointment, to the observer unchanged.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationGermanyCompleteView extends BaseView<RegistrationGermanyCompleteView.RegistrationGermanyCompleteViewObserver, RegistrationGermanyCompleteView.ViewContainer>
{
    public RegistrationGermanyCompleteView(RegistrationGermanyCompleteViewObserver observer)
    {
        super(R.layout.screen_registration_germany_complete, observer, new ViewContainer());
    }

    public static class ViewContainer
    {
    }

    public interface RegistrationGermanyCompleteViewObserver
    {
        void onGoHome();
        void onBookAppointment();
    }

    /**
     * Each click handler only calls the matching observer method; the observer decides where to
     * navigate.
     */
    @OnClick(R.id.go_home)
    public void onGoHome()
    {
        observer.onGoHome();
    }

    @OnClick(R.id.book_appointment)
    public void onBookAppointment()
    {
        observer.onBookAppointment();
    }
}
