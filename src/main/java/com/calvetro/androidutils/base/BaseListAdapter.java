/*
 * Base ArrayAdapter where subclasses supply viewHolder() to bind a new row and fillView() to put
 * an item into it. getView creates a holder only for a freshly inflated row and otherwise takes it
 * from the recycled row's tag. The items live in the ArrayAdapter's own list, so add and set go
 * through its methods and their change notifications.
 */
package com.calvetro.androidutils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * ArrayAdapter whose rows are inflated from one layout and filled through a view holder, which is
 * kept in the row's tag so recycled rows are filled again without binding.
 */
public abstract class BaseListAdapter<T, V extends BaseListViewHolder> extends ArrayAdapter<T>
{
    private final int layout;

    public BaseListAdapter(Context context, @LayoutRes int layout, List<T> items)
    {
        // ArrayAdapter keeps this list as its backing store, so add and set change it and need it
        // to be modifiable.
        super(context, layout, items);
        this.layout = layout;
    }

    protected abstract V viewHolder(View view);

    protected abstract void fillView(V viewHolder, T item, int position, View convertView);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        View view = convertView;
        V holder;

        if (view == null)
        {
            view = inflate(layout, parent, false);
            holder = viewHolder(view);
            view.setTag(holder);
        }
        else
        {
            // Rows get their tag only in the branch above, so a recycled row carries the holder
            // created for it.
            holder = (V) view.getTag();
        }

        fillView(holder, getItem(position), position, view);

        return view;
    }

    public void add(List<T> items)
    {
        addAll(items);
    }

    /**
     * Replaces the whole content with the given items.
     */
    public void set(List<T> items)
    {
        // Notifications are off during clear so the list never shows empty in between. Turning
        // them on before addAll lets that one call notify for the whole swap, even when the new
        // list is empty.
        setNotifyOnChange(false);
        clear();
        setNotifyOnChange(true);
        addAll(items);
    }

    protected View inflate(@LayoutRes int layout, ViewGroup parent, boolean attachToRoot)
    {
        return LayoutInflater.from(getContext()).inflate(layout, parent, attachToRoot);
    }

    protected int color(@ColorRes int resId)
    {
        return ContextCompat.getColor(getContext(), resId);
    }
}
