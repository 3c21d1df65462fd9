/*
 * A spinner with typed helpers for reading and selecting its adapter items by value. It also has a
 * selection listener that ignores the first event after construction and hides the soft keyboard
 * on every selection. The firstLoad flag belongs to the dropdown itself, so only one event is ever
 * skipped, whichever listener is installed.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.calvetro.androidutils.Keyboard;

import java.util.ArrayList;
import java.util.List;

public class CustomDropdown extends AppCompatSpinner
{
    /**
     * Starts true and is cleared by the first selection event. Later listeners registered through
     * onSelected will not skip anything.
     */
    private boolean firstLoad = true;

    public CustomDropdown(Context context)
    {
        super(context);
    }

    public CustomDropdown(Context context, int mode)
    {
        super(context, mode);
    }

    public CustomDropdown(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomDropdown(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode)
    {
        super(context, attrs, defStyleAttr, mode);
    }

    public CustomDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme)
    {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    /**
     * Linear scan using the item's equals, so value objects should define equality. For items [A,
     * B, C] and value B, selection moves to index 1; if nothing matches, the current selection is
     * left as it is.
     */
    public <T> void select(T value)
    {
        List<T> items = items();

        for (int i = 0; i < items.size(); i++)
        {
            T item = items.get(i);

            if (item.equals(value))
            {
                setSelection(i);
                break;
            }
        }
    }

    /**
     * Copies the adapter's current items into a fresh list each call. The cast is unchecked, so a
     * wrong T only fails later, where an element is used.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> items()
    {
        List<T> items = new ArrayList<>();

        for (int i = 0; i < getCount(); i++)
        {
            items.add((T)getItemAtPosition(i));
        }

        return items;
    }

    @SuppressWarnings("unchecked")
    public <T> T selected()
    {
        return (T)getSelectedItem();
    }

    /**
     * Replaces any listener set before. The callback receives the selected item, cast to T.
     */
    public <T> void onSelected(OnItemSelected<T> onItemSelected)
    {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // the first selection event comes from the initial layout, not from the user
                if (!firstLoad)
                {
                    onItemSelected.onItemSelected((T)parent.getSelectedItem());
                }

                firstLoad = false;
                // Runs even for the skipped first event, so the keyboard is hidden whenever the
                // spinner reports a selection.
                new Keyboard(getContext()).hide(CustomDropdown.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    public interface OnItemSelected<T>
    {
        void onItemSelected(T item);
    }
}
