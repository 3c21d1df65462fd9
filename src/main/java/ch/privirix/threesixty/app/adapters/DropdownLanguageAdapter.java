/*
 * A dropdown adapter that labels each item with its toString() text. It works for any item type T,
 * such as language entries. It passes the base class separate layouts for the closed and the open
 * dropdown, and it starts with an empty list.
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

public class DropdownLanguageAdapter<T> extends BaseDropdownAdapter<T, DropdownLanguageAdapter.ViewHolder>
{
    public DropdownLanguageAdapter(Context context)
    {
        super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_open, new ArrayList<>());
    }

    @Override
    protected void fillView(ViewHolder viewHolder, T obj, int position, View divider)
    {
        // Because only toString() is used, T needs no special interface, but the item must not be
        // null.
        viewHolder.title.setText(obj.toString());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.dropdown_item)
        public CustomTextView title;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
