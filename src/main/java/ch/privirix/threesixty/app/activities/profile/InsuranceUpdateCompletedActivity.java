/*
 * Confirmation screen shown after a supplementary insurance was added, with a title, a description
 * and an action label from resources. Pressing done reloads the profiles before closing, so the
 * added insurance can show up in the profile list.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.registration.germany.ProcessCompletionView;

public class InsuranceUpdateCompletedActivity extends BaseActivity<ProcessCompletionView, BaseToolbarView<?, ?>, BaseParameters> implements
    ProcessCompletionView.ProcessCompletionViewObserver
{
  public static Intent intent(Context context)
  {
    return new Intent(context, InsuranceUpdateCompletedActivity.class);
  }

  @Override
  protected void initialize()
  {
    super.initialize();

    // Only the three texts are supplied; the last two arguments are passed as null and false.
    view.initialize(
      string(R.string.profile_information_supplementaryInsurance_added_title),
      string(R.string.profile_information_supplementaryInsurance_added_description),
      string(R.string.profile_information_supplementaryInsurance_added_action),
      null,
      false
    );
  }

  @Override
  public void onDone()
  {
    // The profile list is reloaded before closing, so screens that read it can pick up the change.
    Privirix.profilesManager.reloadProfiles();
    finish();
  }

  @Override
  protected ScreenTransitionType screenTransitionType()
  {
    return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
  }

  @Override
  protected ProcessCompletionView viewInstance()
  {
    return new ProcessCompletionView(this);
  }
}
