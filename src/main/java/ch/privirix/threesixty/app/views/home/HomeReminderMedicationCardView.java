/*
 * Home card that shows a profile's colour badge. initialize stores the profile, and a tap on the
 * medication row passes that stored profile to the observer's medical overview. initialize must
 * therefore run before any tap, or the observer receives null.
 */
package ch.privirix.threesixty.app.views.home;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class HomeReminderMedicationCardView extends BaseView<HomeView.HomeViewObserver, HomeReminderMedicationCardView.ViewContainer>
{
    /**
     * Set by initialize and read only when the row is tapped.
     */
    private Profile profileCard;

    public HomeReminderMedicationCardView(HomeView.HomeViewObserver observer)
    {
        super(R.layout.item_home_reminder_medication_card, observer, new ViewContainer());
    }

    public void initialize(Profile profileCard)
    {
        this.profileCard = profileCard;
        ui.colorProfileBadge.init(profileCard.initials(), profileCard.hexColorCode());
    }

    @OnClick(R.id.medication_row)
    public void openMedicalOverview()
    {
        observer.onOpenMedicalOverview(profileCard);
    }

    public static class ViewContainer
    {
        @BindView(R.id.color_profile_badge) public ViewColorProfileBadge colorProfileBadge;
    }
}
