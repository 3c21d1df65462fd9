package com.calvetro.androidutils.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetro.androidutils.uibinder.UiBinder;

/**
 * Row holder of a BaseRecyclerAdapter: its @BindView fields are filled from the row view.
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder
{
    public BaseRecyclerViewHolder(View itemView)
    {
        super(itemView);
        new UiBinder().bind(itemView, this);
    }
}
