package com.calvetro.androidutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class Keyboard
{
    private final InputMethodManager inputMethodManager;

    public Keyboard(Context context)
    {
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the window the view is attached to. A null view does nothing.
     */
    public void hide(View view)
    {
        if ((view != null) && (inputMethodManager != null))
        {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public void show(View view)
    {
        if ((view != null) && (inputMethodManager != null))
        {
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
