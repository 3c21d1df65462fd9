/*
 * Base screen for creating a profile from a birthdate plus an insurance or member number, keeping
 * an optionally scanned insurance card image and its number. The card state lives in two fields
 * that are filled from the saved instance state in onCreate and from scan results in
 * onActivityResult, and is written back in onSaveInstanceState. The two sign-up callbacks only
 * build a CreateProfile.Request and hand it to the subclass's createProfile. On success the
 * subclass calls profileCreated, which marks the account as identified, uploads any card image for
 * the new profile, lets the subclass finish via finishProcess and only then posts
 * ProfileCreatedEvent.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.scan.UploadInsuranceCard;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.profile.AddProfileBaseView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Record;

import org.joda.time.DateTime;

public abstract class AddProfileBaseActivity<V extends AddProfileBaseView, P extends BaseParameters> extends BaseActivity<V, GenericToolbar, P>
  implements AddProfileBaseView.AddProfileBaseViewObserver
{
  /**
   * Raw image of the last scanned card; it is only replaced by a non-empty array, so an empty or
   * failed read keeps the previous image.
   */
  protected byte[] lastScannedCard;
  /**
   * Card number shown in the view; its being non-empty decides whether any card state is saved on
   * recreation.
   */
  protected String lastScannedCardNumber;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // On a first launch the bundle is null and nothing is restored; after recreation this brings
    // back the number and image saved in onSaveInstanceState.
    updateLastScannedCard(savedInstanceState);
  }

  @Override
  public void onScan()
  {
    // Only the request is made here; the scan itself is started by the subclass method annotated
    // for this camera request code.
    permissions().request(IntentHelper.PERMISSIONS_CAMERA, "android.permission.CAMERA");
  }

  @OnPermissionGranted(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
  public void onPermissionsCallPhoneGranted()
  {
    // Reached after onCall's phone permission request is granted; it dials the number held in the
    // preferences.
    Intents.callNumber(NormalPreferences.instance().privirixNumber()).send(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    if (data != null)
    {
      if ((requestCode == IntentHelper.SCAN_IMAGE_REQUEST_CODE) && (resultCode == Activity.RESULT_OK))
      {
        Bundle intentData = data.getExtras();

        // Scan results go through the same routine as saved state, so they may carry an image file
        // path and a card number.
        updateLastScannedCard(intentData);
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The image is saved only together with a non-empty number: a scan that produced bytes but no
    // number loses its image when the activity is recreated.
    if (!TextUtils.isEmpty(lastScannedCardNumber))
    {
      outState.putString("insurance.card.number", lastScannedCardNumber);

      if ((lastScannedCard != null) && (lastScannedCard.length > 0))
      {
        outState.putByteArray("insurance.card.data", lastScannedCard);
      }
    }

    super.onSaveInstanceState(outState);
  }

  /**
   * Reads up to three keys in a fixed order. An image from a file path is read first, and saved
   * bytes override it, so a bundle holding both ends with the saved bytes. The number key is
   * applied whenever present, even with a null value, and is pushed straight into the view.
   */
  private void updateLastScannedCard(Bundle intentData)
  {
    if (intentData != null)
    {
      if (intentData.containsKey("last.processed.image.path"))
      {
        String scannerResult = intentData.getString("last.processed.image.path");

        try
        {
          // the scanned image is read from its file, which is then removed
          Record resultRecord = new Record(scannerResult);
          byte[] bytes = resultRecord.bytes();
          resultRecord.delete();

          if ((bytes != null) && (bytes.length > 0))
          {
            lastScannedCard = bytes;
          }
        }
        catch (Exception e)
        {
          // Any failure to read or delete the file is only logged, and the earlier image is kept.
          Logger.error(e);
        }
      }

      if (intentData.containsKey("insurance.card.data"))
      {
        byte[] savedCard = intentData.getByteArray("insurance.card.data");

        if ((savedCard != null) && (savedCard.length > 0))
        {
          lastScannedCard = savedCard;
        }
      }

      if (intentData.containsKey("insurance.card.number"))
      {
        lastScannedCardNumber = intentData.getString("insurance.card.number");

        view.insuranceCardNumber(lastScannedCardNumber);
      }
    }
  }

  /**
   * Sends the request's birthdate and insurance number together with the card image for logging;
   * nothing is sent when there is no image or no request.
   */
  protected void logInsuranceCard(CreateProfile.Request profileRequest)
  {
    if ((lastScannedCard != null) && (lastScannedCard.length > 0) && (profileRequest != null))
    {
      new UploadInsuranceCard().log(profileRequest.birthdate, profileRequest.insuranceNumber, lastScannedCard);
    }
  }

  @Override
  public void onCall()
  {
    permissions().request(IntentHelper.PERMISSIONS_PHONE, "android.permission.CALL_PHONE");
  }

  @Override
  public void onSignUpWithInsuranceNumber(DateTime birthdate, String insuranceNumber)
  {
    CreateProfile.Request profileRequest = CreateProfile.Request.withInsuranceNumber(birthdate, insuranceNumber);

    createProfile(profileRequest);
  }

  @Override
  public void onSignUpWithMemberNumber(DateTime birthdate, String memberNumber)
  {
    CreateProfile.Request profileRequest = CreateProfile.Request.withMemberNumber(birthdate, memberNumber);

    createProfile(profileRequest);
  }

  /**
   * Order matters: the account and upload come first, then finishProcess, which in subclasses may
   * start the next screen, and the event is posted last.
   */
  protected void profileCreated(Profile profile, ProfileList profiles)
  {
    Account account = Privirix.account();

    if (account != null)
    {
      // The stored account is swapped for its identified form; with no account this step is
      // skipped.
      Privirix.account(account.asIdentified());
    }

    if ((lastScannedCard != null) && (lastScannedCard.length > 0) && (profile != null))
    {
      // The upload is keyed by the new profile's id, so it needs a non-null profile as well as a
      // non-empty image.
      new UploadInsuranceCard().upload(profile.getId(), lastScannedCard);
    }

    finishProcess(profile, profiles);

    ProfileCreatedEvent.post(profile, profiles);
  }

  @Override
  protected GenericToolbar toolbarView()
  {
    return new GenericToolbar(this);
  }

  /**
   * Subclasses send the request and must call profileCreated once a profile and the profile list
   * are available.
   */
  protected abstract void createProfile(CreateProfile.Request profileRequest);

  /**
   * Called from profileCreated after the account update and card upload; it decides where the flow
   * continues.
   */
  protected abstract void finishProcess(Profile profile, ProfileList profiles);
}
