/*
 * Creates a new profile, the main one if none exists yet and an additional one otherwise. The
 * request from the base class goes to ProfileApi. A profile with coverage triggers a reload of all
 * profiles and then the base profileCreated flow. A profile without coverage, or a conflict
 * reporting no coverage or no partner insurance, shows a dialog whose buttons also continue with
 * that reload. Other known conflict codes open specific dialogs with a call option. After
 * creation, finishProcess sends the user on to a confirmation, invoice copies or phone
 * registration screen and closes this one.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationCompletedActivity;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.DatePickerDialog;
import ch.privirix.threesixty.app.dialogs.ImageDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.AddProfileBaseView;
import ch.privirix.threesixty.app.views.profile.NewProfileView;

import com.calvetro.androidutils.permissions.OnPermissionGranted;

import org.joda.time.DateTime;

public class NewProfileActivity extends AddProfileBaseActivity<NewProfileView, BaseParameters> implements
    AddProfileBaseView.AddProfileBaseViewObserver, BaseToolBarView.BaseToolBarViewObserver
{
  /**
   * Decided once, when the instance is created, and used for the default birthdate and for the
   * follow-up screens.
   */
  private final boolean isMainProfile;

  public static Intent intent(Context context)
  {
    return new Intent(context, NewProfileActivity.class);
  }

  public NewProfileActivity()
  {
    // Evaluated in the constructor, before onCreate, from the global profile list; a profile
    // created later does not change it.
    isMainProfile = Privirix.profilesManager.getProfiles().main() == null;
  }

  @Override
  protected void initialize()
  {
    super.initialize();

    Analytics.Companion.instance().sendScreenName("/profiles/create-profile");

    // This toolbar is looked up by id and wired to this activity as its listener, apart from the
    // base toolbar.
    BaseToolBarView toolbar = findViewById(R.id.toolbar_generic);
    toolbar.setupListener(this);
    toolbar.setSliderValue(40);

    // Identified users see the title for adding a child profile, others the one for adding a
    // profile.
    if (Privirix.isIdentified())
    {
      toolbar.setToolbarTitle(R.string.registration_profile_child_add_title);
    }
    else
    {
      toolbar.setToolbarTitle(R.string.registration_profile_add_title);
    }
  }

  @Override
  public void onBirthdate(DateTime birthdate)
  {
    DateTime minDate = DateTime.now().minusYears(100);
    DateTime maxDate = DateTime.now();
    // Without a previous value the picker opens 30 years back for a main profile and 10 years back
    // otherwise. The range runs from 100 years ago up to now.
    DateTime defaultDate = (birthdate != null) ? birthdate : DateTime.now().minusYears(isMainProfile ? 30 : 10);

    DatePickerDialog.birthdate(
      this,
      defaultDate,
      minDate,
      maxDate,
      this.view::setBirthdate
    );
  }

  @Override
  public void onCardInfo()
  {
    ImageDialog.insuranceCard(displayer());
  }

  @Override
  protected void createProfile(CreateProfile.Request profileRequest)
  {
    // On the coverage path the dialog is handed on and stays open until the profile list arrives;
    // on every other path it is closed here.
    LoadingDialog loadingDialog = LoadingDialog.show(displayer());

    new ProfileApi().createProfile(profileRequest, new CreateProfile.Callback()
    {
      @Override
      public void success(Profile profile)
      {
        if (profile.hasCoverage())
        {
          loadAllProfiles(profile, loadingDialog);
        }
        else
        {
          loadingDialog.close();
          displayNoCoverageAlert(profile);
        }
      }

      @Override
      public void error(RequestError error)
      {
        loadingDialog.close();

        // These three codes mean the identification data was rejected; only in this branch is the
        // scanned card logged, together with the request.
        if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INVALID_CARD_NUMBER)
                || error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.WRONG_BIRTHDATE)
                || error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NR_NOT_FOUND)) {
          InformationDialog.identificationDataInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver()
          {
            @Override
            public void onCallPrivirix()
            { // Call privirix
              NewProfileActivity.this.onCall();
            }
          });

          logInsuranceCard(profileRequest);
        }
        else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.PROFILE_ALREADY_ENABLED))
        {
          InformationDialog.identificationInsuranceNumberInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver()
          {
            @Override
            public void onCallPrivirix()
            { // Call privirix
              NewProfileActivity.this.onCall();
            }
          });
        }
        else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NOT_KNOWN))
        {
          InformationDialog.identificationInsuranceUnknown(displayer(), new InformationDialogView.InformationDialogViewObserver()
          {
            @Override
            public void onCallPrivirix()
            { // Call privirix
              NewProfileActivity.this.onCall();
            }
          });
        }
        else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_PARTNER_INSURANCE))
        {
          // An event without a profile is posted at once, and the profile parsed from the error
          // body is loaded only when a dialog button is pressed.
          ProfileCreatedEvent.post(null, null);

          // For this conflict the response body still carries the profile, which is read as
          // JsonProfile.
          Profile profile = error.responseAs(JsonProfile.class).object();

          InformationDialog.identificationNoPartner(displayer(), new InformationDialogView.InformationDialogViewObserver()
          {
            @Override
            public void onOk()
            { // Accept
              loadAllProfiles(profile, null);
            }

            @Override
            public void onCallPrivirix()
            { // Call privirix
              // Calling still loads the profiles first, so the normal completion flow runs as
              // well.
              loadAllProfiles(profile, null);
              NewProfileActivity.this.onCall();
            }
          });
        }
        else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_INSURANCE_COVERAGE))
        {
          // As for the missing partner case, an empty event is posted first, and the profile from
          // the error body then goes through the no-coverage dialog.
          ProfileCreatedEvent.post(null, null);

          Profile profile = error.responseAs(JsonProfile.class).object();
          displayNoCoverageAlert(profile);
        }
        else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_FAIL_RESTRICTION))
        {
          InformationDialog.identificationTooManyFailed(displayer(), new InformationDialogView.InformationDialogViewObserver()
          {
            @Override
            public void onCallPrivirix()
            { // Call privirix
              NewProfileActivity.this.onCall();
            }
          });
        }
        else
        {
          // Any other error gets the generic handling.
          error.process(activity());
        }
      }
    });
  }

  /**
   * Both buttons continue with loadAllProfiles without a loading dialog, so a profile without
   * coverage still completes creation.
   */
  private void displayNoCoverageAlert(Profile profile)
  {
    InformationDialog.identificationNoCoverage(displayer(), new InformationDialogView.InformationDialogViewObserver()
    {
      @Override
      public void onOk()
      { // Accept
        loadAllProfiles(profile, null);
      }

      @Override
      public void onCallPrivirix()
      { // Call privirix
        loadAllProfiles(profile, null);
        NewProfileActivity.this.onCall();
      }
    });
  }

  /**
   * The dialog may be null when called from a dialog button. On success the fresh list and the
   * created profile go to profileCreated in the base class; on failure the generic error handling
   * runs.
   */
  private void loadAllProfiles(Profile profile, LoadingDialog loadingDialog)
  {
    new ProfileApi().getProfiles(new GetProfiles.Callback()
    {
      @Override
      public void success(ProfileList result)
      {
        if (loadingDialog != null)
        {
          loadingDialog.close();
        }

        profileCreated(profile, result);
      }

      @Override
      public void error(RequestError error)
      {
        if (loadingDialog != null)
        {
          loadingDialog.close();
        }

        error.process(activity());
      }
    });
  }

  @Override
  protected void finishProcess(Profile profile, ProfileList profiles)
  {
    // Runs before the routing on every path. The next screen follows these rules: no account leads
    // to the confirmation; an account with a phone leads to invoice copies for a Tarmed profile
    // and to the confirmation otherwise; an account without a phone leads to phone registration.
    processFinishedOk();

    if (Privirix.account() == null)
    {
      showProfileCreationConfirmation();
    }
    else
    {
      if (Privirix.account().hasPhone())
      {
        if (profile.getIsTarmed())
        {
          showInvoiceCopies();
        }
        else
        {
          showProfileCreationConfirmation();
        }
      }
      else
      {
        showRegistrationPhone();
      }
    }
  }

  private void showInvoiceCopies()
  {
    Intent intent = ProfileInvoiceCopiesActivity.Companion.intentProfileInvoiceCopies(this, isMainProfile, false);
    startActivity(intent);

    // Finishing removes the form from the back stack once the next screen is started; the other
    // two routes do the same.
    finish();
  }

  private void showRegistrationPhone()
  {
    Intent intent = RegistrationPhoneNumberActivity.Companion.intentNewProfileAddPhone(this);
    startActivity(intent);

    finish();
  }

  private void showProfileCreationConfirmation()
  {
    Intent intent = RegistrationCompletedActivity.intent(context(), false, isMainProfile);
    startActivity(intent);

    finish();
  }

  @OnPermissionGranted(permission = "android.permission.CAMERA", requestCode = IntentHelper.PERMISSIONS_CAMERA)
  public void onPermissionsCameraGranted()
  {
    // The scan result is handled in the base class onActivityResult, and analytics records this as
    // a child profile scan.
    Intent intent = ScanActivity.intent(context(), false);
    startActivityForResult(intent, IntentHelper.SCAN_IMAGE_REQUEST_CODE);

    Analytics.Companion.instance().scanInsuranceNumber("childProfile");
  }

  @Override
  protected NewProfileView viewInstance()
  {
    return new NewProfileView(this, this);
  }

  @Override
  public void onToolbarActionLeft()
  {
    close();
  }

  @Override
  public void onToolbarActionRight()
  {
    // The right action calls processFinishedOk without sending any create request.
    processFinishedOk();
  }
}
