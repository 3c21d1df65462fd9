/*
 * Generic dropdown adapter whose item at position 0 acts as a hint. In fillView the hint is drawn
 * in the dark color and all later items in dark grey, with text from each item's toString. In the
 * open list, getDropDownView swaps position 0 for an empty, hidden view, so only the real choices
 * are listed.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DropdownHintAdapter<T> extends BaseDropdownAdapter<T, DropdownHintAdapter.ViewHolder>
{
    public DropdownHintAdapter(Context context)
    {
        super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_open, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, T item, int position, View convertView)
    {

        // Position 0 is the hint entry and gets the darker color. Every other position gets dark
        // grey.
        if (position == 0) {
            viewHolder.title.setTextColor(color(R.color.dark));
        } else {
            viewHolder.title.setTextColor(color(R.color.darkgrey));
        }
        viewHolder.title.setText(item.toString());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A GONE view takes up no space, so the hint row vanishes from the open list. A new empty
        // view is built on each call instead of reusing convertView, and the base adapter is never
        // asked to fill it.
        if (position == 0) {
            View v = new View(getContext());
            v.setVisibility(View.GONE);
            return v;
        }

        return super.getDropDownView(position, convertView, parent);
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
