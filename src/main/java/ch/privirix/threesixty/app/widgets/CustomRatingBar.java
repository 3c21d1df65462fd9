/*
 * A tap-to-rate bar built from the image views in its inflated layout, each tagged with its
 * 1-based rank. Tapping a star selects it and every star before it, and tapping the current
 * rating's star again clears the rating. The rating is held as a nullable Integer and sent to one
 * optional listener after each tap.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRatingBar extends LinearLayout implements View.OnClickListener
{
    /**
     * Stars in layout order, so index i holds the star tagged i + 1.
     */
    private final List<CustomImageView> views = new ArrayList<>();

    private OnChanged onChanged;
    /**
     * Null means no rating has been chosen.
     */
    private Integer currentRating;

    public CustomRatingBar(Context context)
    {
        super(context);
        init(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (inflater != null)
        {
            // Inflating with this as the parent attaches the layout and returns this view, so
            // child 0 is the layout's own row of stars. Every child of that row must be a
            // CustomImageView.
            LinearLayout root = (LinearLayout)inflater.inflate(R.layout.view_custom_ratingbar, this);
            LinearLayout linearLayout = (LinearLayout) root.getChildAt(0);

            for (int i = 0, count = linearLayout.getChildCount(); i < count; ++i)
            {
                CustomImageView imageView = (CustomImageView) linearLayout.getChildAt(i);
                imageView.setTag(i + 1);
                imageView.setOnClickListener(this);
                views.add(imageView);
            }
        }
    }

    /**
     * Every star is cleared first and then reselected as needed. With a rating of 3, tapping star
     * 3 sets the rating to null with no stars selected, while tapping star 2 selects stars 1 and 2
     * and sets the rating to 2.
     */
    @Override
    public void onClick(View v)
    {
        int selectedRating = (int) v.getTag();

        deselectAll();

        if (currentRating != null && currentRating == selectedRating)
        {
            currentRating = null;
        }
        else
        {
            currentRating = selectedRating;

            for (int i = 0; i < selectedRating; i++)
            {
                views.get(i).setSelected(true);
            }
        }

        // The listener receives null when a rating is cleared.
        if (onChanged != null)
        {
            onChanged.onChanged(currentRating);
        }
    }

    /**
     * Clears the rating and the stars without telling the listener.
     */
    public void restart()
    {
        currentRating = null;
        deselectAll();
    }

    private void deselectAll()
    {
        for (int i = 0; i < views.size(); i++)
        {
            views.get(i).setSelected(false);
        }
    }

    public Integer rating()
    {
        return currentRating;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void onChanged(OnChanged onChanged)
    {
        this.onChanged = onChanged;
    }

    public interface OnChanged
    {
        void onChanged(Integer rating);
    }
}
