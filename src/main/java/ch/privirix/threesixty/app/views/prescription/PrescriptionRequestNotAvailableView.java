/*
 * Shows the screen for when a prescription request cannot be made. The @OnClick handlers send the
 * search button to onMap() and the home and OK buttons to onBack(). featureNotAvailableScreen()
 * turns the layout into a simpler variant that leaves only the back actions.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class PrescriptionRequestNotAvailableView extends BaseView<PrescriptionRequestNotAvailableView.PrescriptionRequestNotavailableViewObserver, PrescriptionRequestNotAvailableView.ViewContainer> {

    public static class ViewContainer {

        @BindView(R.id.button_not_available_ok)
        public MaterialButton buttonOk;

        @BindView(R.id.buttons_pharmacy)
        public LinearLayout buttonsPharmacy;

        @BindView(R.id.toolbar_close)
        public CustomImageView buttonBack;

        @BindView(R.id.prescription_not_available_extra_text)
        public CustomTextView extraText;

        @BindView(R.id.prescription_not_available_title_text)
        public CustomTextView titleText;
    }

    public interface PrescriptionRequestNotavailableViewObserver {
        void onMap();
        void onBack();
    }

    public PrescriptionRequestNotAvailableView(PrescriptionRequestNotavailableViewObserver observer) {
        super(R.layout.screen_prescription_request_not_available, observer, new PrescriptionRequestNotAvailableView.ViewContainer());
    }

    @OnClick(R.id.search_pharmacies_button)
    public void onSearchPharmacy() {
        observer.onMap();
    }

    /**
     * The home button and the OK button both lead to the same onBack() callback.
     */
    @OnClick(R.id.buton_medical_home)
    public void onHomeButton() {
        observer.onBack();
    }

    @OnClick(R.id.button_not_available_ok)
    public void onOkButton() {
        observer.onBack();
    }

    /**
     * Shows the OK button, hides the pharmacy buttons and extra text, and swaps in the
     * service-unavailable title. The toolbar close icon becomes a back arrow, and tapping it now
     * also calls onBack().
     */
    public void featureNotAvailableScreen() {
        visible(ui.buttonOk);
        gone(ui.buttonsPharmacy);
        gone(ui.extraText);
        ui.titleText.setText(R.string.prescription_service_unavailable_title);
        ui.buttonBack.setImageResource(R.drawable.ic_arrow_back);
        ui.buttonBack.setOnClickListener(view -> observer.onBack());
    }
}
