/*
 * Lets the user choose care providers as either a referral or a deputy, lists the chosen providers
 * as removable rows, and offers a search button. The radio group decides the type. Each change
 * calls onTypeChanged, and isReferral is read again when rows are added or removed and when Done
 * is pressed. Each row is a ViewSelectedCareProviderRow whose remove button reports to this same
 * observer.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.treatments.endpoints.AddCareProvider;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AddCareProviderView extends BaseView<AddCareProviderView.AddCareProviderViewObserver, AddCareProviderView.ViewContainer>
{
    public AddCareProviderView(AddCareProviderViewObserver observer)
    {
        super(R.layout.screen_add_care_provider, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        ui.typeCareProvider.setOnCheckedChangeListener((group, checkedId) -> observer.onTypeChanged());
    }

    /**
     * Compares the checked radio id with the referral option. With nothing checked,
     * getCheckedRadioButtonId returns -1, so this is false and onDone sends DEPUTY.
     */
    public boolean isReferral()
    {
        return ui.typeCareProvider.getCheckedRadioButtonId() == R.id.type_referral;
    }

    public void clearCareProviders()
    {
        ui.selectedCareProvidersContainer.removeAllViews();
    }

    public void addRow(CareProvider careProvider, boolean disabled)
    {
        // Inflates with attachToRoot false so the row takes layout params from the container, then
        // adds it explicitly below.
        ViewSelectedCareProviderRow rowView = (ViewSelectedCareProviderRow) inflate(R.layout.view_selected_care_provider_row, ui.selectedCareProvidersContainer, false);
        rowView.initialize(careProvider, observer);

        ui.selectedCareProvidersContainer.addView(rowView);

        // After an add, the search button stays visible only when disabled is true and the type is
        // referral, and its hint then asks for another referral. Otherwise it is hidden. Example:
        // deputy with disabled true hides it, the same as disabled false.
        if(disabled)
        {
            if(isReferral())
            {
                visible(ui.buttonSearch);
                ui.buttonSearchHint.setText(R.string.treatmentPlans_addDoctor_anotherReferral);
            }
            else gone(ui.buttonSearch);
        }
        else
            gone(ui.buttonSearch);
    }

    /**
     * childCount comes from the caller and is not read from the container. Every branch shows the
     * search button. The hint asks for another referral when the type is referral and childCount
     * is non-zero, and otherwise it falls back to the who-to-add prompt.
     */
    public void removeRow(ViewSelectedCareProviderRow row, int childCount)
    {
        ui.selectedCareProvidersContainer.removeView(row);

        if (isReferral() && childCount != 0)
        {
            if (isReferral())
            {
                visible(ui.buttonSearch);
                ui.buttonSearchHint.setText(R.string.treatmentPlans_addDoctor_anotherReferral);
            }
        }
        else
        {
            visible(ui.buttonSearch);
            ui.buttonSearchHint.setText(R.string.treatmentPlans_addDoctor_who);
        }
    }

    /**
     * The flag is inverted: true disables the Done button and false enables it.
     */
    public void updateButton(boolean show) { ui.buttonDone.setEnabled(!show); }


    @OnClick(R.id.button_search_careProvider)
    public void onSearchCareProvider() { observer.onSearchCareProviders(); }

    @OnClick(R.id.action_confirm)
    public void onDone()
    {
        // Maps the radio choice to the request type; anything other than referral becomes DEPUTY.
        observer.onDone(isReferral() ? AddCareProvider.Request.Type.REFERRAL : AddCareProvider.Request.Type.DEPUTY);
    }

    public static class ViewContainer
    {
        @BindView(R.id.selectedCareProviders_container)
        public LinearLayout selectedCareProvidersContainer;

        @BindView(R.id.button_search_careProvider)
        public View buttonSearch;

        @BindView(R.id.action_confirm)
        public View buttonDone;

        @BindView(R.id.form_type_careProvider)
        public RadioGroup typeCareProvider;

        @BindView(R.id.button_search_careProvider_hint)
        public CustomTextView buttonSearchHint;
    }

    public interface AddCareProviderViewObserver
    {
        void onRemoveCareProvider(CareProvider careProvider, ViewSelectedCareProviderRow row);
        void onSearchCareProviders();
        void onDone(AddCareProvider.Request.Type type);
        void onTypeChanged();
    }
}
