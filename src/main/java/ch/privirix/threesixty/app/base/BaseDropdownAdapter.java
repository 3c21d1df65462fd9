/*
 * List adapter that uses one layout for the closed selector and a second layout for each row of
 * the open dropdown.
 */
package ch.privirix.threesixty.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;

import java.util.List;

@SuppressWarnings("unused")
public abstract class BaseDropdownAdapter<T, V extends BaseListViewHolder> extends BaseListAdapter<T, V> {
    private final int resourceIdOpen;

    /**
     * resourceIdClose goes to the base adapter for the collapsed view, and resourceIdOpen is used
     * only by getDropDownView.
     */
    public BaseDropdownAdapter(Context context, int resourceIdClose, int resourceIdOpen, List<T> items) {
        super(context, resourceIdClose, items);
        this.resourceIdOpen = resourceIdOpen;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // The recycled view argument is ignored; each dropdown row inflates a new layout and view
        // holder, then fills it through fillView.
        View dropDownView = inflate(resourceIdOpen, parent, false);
        V holder = viewHolder(dropDownView);
        fillView(holder, getItem(position), position, dropDownView);
        return dropDownView;
    }
}
