/*
 * Shows a confirmation screen after a child profile is added and forwards its single button tap to
 * the observer as onOpenProfile.
 */
package ch.privirix.threesixty.app.views.profile;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ChildProfileAddedView extends BaseView<ChildProfileAddedView.ChildProfileAddedViewObserver, ChildProfileAddedView.ViewContainer>
{
    public ChildProfileAddedView(ChildProfileAddedViewObserver observer)
    {
        super(R.layout.screen_child_profile_added, observer, new ViewContainer());
    }

    /**
     * The click binding uses a raw resource number rather than an R constant, so it fires only if
     * that number equals the button's id in the layout.
     */
    @OnClick(2131296446)
    public void openProfile()
    {
        observer.onOpenProfile();
    }

    public interface ChildProfileAddedViewObserver
    {
        void onOpenProfile();
    }

    /**
     * Empty because the screen binds no views, but the base constructor still takes a container.
     */
    public static class ViewContainer
    {
    }
}
