/*
 * List row that shows a profile's initials and name; it must be inflated from a layout that holds
 * both text views, and one of its initialize overloads fills them in.
 */
package ch.privirix.threesixty.app.views.barmenia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfile;
import ch.privirix.threesixty.app.models.profiles.Profile;

public class ItemSetupAccount extends LinearLayout
{
    public ItemSetupAccount(Context context)
    {
        super(context);
    }

    public ItemSetupAccount(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ItemSetupAccount(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ItemSetupAccount(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Finds the views on each call and would throw if the layout lacked either ID; it reads only
     * initials and name from the profile.
     */
    public void initialize(CreatedProfile profile)
    {
        ((TextView) findViewById(R.id.profile_initials)).setText(profile.initials());
        ((TextView) findViewById(R.id.profile_name)).setText(profile.name());
    }

    /**
     * Same as the overload above, for the general profile model, so either model can fill the same
     * row.
     */
    public void initialize(Profile profile)
    {
        ((TextView) findViewById(R.id.profile_initials)).setText(profile.initials());
        ((TextView) findViewById(R.id.profile_name)).setText(profile.name());
    }
}
