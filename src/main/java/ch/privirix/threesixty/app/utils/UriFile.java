/*
 * Two saveMedia entry points, one for this instance's resolved file and one for any file, copy
 * media into the public Pictures folder only when the caller is the initiator and the
 * store-files-in-device preference is on. The copy runs on a background thread, and after it the
 * file is registered with MediaStore on a second thread according to its extension, followed by a
 * media scan broadcast. Each stage catches its own exceptions, so callers get no signal of success
 * or failure.
 */
package ch.privirix.threesixty.app.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.javautils.Record;

import java.io.File;
import java.io.IOException;

/**
 * Resolves a URI into a file on first use. It can copy media into Pictures/Privirix App and
 * register it with MediaStore.
 */
public class UriFile
{
    /**
     * Subfolder of the public Pictures directory that receives the copies.
     */
    private static final String privirixDirectory = "Privirix App";
    private static final String parentDirectory = Environment.DIRECTORY_PICTURES; // Pictures on devices

    private final Uri uri;
    private final String fileName;
    private final Boolean isLocal;
    /**
     * Cached result of file(); null until the first successful resolution.
     */
    private File file;

    public UriFile(Uri uri, String fileName, Boolean isLocal)
    {
        this.uri = uri;
        this.fileName = fileName;
        this.isLocal = isLocal;
    }

    /**
     * Resolves lazily through AssetHelper and caches the result, so later calls reuse it; if
     * resolution yields null the next call tries again.
     */
    public File file() throws IOException
    {
        if (file == null)
        {
            AssetHelper assetHelper = new AssetHelper();

            // isLocal must be non-null, as unboxing a null Boolean throws; local URIs resolve
            // without the supplied file name.
            if (isLocal)
            {
                file = assetHelper.fileFromUri(uri);
            }
            else
            {
                file = assetHelper.fileFromUri(uri, fileName);
            }
        }

        return file;
    }

    public void saveMedia(Context context, Boolean isInitiator)
    {
        // isInitiator must be non-null for the same unboxing reason; any failure, including one
        // from file(), is silently dropped.
        if (isInitiator && NormalPreferences.instance().storeFilesInDevice())
        {
            try
            {
                File sourceFile = file();
                File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(parentDirectory), privirixDirectory);

                if (!destinationFolder.exists())
                {
                    // mkdirs also creates a missing Pictures directory.
                    destinationFolder.mkdirs();
                }

                // The expected copy path, folder plus source name, is what gets registered with
                // MediaStore after the copy.
                File file = new File(destinationFolder, sourceFile.getName());

                saveMediaOnPicturesFolder(sourceFile, destinationFolder, context, file);
            }
            catch (Exception e)
            {
                // do nothing
            }
        }
    }

    /**
     * Static variant for a file already on disk; same conditions and destination as the instance
     * method.
     */
    public static void saveMedia(Context context, File sourceFile, Boolean isInitiator)
    {
        if (isInitiator && NormalPreferences.instance().storeFilesInDevice())
        {
            try
            {
                File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(parentDirectory), privirixDirectory);

                if (!destinationFolder.exists())
                {
                    destinationFolder.mkdirs();
                }

                File file = new File(destinationFolder, sourceFile.getName());

                saveMediaOnPicturesFolder(sourceFile, destinationFolder, context, file);
            }
            catch (Exception e)
            {
                // do nothing
            }
        }
    }

    /**
     * Copies on its own thread and returns at once; the copy is registered once it is done.
     * Failures are ignored.
     */
    private static void saveMediaOnPicturesFolder(File sourceFile, File targettedFolder, Context context, File copy)
    {
        new Thread(() ->
        {
            try
            {
                // Registration follows the copy call on the same thread, so it starts only after
                // the copy returns without throwing.
                Record source = new Record(sourceFile);
                source.copy(new Record(targettedFolder));
                saveMediaInContentProvider(context, copy);
            }
            catch (Exception e)
            {
                // do nothing
            }

        }).start();
    }

    /**
     * Only the exact lowercase extensions jpg, aac and mp4 are registered; anything else,
     * including "JPG" or "jpeg", is copied but not added to MediaStore.
     */
    private static void saveMediaInContentProvider(Context context, File file) throws IllegalArgumentException
    {
        Record record = new Record(file);

        if (TextUtils.equals(record.extension(), "jpg"))
        {
            savePicture(context, file, record.extension());
        }
        else if (TextUtils.equals(record.extension(), "aac"))
        {
            saveAudio(context, file, record.extension());
        }
        else if (TextUtils.equals(record.extension(), "mp4"))
        {
            saveVideo(context, file, record.extension());
        }
    }

    /**
     * Returns the platform's MIME type for the extension, or defaultValue when the lookup finds
     * none or throws; e.g. "jpg" normally maps to image/jpeg, while an unknown extension gives the
     * fallback.
     */
    private static String getMimeTypeFromExtension(String extension, String defaultValue) throws IllegalArgumentException
    {
        String mimeType = null;

        try
        {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        catch (Exception ignored)
        {

        }

        return mimeType == null ? defaultValue : mimeType;
    }

    private static void savePicture(Context context, File file, String extension) throws IllegalArgumentException
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // All three dates use the current time, so the entry reflects when it was registered, not
        // when the picture was taken.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, getMimeTypeFromExtension(extension, "image/*"));
        // Orientation is read from the copy's EXIF data, falling back to 0.
        values.put(MediaStore.Images.Media.ORIENTATION, orientation(file));

        // Gives the file some "namespacing" to prevent collisions.
        File parent = file.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();

        // Files in the same folder share a bucket id, the hash of the lowercased parent path, so
        // galleries group them under the lowercased folder name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
        // The full path links the entry to the copied file.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());

        // Insertion happens on yet another thread, so this returns before the entry exists.
        saveMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void saveAudio(Context context, File file, String extension) throws IllegalArgumentException
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Audio.Media.MIME_TYPE, getMimeTypeFromExtension(extension, "audio/*"));

        // Gives the file some "namespacing" to prevent collisions.
        File parent = file.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();

        values.put(MediaStore.Audio.AudioColumns.BUCKET_ID, path.hashCode());
        values.put(MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());

        saveMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void saveVideo(Context context, File file, String extension) throws IllegalArgumentException
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, getMimeTypeFromExtension(extension, "video/*"));

        // Gives the file some "namespacing" to prevent collisions.
        File parent = file.getParentFile();
        String path = parent.toString().toLowerCase();
        String name = parent.getName().toLowerCase();

        values.put(MediaStore.Video.VideoColumns.BUCKET_ID, path.hashCode());
        values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());

        saveMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Inserts the values and then requests a media scan, on a new thread; errors are printed, not
     * rethrown.
     */
    private static void saveMedia(Context context, Uri contentUri, ContentValues values)
    {
        new Thread(() ->
        {
            try
            {
                ContentResolver contentResolver = context.getContentResolver();
                contentResolver.insert(contentUri, values);

                resetExternalStorageMedia(context);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }).start();
    }

    public static void resetExternalStorageMedia(Context context)
    {
        // The scan broadcast targets the whole Pictures directory rather than the single new file.
        Uri mediaUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(parentDirectory));
        Intent swipe = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri);
        context.sendBroadcast(swipe);
    }

    /**
     * Get the orientation of the picture stored in the file
     *
     * @param file file
     * @return 0, 90, 180 or 270
     */
    private static int orientation(File file)
    {
        // Maps the EXIF rotate tags to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
        // ROTATE_270 gives 270; any other value, including flipped or transposed tags and
        // undefined, and any read error all give 0.
        int orientation;

        try
        {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (exifOrientation)
            {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
            default:
                orientation = 0;
                break;
            }
        }
        catch (Exception e)
        {
            orientation = 0;
        }

        return orientation;
    }
}
