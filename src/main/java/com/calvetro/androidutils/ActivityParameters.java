package com.calvetro.androidutils;

import android.content.Intent;

/**
 * Reads the extras of the intent that started an activity.
 */
public class ActivityParameters
{
    private final FragmentParameters extras;

    public ActivityParameters(Intent intent)
    {
        this.extras = new FragmentParameters((intent != null) ? intent.getExtras() : null);
    }

    /**
     * The extra stored under the key, or the default when there is none.
     */
    public <A> A parameter(String key, A defaultValue)
    {
        return extras.parameter(key, defaultValue);
    }
}
