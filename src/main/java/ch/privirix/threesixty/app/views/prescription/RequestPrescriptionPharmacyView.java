/*
 * Lets the user choose pick-up or home delivery for a prescription and, for pick-up, enter a
 * pharmacy name and place. selectedDeliveryType is the shared state: selectType sets it, restyles
 * the two choice buttons, shows or hides the inputs, skip link and warning, then calls
 * updateButton, which reads it to decide whether continue is enabled. initialize must run once to
 * wire the listeners and ends by selecting pick-up, so the screen always starts in that mode. When
 * the app configuration disables home delivery the selector is hidden, leaving pick-up as the only
 * reachable type. onContinue hands the type and both texts to the observer; onSkip bypasses them.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RequestPrescriptionPharmacyView extends BaseView<RequestPrescriptionPharmacyView.RequestPrescriptionPharmacyViewObserver, RequestPrescriptionPharmacyView.ViewContainer>
{
    /**
     * Matches the selection applied at the end of initialize, so updateButton sees a consistent
     * type even before any tap.
     */
    private PrescriptionRequest.DeliveryType selectedDeliveryType = PrescriptionRequest.DeliveryType.PICK_UP;

    public RequestPrescriptionPharmacyView(RequestPrescriptionPharmacyViewObserver observer)
    {
        super(R.layout.screen_request_prescription_pharmacy, observer, new ViewContainer());
    }

    public void initialize(int progress)
    {
        ui.progressBar.onSetProgress(progress);

        // The configuration is read only here; a later change does not re-show or hide the
        // selector.
        if (!Privirix.appConfiguration.isPrescriptionHomeDeliveryAvailable())
        {
            gone(ui.deliveryTypeSelector);
        }

        ui.inputName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ui.inputName.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Name and place are both watched, so typing in either one re-evaluates the button.
        ui.inputName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                updateButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        ui.inputPlace.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ui.inputPlace.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ui.inputPlace.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                updateButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        ui.buttonTypePickup.setOnClickListener(v -> selectType(PrescriptionRequest.DeliveryType.PICK_UP, ui.buttonTypePickup, ui.buttonTypePickupLabel));
        ui.buttonTypeHomeDelivery.setOnClickListener(v -> selectType(PrescriptionRequest.DeliveryType.HOME_DELIVERY, ui.buttonTypeHomeDelivery, ui.buttonTypeHomeDeliveryLabel));
        // Applying the default through selectType sets highlighting, field visibility and the
        // button state before the user types anything.
        selectType(PrescriptionRequest.DeliveryType.PICK_UP, ui.buttonTypePickup, ui.buttonTypePickupLabel);
    }

    /**
     * Order matters: both buttons are reset to the unselected look first, and only then is the
     * chosen one highlighted, so exactly one appears selected.
     */
    public void selectType(PrescriptionRequest.DeliveryType deliveryType, View button, CustomTextView label)
    {
        this.selectedDeliveryType = deliveryType;

        disableDeliveryButtons();

        button.setBackgroundResource(R.drawable.prescription_button_selected);
        label.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));

        // Pick-up shows the name and place inputs and the skip link; home delivery hides them and
        // shows the warning. Hidden fields keep any text already typed in them.
        if (deliveryType == PrescriptionRequest.DeliveryType.PICK_UP)
        {
            visible(ui.inputNameContainer);
            visible(ui.inputPlaceContainer);
            visible(ui.buttonSkip);
            gone(ui.homeDeliveryWarning);
        }
        else
        {
            gone(ui.inputNameContainer);
            gone(ui.inputPlaceContainer);
            gone(ui.buttonSkip);
            visible(ui.homeDeliveryWarning);
        }

        updateButton();
    }

    private void disableDeliveryButtons()
    {
        // A resource id of 0 removes the background, so the unselected button shows none.
        ui.buttonTypePickup.setBackgroundResource(0);
        ui.buttonTypePickupLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));

        ui.buttonTypeHomeDelivery.setBackgroundResource(0);
        ui.buttonTypeHomeDeliveryLabel.setTextColor(ContextCompat.getColor(context(), R.color.darkgrey));
    }

    private void updateButton()
    {
        // Home delivery always enables continue; pick-up needs text in at least one field.
        // Example: pick-up with an empty name and a typed place gives true, pick-up with both
        // empty gives false.
        boolean enable = (selectedDeliveryType == PrescriptionRequest.DeliveryType.HOME_DELIVERY) || !ui.inputName.getText().toString().isEmpty() || !ui.inputPlace.getText().toString().isEmpty();

        ui.buttonContinue.setEnabled(enable);
    }

    @OnClick(R.id.background)
    public void onBackground()
    {
        // Only the keyboard is hidden, addressed through the name field, whichever field had
        // focus.
        new Keyboard(context()).hide(ui.inputName);
    }

    @OnClick(R.id.button_continue)
    public void onContinue()
    {
        // Both texts are sent even in home delivery mode, so they may be non-empty if the user
        // typed them before switching types.
        observer.onContinue(selectedDeliveryType, ui.inputName.getText().toString(), ui.inputPlace.getText().toString());
    }

    /**
     * The skip link is only visible in pick-up mode, since selectType hides it for home delivery.
     */
    @OnClick(R.id.button_skip)
    public void onSkip()
    {
        observer.onSkip();
    }

    public interface RequestPrescriptionPharmacyViewObserver
    {
        void onContinue(PrescriptionRequest.DeliveryType deliveryType, String name, String place);

        void onSkip();
    }

    public static class ViewContainer
    {
        @BindView(R.id.progress_bar)
        public CustomProgressBar progressBar;

        @BindView(R.id.input_name)
        public TextInputEditText inputName;

        @BindView(R.id.input_place)
        public TextInputEditText inputPlace;

        @BindView(R.id.delivery_type_selector)
        public View deliveryTypeSelector;

        @BindView(R.id.button_type_pickup)
        public View buttonTypePickup;

        @BindView(R.id.button_type_pickup_label)
        public CustomTextView buttonTypePickupLabel;

        @BindView(R.id.button_type_homeDelivery)
        public View buttonTypeHomeDelivery;

        @BindView(R.id.button_type_homeDelivery_label)
        public CustomTextView buttonTypeHomeDeliveryLabel;

        @BindView(R.id.pharmacy_warning_section)
        public View homeDeliveryWarning;

        @BindView(R.id.button_continue)
        public MaterialButton buttonContinue;

        @BindView(R.id.button_skip)
        public CustomTextView buttonSkip;

        @BindView(R.id.input_name_container)
        public View inputNameContainer;

        @BindView(R.id.input_place_container)
        public View inputPlaceContainer;
    }
}
