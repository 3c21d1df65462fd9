/*
 * Shows an introduction before a new profile is created and forwards its start button tap to the
 * observer as onStartProcess.
 */
package ch.privirix.threesixty.app.views.profile;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class NewProfileIntroView extends BaseView<NewProfileIntroView.NewProfileIntroViewObserver, NewProfileIntroView.ViewContainer>
{
    public NewProfileIntroView(NewProfileIntroViewObserver observer)
    {
        super(R.layout.screen_new_profile_intro, observer, new ViewContainer());
    }

    /**
     * Bound by a raw resource number rather than an R constant, so this handler runs only if that
     * number equals the start button's id in the layout.
     */
    @OnClick(2131296477)
    public void onStartProcess()
    {
        observer.onStartProcess();
    }

    public interface NewProfileIntroViewObserver
    {
        void onStartProcess();
    }

    /**
     * Empty because this screen binds no views; it exists only to satisfy the base constructor.
     */
    public static class ViewContainer
    {
    }
}
