/*
 * Round badge that shows profile initials on a ViewBackgroundCircle. Either init or initialize
 * binds the container fields and fills the badge. updateTextColor reads those bound fields, so one
 * of the two must have run first. initialize also reports taps on the whole badge to the chat
 * observer, together with its profile.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.views.chat.StartNewChatView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewColorProfileBadge extends RelativeLayout {

    private final ViewContainer ui = new ViewContainer();

    public ViewColorProfileBadge(Context context) {
        super(context);
    }

    public ViewColorProfileBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewColorProfileBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String initials, String colorCode) {
        // Binding is done here rather than in the constructors, so the ui fields stay unset until
        // init or initialize is called.
        new UiBinder().bind(this, ui);

        ui.profileLetters.setText(initials);

        // An empty code skips setColor, so the circle keeps the color it already had.
        if(!colorCode.isEmpty()) {
            ui.backgroundCircle.setColor(colorCode);
        }
    }

    public void initialize(ChatProfile profile, StartNewChatView.StartNewChatViewObserver observer) {
        new UiBinder().bind(this, ui);

        ui.profileLetters.setText(profile.initials());
        // As in init, an empty code keeps the circle's current color. A null code is ignored by
        // setColor.
        if(!"".equals(profile.hexColorCode())) {
            ui.backgroundCircle.setColor(profile.hexColorCode());
        }

        // The listener captures this profile. Calling initialize again replaces it with a listener
        // for the new profile.
        setOnClickListener(view -> observer.onProfileSelected(profile));
    }

    /**
     * Changes only the color of the initials. The ui fields must already be bound.
     */
    public void updateTextColor(int color) {
        ui.profileLetters.setTextColor(color);
    }

    public static class ViewContainer {
        @BindView(R.id.background_circle)
        public ViewBackgroundCircle backgroundCircle;
        @BindView(R.id.profile_letters)
        public TextView profileLetters;
    }
}
