/*
 * Builds an EditText whose typeface is loaded from the app's assets/fonts folder. The font name
 * comes from the customfont XML attribute when the view is inflated, or from setCustomFont at
 * runtime. An explicit font name wins over the XML value, and any failure, such as a missing
 * asset, is only printed, so the current typeface stays in place.
 */
package com.gallaza.gallazaSdk.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.gallazaSdk.R;

/**
 * gallaZaSdk custom font EditText
 */

public class GallaZaEditText extends androidx.appcompat.widget.AppCompatEditText
{
    /**
     * This constructor has no attributes, so no custom font is applied until setCustomFont is
     * called.
     */
    public GallaZaEditText(Context context)
    {
        super(context);
    }

    public GallaZaEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyCustomFont(context, attrs, null);
    }

    public GallaZaEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs, null);
    }

    public void setCustomFont(Context context, String font)
    {
        // Attrs are null here, so the explicit font decides the typeface. A null font changes
        // nothing unless the styled defaults still supply a name.
        applyCustomFont(context, null, font);
    }

    /**
     * Sets font to edit text from assets/fonts/
     *
     * @param context Context
     * @param attrs   AttributeSet
     * @param font    String
     */
    private void applyCustomFont(Context context, AttributeSet attrs, String font)
    {
        String fontName;

        try
        {
            fontName = getCustomFont(context, attrs);

            if (font != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            else if (fontName != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gets font name from xml
     *
     * @param context Context
     * @param attrs   AttributeSet
     * @return String
     */
    private String getCustomFont(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = null;
        try
        {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallaZaEditText, 0, 0);

            return typedArray.getString(R.styleable.GallaZaEditText_customfont);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Recycling returns the TypedArray to the shared pool. This finally block runs even
            // after the return above, and the null check covers a failed obtainStyledAttributes
            // call.
            if (typedArray != null)
                typedArray.recycle();
        }
        return null;
    }
}
