/*
 * One row of a selectable list: a text label, a checkmark and a separator. The owner inflates it
 * and then calls initialize once with the content. The checkmark and the separator are shown or
 * removed from the layout according to two flags.
 */
package ch.privirix.threesixty.app.views.videocall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class SelectableDialogView extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public SelectableDialogView(Context context)
    {
        super(context);
    }

    public SelectableDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SelectableDialogView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding happens here rather than in the constructors, so the view fields are only usable
     * after this call. Using GONE instead of INVISIBLE lets a hidden checkmark or separator take
     * no space in the row.
     */
    public void initialize(String text, boolean checked, boolean showSeparator)
    {
        new UiBinder().bind(this, ui);

        ui.text.setText(text);
        ui.checked.setVisibility(checked ? VISIBLE : GONE);
        ui.separator.setVisibility(showSeparator ? VISIBLE : GONE);
    }

    /**
     * Fields filled by UiBinder from the row layout's ids; the layout must contain all three.
     */
    public static class ViewContainer
    {
        @BindView(R.id.choice_text)
        public TextView text;

        @BindView(R.id.choice_separator)
        public View separator;

        @BindView(R.id.choice_checkmark)
        public CustomImageView checked;
    }
}
