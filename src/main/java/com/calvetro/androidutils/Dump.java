/*
 * Copies every file under the app's data directory, the parent of getFilesDir, into a target
 * directory and keeps the relative paths. start walks folders recursively through processFolder,
 * which hands each regular file to processFile. processFile derives the target path, makes the
 * parent folders and copies the bytes through file channels. Any failure throws and stops the
 * walk.
 */
package com.calvetro.androidutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class Dump
{
    private final File source;
    private final File target;

    public Dump(Context context, File target)
    {
        this.source = context.getFilesDir().getParentFile();
        this.target = target;
    }

    public void start() throws Exception
    {
        processFolder(source);
    }

    private void processFolder(File folder) throws Exception
    {
        File[] files = folder.listFiles();

        for (File file : files)
        {
            if (file.isDirectory())
            {
                processFolder(file);
            }
            else
            {
                processFile(file);
            }
        }
    }

    private void processFile(File file) throws Exception
    {
        // Removing the source prefix gives the relative path: with source /data/x and file
        // /data/x/files/a.txt, the copy lands at target/files/a.txt.
        File targetFile = new File(target.getAbsolutePath(), file.getAbsolutePath().replace(source.getAbsolutePath(), ""));
        // If the parent folders neither exist nor can be made, the file is not copied and the
        // exception names both paths.
        boolean created = targetFile.getParentFile().exists() || targetFile.getParentFile().mkdirs();

        if (created)
        {
            copy(file, targetFile);
        }
        else
        {
            String message = String.format("Couldn't copy '%s' to '%s'", file.getAbsolutePath(), targetFile.getAbsolutePath());
            throw new Exception(message);
        }
    }

    private void copy(File src, File dst) throws Exception
    {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;

        try
        {
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies inChannel.size() bytes to the output, starting at offset 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
        finally
        {
            inChannel.close();
            if (outChannel != null)
            {
                outChannel.close();
            }
        }
    }
}
