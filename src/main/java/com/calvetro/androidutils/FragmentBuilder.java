package com.calvetro.androidutils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Builds a fragment together with its arguments.
 */
public class FragmentBuilder<F extends Fragment>
{
    private final F fragment;
    private final Bundle arguments = new Bundle();

    public FragmentBuilder(F fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The fragment class needs a public constructor without arguments.
     */
    public FragmentBuilder(Class<F> fragmentClass)
    {
        try
        {
            this.fragment = fragmentClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Couldn't instantiate " + fragmentClass.getName(), e);
        }
    }

    public FragmentBuilder<F> add(String key, Serializable value)
    {
        arguments.putSerializable(key, value);

        return this;
    }

    /**
     * Sets the arguments (added to those the fragment may already have) and returns the fragment.
     */
    public F build()
    {
        Bundle existing = fragment.getArguments();

        if (existing != null)
        {
            existing.putAll(arguments);
        }
        else
        {
            fragment.setArguments(arguments);
        }

        return fragment;
    }
}
