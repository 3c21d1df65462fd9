/*
 * Screen asking the user about call permission, whose allow and decline buttons each report to the
 * observer. ViewContainer is empty because no views are bound, only click handlers.
 */
package ch.privirix.threesixty.app.views.home;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

/**
 * Takes the call permission layout and needs an observer to receive both button choices.
 */
public class PermissionCallView extends BaseView<PermissionCallView.PermissionCallViewObserver, PermissionCallView.ViewContainer> {
    public PermissionCallView(PermissionCallViewObserver observer) {
        super(R.layout.screen_call_permissions, observer, new ViewContainer());
    }

    public static class ViewContainer {
    }

    @OnClick(R.id.permission_call_allow)
    public void onCallAllow() {
        observer.onAllowCall();
    }

    @OnClick(R.id.permission_call_decline)
    public void onCallDecline() {
        observer.onDeclineCall();
    }

    public interface PermissionCallViewObserver {

        void onAllowCall();

        void onDeclineCall();
    }
}
