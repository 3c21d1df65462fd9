/*
 * Lets the user enter an insurance number and save it. Each text change re-checks the number, sets
 * the field's colour and error message, and then recomputes whether save is enabled. The scan and
 * save clicks are passed to the observer, and save sends the field's text as it is at click time.
 * Save starts disabled until the first text change runs the check.
 */
package ch.privirix.threesixty.app.views.insurance;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.InsuranceNumber;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class UpdateInsuranceView extends BaseView<UpdateInsuranceView.UpdateInsuranceViewObserver, UpdateInsuranceView.ViewContainer> {

    public UpdateInsuranceView(UpdateInsuranceViewObserver observer) {
        super(R.layout.screen_edit_insurance, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        // Save stays off until the first text change calls validateInsuranceNumber and then
        // updateSaveButton.
        ui.buttonSave.setEnabled(false);
        ui.inputInsuranceNumber.onTextChanged(this::validateInsuranceNumber);
    }

    /**
     * Input under 20 characters counts as still being typed: it stays grey with no error. At 20 or
     * more, InsuranceNumber.isValid(false) chooses between green with no error and grey with the
     * invalid-number message. For example, a 19-character entry never shows an error.
     */
    private void validateInsuranceNumber(String insuranceNumber) {
        InsuranceNumber insurance = new InsuranceNumber(insuranceNumber);

        if (insuranceNumber.length() < 20) {
            ui.inputInsuranceNumber.setTextColor(color(R.color.darkgrey));
            ui.inputLayoutInsuranceNumber.setError(null);
        } else {
            if (insurance.isValid(false)) {
                ui.inputInsuranceNumber.setTextColor(color(R.color.greenlight));
                ui.inputLayoutInsuranceNumber.setError(null);
            } else {
                ui.inputLayoutInsuranceNumber.setError(context().getString(R.string.registration_insurance_invalid_insuranceNumber));
                ui.inputInsuranceNumber.setTextColor(color(R.color.darkgrey));
            }
        }

        // Runs after every change in either branch, so the save state always follows the latest
        // text.
        updateSaveButton();
    }

    /**
     * Enabling depends only on CustomEditText.isFilled, not on the validity result, so the error
     * message and the save state are set independently.
     */
    private void updateSaveButton() {
        ui.buttonSave.setEnabled(ui.inputInsuranceNumber.isFilled());
    }

    public void insuranceCardNumber(String insuranceNumber) {
        ui.inputInsuranceNumber.setText(insuranceNumber);
    }

    @OnClick(R.id.button_scan)
    public void onScan() {
        observer.onScan();
    }

    @OnClick(R.id.button_save)
    public void onSave() {
        // Sends the raw field text, not the InsuranceNumber object built during validation.
        observer.onSave(ui.inputInsuranceNumber.text());
    }

    public static class ViewContainer {

        @BindView(R.id.registration_insurance_container)
        public View registrationContainer;

        @BindView(R.id.inputlayout_insurance_number)
        public CustomInputLayout inputLayoutInsuranceNumber;

        @BindView(R.id.input_insurance_number)
        public CustomEditText inputInsuranceNumber;

        @BindView(R.id.button_save)
        public View buttonSave;
    }

    public interface UpdateInsuranceViewObserver {

        void onScan();

        void onSave(String insuranceNumber);
    }
}
