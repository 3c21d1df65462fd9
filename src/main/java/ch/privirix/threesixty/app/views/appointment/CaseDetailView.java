/*
 * Drives the case detail screen, which either shows a loading indicator or a card for one case. A
 * caller switches between loading, error and presentation modes, and displayCase fills the card
 * and then moves to presentation mode. The observer is passed into the card so that the card can
 * report a request to view the conversation.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class CaseDetailView extends BaseView<CaseDetailView.CaseDetailViewObserver, CaseDetailView.ViewContainer>
{
    public CaseDetailView(CaseDetailViewObserver observer)
    {
        super(R.layout.screen_case_detail, observer, new ViewContainer());
    }

    /**
     * Fills the card first so that it already holds the case when presentationMode makes it
     * visible.
     */
    public void displayCase(Profile profile, Case caze)
    {
        ui.card.update(profile, caze, observer);

        presentationMode();
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.card);
    }

    /**
     * Hides both the loading indicator and the card, leaving neither shown.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.card);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.card);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.appointment_card) public ViewCaseDetailCard card;
    }

    public interface CaseDetailViewObserver
    {
        void onViewConversation(Case caze);
    }
}
