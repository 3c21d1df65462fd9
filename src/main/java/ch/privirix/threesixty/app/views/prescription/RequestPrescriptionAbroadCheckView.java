/*
 * Asks which path the prescription request takes and forwards the answer through one of two
 * observer callbacks. The view container is empty because the screen binds no views and only uses
 * @OnClick handlers.
 */
package ch.privirix.threesixty.app.views.prescription;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RequestPrescriptionAbroadCheckView extends BaseView<RequestPrescriptionAbroadCheckView.RequestPrescriptionAbroadCheckViewObserver, RequestPrescriptionAbroadCheckView.ViewContainer> {

    public static class ViewContainer {
        public ViewContainer() { }
    }

    public interface RequestPrescriptionAbroadCheckViewObserver {
        void onAbroad();
        void onGermany();
    }

    public RequestPrescriptionAbroadCheckView(RequestPrescriptionAbroadCheckView.RequestPrescriptionAbroadCheckViewObserver observer) {
        super(R.layout.screen_prescription_abroad_check, observer, new RequestPrescriptionAbroadCheckView.ViewContainer());
    }

    /**
     * The "in" button leads to onGermany() and the "out" button leads to onAbroad().
     */
    @OnClick(R.id.button_abroad_in)
    public void onGermany() {
        observer.onGermany();
    }

    @OnClick(R.id.button_abroad_out)
    public void onAbroad() {
        observer.onAbroad();
    }
}
