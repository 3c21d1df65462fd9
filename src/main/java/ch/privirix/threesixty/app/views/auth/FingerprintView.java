/*
 * Shows the fingerprint opt-in screen and forwards its two button taps, enable or postpone, to the
 * observer. The caller drives which panel is visible through disableFingerprint, errorMode and
 * presentationMode.
 */
package ch.privirix.threesixty.app.views.auth;

import android.view.View;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class FingerprintView extends BaseView<FingerprintView.FingerprintViewObserver, FingerprintView.ViewContainer>
{
    public FingerprintView(FingerprintViewObserver observer)
    {
        super(R.layout.screen_fingerprint, observer, new ViewContainer());
    }

    @OnClick(2131296434)
    public void onLater()
    {
        // The flag is always true from this button, so the observer cannot tell this tap apart
        // from other callers by the argument.
        observer.onLater(true);
    }

    @OnClick(2131296423)
    public void onEnableTouchID()
    {
        observer.onEnableTouchID();
    }

    public void disableFingerprint()
    {
        // Only disables the button; it stays visible and the observer is not notified.
        ui.enableTouchID.setEnabled(false);
    }

    public void errorMode()
    {
        // The loading overlay and the content are both hidden, so neither of these views shows in
        // error mode.
        gone(ui.screenLoading);
        gone(ui.container);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.container);
    }

    /**
     * Implemented by the owner of the view, which decides what postponing or enabling fingerprint
     * login actually does.
     */
    public interface FingerprintViewObserver
    {
        void onLater(boolean show);

        void onEnableTouchID();
    }

    public static class ViewContainer
    {
        @BindView(R.id.container)
        public View container;

        @BindView(R.id.button_enableTouchID)
        public View enableTouchID;

        @BindView(R.id.screen_loading)
        public View screenLoading;
    }
}
