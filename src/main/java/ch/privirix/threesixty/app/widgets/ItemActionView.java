/*
 * Builds a single list row with text, an optional leading icon, a trailing arrow and a divider
 * from XML attributes that are read once in the constructor. Afterwards only the text can change,
 * through setText.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import ch.privirix.threesixty.app.R;

public class ItemActionView extends RelativeLayout {

    private final TextView textView;

    public ItemActionView(Context context) {
        this(context, null);
    }

    public ItemActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ItemActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The base view takes its default style from itemActionStyle. The styleable below is read
        // with the same default style.
        super(context, attrs, R.attr.itemActionStyle, defStyleRes);

        // Every value is copied into a local before recycle, because a TypedArray may not be read
        // after it is recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemActionView, R.attr.itemActionStyle, defStyleRes);

        // Indices into the ItemActionView styleable
        String text = array.getString(4);
        boolean showArrow = array.getBoolean(2, false);
        boolean showDivider = array.getBoolean(3, false);
        // -1 marks an absent icon attribute. In that case the icon view keeps whatever visibility
        // the layout gives it.
        int iconRes = array.getResourceId(0, -1);
        boolean headlineStyle = array.getBoolean(6, false);
        int textColor = array.getColor(5, -1);
        // hasValue is checked apart from the color because -1 is itself a valid color (0xFFFFFFFF,
        // opaque white), so the returned value can't tell an absent attribute from a set one.
        boolean hasTextColor = array.hasValue(5);
        array.recycle();

        inflate(getContext(), R.layout.item_action_view, this);

        textView = findViewById(R.id.text);

        if (iconRes != -1) {
            Drawable icon = AppCompatResources.getDrawable(context, iconRes);
            ImageView iconView = findViewById(R.id.icon_drawable);
            iconView.setImageDrawable(icon);
            iconView.setVisibility(VISIBLE);
        }

        if (text != null) {
            textView.setText(text);
        }

        if (showArrow) {
            findViewById(R.id.arrow).setVisibility(VISIBLE);
        }

        if (showDivider) {
            findViewById(R.id.divider).setVisibility(VISIBLE);
        }
        // The headline appearance is applied before the explicit color, so a given text color
        // overrides any color that the appearance sets.
        if (headlineStyle) {
            textView.setTextAppearance(context, R.style.text_headline);
        }
        if (hasTextColor) {
            textView.setTextColor(textColor);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
