/*
 * Base RecyclerView adapter whose subclasses supply viewHolder() to bind a new row and fillView()
 * to fill it. RecyclerView drives these through onCreateViewHolder and onBindViewHolder. The
 * caller's list is held as given, not copied, so changes made to it outside add() reach the
 * adapter without any notification.
 */
package com.calvetro.androidutils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter whose rows are inflated from one layout and filled through a view holder.
 */
public abstract class BaseRecyclerAdapter<T, V extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<V>
{
    private final Context context;
    private final int layout;
    private final List<T> items;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layout, List<T> items)
    {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    protected abstract V viewHolder(View view);

    protected abstract void fillView(V viewHolder, T item, int position, View view);

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        return viewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position)
    {
        fillView(holder, items.get(position), position, holder.itemView);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void add(T item)
    {
        items.add(item);
        // The new item sits last, so its position is size minus one. For example, a third item is
        // announced at position 2.
        notifyItemInserted(items.size() - 1);
    }

    protected Context context()
    {
        return context;
    }
}
