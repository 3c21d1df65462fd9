/*
 * An image view that loads bitmaps, URLs, files and resources, with round-cropped and GIF
 * variants, through Glide. From XML it can take an optional tint colour, applied as a colour
 * filter, and an optional alpha. Every Glide load catches and drops any exception thrown while
 * starting the request.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ch.privirix.threesixty.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class CustomImageView extends AppCompatImageView
{
    public CustomImageView(Context context)
    {
        super(context);
        init(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes come only from XML; a view created in code without attrs keeps the defaults. The
     * array is recycled before it is used so it is released on every path.
     */
    private void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);

            int tintColor = a.getColor(1, Color.TRANSPARENT);
            float alpha = a.getFloat(0, -1f);
            a.recycle();

            // Transparent doubles as "no tint given", so a tint that is itself fully transparent
            // is never applied.
            if (tintColor != Color.TRANSPARENT)
            {
                setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }

            // -1 marks an absent alpha attribute, because real alpha values fall between 0 and 1.
            if (alpha != -1f)
            {
                setAlpha(alpha);
            }
        }
    }

    public void load(Bitmap bitmap)
    {
        setImageBitmap(bitmap);
    }

    /**
     * An exception during the call, such as Glide refusing a context that can no longer load, is
     * dropped, so the view simply shows no new image. The other load methods follow the same
     * pattern.
     */
    public void load(String url)
    {
        try
        {
            Glide.with(getContext()).load(url).into(this);
        }
        catch (Exception ignored)
        {
        }
    }

    public void load(File file)
    {
        try
        {
            Glide.with(getContext()).load(file).into(this);
        }
        catch (Exception ignored)
        {
        }
    }

    public void load(int image)
    {
        try
        {
            Glide.with(getContext()).load(image).into(this);
        }
        catch (Exception ignored)
        {
        }
    }

    public void loadRound(int image)
    {
        try
        {
            // The circle crop turns a rectangular source into a round image; the URL overload
            // below does the same.
            Glide.with(getContext()).load(image).apply(RequestOptions.circleCropTransform()).into(this);
        }
        catch (Exception ignored)
        {
        }
    }

    public void loadRound(String imageUrl)
    {
        try
        {
            Glide.with(getContext()).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(this);
        }
        catch (Exception ignored)
        {
        }
    }

    public void loadGif(int gif)
    {
        try
        {
            Glide.with(getContext()).load(gif).into(this);
        }
        catch (Exception ignored)
        {
        }
    }
}
