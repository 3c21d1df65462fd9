/*
 * Medical information overview screen for one profile. setProfiles shows the profile's name and
 * fills the profile selector. initialize renders the completion progress, a finish-survey prompt
 * and five section rows, then swaps the loading view for the content. Selector events are passed
 * on to the observer, except missing coverage, which starts an activity built by the profiles
 * manager. The observer extends ViewMedicalInfo's observer, so the same object can be handed to
 * each section row.
 */
package ch.privirix.threesixty.app.views.medical;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class MedicalInfoView extends BaseView<MedicalInfoView.MedicalInfoViewObserver, MedicalInfoView.ViewContainer> implements ProfileSelectorView.OnProfileChangeListener
{
    public MedicalInfoView(MedicalInfoView.MedicalInfoViewObserver observer)
    {
        super(R.layout.screen_medical_information_overview, observer, new MedicalInfoView.ViewContainer());
    }

    public void setProfiles(ProfileList profileList, Long profileId)
    {
        // profileId must match a profile in the list, because the result is dereferenced on the
        // next line.
        Profile currentProfile = profileList.getById(profileId);
        ui.profileTextName.setText(String.format("%s %s", currentProfile.getFirstName(), currentProfile.getLastName()));
        ui.profileSelectorView.setProfiles(profileList, null, false);
        ui.profileSelectorView.setOnProfileChangeListener(this);
    }

    public void initialize(MedicalInfo medicalInfo)
    {
        ui.medicalReminderFinishSurvey.setOnClickListener(v -> observer.onOpenNextQuestion());
        // The prompt shows for any progress other than exactly 100. INVISIBLE hides it but keeps
        // its space in the layout.
        if(medicalInfo.progress() != 100)
        {
            ui.medicalReminderFinishSurvey.setVisibility(View.VISIBLE);
        }
        else
        {
            ui.medicalReminderFinishSurvey.setVisibility(View.INVISIBLE);
        }
        // Replaces the "%1$@" placeholder as a literal text, not as a Java format spec. For
        // example, progress 60 puts "60% " in its place.
        final String progressText = string(R.string.bmi_overview_overallprogress).replace("%1$@", medicalInfo.progress() + "% ");
        boolean setReddish = medicalInfo.progress() != 100;
        TextLink textLink = new TextLink(ui.medicalOverviewProgressText, progressText);
        final int progressTextColor = setReddish ? R.color.error : R.color.special;
        // The regex marks the span from the first to the last asterisk. That span is made bold, in
        // the error colour below 100 and the special colour at 100.
        textLink.add(new TextLink.TextSection("\\*.*\\*").bold(true).color(color(progressTextColor)));
        textLink.format();
        // Clearing the container first stops rows from piling up when initialize runs again.
        ui.medicalInfoContainer.removeAllViews();
        // The order in which sections are added here is the order in which the rows appear on
        // screen.
        List<MedicalInfoSection> medicalInfoSections = new ArrayList<>();
        medicalInfoSections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.BASIC_INFORMATION));
        medicalInfoSections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.CHRONIC_DISEASE));
        medicalInfoSections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.ALLERGIES));
        medicalInfoSections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.MEDICATION));
        medicalInfoSections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.FAMILY_ANAMNESIS));

        for(MedicalInfoSection medicalInfoSection : medicalInfoSections)
        {
            // The cast relies on item_medical_information having ViewMedicalInfo as its root view.
            ViewMedicalInfo medicalInfoView = (ViewMedicalInfo) inflate(R.layout.item_medical_information);
            medicalInfoView.initialize(medicalInfoSection, medicalInfo, observer);
            // The lambda captures this loop pass's section, so each row reports its own section
            // when tapped.
            medicalInfoView.setOnClickListener(v -> observer.onOpenMedicalInfoSection(medicalInfoSection));
            ui.medicalInfoContainer.addView(medicalInfoView);
        }

        // The loading view is swapped for the content only after every row has been added.
        gone(ui.loading);
        visible(ui.content);
    }

    public void setCurrentProfile(Profile currentProfile)
    {
        ui.profileSelectorView.setCurrentProfile(currentProfile);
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

    @Override
    public void onVerify(Profile profile)
    {
        observer.onVerify(profile);
    }

    /**
     * Handled here instead of being forwarded: the profiles manager builds the coverage-update
     * intent, and this view starts it.
     */
    @Override
    public void onMissingCoverage(Profile profile)
    {
        context().startActivity(Privirix.profilesManager.profileCoverageUpdate(context(), profile));
    }

    public static class ViewContainer
    {
        @BindView(R.id.content) public View content;
        @BindView(R.id.screen_loading) public View loading;
        @BindView(R.id.profile_text_name) public TextView profileTextName;
        @BindView(R.id.profile_selector) public ProfileSelectorView profileSelectorView;
        @BindView(R.id.medical_overview_progress_text) public TextView medicalOverviewProgressText;
        @BindView(R.id.medical_reminder_finish_survey) public View medicalReminderFinishSurvey;
        @BindView(R.id.medical_info_container) public LinearLayout medicalInfoContainer;
    }

    /**
     * Extending ViewMedicalInfo's observer lets initialize pass this observer straight to each
     * section row.
     */
    public interface MedicalInfoViewObserver extends ViewMedicalInfo.MedicalInfoViewObserver
    {
        void onProfileChanged(long id);

        void onAddChild();

        void onOpenMedicalInfoSection(MedicalInfoSection medicalInfoSection);

        void onOpenNextQuestion();
    }
}
