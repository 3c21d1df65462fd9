/*
 * Shows a list of insurances and returns the chosen one to the activity that opened it. The view
 * calls onInsuranceSelected, which packs the choice into a result intent under
 * Parameters.INSURANCE and finishes with RESULT_OK. The screen takes no input from its launch
 * intent.
 */
package ch.privirix.threesixty.app.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.views.auth.SelectInsuranceView;
import ch.privirix.threesixty.app.views.opening.OpeningView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class SelectInsuranceActivity extends
        BaseActivity<SelectInsuranceView, GenericToolbar, SelectInsuranceActivity.Parameters>
        implements SelectInsuranceView.SelectInsuranceViewObserver {

    // MARK - Public static accessors

    public static Intent intent(final Context context) {
        // No extras are added, since Parameters declares no annotated fields to fill.
        return new Intent(context, SelectInsuranceActivity.class);
    }


    // MARK - Private methods for initialisation

    @Override
    protected void initialize() {
        toolbar.initialize();
        toolbar.setupClose();
    }


    // MARK - Overrides

    @Override
    protected SelectInsuranceView viewInstance() {
        return new SelectInsuranceView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected boolean isLogoutAvailable() {
        return false;
    }


    // MARK - Parameters

    public static class Parameters extends BaseParameters {

        // Public static constants

        public static final String INSURANCE = "isurance";

    }


    // Implementation of SelectInsuranceViewObserver


    @Override
    public void onInsuranceSelected(OpeningView.ConnectionCountry insurance) {
        // A bare Intent serves only as the result carrier. The caller reads the choice back with
        // the same INSURANCE key.
        Intent intent = new Intent();
        intent.putExtra(Parameters.INSURANCE, insurance);

        // RESULT_OK is passed only here in this class, so a returned result with this code always
        // carries a selection.
        processFinished(Activity.RESULT_OK, intent);
    }

}
