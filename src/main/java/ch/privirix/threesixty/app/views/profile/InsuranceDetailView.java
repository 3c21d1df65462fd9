/*
 * Shows the insurance details for the profile picked in a profile selector and forwards contact,
 * service and profile actions to the observer. The caller drives it in steps: setProfiles fills
 * the selector, and loadProfileDetails chooses which sections show. loadInsuranceDetails fills the
 * contact data and service rows, and the three mode methods switch between loading, error and
 * content. The view listens to the selector itself. Profile changes and add-child requests go to
 * the observer, while verification and coverage updates are started here through the profiles
 * manager.
 */
package ch.privirix.threesixty.app.views.profile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceModel;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class InsuranceDetailView extends BaseView<InsuranceDetailView.InsuraceDetailViewObserver, InsuranceDetailView.ViewContainer> implements ProfileSelectorView.OnProfileChangeListener
{
    private Insurance insurance;

    public InsuranceDetailView(InsuraceDetailViewObserver observer)
    {
        super(R.layout.screen_insurance_details, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        ui.profileSelectorView.setOnProfileChangeListener(this);
    }

    public void loadProfileDetails(Profile profile)
    {
        setCurrentProfile(profile);

        // The Evita zone appears only for the main profile of a Privirix login and is hidden in
        // every other case.
        if (profile.isMain() && Privirix.sessionManager.getConnectionType().isSwitzerland())
        {
            visible(ui.zoneEvita);
        }
        else
        {
            gone(ui.zoneEvita);
        }

        // With coverage the insurance section shows; without it, the coverage section shows
        // instead, never both.
        if (profile.hasCoverage())
        {
            visible(ui.sectionInsurance);
            gone(ui.sectionCoverage);
        }
        else
        {
            gone(ui.sectionInsurance);
            visible(ui.sectionCoverage);
        }

        // Resets the container's scroll offset so that a newly chosen profile opens at the top
        // rather than where the previous one was left.
        ui.detailsContainer.scrollTo(0, 0);
    }

    public void setProfiles(ProfileList profiles)
    {
        ui.profileSelectorView.setProfiles(profiles, null, false);
    }

    public void setCurrentProfile(Profile profile)
    {
        ui.profileSelectorView.setCurrentProfile(profile);
    }

    /**
     * Stores the insurance that the call, email and website handlers read, so those clicks must
     * not arrive before this runs. Contact zones are shown or hidden here by their value.
     */
    public void loadInsuranceDetails(Insurance insurance, InsuranceModel insuranceModel)
    {
        this.insurance = insurance;

        // Zones are both shown and hidden here, so calling again with another insurance restores a
        // zone that an earlier insurance hid. Null and empty values count the same under
        // TextUtils.isEmpty.
        if (TextUtils.isEmpty(insurance.getPhoneNumber()))
        {
            gone(ui.zoneCall);
        }
        else
        {
            visible(ui.zoneCall);
        }

        if (TextUtils.isEmpty(insurance.getEmail()))
        {
            gone(ui.zoneEmail);
        }
        else
        {
            visible(ui.zoneEmail);
        }

        if (TextUtils.isEmpty(insurance.getWebsite()))
        {
            gone(ui.zoneWebsite);
        }
        else
        {
            visible(ui.zoneWebsite);
        }

        ui.phone.setText(insurance.getPhoneNumber());
        ui.email.setText(insurance.getEmail());
        ui.website.setText(insurance.getWebsite());
        ui.logo.load(insurance.getLogoUrl());
        ui.address.setText(insurance.getAddress());

        // With a null model the service rows are left untouched, so rows from an earlier call stay
        // on screen.
        if (insuranceModel != null)
        {
            loadInsuranceServices(insuranceModel.getInsuranceService());
        }
    }

    private void loadInsuranceServices(List<InsuranceService> insuranceServices)
    {
        // Clearing first stops repeated calls from adding a second copy of every row. An empty
        // list leaves the container empty, and the list itself must not be null.
        ui.services.removeAllViews();

        for (InsuranceService insuranceService : insuranceServices)
        {
            createInsuranceServiceEntry(ui.services, insuranceService);
        }
    }

    private void createInsuranceServiceEntry(ViewGroup parent, InsuranceService insuranceService)
    {
        // The cast requires the layout's root view to be a ViewInsuranceServiceRow, or it throws
        // ClassCastException. Each row reports taps with its own service through
        // observer::onInsuranceService.
        ViewInsuranceServiceRow row = (ViewInsuranceServiceRow) inflate(R.layout.view_insurance_service_row);
        row.initialize(insuranceService, observer::onInsuranceService);
        parent.addView(row);
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.content);
        gone(ui.detailsContainer);
    }

    /**
     * Hides the same two content views as loading mode and also the loading indicator, so none of
     * the three stays visible.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.content);
        gone(ui.detailsContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.content);
        visible(ui.detailsContainer);
    }

    @OnClick(R.id.profile_phone)
    public void onCall()
    {
        observer.onCall(insurance.getPhoneNumber());
    }

    @OnClick(R.id.profile_email)
    public void onEmail()
    {
        observer.onEmail(insurance.getEmail());
    }

    @OnClick(R.id.profile_website)
    public void onWebsite()
    {
        observer.onWebsite(insurance.getWebsite());
    }

    @OnClick(R.id.profile_evita_zone)
    public void onEvita()
    {
        observer.onEvita();
    }

    @Override
    public void onProfileChanged(long profileId)
    {
        observer.onProfileChanged(profileId);
    }

    @Override
    public void onAddChild()
    {
        observer.onAddChild();
    }

    /**
     * Verification is handled here rather than by the observer, and the cast requires this view's
     * context to be an Activity.
     */
    @Override
    public void onVerify(Profile profile)
    {
        Privirix.profilesManager.goToProfileVerification((Activity) context(), profile);
    }

    /**
     * Starts the intent the profiles manager builds for updating this profile's coverage, again
     * without involving the observer.
     */
    @Override
    public void onMissingCoverage(Profile profile)
    {
        context().startActivity(Privirix.profilesManager.profileCoverageUpdate(context(), profile));
    }

    public interface InsuraceDetailViewObserver
    {
        void onCall(String insurancePhone);

        void onEmail(String insuranceEmail);

        void onWebsite(String insuranceWebsite);

        void onInsuranceService(InsuranceService service);

        void onProfileChanged(long profileId);

        void onAddChild();

        void onEvita();
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.profile_selector)
        public ProfileSelectorView profileSelectorView;

        @BindView(R.id.profile_details_container)
        public LinearLayout detailsContainer;

        @BindView(R.id.profile_insurance_container)
        public View sectionInsurance;

        @BindView(R.id.profile_coverage_container)
        public View sectionCoverage;

        @BindView(R.id.image_insurance_logo)
        public CustomImageView logo;

        @BindView(R.id.profile_address)
        public TextView address;

        @BindView(R.id.profile_phone_zone)
        public View zoneCall;

        @BindView(R.id.profile_email_zone)
        public View zoneEmail;

        @BindView(R.id.profile_website_zone)
        public View zoneWebsite;

        @BindView(R.id.profile_evita_zone)
        public View zoneEvita;

        @BindView(R.id.profile_phone)
        public TextView phone;

        @BindView(R.id.profile_email)
        public TextView email;

        @BindView(R.id.profile_website)
        public TextView website;

        @BindView(R.id.insurance_services_container)
        public ViewGroup services;
    }
}
