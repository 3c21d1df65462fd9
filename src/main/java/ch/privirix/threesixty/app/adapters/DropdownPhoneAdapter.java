/*
 * Dropdown adapter for country calling codes. It uses the phone-specific closed and open layouts
 * and writes only each CountryCode's code() into the country_code text view. It sets no text color
 * and starts with an empty list.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DropdownPhoneAdapter extends BaseDropdownAdapter<CountryCode, DropdownPhoneAdapter.ViewHolder>
{
    public DropdownPhoneAdapter(Context context)
    {
        super(context, R.layout.dropdown_phone_closed, R.layout.dropdown_phone_open, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, CountryCode item, int position, View convertView)
    {
        // Only the code string is shown, so two entries with the same code look identical in the
        // list.
        viewHolder.code.setText(item.code());
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.country_code)
        public CustomTextView code;

        protected ViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
