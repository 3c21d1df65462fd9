package com.gallaza.gallazaSdk.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gallazaSdk.R;

/**
 * gallaZa sdk custom font textView
 */

public class GallaZaTextView extends androidx.appcompat.widget.AppCompatTextView
{
    /**
     * Without an AttributeSet, no XML font or underline is read; only setCustomFont can apply
     * them.
     */
    public GallaZaTextView(Context context)
    {
        super(context);
    }

    public GallaZaTextView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        applyCustomFont(context, attributeSet, null, null);
    }

    public GallaZaTextView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        applyCustomFont(context, attributeSet, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * A non-null underlineStyle adds the underline when true and removes it when false. Null defers to the XML
     * underline attribute.
     */
    public void setCustomFont(Context context, String font, Boolean underlineStyle)
    {
        applyCustomFont(context, null, font, underlineStyle);
    }

    /**
     * Sets font to textView from assets/fonts/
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

            // An explicit font wins over XML customfont. If the asset is missing, the throw skips
            // the underline step as well.
            if (font != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            else if (fontName != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));

             if(underlineStyle != null)
             {
                 // True adds the underline flag; false clears it.
                 setPaintFlags(underlineStyle ? getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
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
            // Recycled in finally, so the TypedArray is released even when the return below runs.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallaZaTextView, 0, 0);

            return typedArray.getString(R.styleable.GallaZaTextView_customfont);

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
            // hasUnderline obtains its own TypedArray, separate from the one in getCustomFont, and
            // recycles it the same way.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallaZaTextView, 0, 0);

            // A missing underline attribute reads as false.
            return typedArray.getBoolean(R.styleable.GallaZaTextView_underline, false);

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
