/*
 * Holds one intent and an optional request code set by chaining. Send starts the intent from an
 * activity or a fragment and asks for a result only when a code was set.
 */
package com.calvetro.androidutils.intents;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * An intent ready to be started, for a result when a request code is set.
 */
public class IntentOperation
{
    private final Intent intent;
    /**
     * An Integer so that null can mean no code was set, which keeps 0 usable as a real request
     * code.
     */
    private Integer requestCode;

    public IntentOperation(Intent intent)
    {
        this.intent = intent;
    }

    public IntentOperation requestCode(int requestCode)
    {
        this.requestCode = requestCode;

        return this;
    }

    public void send(Activity activity)
    {
        if (requestCode != null)
        {
            activity.startActivityForResult(intent, requestCode);
        }
        else
        {
            activity.startActivity(intent);
        }
    }

    @SuppressWarnings("deprecation")
    public void send(Fragment fragment)
    {
        if (requestCode != null)
        {
            fragment.startActivityForResult(intent, requestCode);
        }
        else
        {
            fragment.startActivity(intent);
        }
    }
}
