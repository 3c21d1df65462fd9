/*
 * Intro screen for adding a child profile. It titles the toolbar, enables back navigation, and on
 * the view's start action launches NewProfileActivity for a result. It takes no launch parameters,
 * so the plain BaseParameters type is used and no parametersContainer is supplied.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.views.profile.NewProfileIntroView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class NewProfileIntroActivity extends BaseActivity<NewProfileIntroView, GenericToolbar, BaseParameters> implements NewProfileIntroView.NewProfileIntroViewObserver
{
    public static Intent intent(final Context context)
    {
        return new Intent(context, NewProfileIntroActivity.class);
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.addProfile_title);
        toolbar.setupBack();
    }

    @Override
    public void onStartProcess()
    {
        // Started for a result so the intro can close itself once the profile has been added.
        startActivityForResult(NewProfileActivity.intent(this), IntentHelper.ADD_CHILD_PROFILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes only when the returning request is the add-child request and resultOk accepts
        // its result code. Any other outcome leaves the intro open so the user can try again.
        if (resultOk(IntentHelper.ADD_CHILD_PROFILE_REQUEST_CODE, requestCode, resultCode))
        {
            finish();
        }
    }

    @Override
    protected NewProfileIntroView viewInstance()
    {
        return new NewProfileIntroView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
