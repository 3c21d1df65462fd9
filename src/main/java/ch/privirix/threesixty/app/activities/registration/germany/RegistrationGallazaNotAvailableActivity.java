/*
 * Shows a dead-end notice during registration that the user can leave only through the view's
 * continue action, which finishes the screen. The back key does nothing here.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationGallazaNotAvailableView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationGallazaNotAvailableActivity  extends BaseActivity<RegistrationGallazaNotAvailableView, GenericToolbar, RegistrationGallazaNotAvailableActivity.Parameters> implements RegistrationGallazaNotAvailableView.RegistrationGallazaNotAvailableObserver {

    /**
     * Has no fields, and intent() adds no extras, so the screen needs no input.
     */
    public static class Parameters extends BaseParameters { }

    public static Intent intent(Context context) {
        return new Intent(context, RegistrationGallazaNotAvailableActivity.class);
    }

    /**
     * Because super is not called, the base back handling never runs.
     */
    @Override
    public void onBackPressed() {
        //back navigation is disabled on this screen
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    //action from view to continue
    @Override
    public void onContinue() { finish(); }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    @Override
    protected RegistrationGallazaNotAvailableView viewInstance() {
        return new RegistrationGallazaNotAvailableView(this);
    }

    /**
     * The toolbar is a plain GenericToolbar that initialize does not configure further.
     */
    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected RegistrationGallazaNotAvailableActivity.Parameters parametersContainer() {
        return new RegistrationGallazaNotAvailableActivity.Parameters();
    }
}
