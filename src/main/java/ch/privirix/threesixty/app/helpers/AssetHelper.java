/*
 * Maps files in the app cache to and from content URIs and copies URI content into cache files.
 * tempFile creates a named file in the cache directory, and fileFromUri with a filename builds on
 * it by filling that file from the URI. uriFromFile exposes a file through the FileProvider
 * authority. filesFolder resolves an external files folder on a shared single-thread executor and
 * blocks the caller until it returns.
 */
package ch.privirix.threesixty.app.helpers;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import ch.privirix.threesixty.app.app.Privirix;

import com.calvetro.androidutils.Assets;
import com.calvetro.javautils.Record;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssetHelper
{
    private static final String AUTHORITY = "ch.privirix.threesixty.app.provider";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;

    public AssetHelper()
    {
        this.context = Privirix.context();
    }

    public File tempFile(String filename) throws IOException
    {
        File file = new File(context.getCacheDir(), filename);

        Record record = new Record(file);
        record.createFile();

        return record.file();
    }

    public Uri uriFromFile(File file)
    {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public File fileFromUri(Uri uri)
    {
        // Joins the URI path onto the cache directory's parent folder; no content is copied.
        return new File(context.getCacheDir().getParentFile(), uri.getPath());
    }

    public File fileFromUri(Uri uri, String filename) throws IOException
    {
        File file = tempFile(filename);
        new Assets(context).fill(file, uri);

        return file;
    }

    public File filesFolder(String folder) throws ExecutionException, InterruptedException
    {
        return executor.submit((Callable<File>) () ->
            context.getExternalFilesDir(folder)
        ).get();
    }
}
