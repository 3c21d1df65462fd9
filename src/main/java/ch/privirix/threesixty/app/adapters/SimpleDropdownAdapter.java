/*
 * Generic dropdown adapter that shows each item's toString in the shared closed and open dropdown
 * layouts, with no color styling. It can start empty or from a given list, which is handed
 * straight to the base adapter.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class SimpleDropdownAdapter<T> extends BaseDropdownAdapter<T, SimpleDropdownAdapter.ViewHolder>
{
    public SimpleDropdownAdapter(Context context)
    {
        super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_open, new ArrayList<>());
    }

	public SimpleDropdownAdapter(Context context, List<T> items)
	{
		super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_open, items);
	}

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, T item, int position, View convertView)
    {
        // A null item throws NullPointerException here, since toString is called on it directly.
        viewHolder.title.setText(item.toString());
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.dropdown_item)
        public CustomTextView title;

        protected ViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
