/*
 * Shared registration form for a profile, where the user gives a birthdate plus either an
 * insurance number or a member number. The birthdate is picked outside the view: onChooseDate asks
 * the observer, which is expected to return the value through setBirthdate. Text changes and
 * setBirthdate all end in updateSendButton, which enables the validate button only when a date and
 * at least one number are present. A click then runs validForm before choosing which sign-up
 * callback to call. Subclasses supply the layout and may add further click handlers.
 */
package ch.privirix.threesixty.app.views.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.InsuranceNumber;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.base.DialogDisplayer;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import org.joda.time.DateTime;

public class AddProfileBaseView extends BaseView<AddProfileBaseView.AddProfileBaseViewObserver, AddProfileBaseView.ViewContainer>
{
    /**
     * Null until setBirthdate is called. Both the button state and validForm treat null as
     * missing.
     */
    private DateTime birthdate;
    private final boolean isMainProfile;
    private final DialogDisplayer dialogDisplayer;

    public interface AddProfileBaseViewObserver
    {
        void onScan();

        void onBirthdate(DateTime birthdate);

        void onSignUpWithInsuranceNumber(DateTime birthdate, String insuranceNumber);

        void onSignUpWithMemberNumber(DateTime birthdate, String memberNumber);

        void onCardInfo();

        void onCall();
    }

    public static class ViewContainer
    {
        @BindView(R.id.profile_registration_title)
        public TextView title;

        @BindView(R.id.input_birthdate)
        public TextView inputBirthdate;

        @BindView(R.id.input_birthdate_invalid)
        public TextView inputBirthdateInvalid;

        @BindView(R.id.input_member_number)
        public CustomEditText inputMemberNumber;

        @BindView(R.id.inputlayout_member_number)
        public CustomInputLayout inputLayoutMemberNumber;

        @BindView(R.id.input_insurance_number)
        public CustomEditText inputInsuranceNumber;

        @BindView(R.id.inputlayout_insurance_number)
        public CustomInputLayout inputLayoutInsuranceNumber;

        @BindView(R.id.button_validate)
        public View buttonValidate;

        @BindView(R.id.registration_insurance_call)
        public TextView labelCall;

        @BindView(R.id.link_memberNumber_display)
        public TextView linkMemberNumber;

        @BindView(R.id.registration_insurance_container)
        public CustomScrollView registrationContainer;
    }

    public AddProfileBaseView(int layoutResId, DialogDisplayer dialogDisplayer, AddProfileBaseViewObserver observer)
    {
        super(layoutResId, observer, new ViewContainer());

        // Decided once, at construction. It is true when the profiles manager has no main profile
        // yet, which makes initialize pick the registration title instead of the add-profile
        // title.
        this.isMainProfile = (Privirix.profilesManager.getProfiles().main() == null);
        this.dialogDisplayer = dialogDisplayer;

    }

    @Override
    public void initialize()
    {
        ui.registrationContainer.closeKeyboardOnTouchOutside();
        ui.buttonValidate.setEnabled(false);

        // Member numbers are not checked while typing; any non-empty text counts toward enabling
        // the button.
        ui.inputMemberNumber.onTextChanged(text -> updateSendButton());

        ui.inputInsuranceNumber.onTextChanged(this::validateInsuranceNumber);

        ui.inputInsuranceNumber.setTextColor(color(R.color.darkgrey));

        if (isMainProfile)
        {
            ui.title.setText(R.string.registration_insurance_scan_instructions);
        }
        else
        {
            ui.title.setText(R.string.addProfile_insurance_scan_instructions);
        }

        String callMessage = string(R.string.registration_insurance_call);
        TextLink textLink = new TextLink(ui.labelCall, callMessage);
        // The pattern runs from the first asterisk to the last one, since .* is greedy. That span
        // becomes a bold, coloured link that calls observer.onCall.
        textLink.add(new TextLink.TextSection("\\*.*\\*").callback(view -> observer.onCall()).color(color(R.color.color_primary)).bold(true));
        textLink.format();

        // When the tenant check fails, the member-number toggle link is hidden.
        if (!Privirix.isPrivirixTenant())
        {
            gone(ui.linkMemberNumber);
        }
    }

    private void validateInsuranceNumber(String text)
    {
        InsuranceNumber insuranceNumber = new InsuranceNumber(text);

        // Shorter input is treated as still being typed, so it gets no error and the neutral
        // colour. For example, 19 characters never show an error, while at 20 characters
        // InsuranceNumber.isValid(false) decides between green text and the inline error.
        if (text.length() < 20)
        {
            ui.inputInsuranceNumber.setTextColor(color(R.color.darkgrey));
            ui.inputLayoutInsuranceNumber.setError(null);
        }
        else if (insuranceNumber.isValid(false))
        {
            ui.inputInsuranceNumber.setTextColor(color(R.color.greenlight));
            ui.inputLayoutInsuranceNumber.setError(null);
        }
        else
        {
            ui.inputLayoutInsuranceNumber.setError(context().getString(R.string.registration_insurance_invalid_insuranceNumber));
            ui.inputInsuranceNumber.setTextColor(color(R.color.darkgrey));
        }

        // Runs after every keystroke, so the button reflects the latest field content. It only
        // checks isFilled, so an invalid insurance number can still enable the button and is
        // rejected later in validForm.
        updateSendButton();
    }

    public void insuranceCardNumber(String insuranceCardNumber)
    {
        ui.inputInsuranceNumber.setText(insuranceCardNumber);
    }

    private void updateSendButton()
    {
        boolean memberNumberYes = ui.inputMemberNumber.isFilled();
        boolean insuranceNumberYes = ui.inputInsuranceNumber.isFilled();

        ui.buttonValidate.setEnabled((insuranceNumberYes || memberNumberYes) && birthdate != null);
    }

    @OnClick(R.id.button_validate)
    public void onValidate()
    {
        final String insuranceNumber = ui.inputInsuranceNumber.text();
        final String memberNumber = ui.inputMemberNumber.text();

        // When both numbers are present, the member number wins and the insurance number is not
        // sent.
        if (validForm(birthdate, insuranceNumber, memberNumber))
        {
            if (!TextUtils.isEmpty(memberNumber))
            {
                observer.onSignUpWithMemberNumber(birthdate, memberNumber);
            }
            else
            {
                observer.onSignUpWithInsuranceNumber(birthdate, insuranceNumber);
            }
        }
    }

    @OnClick(R.id.input_birthdate)
    public void onChooseDate()
    {
        observer.onBirthdate(birthdate);
    }

    public void setBirthdate(DateTime birthdate)
    {
        this.birthdate = birthdate;

        // Resets the colour and re-evaluates the button, because the date may be the last missing
        // piece.
        ui.inputBirthdate.setText(DateFormat.dateMonthYearDot(this.birthdate, LocaleHelper.locale()));
        ui.inputBirthdate.setTextColor(color(R.color.darkgrey));

        updateSendButton();
    }

    /**
     * Clears earlier validation messages first, so each call shows only the errors for the current
     * input. Returns false when the birthdate is missing, or when the insurance number fails
     * isValid(false) and the member number is empty. For example, insurance "123" with no member
     * number shows the inline insurance error and returns false. The keyboard is hidden only on
     * success.
     */
    private boolean validForm(DateTime birthdate, String insurance, String memberNumber)
    {
        ui.inputInsuranceNumber.clearFocus();
        ui.inputMemberNumber.clearFocus();

        //Hide all validation Views
        gone(ui.inputBirthdateInvalid);
        ui.inputLayoutInsuranceNumber.hide();
        ui.inputLayoutMemberNumber.hide();

        InsuranceNumber insuranceNumber = new InsuranceNumber(insurance);

        boolean memberNumberYes = !TextUtils.isEmpty(memberNumber);
        boolean insuranceNumberYes = insuranceNumber.isValid(false);

        if (birthdate == null)
        {
            visible(ui.inputBirthdateInvalid);

            return false;
        }
        if (!insuranceNumberYes && !memberNumberYes)
        {
            if (!TextUtils.isEmpty(insurance))
            {
                ui.inputLayoutInsuranceNumber.show(R.string.registration_insurance_invalid_insuranceNumber);
            }
            if (!TextUtils.isEmpty(memberNumber))
            {
                InformationDialog.invalidMemberNumber(dialogDisplayer);
            }

            return false;
        }

        hideKeyboard();

        return true;
    }

    @OnClick(R.id.registration_insurance_scan)
    public void onScan()
    {
        observer.onScan();
    }

    @OnClick(R.id.link_memberNumber_display)
    public void onMemberNumberDisplay()
    {
        // Hiding the field also empties it, so a member number that was typed and then hidden
        // cannot take precedence in onValidate.
        if (ui.inputLayoutMemberNumber.getVisibility() == View.GONE)
        {
            visible(ui.inputLayoutMemberNumber);
        }
        else
        {
            ui.inputMemberNumber.setText("");

            ui.inputMemberNumber.clearFocus();
            ui.inputLayoutMemberNumber.hide();

            gone(ui.inputLayoutMemberNumber);
        }
    }
}
