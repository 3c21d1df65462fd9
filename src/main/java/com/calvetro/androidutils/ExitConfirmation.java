package com.calvetro.androidutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

/**
 * Lint's ShowToast check is suppressed because the toast is built once here and shown later from
 * display().
 */
@SuppressLint("ShowToast")
public class ExitConfirmation
{
    private final Activity activity;
    private final Toast exitToast;
    private boolean toastShowing;

    /**
     * Handles the "exit application confirmation", as usual in several apps.
     * The user has to press the back button twice in order to exit
     *
     * @param activity       The Activity that handles the Back button
     * @param exitMessageRes The resource ID for the Exit message
     */
    public ExitConfirmation(Activity activity, int exitMessageRes)
    {
        this.activity = activity;
        this.exitToast = Toast.makeText(activity, exitMessageRes, Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            this.exitToast.addCallback(new Toast.Callback()
            {
                @Override
                public void onToastShown()
                {
                    toastShowing = true;
                }

                @Override
                public void onToastHidden()
                {
                    toastShowing = false;
                }
            });
        }
    }

    /**
     * When the toast window is not visible, a back press only shows the message. A press while it
     * is still on screen finishes the activity.
     */
    public void onPressBack()
    {
        if (isVisible())
        {
            display();
        }
        else
        {
            activity.finish();
        }
    }

    private boolean isVisible()
    {
        // True when the toast's window is not visible, meaning the toast is not currently showing.
        View view = exitToast.getView();
        if (view == null)
        {
            return !toastShowing;
        }
        return (view.getWindowVisibility() != View.VISIBLE);
    }

    private void display()
    {
        exitToast.show();
    }
}
