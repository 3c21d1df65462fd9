/*
 * Drives the account setup screen through a loading, list and error state, switching them with
 * visible and gone. showProfiles swaps loading for the account list and adds one row per created
 * profile. showError swaps loading for an error text with a tappable phone number taken from
 * preferences, and hideError goes back to loading so that a retry can run. Button taps and the
 * number link are forwarded to the observer.
 */
package ch.privirix.threesixty.app.views.barmenia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfile;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class SetupBarmeniaAccountView extends BaseView<SetupBarmeniaAccountView.SetupBarmeniaAccountViewObserver, SetupBarmeniaAccountView.ViewContainer>
{
    public interface SetupBarmeniaAccountViewObserver
    {
        void onStartNow();

        void onCancel();

        void onRetry();

        void onCall(String privirixNumber);
    }

    public static class ViewContainer
    {
        @BindView(R.id.scroll)
        public ScrollView scroll;

        @BindView(R.id.setup_barmenia_loading)
        public View viewLoading;

        @BindView(R.id.setup_barmenia_accounts)
        public View viewAccounts;

        @BindView(R.id.setup_barmenia_accounts_list)
        public LinearLayout accountsList;

        @BindView(R.id.setup_barmenia_error)
        public View viewError;

        @BindView(R.id.setup_barmenia_error_message)
        public TextView viewErrorMessage;
    }

    public SetupBarmeniaAccountView(SetupBarmeniaAccountViewObserver observer)
    {
        super(R.layout.screen_setup_barmenia, observer, new ViewContainer());
    }

    /**
     * The error view is not hidden here, so this should follow hideError if an error was shown
     * before.
     */
    public void showProfiles(List<CreatedProfile> profiles)
    {
        gone(ui.viewLoading);
        visible(ui.viewAccounts);

        // Rows are appended without clearing the list, so a second call shows every profile twice;
        // an empty list shows the section with no rows.
        for (CreatedProfile profile : profiles)
        {
            // Passing false lets the row take its sizing from the list but defers adding it to the
            // explicit addView; the layout root must be an ItemSetupAccount or the assignment
            // fails.
            ItemSetupAccount item = inflate(R.layout.item_setup_barmenia_account, ui.accountsList, false);
            item.initialize(profile);
            ui.accountsList.addView(item);
        }
    }

    /**
     * The account list is not hidden here, so if profiles were shown earlier both sections stay
     * visible.
     */
    public void showError()
    {
        gone(ui.viewLoading);
        visible(ui.viewError);

        String phoneNumber = NormalPreferences.instance().privirixNumber();

        // The number is wrapped in asterisks so the section rule below can find it; if the
        // paragraph has other asterisks, the greedy match runs from the first to the last.
        String message = string(R.string.barmenia_accountnotcreated_popup_paragraph, "*" + phoneNumber + "*");
        TextLink textLink = new TextLink(ui.viewErrorMessage, message);
        // The lambda captures the same number that was shown, so the tap dials what the user sees
        // even if preferences change afterwards.
        textLink.add(new TextLink.TextSection("\\*.*\\*")
                .callback(section -> observer.onCall(phoneNumber))
                .color(color(R.color.color_primary))
                .bold(true));
        textLink.format();
    }

    /**
     * Shows loading again without clearing the error text, which the next showError overwrites.
     */
    public void hideError()
    {
        visible(ui.viewLoading);
        gone(ui.viewError);
    }

    @OnClick(R.id.button_start_now)
    public void onStartNow()
    {
        observer.onStartNow();
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }

    @OnClick(R.id.button_retry)
    public void onRetry()
    {
        observer.onRetry();
    }
}
