package com.calvetro.androidutils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * A random identifier of this installation, created on first use and kept in the app's files until
 * the app is uninstalled or its data cleared.
 */
public class Installation
{
    private static final String FILE_NAME = "INSTALLATION";

    private final File file;

    public Installation(Context context)
    {
        this.file = new File(context.getFilesDir(), FILE_NAME);
    }

    public synchronized String id() throws IOException
    {
        if (!file.exists())
        {
            Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }

        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
