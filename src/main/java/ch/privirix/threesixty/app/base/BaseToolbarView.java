package ch.privirix.threesixty.app.base;

import android.view.View;

import com.calvetro.androidutils.uibinder.UiBinder;

/**
 * Base for the toolbar of a screen: it has no layout of its own but binds the toolbar views found
 * in the screen's inflated layout. O is the observer the toolbar reports to, C the container whose
 * {@code @BindView} fields receive the views.
 */
public abstract class BaseToolbarView<O, C>
{
    protected O observer;
    protected C ui;

    public BaseToolbarView(O observer, C container)
    {
        this.observer = observer;
        this.ui = container;
    }

    /**
     * Called once the screen's layout is inflated: the toolbar views are looked up in root.
     */
    public void initialize(View root)
    {
        new UiBinder().bind(root, ui);
    }
}
