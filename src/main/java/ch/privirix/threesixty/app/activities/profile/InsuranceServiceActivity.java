/*
 * Detail screen for one InsuranceService passed in as an intent extra, with the service name as
 * the toolbar title. The view calls back to play a video, call a phone number, open a website or
 * write an email. A phone call needs the CALL_PHONE permission, so the number is kept in a field
 * between the request and the grant callback.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.activities.other.VideoPlayerActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.views.profile.InsuranceServiceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class InsuranceServiceActivity extends BaseActivity<InsuranceServiceView, GenericToolbar, InsuranceServiceActivity.Parameters> implements
    InsuranceServiceView.InsuranceServiceViewObserver
{
  /**
   * Number from the latest phone action; each new request overwrites it, and it is only read in
   * the grant callback.
   */
  private String phoneToCall;

  public static Intent intent(Context context, InsuranceService selectedService)
  {
    Intent intent = new Intent(context, InsuranceServiceActivity.class);
    intent.putExtra(Parameters.SELECTED_SERVICE, selectedService);

    return intent;
  }

  @Override
  protected void initialize()
  {
    // The screen name is reported before the toolbar and view are set up.
    Analytics.Companion.instance().sendScreenName("/profiles/insurance-service");

    toolbar.initialize(parameters.service.getName());
    toolbar.setupBack();

    view.initialize(parameters.service);
  }

  @Override
  public void openVideo(String videoUrl)
  {
    startActivity(VideoPlayerActivity.intent(context(), videoUrl));
  }

  @Override
  public void onActionPhone(String phone)
  {
    this.phoneToCall = phone;
    // Dialing happens only in the grant callback below, which reads phoneToCall.
    permissions().request(IntentHelper.PERMISSIONS_PHONE, "android.permission.CALL_PHONE");
  }

  @OnPermissionGranted(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
  public void onPermissionsCallPhoneGranted()
  {
    // A null or empty number means nothing is dialed.
    if (!TextUtils.isEmpty(phoneToCall))
    {
      Intents.callNumber(phoneToCall).send(this);
    }
  }

  @Override
  public void onActionWebsite(String url)
  {
    IntentHelper.openWebpage(this, this, url);
  }

  @Override
  public void onActionEmail(String email)
  {
    // The email is opened with an empty subject and body.
    Intents.sendEmail(email, "", "").send(this);
  }

  @Override
  protected InsuranceServiceView viewInstance()
  {
    return new InsuranceServiceView(this);
  }

  @Override
  protected GenericToolbar toolbarView()
  {
    return new GenericToolbar(this);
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
    public static final String SELECTED_SERVICE = "service";

    @Parameter(SELECTED_SERVICE)
    public InsuranceService service;
  }
}
