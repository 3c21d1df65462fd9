/*
 * A card that shows one insurer's contact details, its logo or name, the member's insurance
 * number, and the service list for the member's insurance model. initialize must be called before
 * any tap, because it binds the annotated fields and click handlers and stores the insurance and
 * observer that the tap handlers read. Each contact group is hidden when its value is empty.
 * Service rows report taps back to this card, which passes them to the observer along with the
 * phone, email and website taps.
 */
package ch.privirix.threesixty.app.views.more;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.profile.ViewInsuranceServiceRow;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class InsuranceCardView extends CardView implements ViewInsuranceServiceRow.InsuranceServiceObserver
{
    /**
     * Holds the bound child views; its fields stay null until initialize runs the binder.
     */
    private final ViewContainer ui = new ViewContainer();

    private Insurance insurance;

    private InsuranceCardViewObserver observer;

    public InsuranceCardView(Context context)
    {
        super(context);
    }

    public InsuranceCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InsuranceCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Insurance insurance, Profile profile, InsuranceCardViewObserver observer)
    {
        this.insurance = insurance;
        this.observer = observer;

        // Binding happens here rather than in a constructor, so the card's children must already
        // be inflated when initialize is called.
        new UiBinder().bind(this, ui);

        this.insurance = insurance;

        // Only null hides the number; an empty string keeps the group visible with blank text.
        if(profile.getInsuranceNumber() == null)
            ui.insuranceNumberGroup.setVisibility(View.GONE);
        else {
            ui.insuranceNumberGroup.setVisibility(View.VISIBLE);
            ui.insuranceNumber.setText(profile.getInsuranceNumber());
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the group.
        if(TextUtils.isEmpty(insurance.getPhoneNumber()))
            ui.phoneGroup.setVisibility(View.GONE);
        else
            ui.phoneGroup.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(insurance.getEmail()))
            ui.emailGroup.setVisibility(View.GONE);
        else
            ui.emailGroup.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(insurance.getWebsite()))
            ui.websiteGroup.setVisibility(View.GONE);
        else
            ui.websiteGroup.setVisibility(View.VISIBLE);

        // Looks up the model by the profile's insurance model. A match shows its services; with no
        // match, the whole services container is hidden.
        if(insurance.model(profile.getInsuranceModel()) != null)
            loadInsuranceServices(insurance.model(profile.getInsuranceModel()).getInsuranceService());
        else
            ui.servicesContainer.setVisibility(View.GONE);

        // Text is set even on hidden groups; it simply stays out of sight.
        ui.phone.setText(insurance.getPhoneNumber());
        ui.email.setText(insurance.getEmail());
        ui.website.setText(insurance.getWebsite());


        // A non-empty logo URL wins over the name: the logo is loaded and the name hidden.
        if(insurance.getLogoUrl() != null && !insurance.getLogoUrl().isEmpty())
        {
            ui.logo.setVisibility(View.VISIBLE);
            ui.logo.load(insurance.getLogoUrl());

            ui.insuranceName.setVisibility(View.GONE);
        }
        else
        {
            // With no logo URL and a null name, the name view keeps whatever visibility it already
            // had.
            if(insurance.getName() != null )
            {
                ui.insuranceName.setVisibility(View.VISIBLE);
                ui.insuranceName.setText(insurance.getName());
            }
            ui.logo.setVisibility(View.GONE);
        }
    }

    /**
     * Clears old rows first so a second initialize does not duplicate them, then adds one row per
     * service in list order.
     */
    private void loadInsuranceServices(List<InsuranceService> services)
    {
        ui.servicesContainer.setVisibility(View.VISIBLE);

        ui.services.removeAllViews();

        for (InsuranceService service : services)
            createInsuranceServiceEntry(ui.services, service);
    }

    private void createInsuranceServiceEntry(ViewGroup parent, InsuranceService insuranceService)
    {
        // Inflates with the parent, for its layout params, but without attaching, then adds the
        // row explicitly; the cast requires the row layout's root to be a ViewInsuranceServiceRow.
        ViewInsuranceServiceRow view = (ViewInsuranceServiceRow) LayoutInflater.from(getContext()).inflate(R.layout.view_insurance_service_row, parent, false);

        // Passing this card as the row's observer routes the row's tap into onService.
        view.initialize(insuranceService, this);
        parent.addView(view);
    }

    @OnClick(R.id.button_phone)
    public void onCall()
    {
        // Reads the phone number from the Insurance stored by initialize at the moment of the tap.
        observer.onCall(insurance.getPhoneNumber());
    }

    @OnClick(R.id.button_email)
    public void onEmail()
    {
        observer.onEmail(insurance.getEmail());
    }

    @OnClick(R.id.button_website)
    public void onWebsite()
    {
        observer.onWebsite(insurance.getWebsite());
    }

    /**
     * Passes a tapped service row's service to the card's observer unchanged.
     */
    @Override
    public void onService(InsuranceService service)
    {
        observer.onInsuranceService(service);
    }

    public static class ViewContainer
    {
        @BindView(R.id.profile_insurance_name)
        public TextView insuranceName;

        @BindView(R.id.image_insurance_logo)
        public CustomImageView logo;

        @BindView(R.id.insurance_number_section_container)
        public View insuranceNumberGroup;

        @BindView(R.id.insurance_number)
        public TextView insuranceNumber;

        @BindView(R.id.insurance_phone_group)
        public View phoneGroup;

        @BindView(R.id.insurance_email_group)
        public View emailGroup;

        @BindView(R.id.profile_website_zone)
        public View websiteGroup;

        @BindView(R.id.services_container)
        public View servicesContainer;

        @BindView(R.id.services_group)
        public LinearLayout services;

        @BindView(R.id.insurance_phone)
        public TextView phone;

        @BindView(R.id.insurance_email)
        public TextView email;

        @BindView(R.id.insurance_website)
        public TextView website;
    }

    public interface InsuranceCardViewObserver
    {
        void onCall(String phone);

        void onEmail(String email);

        void onWebsite(String website);

        void onInsuranceService(InsuranceService service);
    }
}
