package com.commonsware.cwac.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * Stand-in for LegacyCompatCursorWrapper of the CWAC provider library (com.commonsware.cwac:provider,
 * served by no registry here), written from its use in CompatFileProvider.
 * Older clients of a content uri ask for the "_data" column, which a FileProvider doesn't have, and
 * fail when it is missing. This wrapper adds that column (always null) to cursors that lack it.
 */
public class LegacyCompatCursorWrapper extends CursorWrapper
{
    private static final String DATA = MediaStore.MediaColumns.DATA;

    private final int dataIndex;

    public LegacyCompatCursorWrapper(Cursor cursor)
    {
        super(cursor);
        this.dataIndex = (cursor.getColumnIndex(DATA) < 0) ? cursor.getColumnCount() : -1;
    }

    private boolean added(int column)
    {
        return (dataIndex >= 0) && (column == dataIndex);
    }

    @Override
    public int getColumnCount()
    {
        return super.getColumnCount() + ((dataIndex >= 0) ? 1 : 0);
    }

    @Override
    public String[] getColumnNames()
    {
        String[] names = super.getColumnNames();

        if (dataIndex < 0)
        {
            return names;
        }

        String[] result = Arrays.copyOf(names, names.length + 1);
        result[dataIndex] = DATA;

        return result;
    }

    @Override
    public int getColumnIndex(String columnName)
    {
        return ((dataIndex >= 0) && DATA.equals(columnName)) ? dataIndex : super.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName)
    {
        return ((dataIndex >= 0) && DATA.equals(columnName)) ? dataIndex : super.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        return added(columnIndex) ? DATA : super.getColumnName(columnIndex);
    }

    @Override
    public int getType(int columnIndex)
    {
        return added(columnIndex) ? Cursor.FIELD_TYPE_NULL : super.getType(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex)
    {
        return added(columnIndex) || super.isNull(columnIndex);
    }

    @Override
    public String getString(int columnIndex)
    {
        return added(columnIndex) ? null : super.getString(columnIndex);
    }
}
