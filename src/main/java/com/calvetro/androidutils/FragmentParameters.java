package com.calvetro.androidutils;

import android.os.Bundle;

/**
 * Reads the arguments of a fragment.
 */
public class FragmentParameters
{
    private final Bundle bundle;

    public FragmentParameters(Bundle bundle)
    {
        this.bundle = bundle;
    }

    /**
     * The value stored under the key, or the default when the bundle is null or holds no value.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public <A> A parameter(String key, A defaultValue)
    {
        Object value = (bundle != null) ? bundle.get(key) : null;

        return (value != null) ? (A) value : defaultValue;
    }
}
