/*
 * Card holding a CustomRatingBar: initialize binds the bar and restarts it, and rating() reads its
 * current value back. Both rely on the binding done in initialize, so rating() must not be called
 * before it.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomRatingBar;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCardRatingChoice extends ViewCardProposition
{
    private final ViewContainer ui = new ViewContainer();

    public ViewCardRatingChoice(Context context)
    {
        super(context);
    }

    public ViewCardRatingChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardRatingChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize()
    {
        new UiBinder().bind(this, ui);
        // Restarting after binding on each initialize call means a reused card starts from the
        // bar's restarted state instead of the last rating.
        ui.rating.restart();
    }

    public int rating()
    {
        return ui.rating.rating();
    }

    public static class ViewContainer
    {
        @BindView(R.id.rating)
        public CustomRatingBar rating;
    }
}
