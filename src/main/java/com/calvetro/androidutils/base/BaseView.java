package com.calvetro.androidutils.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.uibinder.UiBinder;

/**
 * The view part of a screen: a layout, a container of @BindView fields (ui) filled from it, and an
 * observer that receives the user's actions. @OnClick methods of the subclass are wired on inflate.
 *
 * @param <O> The observer type
 * @param <C> The container type
 */
public abstract class BaseView<O, C>
{
    private final int layout;
    protected O observer;
    protected C ui;
    private View root;

    public BaseView(@LayoutRes int layout, O observer, C container)
    {
        this.layout = layout;
        this.observer = observer;
        this.ui = container;
    }

    /**
     * Inflates the layout (not attached to the parent), binds the container and the click handlers,
     * then calls initialize().
     */
    public View inflate(LayoutInflater inflater, ViewGroup parent)
    {
        root = inflater.inflate(layout, parent, false);
        new UiBinder().bind(root, ui, this);
        initialize();

        return root;
    }

    /**
     * Called once the layout is inflated and bound.
     */
    protected void initialize()
    {
    }

    public View view()
    {
        return root;
    }

    protected Context context()
    {
        return root.getContext();
    }

    protected String string(@StringRes int resId, Object... args)
    {
        return context().getString(resId, args);
    }

    protected int color(@ColorRes int resId)
    {
        return ContextCompat.getColor(context(), resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T inflate(@LayoutRes int layout)
    {
        return (T) LayoutInflater.from(context()).inflate(layout, null);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T inflate(@LayoutRes int layout, ViewGroup parent, boolean attachToRoot)
    {
        return (T) LayoutInflater.from(context()).inflate(layout, parent, attachToRoot);
    }

    protected void visible(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    protected void gone(View view)
    {
        view.setVisibility(View.GONE);
    }

    protected void invisible(View view)
    {
        view.setVisibility(View.INVISIBLE);
    }

    protected void hideKeyboard()
    {
        new Keyboard(context()).hide(root);
    }

    protected void showKeyboard()
    {
        View focused = root.findFocus();
        new Keyboard(context()).show((focused != null) ? focused : root);
    }

    protected void post(Runnable runnable)
    {
        root.post(runnable);
    }

    protected void post(Runnable runnable, long delayMs)
    {
        root.postDelayed(runnable, delayMs);
    }

    /**
     * Reports when the keyboard opens or closes over the given view. The keyboard counts as open
     * when the window's visible area shrinks by more than 1/ratio of the screen height. The
     * listener is called on each change only, not on every layout pass.
     */
    protected void onKeyboardChange(View view, int ratio, KeyboardListener listener)
    {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            private Boolean open;

            @Override
            public void onGlobalLayout()
            {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int screenHeight = view.getRootView().getHeight();
                boolean isOpen = (screenHeight - visible.height()) > (screenHeight / ratio);

                if ((open == null) || (open != isOpen))
                {
                    open = isOpen;
                    listener.onKeyboardChange(isOpen);
                }
            }
        });
    }

    public interface KeyboardListener
    {
        void onKeyboardChange(boolean open);
    }
}
