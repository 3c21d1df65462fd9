/*
 * Card that lists connected providers. initialize binds the child views into ui and puts the card
 * into its empty state: the no-provider message is visible, the device list and the other-devices
 * group are hidden, and the title group is not clickable. No other code in the class changes that
 * state.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ConnectedProvidersView extends CardView
{
    public ConnectedProvidersView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ConnectedProvidersView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConnectedProvidersView(Context context)
    {
        super(context);
    }

    /**
     * The fields stay null until initialize binds them with UiBinder, so initialize must run
     * before anything reads ui.
     */
    private final ViewContainer ui = new ViewContainer();

    public static class ViewContainer
    {
        @BindView(R.id.no_provider_connected)
        public TextView noProviders;

        @BindView(R.id.connected_devices_list)
        public RecyclerView deviceList;

        @BindView(R.id.section_title_group)
        public LinearLayout titleGroup;

        @BindView(R.id.other_devices_group)
        public LinearLayout otherDevices;

        @BindView(R.id.connect_button)
        public MaterialButton connectButton;

        @BindView(R.id.connected_devices_badge)
        public ViewColorProfileBadge otherDeviceBadge;
    }

    public void initialize()
    {
        this.setVisibility(VISIBLE);
        // Binding comes before any child view is touched; the calls below would hit null fields
        // without it.
        new UiBinder().bind(this, ui);

        ui.noProviders.setVisibility(VISIBLE);
        ui.deviceList.setVisibility(GONE);
        ui.titleGroup.setClickable(false);
        ui.otherDevices.setVisibility(GONE);
    }
}
