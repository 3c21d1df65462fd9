/*
 * Renders Language entries in a dropdown using the shared closed and open item layouts. The entry
 * that equals the dropdown's current selection gets the primary text color, and every other entry
 * gets dark grey. The adapter starts with an empty list, so languages have to be supplied later
 * through the base dropdown adapter.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DropdownAppointmentLanguageAdapter extends BaseDropdownAdapter<Language, DropdownAppointmentLanguageAdapter.ViewHolder>
{
    /**
     * Queried on every fillView call, so the color tracks the selection at the moment a row is
     * drawn, not at construction.
     */
    private final CustomDropdown dropdown;

    public DropdownAppointmentLanguageAdapter(Context context, CustomDropdown dropdown)
    {
        super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_open, new ArrayList<>());

        this.dropdown = dropdown;
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Language item, int position, View convertView)
    {

        viewHolder.title.setText(item.toString());
        // Relies on Language.equals. If nothing is selected or no entry matches, every row is
        // drawn in dark grey.
        if (item.equals(dropdown.selected())) {
            viewHolder.title.setTextColor(color(R.color.color_primary));
        } else {
            viewHolder.title.setTextColor(color(R.color.darkgrey));
        }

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
