/*
 * Keeps local copies of appointment images and chat attachments under the app's internal files
 * directory, in appointments/<id> and chats/<id> folders. Writes each run on a new thread, only
 * when the store-files-in-device preference is on, and log errors instead of throwing; appointment
 * images are downscaled while chat attachments are saved at full size. The load methods read the
 * folders back synchronously on the caller's thread.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;

import ch.privirix.threesixty.app.helpers.ExifHelper;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.androidutils.Image;
import com.calvetro.androidutils.Screen;
import com.calvetro.javautils.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailManager
{
    private final static String SUB_FOLDER_APPOINTMENTS = "appointments";
    private final static String SUB_FOLDER_CHATS = "chats";
    private final Context context;
    /**
     * Null with the one-argument constructor, in which case String.valueOf yields the folder name
     * "null" for appointment calls.
     */
    private final Long appointmentId;

    public ThumbnailManager(Context context)
    {
        this(context, null);
    }

    public ThumbnailManager(Context context, Long appointmentId)
    {
        this.context = context;
        this.appointmentId = appointmentId;
    }

    private static Record folderRoot(Context context, String parentFolder)
    {
        return new Record(context.getFilesDir(), parentFolder);
    }

    private static Record folderAppointmentId(Context context, Long appointmentId)
    {
        return new Record(folderRoot(context, SUB_FOLDER_APPOINTMENTS), String.valueOf(appointmentId));
    }

    private static Record folderChatId(Context context, Long chatId)
    {
        return new Record(folderRoot(context, SUB_FOLDER_CHATS), String.valueOf(chatId));
    }

    /**
     * Empties only the appointments folder, asynchronously; chat attachments are kept.
     */
    public static void removeThumbnails(Context context)
    {
        new Thread(() ->
        {
            try
            {
                folderRoot(context, SUB_FOLDER_APPOINTMENTS).emptyFolder();
            }
            catch (Exception e)
            {
                Logger.error(e);
            }

        }).start();
    }

    public void saveChatAttachment(File file, Long chatId)
    {
        new Thread(() ->
        {
            try
            {
                if (NormalPreferences.instance().storeFilesInDevice())
                {
                    Record record = folderChatId(context, chatId);

                    // The file is written only when createFolder returns true.
                    if (record.createFolder())
                    {
                        saveFile(record, file);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }).start();
    }

    public void save(List<File> paths)
    {
        new Thread(() ->
        {
            try
            {
                if (NormalPreferences.instance().storeFilesInDevice())
                {
                    // Thumbnails are a fifth of the screen width, e.g. 216 px on a 1080 px wide
                    // screen.
                    int width = new Screen(context).size().width() / 5;

                    Record record = folderAppointmentId(context, appointmentId);

                    if (record.createFolder())
                    {
                        for (File path : paths)
                        {
                            saveResizedFile(record, path, width);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Logger.error(e);
            }

        }).start();
    }

    private void saveResizedFile(Record recordFolder, File path, int width)
    {
        try
        {
            Image image = Image.fromFile(path);

            // Height keeps the source aspect ratio: a 4000x3000 image at width 216 gives 0.75 and
            // a height of 162.
            float percentage = (image.height() / (float) image.width());
            int height = (int) (width * percentage);

            Image imageResized = image.resize(width, height);
            // Each bitmap is recycled once it is no longer needed.
            image.recycle();

            File pathResize = new Record(recordFolder, path.getName()).file();
            imageResized.save(pathResize);
            imageResized.recycle();
            // EXIF data is copied from the source so metadata such as orientation is kept on the
            // saved copy.
            ExifHelper.copy(path, pathResize);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * Saves the image without resizing, under the source file's name, then copies its EXIF data.
     */
    private void saveFile(Record recordFolder, File file)
    {
        try
        {
            Image image = Image.fromFile(file);

            File pathResize = new Record(recordFolder, file.getName()).file();
            image.save(pathResize);
            ExifHelper.copy(file, pathResize);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * Lists every file in this appointment's folder; on any error it logs and returns an empty
     * list.
     */
    public List<File> load()
    {
        List<File> result = new ArrayList<>();

        try
        {
            result.addAll(Stream.of(folderAppointmentId(context, appointmentId).children()).map(value -> value.file()).collect(Collectors.toList()));
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        return result;
    }

    /**
     * Scans the chat folder for an exact, case-sensitive name match and returns null when none
     * matches or reading fails.
     */
    public File loadChatAttachment(Long chatId, String filename)
    {
        try
        {
            List<File> pathList = Stream.of(folderChatId(context, chatId).children()).map(value -> value.file()).collect(Collectors.toList());
            ArrayList<File> files = new ArrayList<>(pathList);

            for (File file : files)
            {
                if (file.getName().equals(filename))
                {
                    return file;
                }
            }

            return null;
        }
        catch (Exception e)
        {
            Logger.error(e);
            return null;
        }
    }
}
