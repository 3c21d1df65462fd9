/*
 * An incoming-call screen that inflates its layout through BaseView and forwards taps on the
 * answer and decline buttons to the observer passed at construction. It binds no views of its own.
 */
package ch.privirix.threesixty.app.views.videocall;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class CallingView extends BaseView<CallingView.CallingViewObserver, CallingView.ViewContainer>
{
    public CallingView(CallingViewObserver observer)
    {
        super(R.layout.screen_calling, observer, new ViewContainer());
    }

    /**
     * The annotation wires this method to the button's click, so the observer hears about each tap
     * without a listener being set by hand.
     */
    @OnClick(R.id.button_answer)
    public void onAnswer()
    {
        observer.onAnswer();
    }

    @OnClick(R.id.button_decline)
    public void onDecline()
    {
        observer.onDecline();
    }

    public interface CallingViewObserver
    {
        void onAnswer();
        void onDecline();
    }

    /**
     * Deliberately empty: this screen reads no views, it only reacts to the two clicks.
     */
    public static class ViewContainer
    {
    }
}
