/*
 * Wraps the clipboard system service so callers can put plain text on it with one call.
 */
package com.calvetro.androidutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies plain text to the system clipboard.
 */
public class Clipboard
{
    private final ClipboardManager clipboardManager;

    public Clipboard(Context context)
    {
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(String text)
    {
        // The clip has a null label, and each call replaces the previous primary clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
