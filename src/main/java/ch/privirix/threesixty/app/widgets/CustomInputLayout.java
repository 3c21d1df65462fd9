/*
 * A text input layout with shortcuts for showing an error from a string resource, with or without
 * the error icon, and for clearing it. It can also mark its hint with a trailing asterisk. Showing
 * an error also moves focus to the field on a later pass of the message queue.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class CustomInputLayout extends TextInputLayout
{
    public CustomInputLayout(Context context)
    {
        super(context);
    }

    public CustomInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Focus is requested through post, so it runs after the pending layout work caused by enabling
     * the error.
     */
    public void show(int error)
    {
        setError(getContext().getString(error));
        setErrorEnabled(true);
        post(this::requestFocus);
    }

    public void showWithoutErrorIcon(int error)
    {
        setError(getContext().getString(error));
        setErrorIconDrawable(null);
        setErrorEnabled(true);
        post(this::requestFocus);
    }

    /**
     * Clears the text and disables the error area, so the layout gives back the space the error
     * used.
     */
    public void hide()
    {
        setError("");
        setErrorEnabled(false);
    }

    /**
     * Idempotent: a hint of "Email" becomes "Email*", and a second call leaves it unchanged. A
     * null hint is left alone.
     */
    public void asterisk()
    {
        CharSequence hint = getHint();

        if (hint != null)
        {
            if (hint.charAt(hint.length() - 1) != '*')
            {
                setHint(hint + "*");
            }
        }
    }
}
