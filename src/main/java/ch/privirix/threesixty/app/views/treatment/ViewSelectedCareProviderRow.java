/*
 * Shows a selected care provider on the add-provider screen as its name with location and a remove
 * button. The button passes both the provider and this row to the AddCareProviderView observer,
 * which matches the row argument of AddCareProviderView.removeRow.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewSelectedCareProviderRow extends LinearLayout
{
	private final ViewContainer ui = new ViewContainer();

	public ViewSelectedCareProviderRow(Context context)
	{
		super(context);
	}

	public ViewSelectedCareProviderRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ViewSelectedCareProviderRow(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The child views are bound here rather than in the constructors, so this must run before the
	 * row is used. The listener keeps the given provider and observer for as long as it is set.
	 */
	public void initialize(CareProvider careProvider, AddCareProviderView.AddCareProviderViewObserver observer)
	{
		new UiBinder().bind(this, ui);

		ui.name.setText(careProvider.nameAndLocation());

		ui.buttonRemove.setOnClickListener(v -> observer.onRemoveCareProvider(careProvider, this));
	}

	public static class ViewContainer
	{
		@BindView(R.id.careProvider_name)
		public CustomTextView name;

		@BindView(R.id.careProvider_remove)
		public View buttonRemove;
	}
}
