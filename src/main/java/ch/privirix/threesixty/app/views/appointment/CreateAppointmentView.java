/*
 * Drives the container screen for creating an appointment and offers a short snackbar message
 * anchored to its coordinator layout. The observer interface declares no callbacks.
 */
package ch.privirix.threesixty.app.views.appointment;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;

import com.google.android.material.snackbar.Snackbar;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class CreateAppointmentView extends BaseView<CreateAppointmentView.CreateAppointmentViewObserver, CreateAppointmentView.ViewContainer> {
    public CreateAppointmentView(CreateAppointmentViewObserver observer)
    {
        super(R.layout.screen_create_appointment_v1, observer, new ViewContainer());
    }

    public void showSnackbar(String text) {
        // Anchoring the snackbar to the coordinator layout lets it be placed within that layout.
        Snackbar.make(ui.coordinatorLayout, text, Snackbar.LENGTH_SHORT).show();
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_createAppointment) public CoordinatorLayout coordinatorLayout;
    }

    public interface CreateAppointmentViewObserver
    {

    }
}
