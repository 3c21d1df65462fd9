/*
 * Fills a case detail card with the profile's initials badge in its color and the profile name. It
 * also shows a button that opens the case's conversation when the case reason has a chat. Binding
 * happens inside update itself, so no separate initialize call is needed first.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCaseDetailCard extends FrameLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewCaseDetailCard(Context context)
    {
        super(context);
    }

    public ViewCaseDetailCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCaseDetailCard(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call binds the ViewContainer again before reading its fields.
     */
    public void update(Profile profile, Case item, CaseDetailView.CaseDetailViewObserver observer)
    {
        UiBinder binder = new UiBinder();
        binder.bind(this, ui);

        this.ui.initials.init(profile.initials(), profile.hexColorCode());

        this.ui.name.setText(profile.name());

        // The button is only ever made visible here, never hidden, so in other cases its
        // visibility comes from the layout or an earlier update.
        if (item.reason().hasChat())
        {
            this.ui.buttonViewConversation.setOnClickListener(v -> observer.onViewConversation(item));
            this.ui.buttonViewConversation.setVisibility(View.VISIBLE);
        }

    }

    public static class ViewContainer
    {
        @BindView(R.id.appointment_initials)
        public ViewColorProfileBadge initials;

        @BindView(R.id.appointment_profileName)
        public CustomTextView name;

        @BindView(R.id.appointment_conversation)
        public View buttonViewConversation;
    }
}
