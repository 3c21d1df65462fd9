/*
 * List adapter that passes each EmergencyCardConfiguration, together with one shared observer, to
 * a ViewEmergencyCard row, which then sets itself up. The caller supplies the row layout and the
 * items, and the holder binds no fields of its own.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.views.home.EmergencyCallView.EmergencyCallViewObserver;
import ch.privirix.threesixty.app.views.home.EmergencyCallView.EmergencyCardConfiguration;
import ch.privirix.threesixty.app.views.home.ViewEmergencyCard;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;

import java.util.List;

public class EmergencyCardAdapter extends BaseListAdapter<EmergencyCardConfiguration, EmergencyCardAdapter.EmergencyCardViewHolder>
{
    private final EmergencyCallViewObserver observer;

    public EmergencyCardAdapter(Context context, int layout, List<EmergencyCardConfiguration> items, EmergencyCallViewObserver observer)
    {
        super(context, layout, items);

        this.observer = observer;
    }

    @Override
    protected EmergencyCardViewHolder viewHolder(View rootView)
    {
        return new EmergencyCardViewHolder(rootView);
    }

    @Override
    protected void fillView(EmergencyCardViewHolder viewHolder, EmergencyCardConfiguration item, int position, View convertView)
    {
        // The cast assumes the constructor's layout inflates a ViewEmergencyCard as its root; any
        // other root throws ClassCastException here. Each bind re-initializes a recycled card with
        // the new configuration.
        ViewEmergencyCard view = (ViewEmergencyCard) convertView;
        view.initialize(item, observer);
    }

    protected static class EmergencyCardViewHolder extends BaseListViewHolder
    {
        public EmergencyCardViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
