/*
 * Screen for entering insurance details for an Insurance passed in as an intent extra. The user
 * can switch to another insurance through the search screen, scan the card after the camera
 * permission is granted, pick a card expiration date, and open the card tips or the privacy text
 * loaded from TermsApi. Results from the search and scan screens come back through
 * onActivityResult and are pushed into the view.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.activities.registration.germany.SearchInsurancesActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.terms.TermsApi;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.DatePickerDialog;
import ch.privirix.threesixty.app.dialogs.ImageDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.views.profile.InsuranceInputView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionGranted;

import org.joda.time.DateTime;

public class InsuranceInputActivity extends BaseActivity<InsuranceInputView, GenericToolbar, InsuranceInputActivity.Parameters> implements
    InsuranceInputView.InsuranceInputViewObserver
{
  /**
   * The extra key is the one bound to Parameters.insurance, so the parameters container exposes
   * this object as parameters.insurance.
   */
  public static Intent intent(Context context, Insurance insurance)
  {
    Intent intent = new Intent(context, InsuranceInputActivity.class);
    intent.putExtra(Parameters.SELECTED_INSURANCE, insurance);

    return intent;
  }

  @Override
  protected InsuranceInputView viewInstance()
  {
    return new InsuranceInputView(this);
  }

  @Override
  protected void initialize()
  {
    super.initialize();

    // The view is built from the insurance handed in by the caller; a later search result
    // reinitialises it the same way.
    view.initialize(parameters.insurance);

    toolbar.setupBack();
  }

  @Override
  public void onChangeInsurance()
  {
    // The search starts from the primary insurance of the current selection; its result returns
    // under SELECT_INSURANCE_REQUEST_CODE.
    Intent intent = SearchInsurancesActivity.intent(context(), parameters.insurance.getPrimaryInsurance(), 50);

    startActivityForResult(intent, IntentHelper.SELECT_INSURANCE_REQUEST_CODE);
  }

  @Override
  public void onScan()
  {
    permissions().request(IntentHelper.PERMISSIONS_CAMERA, "android.permission.CAMERA");
  }

  @OnPermissionGranted(permission = "android.permission.CAMERA", requestCode = IntentHelper.PERMISSIONS_CAMERA)
  public void onPermissionsCameraGranted()
  {
    // The scan result returns under SCAN_IMAGE_REQUEST_CODE and is handled in onActivityResult.
    startActivityForResult(ScanActivity.intent(context(), true), IntentHelper.SCAN_IMAGE_REQUEST_CODE);
  }

  @Override
  public void onContinue()
  {
  }

  @Override
  public void onTips()
  {
    ImageDialog.insuranceCard(this);
  }

  @Override
  public void onPrivacy()
  {
    // The loading dialog is shown before the request, and each callback closes it before doing
    // anything else.
    LoadingDialog loadingDialog = LoadingDialog.show(displayer());

    new TermsApi().getTerms(new GetTerms.Callback()
    {
      @Override
      public void success(Terms terms)
      {
        loadingDialog.close();

        // The opened screen shows the data-processing text from the loaded terms under the privacy
        // settings title.
        Intent intent = TermsAndConditionsActivity.intent(
            context(),
            string(R.string.settings_privacy_title),
            terms.getDpa().getText());

        startActivity(intent);
      }

      @Override
      public void error(RequestError error)
      {
        loadingDialog.close();
        error.process(activity());
      }
    });
  }

  @Override
  public void onCancel()
  {
    finish();
  }

  @Override
  protected GenericToolbar toolbarView()
  {
    return new GenericToolbar(this);
  }

  @Override
  public void onSelectExpirationDate(DateTime preselectedDate)
  {
    // The lower bound is one day before now and the upper bound ten years ahead, both taken from
    // the current time when the picker opens.
    DateTime minDate = DateTime.now().minusDays(1);
    DateTime maxDate = DateTime.now().plusYears(10);

    DatePickerDialog.expirationDate(
      this,
      preselectedDate,
      minDate,
      maxDate,
      view::onExpirationDateSelected
    );
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);

    // The insurance selection is checked first; scan results are only looked at when result data
    // is present.
    if (resultOk(IntentHelper.SELECT_INSURANCE_REQUEST_CODE, requestCode, resultCode))
    {
      // The search screen returns the chosen insurance under "selected.insurance", and the view is
      // rebuilt from it.
      Insurance selectedInsurance = (Insurance)intent.getSerializableExtra("selected.insurance");
      view.initialize(selectedInsurance);
    }
    else if (intent != null)
    {
      if ((requestCode == IntentHelper.SCAN_IMAGE_REQUEST_CODE) && (resultCode == Activity.RESULT_OK))
      {
        // The scan screen returns the number under "insurance.card.number"; getStringExtra yields
        // null if that extra is absent, and the value is passed to the view as is.
        String insuredNumber = intent.getStringExtra("insurance.card.number");
        view.onInsuredNumberScanned(insuredNumber);
      }
    }
  }

  @Override
  protected Parameters parametersContainer()
  {
    return new Parameters();
  }

  /**
   * Holds the launch parameters; the annotation binds the field to the extra written by intent().
   */
  public static class Parameters extends BaseParameters
  {
    public static final String SELECTED_INSURANCE = "insurance";

    @Parameter(SELECTED_INSURANCE)
    public Insurance insurance;
  }
}
