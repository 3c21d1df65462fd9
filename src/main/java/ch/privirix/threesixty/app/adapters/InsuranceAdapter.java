/*
 * ArrayAdapter that shows each Insurance's name and logo in a dropdown_item_insurance row. A row
 * is inflated once and its two child views are cached in a holder stored in the view's tag, so
 * recycled rows skip findViewById.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import java.util.List;

public class InsuranceAdapter extends ArrayAdapter<Insurance>
{
	private final Context context;

	public InsuranceAdapter(Context context, List<Insurance> companies)
	{
		super(context, R.layout.dropdown_item_insurance, companies);

		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Insurance insurance = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(context);

		ViewHolder viewHolder;

		// A new holder is made only for a newly inflated row. A recycled convertView already
		// carries its holder in the tag.
		if (convertView == null)
		{
			// Because the parent passed is null, the layout_ attributes on the XML root are not
			// applied to the inflated row.
			convertView = inflater.inflate(R.layout.dropdown_item_insurance, null);

			viewHolder = new ViewHolder();

            viewHolder.txtTitle = convertView.findViewById(R.id.insurance_name);
            viewHolder.imageView = convertView.findViewById(R.id.insurance_logo);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txtTitle.setText(insurance.getName());
        // The logo is loaded from the insurance's URL through CustomImageView on every bind,
        // including binds of recycled rows.
        viewHolder.imageView.load(insurance.getLogoUrl());

		return convertView;
	}

	private static class ViewHolder
	{
		TextView txtTitle;
		CustomImageView imageView;
	}
}
