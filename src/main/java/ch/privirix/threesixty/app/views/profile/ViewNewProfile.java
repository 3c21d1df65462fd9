/*
 * Tile that, once initialized with a non-null observer, reports any tap on itself as a request for
 * a new profile. With a null observer no listener is set, and any earlier listener stays in place.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.adapters.ProfileSnapAdapter;

public class ViewNewProfile extends LinearLayout {

    public ViewNewProfile(Context context) {
        super(context);
    }

    public ViewNewProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNewProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(ProfileSnapAdapter.ProfileSnapAdapterObserver observer) {
        if(observer != null) {
            setOnClickListener(view -> observer.onNewProfile());
        }
    }
}
