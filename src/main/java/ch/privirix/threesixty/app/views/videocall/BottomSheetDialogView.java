/*
 * A vertical list of selectable choices for a bottom sheet, rebuilt from a list of configurations.
 * initialize binds the card container, empties it, then inflates one SelectableDialogView per
 * configuration in list order, passing on its text, checkmark state and click listener. Every row
 * but the last shows a separator.
 */
package ch.privirix.threesixty.app.views.videocall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class BottomSheetDialogView extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public BottomSheetDialogView(Context context)
    {
        super(context);
    }

    public BottomSheetDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BottomSheetDialogView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list must hold at least one entry, because the last element is read before any row is
     * built. Calling this again replaces the previous rows rather than appending to them.
     */
    public void initialize(Context context, List<BottomSheetViewConfiguration> configurations)
    {
        new UiBinder().bind(this, ui);

        ui.container.removeAllViews();
        // BottomSheetViewConfiguration does not override equals, so this comparison is by
        // identity. Only rows whose configuration is the same object as the last one hide their
        // separator; for three distinct entries, rows one and two get a separator and row three
        // does not.
        BottomSheetViewConfiguration lastConfiguration = configurations.get(configurations.size() - 1);
        configurations.forEach(value -> addDialogChoice(context, value, !value.equals(lastConfiguration)));
    }

    private void addDialogChoice(Context context, BottomSheetViewConfiguration configuration, boolean showSeparator)
    {
        // The inflated layout's root must be a SelectableDialogView, or this cast fails. With a
        // null parent it is inflated detached and only joins the container through addView below.
        SelectableDialogView selectableDialogView = (SelectableDialogView)inflate(context, R.layout.view_selectable_choice, null);

        selectableDialogView.initialize(configuration.text, configuration.checked, showSeparator);
        selectableDialogView.setOnClickListener(configuration.clickListener);

        ui.container.addView(selectableDialogView);
    }

    public static class ViewContainer
    {
        @BindView(R.id.card_container)
        public LinearLayout container;
    }

    /**
     * Plain holder for one row's label, whether its checkmark is shown, and the listener attached
     * to the whole row.
     */
    public static class BottomSheetViewConfiguration
    {
        String text;
        boolean checked;
        View.OnClickListener clickListener;

        public BottomSheetViewConfiguration(String text, boolean checked, View.OnClickListener clickListener)
        {
            this.text = text;
            this.checked = checked;
            this.clickListener = clickListener;
        }
    }
}
