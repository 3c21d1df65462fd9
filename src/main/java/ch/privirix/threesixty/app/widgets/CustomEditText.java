/*
 * An edit text with helpers for trimmed reading, validation, error tinting, a tinted right
 * drawable, a length limit and done/text-change callbacks. A watcher installed in every
 * constructor reports each text change to the app's inactivity detector. Reads such as text,
 * isEmpty and isValidEmail work on trimmed text, while both password checks use the raw, untrimmed
 * text.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.app.Privirix;

import com.calvetro.androidutils.Keyboard;

import java.util.regex.Pattern;

public class CustomEditText extends AppCompatEditText
{
    public CustomEditText(Context context)
    {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the inactivity watcher is present no matter how the view
     * is created.
     */
    private void init()
    {
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // typing counts as user activity
                Privirix.inactivityDetector().touch();
            }
        });
    }

    /**
     * Both arguments are resource ids. The drawable is set first so that drawableColor finds it
     * among the compound drawables to tint.
     */
    public void drawableRight(int drawable, int color)
    {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        drawableColor(ContextCompat.getColor(getContext(), color));
    }

    public void clearDrawable()
    {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void drawableColor(int color)
    {
        for (Drawable drawable : getCompoundDrawables())
        {
            if (drawable != null)
            {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Returns an empty string instead of null, with surrounding whitespace removed, so "  a  "
     * yields "a" and a blank field counts as empty.
     */
    public String text()
    {
        if (getText() == null)
        {
            return "";
        }

        return getText().toString().trim();
    }

    public boolean isEmpty()
    {
        return text().isEmpty();
    }

    public String rawText()
    {
        return getText().toString();
    }

    public boolean isFilled()
    {
        return !text().isEmpty();
    }

    /**
     * Shows the given message view and pulls focus here. The background is tinted with the colour
     * resource; errorOff hides the message and applies the second colour the same way.
     */
    public void errorOn(View message, int color)
    {
        message.setVisibility(VISIBLE);
        requestFocus();

        Drawable drawable = getBackground();
        drawable.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
    }

    public void errorOff(View message, int color)
    {
        message.setVisibility(GONE);

        Drawable drawable = getBackground();
        drawable.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
    }

    public boolean isValidEmail()
    {
        return Patterns.EMAIL_ADDRESS.matcher(text()).matches();
    }

    /**
     * Needs a digit, a lowercase letter, an uppercase letter, a non-word character and no space,
     * with 8 to 50 characters. For example "Abcdefg1!" passes, while "Abcdefg1" fails for lack of
     * a symbol.
     */
    public boolean isValidPassword()
    {
        String rawText = rawText();

        return isValidPasswordContent(rawText) && rawText.length() >= 8;
    }

    /**
     * A looser rule for login: lowercase, uppercase and a digit within 8 to 50 characters, with no
     * symbol needed. So "Abcdefg1" passes here but not in isValidPassword.
     */
    public boolean isValidLoginPassword()
    {
        String rawText = rawText();

        return isValidLoginPasswordForContent(rawText);
    }

    private boolean isValidPasswordContent(String password) {
        return Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*\\W)(?!.* ).{8,50}$").matcher(password).matches();
    }

    private boolean isValidLoginPasswordForContent(String password) {
        return Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,50}$").matcher(password).matches();
    }

    /**
     * Returning false lets the editor also run its default handling for the action. Other action
     * ids reach no callback.
     */
    public void onDone(OnDone onDone)
    {
        setOnEditorActionListener((textView, actionId, keyEvent) ->
        {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                new Keyboard(getContext()).hide(this);
                onDone.onDone(text());
            }

            return false;
        });
    }

    /**
     * Each call adds another watcher rather than replacing one, so registering twice delivers
     * every change twice.
     */
    public void onTextChanged(OnTextChanged onTextChanged)
    {
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                onTextChanged.onTextChanged(s.toString());
            }
        });
    }

    /**
     * Replaces every existing input filter with one length filter.
     */
    public void limit(int maxLength)
    {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public interface OnDone
    {
        void onDone(String text);
    }

    public interface OnTextChanged
    {
        void onTextChanged(String text);
    }
}
