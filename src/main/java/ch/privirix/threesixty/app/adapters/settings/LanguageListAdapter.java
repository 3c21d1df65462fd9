/*
 * Lists languages in settings using the item_language row layout, starting from an empty list held
 * by the base adapter. Each row shows the language text and a check mark only for the entry marked
 * as checked. Tapping a row casts the adapter's context to
 * LanguageListView.LanguageListViewObserver and passes it that row's language.
 */
package ch.privirix.threesixty.app.adapters.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.settings.LanguageData;
import ch.privirix.threesixty.app.views.settings.LanguageListView;

import com.calvetro.androidutils.base.BaseRecyclerAdapter;
import com.calvetro.androidutils.base.BaseRecyclerViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseRecyclerAdapter<LanguageData, LanguageListAdapter.ViewHolder>
{
    public LanguageListAdapter(Context context)
    {
        super(context, R.layout.item_language, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, final LanguageData languageData, int position, View view)
    {
        viewHolder.language.setText(languageData.language().text());

        if(languageData.check())
        {
            viewHolder.check.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the check mark's space, so every row keeps the same
            // layout.
            viewHolder.check.setVisibility(View.INVISIBLE);
        }

        // The context must implement LanguageListViewObserver; any other context makes this cast
        // throw ClassCastException on click.
        viewHolder.item.setOnClickListener(clickedView -> ((LanguageListView.LanguageListViewObserver) context()).onLanguageChange(languageData.language()));
    }

    public static class ViewHolder extends BaseRecyclerViewHolder
    {
        @BindView(R.id.language_text)
        public TextView language;

        @BindView(R.id.image_check)
        public ImageView check;

        /**
         * The whole row is the click target, not just the text or the check mark.
         */
        @BindView(R.id.language_item)
        public View item;

        protected ViewHolder(final View view)
        {
            super(view);
        }
    }
}
