package com.calvetro.androidutils;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Shows short toast messages.
 */
public class ToastMessage
{
    private final Context context;

    public ToastMessage(Context context)
    {
        this.context = context;
    }

    public ToastMessage(Fragment fragment)
    {
        this(fragment.requireContext());
    }

    /**
     * The message is a format string when arguments are given.
     */
    public void shortMessage(String message, Object... args)
    {
        String text = (args.length > 0) ? String.format(message, args) : message;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
