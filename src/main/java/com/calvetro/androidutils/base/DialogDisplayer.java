package com.calvetro.androidutils.base;

import androidx.fragment.app.FragmentManager;

/**
 * Whatever can show dialogs: gives the strings and the fragment manager that dialogs need.
 */
public interface DialogDisplayer
{
    String string(int resId, Object... args);

    FragmentManager fragmentManager();
}
