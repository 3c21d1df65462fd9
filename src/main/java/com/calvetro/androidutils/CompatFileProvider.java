/*
 * Serves files like the androidx FileProvider, but every query result is handed back inside a
 * LegacyCompatCursorWrapper.
 */
package com.calvetro.androidutils;

import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.commonsware.cwac.provider.LegacyCompatCursorWrapper;

/**
 *  FileProvider whose query results are wrapped in a LegacyCompatCursorWrapper
 */
public class CompatFileProvider extends FileProvider
{
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // The wrapper gets whatever super.query returns, and all other provider calls are
        // inherited unchanged.
        return new LegacyCompatCursorWrapper(super.query(uri, projection, selection, selectionArgs, sortOrder));
    }
}
