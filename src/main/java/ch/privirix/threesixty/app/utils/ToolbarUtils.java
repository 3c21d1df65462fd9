/*
 * Sets up a screen's shared toolbar. The action button opens PermissionCallActivity, the mode
 * decides whether the close slot shows a back arrow, a cross or is left alone, and the title text
 * is set or cleared.
 */
package ch.privirix.threesixty.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity;

public class ToolbarUtils
{
    /**
     * MODE_STANDARD, like any other value besides 1 and 2, matches no switch case, so
     * toolbar_close keeps its layout state.
     */
    public static final int MODE_STANDARD = 0;
    public static final int MODE_BACK = 1;
    public static final int MODE_CLOSE = 2;

    public static void setup(Activity activity, int mode)
    {
        setup(activity, mode, null);
    }

    public static void setup(Activity activity, int mode, String title)
    {
        // toolbar_action and toolbar_title are looked up and used without null checks, as is
        // toolbar_close in the back and close modes, so the layout must contain them.
        activity.findViewById(R.id.toolbar_action).setOnClickListener(v -> activity.startActivity(PermissionCallActivity.intent(activity)));

        switch (mode)
        {
            case MODE_BACK:
                // Back and close use the same toolbar_close view and both finish the activity;
                // only the icon differs.
                ImageView back = activity.findViewById(R.id.toolbar_close);
                back.setImageResource(R.drawable.ic_arrow_back);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(v -> activity.finish());
                break;
            case MODE_CLOSE:
                ImageView close = activity.findViewById(R.id.toolbar_close);
                close.setImageResource(R.drawable.ic_cross);
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(v -> activity.finish());
                break;
        }

        TextView toolbarTitle = activity.findViewById(R.id.toolbar_title);

        // A null or empty title sets empty text, which clears any title left by the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(title))
        {
            toolbarTitle.setText(title);
        }
        else
        {
            toolbarTitle.setText("");
        }
    }
}
