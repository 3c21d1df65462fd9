/*
 * Runs the main screen: a ViewPager2 filled by MainPageAdapter with swiping turned off, and a
 * bottom bar of five tab sections. A tap on a section calls the observer and then logs an
 * analytics event. The selectTab methods clear every tab's highlight, highlight one icon-and-text
 * pair, and move the pager to that tab's MenuTab position without animation. MenuTab connects tab
 * identity and pager index in both directions, and getCurrentMenu reads the pager back into a tab.
 * Badge setters and a forwarder to ProfileFragment instances complete the public surface.
 */
package ch.privirix.threesixty.app.views.main;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.MainPageAdapter;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.fragments.profile.ProfileFragment;
import ch.privirix.threesixty.app.utils.ViewUtils;
import ch.privirix.threesixty.app.utils.extension.SafeClickListener;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class MainView extends BaseView<MainView.MainViewObserver, MainView.ViewContainer> {

    public MainView(MainViewObserver observer) {
        super(R.layout.screen_main, observer, new ViewContainer());
    }

    public void initialize(FragmentActivity activity) {
        MainPageAdapter mainPageAdapter = new MainPageAdapter(activity);
        // The limit equals the number of tabs, five, so ViewPager2 keeps the neighbouring pages of
        // every tab created instead of recreating them on each switch.
        ui.pager.setOffscreenPageLimit(MenuTab.values().length);
        ui.pager.setUserInputEnabled(false); // disable swipe navigation
        ui.pager.setAdapter(mainPageAdapter);

        // After setup no tab is highlighted until one of the selectTab methods is called.
        resetTabs();
        setupActionTab();
    }

    /**
     * Only a positive count shows the badge; zero or a negative value hides it with gone.
     */
    public void treatmentPlansBadge(int totalPending) {
        if (totalPending > 0) {
            visible(ui.treatmentPlansBadge);
        } else {
            gone(ui.treatmentPlansBadge);
        }
    }

    public void moreBadge(boolean on) {
        ViewUtils.Companion.viewVisibility(on, ui.moreBadge);
    }

    private void setupActionTab() {
        // Each listener wraps its action in SafeClickListener with 300 as its first argument. The
        // observer is called before the analytics event, and the lambda returns null because the
        // callback has a non-void return type. Only home passes a flag, true, to mark that the tap
        // came from this bar.
        ui.onButtonHome.setOnClickListener(new SafeClickListener(300, v -> {
            observer.onButtonHome(true);
            Analytics.Companion.instance().eventHomeTabSelected();
            return null;
        }));
        ui.onButtonTreatments.setOnClickListener(new SafeClickListener(300, v -> {
            observer.onButtonTreatments();
            Analytics.Companion.instance().eventTreatmentTabSelected();
            return null;
        }));
        ui.onButtonServices.setOnClickListener(new SafeClickListener(300, v -> {
            observer.onButtonServices();
            Analytics.Companion.instance().eventServicesTabSelected();
            return null;
        }));
        ui.onButtonProfile.setOnClickListener(new SafeClickListener(300, v -> {
            observer.onButtonProfile();
            Analytics.Companion.instance().eventProfileTabSelected();
            return null;
        }));
        ui.onButtonMore.setOnClickListener(new SafeClickListener(300, v -> {
            observer.onButtonMore();
            Analytics.Companion.instance().eventMoreTabSelected();
            return null;
        }));
    }

    /**
     * Clears the selected state on all five icon-and-text pairs, so the next tabOn leaves exactly
     * one tab highlighted.
     */
    private void resetTabs() {
        tabOff(ui.tabHomeIcon, ui.tabHomeText);
        tabOff(ui.tabPlansIcon, ui.tabPlansText);
        tabOff(ui.tabServicesIcon, ui.tabServicesText);
        tabOff(ui.tabProfileIcon, ui.tabProfileText);
        tabOff(ui.tabMoreIcon, ui.tabMoreText);
    }

    private void tabOn(CustomImageView tabIcon, CustomTextView tabText) {
        tabIcon.setSelected(true);
        tabText.setSelected(true);
    }

    private void tabOff(CustomImageView tabIcon, CustomTextView tabText) {
        tabIcon.setSelected(false);
        tabText.setSelected(false);
    }

    /**
     * Each selectTab method uses the same order: reset, highlight, then openTab. This keeps the
     * highlighted tab in line with the pager page.
     */
    public void selectTabHome() {
        resetTabs();
        tabOn(ui.tabHomeIcon, ui.tabHomeText);
        openTab(MenuTab.HOME);
    }

    public void selectTabTreatments() {
        resetTabs();
        tabOn(ui.tabPlansIcon, ui.tabPlansText);
        openTab(MenuTab.TREATMENTS);
    }

    public void selectTabServices() {
        resetTabs();
        tabOn(ui.tabServicesIcon, ui.tabServicesText);
        openTab(MenuTab.SERVICES);
    }

    public void selectTabProfile() {
        resetTabs();
        tabOn(ui.tabProfileIcon, ui.tabProfileText);
        openTab(MenuTab.PROFILE);
    }

    public void selectTabMore() {
        resetTabs();
        tabOn(ui.tabMoreIcon, ui.tabMoreText);
        openTab(MenuTab.MORE);
    }

    /**
     * Matches the pager index against each MenuTab position. An index with no match, anything
     * outside 0 to 4, falls back to HOME.
     */
    public MenuTab getCurrentMenu() {
        int position = ui.pager.getCurrentItem();
        for (MenuTab menuTab : MenuTab.values()) {
            if (menuTab.position == position) {
                return menuTab;
            }
        }

        return MenuTab.HOME;
    }

    private void openTab(MenuTab tab) {
        // Skips setCurrentItem when the pager is already on that tab. The false argument switches
        // pages without a smooth scroll.
        if (getCurrentMenu() != tab) {
            ui.pager.setCurrentItem(tab.position, false);
        }
    }

    /**
     * Walks the fragments the given manager holds right now and passes the question id to every
     * ProfileFragment among them. If none is present, nothing happens.
     */
    public void openLatestUnansweredQuestion(FragmentManager fragmentManager, long questionId) {
        try {
            List<Fragment> listFragment = fragmentManager.getFragments();
            for (Fragment fragment : listFragment) {
                if (fragment instanceof ProfileFragment) {
                    ((ProfileFragment) fragment).openLatestUnansweredQuestion(questionId);
                }
            }
        } catch (Exception e) {
            // Any exception while walking or forwarding is logged and swallowed, so callers never
            // see a failure.
            Logger.error(e);
        }
    }

    /**
     * The section layouts are the click targets, and each icon and text pair carries the selected
     * state that tabOn and tabOff toggle.
     */
    public static class ViewContainer {

        @BindView(R.id.main_pager)
        public ViewPager2 pager;

        @BindView(R.id.section_home)
        public LinearLayout onButtonHome;

        @BindView(R.id.tab_home_icon)
        public CustomImageView tabHomeIcon;

        @BindView(R.id.tab_home_text)
        public CustomTextView tabHomeText;

        @BindView(R.id.section_plans)
        public LinearLayout onButtonTreatments;

        @BindView(R.id.tab_plans_icon)
        public CustomImageView tabPlansIcon;

        @BindView(R.id.tab_plans_text)
        public CustomTextView tabPlansText;

        @BindView(R.id.plans_badge)
        public TextView treatmentPlansBadge;

        @BindView(R.id.section_services)
        public LinearLayout onButtonServices;

        @BindView(R.id.tab_services_icon)
        public CustomImageView tabServicesIcon;

        @BindView(R.id.tab_services_text)
        public CustomTextView tabServicesText;

        @BindView(R.id.section_profile)
        public LinearLayout onButtonProfile;

        @BindView(R.id.tab_profile_icon)
        public CustomImageView tabProfileIcon;

        @BindView(R.id.tab_profile_text)
        public CustomTextView tabProfileText;

        @BindView(R.id.section_more)
        public LinearLayout onButtonMore;

        @BindView(R.id.tab_more_icon)
        public CustomImageView tabMoreIcon;

        @BindView(R.id.tab_more_text)
        public CustomTextView tabMoreText;

        @BindView(R.id.tab_more_badge)
        public TextView moreBadge;
    }

    /**
     * The position values 0 to 4 follow declaration order and are the pager indexes used by
     * openTab and getCurrentMenu.
     */
    public enum MenuTab {
        HOME(0),
        TREATMENTS(1),
        SERVICES(2),
        PROFILE(3),
        MORE(4);

        public final int position;

        MenuTab(int position) {
            this.position = position;
        }
    }

    public interface MainViewObserver {

        void onButtonHome(boolean fromMain);

        void onButtonTreatments();

        void onButtonServices();

        void onButtonProfile();

        void onButtonMore();
    }
}
