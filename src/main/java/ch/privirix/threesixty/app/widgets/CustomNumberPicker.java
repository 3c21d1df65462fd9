/*
 * A number picker filled from a map of integer values to labels, showing labels in ascending key
 * order without wrapping. It can also show a single placeholder entry when there is nothing to
 * pick. The picker's value range comes from the map's smallest and largest keys.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.annimon.stream.Stream;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CustomNumberPicker extends NumberPicker
{
    public CustomNumberPicker(Context context)
    {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The range is first squeezed to the single value min so that, while the new labels are
     * installed, the range is never longer than the label array. After that the real range is set
     * and the labels applied again. A null callback leaves any earlier value listener in place.
     */
    public void update(NumberPickerEntries numberPickerEntries, OnNewValue onNewValue)
    {
        setMinValue(numberPickerEntries.min());
        setMaxValue(numberPickerEntries.min());
        setDisplayedValues(numberPickerEntries.displayedValues());
        setMinValue(numberPickerEntries.min());
        setMaxValue(numberPickerEntries.max());
        setWrapSelectorWheel(false);
        setDisplayedValues(numberPickerEntries.displayedValues());

        if (onNewValue != null)
        {
            setOnValueChangedListener((picker, oldVal, newVal) -> onNewValue.onNewValue());
        }
    }

    /**
     * One value, 0, labelled with the message; an empty map in update would instead give an empty
     * label array.
     */
    public void showEmpty(String emptyMessage)
    {
        setMinValue(0);
        setMaxValue(0);
        setDisplayedValues(new String[]{emptyMessage});
    }

    public interface OnNewValue
    {
        void onNewValue();
    }

    /**
     * Keys are the picker values and each label is shown for its key. For keys {3, 5, 4}, min is
     * 3, max is 5 and the labels are ordered for 3, 4, 5. An empty map gives 0 for both bounds.
     */
    public static class NumberPickerEntries extends HashMap<Integer, String>
    {
        public int min()
        {
            return Stream.of(keySet()).min((first, second) -> first.compareTo(second)).orElse(0);
        }

        public int max()
        {
            return Stream.of(keySet()).max((first, second) -> first.compareTo(second)).orElse(0);
        }

        public List<Integer> keys()
        {
            List<Integer> list = new ArrayList<>(keySet());
            Collections.sort(list, (first, second) -> first.compareTo(second));

            return list;
        }

        /**
         * Position i holds the label of the i-th smallest key, so the array is as long as the map.
         */
        public String[] displayedValues()
        {
            String[] array = new String[size()];
            List<Integer> keys = keys();

            for (int i = 0; i < keys.size(); i++)
            {
                array[i] = get(keys.get(i));
            }

            return array;
        }
    }
}
