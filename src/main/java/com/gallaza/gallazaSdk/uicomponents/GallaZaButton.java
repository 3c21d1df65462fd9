package com.gallaza.gallazaSdk.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.gallazaSdk.R;

/**
 * gallaZa sdk custom font button
 */

public class GallaZaButton extends androidx.appcompat.widget.AppCompatButton
{
    /**
     * Without an AttributeSet, no XML font or underline is read. A font then applies only through
     * setCustomFont.
     */
    public GallaZaButton(Context context)
    {
        super(context);
    }

    public GallaZaButton(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        applyCustomFont(context, attributeSet, null, null);
    }

    public GallaZaButton(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        applyCustomFont(context, attributeSet, null, null);
    }

    /**
     * A true underlineStyle adds the underline; false adds none. A null value falls back to
     * the XML underline attribute, which is read here with null attrs.
     */
    public void setCustomFont(Context context, String font, Boolean underlineStyle)
    {
        applyCustomFont(context, null, font, underlineStyle);
    }

    /**
     * Sets font to button from assets/fonts/
     *
     * @param context Context
     * @param attrs   AttributeSet
     * @param font    String
     * @param underlineStyle Boolean
     */
    private void applyCustomFont(Context context, AttributeSet attrs, String font, Boolean underlineStyle)
    {
        String fontName;
        try
        {
            fontName = getCustomFont(context, attrs);

            // An explicit font overrides the XML customfont. A missing asset makes createFromAsset
            // throw into the catch below, which also skips the underline step.
            if (font != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));

            else if (fontName != null)
            {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            }

            if (underlineStyle != null)
            {
                // OR only sets the flag; nothing here clears an underline that is already on.
                if (underlineStyle)
                    setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            else
            {
                if (hasUnderline(context, attrs))
                    setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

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
            // recycle() in the finally block releases the TypedArray even after the return below.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallaZaButton, 0, 0);

            // getString yields null when customfont is not set, and then no typeface is applied.
            return typedArray.getString(R.styleable.GallaZaButton_customfont);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (typedArray != null)
                typedArray.recycle();
        }
        return null;
    }

    /**
     * Gets whether underline is set in xml
     *
     * @param context Context
     * @param attrs   AttributeSet
     * @return boolean
     */
    private boolean hasUnderline(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = null;
        try
        {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallaZaButton, 0, 0);

            // An absent underline attribute reads as false.
            return typedArray.getBoolean(R.styleable.GallaZaButton_underline, false);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (typedArray != null)
                typedArray.recycle();
        }
        return false;
    }
}
