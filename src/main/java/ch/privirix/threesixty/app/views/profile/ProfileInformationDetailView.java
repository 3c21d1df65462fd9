/*
 * Shows one profile's details: coverage and supplementary insurance sections, name, birthdate, the
 * signed-in account's email, address and phone, and an invoice-copies switch for tarmed profiles.
 * setProfiles gives the list to the profile selector, picks the main profile and fills the screen
 * through loadProfileDetails, which stores selectedProfile. loadInsuranceDetails and
 * loadSupplementaryInsuranceDetails inflate insurance cards bound to that stored profile, so they
 * should run after a profile is loaded. Clicks, selector changes and card or service events are
 * passed to the observer, and loadingMode, errorMode and presentationMode switch which of the
 * three top-level areas are shown.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.profiles.Address;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.views.more.InsuranceCardView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

/**
 * Each callback from the profile selector, the service rows and the insurance cards goes unchanged
 * to the observer; onService and onInsuranceService both end in observer.onInsuranceService.
 */
public class ProfileInformationDetailView extends BaseView<ProfileInformationDetailView.InsuranceDetailViewObserver, ProfileInformationDetailView.ViewContainer>
        implements ProfileSelectorView.OnProfileChangeListener, ViewInsuranceServiceRow.InsuranceServiceObserver, InsuranceCardView.InsuranceCardViewObserver {

    /**
     * Profile currently displayed, set by loadProfileDetails and setProfiles; it is passed to
     * every inflated insurance card and reported by onUpdateInsuranceButton.
     */
    private Profile selectedProfile;
    /**
     * Becomes true on any touch of the invoice-copies switch; this view never clears it, only
     * setTouchInvoiceChecked does.
     */
    boolean hasTouchedInvoiceChecked = false;

    public interface InsuranceDetailViewObserver {
        void onProfileChanged(long profileId);
        void onAddChild();
        void onAddSupplementaryInsurance();
        void onEditProfile();
        void onVerify(Profile profile);
        void onMissingCoverage(Profile profile);
        void onInsuranceService(InsuranceService service);
        void onInvoiceCopiesChanged(Boolean isChecked);

        void onCall(String number);

        void onEmail(String email);

        void onWebsite(String website);
    }

    public ProfileInformationDetailView(InsuranceDetailViewObserver observer) {
        // Passes the screen layout, the observer and a fresh ViewContainer whose annotated fields
        // stand for the views with those ids.
        super(R.layout.screen_profile_information_details, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        ui.profileSelectorView.setOnProfileChangeListener(this);

        ui.btnEditProfile.setOnClickListener(new OnSingleClickListener((view)-> observer.onEditProfile()));
    }

    public void loadProfileDetails(Profile profile) {
        // Address and phone both come from the signed-in account, so with no account both are null
        // and the address and phone groups are hidden further down.
        final Address address =  (Privirix.account()!=null)? Privirix.account().address() : null;
        final String phone =  (Privirix.account()!=null)? Privirix.account().fullPhone() : null;

        this.selectedProfile = profile;

        // Coverage
        if (profile.hasCoverage()) {
            // Example: a covered statutory profile shows the insurance section without its title
            // and hides the coverage section and missing-coverage card; an uncovered profile hides
            // the insurance section and shows both, with the no-coverage warning text.
            visible(ui.sectionInsurance);
            gone(ui.sectionCoverage);
            gone(ui.insuranceMissingCard);
            if (profile.isInsuranceStatutory()) {
                gone(ui.sectionInsuranceTitle);
            } else {
                visible(ui.sectionInsuranceTitle);
            }
        } else {
            gone(ui.sectionInsurance);

            visible(ui.sectionCoverage);
            visible(ui.insuranceMissingCard);
            ui.inssuranceText.setText(R.string.profile_details_noCoverage_warning);
        }

        // Supplementary insurance
        if (profile.getSupplementaryInsuranceCompanyId()!=null) {
            // The section only appears when a supplementary company id is set; its card is filled
            // separately by loadSupplementaryInsuranceDetails.
            visible(ui.supplementaryInsuranceSection);
        } else {
            gone(ui.supplementaryInsuranceSection);
        }
        ui.profileName.setText(profile.name());
        ui.profileBirthdate.setText(profile.birthdate());
        // The not-verified label is only ever hidden here, when the account's email is verified;
        // otherwise its visibility is left as it already was.
        if (Privirix.account() != null) {
            ui.profileEmail.setText(Privirix.account().email());
            if (Privirix.account().emailVerified()) {
                gone(ui.notVerifiedEmail);
            }
        }

        if (address!= null) {
            visible(ui.addressGroup);
            ui.profileAddress.setText(address.formattedAddress());
        } else {
            gone(ui.addressGroup);
        }

        if (phone!=null) {
            ui.phoneGroup.setVisibility(View.VISIBLE);
            ui.profilePhone.setText(phone);
        } else {
            ui.phoneGroup.setVisibility(View.GONE);
        }
        setupInvoiceChecked(profile);
        // Scroll position returns to the top each time a profile is loaded.
        ui.detailsContainer.scrollTo(0,0);
    }

    /**
     * The invoice-copies card is shown only for tarmed profiles; for any other profile it is
     * hidden and no listeners are attached.
     */
    private void setupInvoiceChecked(Profile profile) {
        if (!profile.isTarmed()){
            gone(ui.invoiceCopiesCard);
        } else {
            visible(ui.invoiceCopiesCard);
            // The stored preference is applied first and the listeners are then set again,
            // replacing the ones from any earlier load, so each switch has one change listener and
            // one touch listener.
            ui.checkInvoiceCopies.setChecked(profile.getSendInvoiceCopy());
            ui.checkInvoiceCopies.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> observer.onInvoiceCopiesChanged(isChecked));

            // Returning false leaves the touch unconsumed, so the switch still toggles normally;
            // the lambda only records that a touch happened.
            ui.checkInvoiceCopies.setOnTouchListener((View v, MotionEvent event)->{
                hasTouchedInvoiceChecked=true;
                return false;
            });
        }

    }

    /**
     * Lets a caller tell whether the switch has been touched since the flag was last reset through
     * setTouchInvoiceChecked.
     */
    public boolean getTouchInvoiceChecked(){
        return hasTouchedInvoiceChecked;
    }

    public void setTouchInvoiceChecked(boolean touched){
        hasTouchedInvoiceChecked=touched;
    }

    /**
     * The selection always falls on the main profile here, whatever was selected before.
     */
    public void setProfiles(ProfileList profiles) {
        Profile main = profiles.main();
        this.selectedProfile = main;

        ui.profileSelectorView.setProfiles(profiles, profiles.main(), true);
        loadProfileDetails(selectedProfile);
    }

    /**
     * Once setupInvoiceChecked has attached its listener, a state change made here also reaches
     * observer.onInvoiceCopiesChanged, without setting the touched flag.
     */
    public void setInvoiceCopiesStatus(boolean checked) {
        ui.checkInvoiceCopies.setChecked(checked);
    }

    /**
     * Only moves the selector; the details are not reloaded by this call.
     */
    public void setCurrentProfile(Profile profile) {
        ui.profileSelectorView.setCurrentProfile(profile);
    }

    /**
     * Shows the insurance section even for uncovered profiles and clears the card group first, so
     * repeated calls leave exactly one card bound to selectedProfile.
     */
    public void loadInsuranceDetails(Insurance mainInsurance) {
        ui.sectionInsurance.setVisibility(View.VISIBLE);
        ui.insuranceCardSection.removeAllViews();

        InsuranceCardView v =  (InsuranceCardView) inflate(R.layout.view_insurance_information_card);
        v.initialize(mainInsurance, selectedProfile, this);

        ui.insuranceCardSection.addView(v);
    }

    public void hideInsuranceDetails() {
        ui.sectionInsurance.setVisibility(View.GONE);
    }

    @OnClick(R.id.supplementary_insurance_add)
    public void onAddSupplementaryInsurance() {
        observer.onAddSupplementaryInsurance();
    }


    /**
     * Hides the add button and replaces any earlier supplementary card with a new one for
     * selectedProfile.
     */
    public void loadSupplementaryInsuranceDetails(Insurance supplementaryInsurance) {
        gone(ui.addSupplementaryInsurance);

        ui.supplementaryCardSection.removeAllViews();

        InsuranceCardView v =  (InsuranceCardView) inflate(R.layout.view_insurance_information_card);
        v.initialize(supplementaryInsurance, selectedProfile, this);

        ui.supplementaryCardSection.addView(v);

        visible(ui.supplementaryCardSection);
    }


    public void loadingMode() {
        visible(ui.screenLoading);
        gone(ui.content);
        gone(ui.detailsContainer);
    }

    /**
     * All three areas are hidden, so nothing from this view is shown in error mode.
     */
    public void errorMode() {
        gone(ui.screenLoading);
        gone(ui.content);
        gone(ui.detailsContainer);
    }

    public void presentationMode() {
        gone(ui.screenLoading);
        visible(ui.content);
        visible(ui.detailsContainer);
    }

    /**
     * Clicking the missing-coverage card reports the currently displayed profile.
     */
    @OnClick(R.id.insurance_layout)
    public void onUpdateInsuranceButton() {
        observer.onMissingCoverage(selectedProfile);
    }

    @Override
    public void onProfileChanged(long id) {
        observer.onProfileChanged(id);
    }

    @Override
    public void onAddChild() {
        observer.onAddChild();
    }

    @Override
    public void onVerify(Profile childProfile) {
        observer.onVerify(childProfile);
    }

    @Override
    public void onMissingCoverage(Profile childProfile) {
        observer.onMissingCoverage(childProfile);
    }

    @Override
    public void onService(InsuranceService insuranceService) {
        observer.onInsuranceService(insuranceService);
    }

    @Override
    public void onCall(String phone) {
        observer.onCall(phone);
    }

    @Override
    public void onEmail(String email) {
        observer.onEmail(email);
    }

    @Override
    public void onWebsite(String website) {
        observer.onWebsite(website);
    }

    @Override
    public void onInsuranceService(InsuranceService service) {
        observer.onInsuranceService(service);
    }

    /**
     * Views the screen works with, each field tied by its annotation to the view with that id in
     * the layout.
     */
    public static class ViewContainer {
        @BindView(R.id.profile_selector) public ProfileSelectorView profileSelectorView;
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.content) public View content;
        @BindView(R.id.profile_details_container) public LinearLayout detailsContainer;

        @BindView(R.id.profile_information_address) public TextView profileAddress;
        @BindView(R.id.profile_information_email) public TextView profileEmail;
        @BindView(R.id.profile_information_email_notVerified) public TextView notVerifiedEmail;
        @BindView(R.id.profile_information_phone) public TextView profilePhone;
        @BindView(R.id.profile_information_name) public TextView profileName;
        @BindView(R.id.profile_information_birthdate) public TextView profileBirthdate;

        @BindView(R.id.invoice_copies_card) public CardView invoiceCopiesCard;
        @BindView(R.id.check_invoice_copies) public SwitchCompat checkInvoiceCopies;

        /*
         * Section: Insurance
         * */
        @BindView(R.id.insurance_container) public LinearLayout sectionInsurance;
        @BindView(R.id.insurance_container_title) public View sectionInsuranceTitle;
        @BindView(R.id.insurance_layout) public LinearLayout insuranceMissingCard;
        @BindView(R.id.insurance_card_group) public LinearLayout insuranceCardSection;
        @BindView(R.id.profile_coverage_container) public View sectionCoverage;
        @BindView(R.id.banner_info_content) public TextView inssuranceText;

        @BindView(R.id.supplementary_insurance_container) public LinearLayout supplementaryInsuranceSection;
        @BindView(R.id.supplementary_card_group) public LinearLayout supplementaryCardSection;
        @BindView(R.id.supplementary_insurance_add) public View addSupplementaryInsurance;

        @BindView(R.id.profile_phone_number_section) public View phoneGroup;
        @BindView(R.id.profile_information_address_container) public View addressGroup;
        /*
        * End of Section: Insurance
        * */

        @BindView(R.id.edit_profile) public CustomImageView btnEditProfile;
    }
}
