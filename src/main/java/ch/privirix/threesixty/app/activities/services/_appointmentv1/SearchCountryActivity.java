/*
 * Shows a country search and hands the chosen country back to the caller: onFinish puts it in a
 * result intent under SELECTED_COUNTRY and finishes with RESULT_OK.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.adapters.country.Country;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.views.appointment.SearchCountryView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class SearchCountryActivity extends BaseActivity<SearchCountryView, GenericToolbar, BaseParameters> implements SearchCountryView.SearchCountryViewObserver {

	/**
	 * @see Country
	 */
	public static final String SELECTED_COUNTRY = "selected.country";

	public SearchCountryActivity() {
		super();
	}

	public static Intent intent(Context context) {
		return new Intent(context, SearchCountryActivity.class);
	}

	@Override
	protected void initialize() {
		toolbar.setupClose();
	}

	@Override
	protected SearchCountryView viewInstance() {
		return new SearchCountryView(this);
	}

	@Override
	protected GenericToolbar toolbarView() {
		return new GenericToolbar(this);
	}

	@Override
	public void onFinish(Country selectedCountry) {
		Intent intent = new Intent();
		intent.putExtra(SELECTED_COUNTRY, selectedCountry);
		processFinished(Activity.RESULT_OK, intent);
	}

}
