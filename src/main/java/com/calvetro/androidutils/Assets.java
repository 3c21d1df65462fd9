package com.calvetro.androidutils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies content that a uri points to into files.
 */
public class Assets
{
    private final Context context;

    public Assets(Context context)
    {
        this.context = context;
    }

    /**
     * Writes the content of the source uri into the destination file, replacing what it held.
     */
    public void fill(File destination, Uri source) throws IOException
    {
        try (InputStream input = context.getContentResolver().openInputStream(source);
             OutputStream output = new FileOutputStream(destination))
        {
            if (input == null)
            {
                throw new IOException("Couldn't open " + source);
            }

            byte[] buffer = new byte[8192];
            int read;

            while ((read = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, read);
            }
        }
    }
}
