/*
 * Shows a treatment notification with a message and three answer buttons, and reports which button
 * was tapped to the observer. The container slides up when initialize runs. slideDownAnimation
 * plays the exit animation without hiding the view.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class TreatmentNotificationView extends BaseView<TreatmentNotificationView.TreatmentNotificationViewObserver, TreatmentNotificationView.ViewContainer>
{
    public TreatmentNotificationView(TreatmentNotificationViewObserver observer)
    {
        super(R.layout.screen_treatment_notification, observer, new ViewContainer());
    }

    @Override
    protected void initialize() { slideUpAnimation(); }

    /**
     * Only replaces the label text and does not replay the slide-up animation.
     */
    public void startwithMessage(String message) { ui.dialog.setText(message); }

    public void slideUpAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_up_in);
        ui.treatmentContainer.startAnimation(slideView);
    }

    public void slideDownAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_down_out);
        ui.treatmentContainer.startAnimation(slideView);
    }

    /**
     * The OnClick annotations bind the three handlers to their layout ids. Each handler forwards
     * to its own observer method and keeps no state here.
     */
    @OnClick(R.id.will_enable)
    public void onWill()
    {
        observer.onWillClick();
    }

    @OnClick(R.id.not)
    public void onNot()
    {
        observer.onNotClick();
    }

    @OnClick(R.id.attended)
    public void onAttended()
    {
        observer.onAttendedClick();
    }

    public static class ViewContainer
    {
        @BindView(R.id.treatment_container)
        public LinearLayout treatmentContainer;

        @BindView(R.id.treatment_notification_text)
        public TextView dialog;
    }

    public interface TreatmentNotificationViewObserver
    {
        void onWillClick();
        void onNotClick();
        void onAttendedClick();
    }
}
