package com.calvetro.androidutils.base;

import android.view.View;

import com.calvetro.androidutils.uibinder.UiBinder;

/**
 * Row holder of a BaseListAdapter: its @BindView fields are filled from the row view.
 */
public abstract class BaseListViewHolder
{
    public BaseListViewHolder(View rootView)
    {
        new UiBinder().bind(rootView, this);
    }
}
