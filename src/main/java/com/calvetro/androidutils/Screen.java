/*
 * Reads the display metrics from the context's resources on each call and returns them as an
 * immutable width and height pair in pixels.
 */
package com.calvetro.androidutils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the screen in pixels.
 */
public class Screen
{
    private final Context context;

    public Screen(Context context)
    {
        this.context = context;
    }

    public Size size()
    {
        // Nothing is cached, so each call reflects the metrics at that moment.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static class Size
    {
        private final int width;
        private final int height;

        public Size(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        public int width()
        {
            return width;
        }

        public int height()
        {
            return height;
        }
    }
}
