/*
 * List adapter that shows the title of each HelpSection in an item_help_section row. Its holder
 * binds the section_title text view through the BindView annotation. It starts with an empty list,
 * so sections are supplied later through the base list adapter.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class HelpSectionAdapter extends BaseListAdapter<HelpSection, HelpSectionAdapter.ViewHolder>
{
    public HelpSectionAdapter(Context context)
    {
        super(context, R.layout.item_help_section, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, HelpSection item, int position, View convertView)
    {
        // Only the title is written into the row; no other HelpSection data is used here.
        viewHolder.title.setText(item.title());
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.section_title)
        public CustomTextView title;

        protected ViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
