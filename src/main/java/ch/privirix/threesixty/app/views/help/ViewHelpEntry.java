/*
 * Row view for one help section that shows the section title; HelpView inflates it from a layout
 * and calls initialize, which binds the title view and sets its text.
 */
package ch.privirix.threesixty.app.views.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewHelpEntry extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewHelpEntry(final Context context)
    {
        super(context);
    }

    public ViewHelpEntry(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewHelpEntry(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding happens here, not in a constructor, because inflated children are added only after
     * construction; until this runs the title field is null.
     */
    public void initialize(HelpSection section)
    {
        new UiBinder().bind(this, ui);

        ui.title.setText(section.title());
    }

    public static class ViewContainer
    {
        @BindView(R.id.section_title) public CustomTextView title;
    }
}
