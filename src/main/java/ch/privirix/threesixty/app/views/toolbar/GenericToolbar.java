/*
 * Configures a shared toolbar made of a title, a close or back button and an action button, and
 * forwards taps to the GenericToolbarObserver given at construction. The ui fields are looked up
 * by their BindView ids. Callers choose one initialize overload and then one setup method. Most
 * paths end in setupDefault, which wires the action button to onToolbarActionClose, a no-op unless
 * the observer overrides it.
 */
package ch.privirix.threesixty.app.views.toolbar;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.uibinder.annotations.BindView;

public class GenericToolbar extends BaseToolbarView<GenericToolbar.GenericToolbarObserver, GenericToolbar.ViewContainer>
{
    public GenericToolbar(GenericToolbarObserver observer)
    {
        super(observer, new ViewContainer());
    }

    public void initialize()
    {
        setupDefault();
    }

    /**
     * Takes a string resource id, so callers can pass R.string values; the String overload below
     * takes literal text.
     */
    public void initialize(int title)
    {
        ui.title.setText(title);
        setupDefault();
    }

    public void initialize(String title)
    {
        ui.title.setText(title);
        setupDefault();
    }

    /**
     * GONE hides the close button and frees its layout space; setupClose, setupBack and
     * setupCloseWithoutTransitions make it visible again.
     */
    public void setupNoClose()
    {
        ui.buttonClose.setVisibility(View.GONE);
    }

    public void setupClose()
    {
        setupClose(R.drawable.ic_cross);
    }

    public void setupCloseWithoutTransitions()
    {
        setupCloseWithoutTransitions(R.drawable.ic_cross);
    }

    /**
     * Uses the same handler as setupClose with a left-arrow icon, so back and close both report
     * onToolbarClose.
     */
    public void setupBack()
    {
        setupClose(R.drawable.ic_arrow_left);
    }

    public void hideActionButton()
    {
        ui.buttonAction.setVisibility(View.GONE);
    }

    /**
     * Forces VISIBLE because setupNoClose may have hidden the button earlier.
     */
    private void setupClose(int icon)
    {
        ui.buttonClose.setVisibility(View.VISIBLE);
        ui.buttonClose.setImageResource(icon);
        ui.buttonClose.setOnClickListener(v -> observer.onToolbarClose());
        setupDefault();
    }

    /**
     * Differs from setupClose only in which observer callback the button reports.
     */
    private void setupCloseWithoutTransitions(int icon)
    {
        ui.buttonClose.setVisibility(View.VISIBLE);
        ui.buttonClose.setImageResource(icon);
        ui.buttonClose.setOnClickListener(v -> observer.onToolbarCloseWithoutTransition());
        setupDefault();
    }

    /**
     * Unlike the close variants, this does not call setupDefault, because it sets the same action
     * listener itself; it also blanks the title.
     */
    public void setupActionClose()
    {
        ui.buttonAction.setVisibility(View.VISIBLE);
        ui.title.setText("");
        ui.buttonAction.setImageResource(R.drawable.ic_cross);
        ui.buttonAction.setOnClickListener(v -> observer.onToolbarActionClose());
    }

    public void setupNoAction()
    {
        ui.buttonAction.setVisibility(View.GONE);
    }

    /**
     * Every initialize overload and every close or back setup ends here, so the action button
     * reports onToolbarActionClose after any of them.
     */
    private void setupDefault()
    {
        ui.buttonAction.setOnClickListener(v -> observer.onToolbarActionClose());
    }

    public static class ViewContainer
    {
        @BindView(R.id.toolbar_title)
        public TextView title;

        @BindView(R.id.toolbar_close)
        public CustomImageView buttonClose;

        @BindView(R.id.toolbar_action)
        public CustomImageView buttonAction;
    }

    public interface GenericToolbarObserver
    {
        void onToolbarCallPrivirix();
        void onToolbarClose();
        void onToolbarCloseWithoutTransition();

        /**
         * Default no-op, so observers that never show an action button need not implement it.
         */
        default void onToolbarActionClose() {}
    }
}
