/*
 * Static logging facade backed by one lazily created Logger instance. Each level method forwards
 * to the inherited log with the matching LogLevel. The overridden logOk and logFail hooks send any
 * throwable to Firebase Crashlytics and then pass the entry on to writeFileLog. extractCurrentLogs
 * works on the "logs" files folder directly: it copies the newest file there to a temp file and
 * then truncates that file. A FileLogger over the same folder is built in the constructor and is
 * null when the folder cannot be obtained.
 */
package ch.privirix.threesixty.app.utils.logger;

import ch.privirix.threesixty.app.helpers.AssetHelper;

import com.calvetro.androidutils.logger.AbstractLogger;
import com.calvetro.androidutils.logger.FileLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Logger extends AbstractLogger
{
    /**
     * Shared Logger, null until instance() is first called.
     */
    private static Logger instance;
    private static final DateTimeFormatter entryNameFormat = DateTimeFormat.forPattern("dd.MM.yyyy HH.mm.ss").withLocale(Locale.ENGLISH);

    private final FileLogger fileLogger;

    private Logger()
    {
        super(false);

        // Null when the logs folder lookup returns null or throws.
        fileLogger = fileLogger();
    }

    /**
     * Synchronized so that concurrent first calls from several threads create exactly one Logger.
     * Every static level method goes through here.
     */
    private static synchronized Logger instance()
    {
        if (instance == null)
        {
            instance = new Logger();
        }

        return instance;
    }

    /**
     * Copies the most recently modified file in the logs folder to a new temp file, then empties the
     * original. Returns empty when there is no folder, no file, or any failure.
     */
    public static Optional<File> extractCurrentLogs()
    {
        try
        {
            AssetHelper assetHelper = new AssetHelper();
            File logsFolder = assetHelper.filesFolder("logs");
            // The folder may be null, and listFiles returns null when the path is not a readable
            // directory, so both cases end up in the empty check below.
            File[] logFiles = (logsFolder != null) ? logsFolder.listFiles() : null;

            // Nothing to extract when no log file exists yet
            if ((logFiles == null) || (logFiles.length == 0))
            {
                return Optional.empty();
            }

            // An ascending sort by modification time puts the newest file last. For example, times
            // 100, 300 and 200 sort to 100, 200, 300, and index length - 1 picks the file with
            // time 300.
            Arrays.sort(logFiles, Comparator.comparingLong(File::lastModified));
            File latestLogFile = logFiles[logFiles.length - 1];
            // The temp file is created in the platform temp directory, and the caller owns it from
            // then on.
            File tempFile = File.createTempFile("logs", ".log");
            Path filePath = tempFile.toPath();
            // REPLACE_EXISTING is required because createTempFile has already created an empty
            // file at this path. Without it, Files.copy would throw FileAlreadyExistsException.
            Files.copy(latestLogFile.toPath(), filePath, StandardCopyOption.REPLACE_EXISTING);
            // Truncation runs only after the copy succeeded, since an exception skips this line.
            // cleanLogFile reports its own failure and does not throw, so the copy is still
            // returned.
            cleanLogFile(latestLogFile);

            return Optional.of(filePath.toFile());
        }
        catch (InterruptedException e)
        {
            Logger.debug("FILE_WRITER", "Error during retrieval of logs content: " + e);
            // Restores the interrupt flag cleared by the exception, so code further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
        catch (IOException | ExecutionException e)
        {
            // The error goes through this same Logger at debug level and is not rethrown. The
            // caller only sees an empty Optional.
            Logger.debug("FILE_WRITER", "Error during retrieval of logs content: " + e);
        }

        return Optional.empty();
    }

    /**
     * Opening a PrintWriter on the file truncates it to zero length, and print("") adds nothing.
     * try-with-resources closes the writer even on failure. FileNotFoundException is logged at
     * debug level instead of thrown.
     */
    private static void cleanLogFile(File pFile)
    {
        try (PrintWriter writer = new PrintWriter(pFile))
        {
            writer.print("");
        }
        catch (FileNotFoundException e)
        {
            Logger.debug("FILE_WRITER", "Error during clean of log file: " + e);
        }
    }

    /**
     * Each level has five overloads (tag, message and throwable; tag and message; message and
     * throwable; message; throwable). All of them call instance().log with that level's LogLevel.
     */
    public static void verbose(Object tag, Object message, Throwable throwable)
    {
        instance().log(LogLevel.VERBOSE, tag, message, throwable);
    }

    public static void verbose(Object tag, Object message)
    {
        instance().log(LogLevel.VERBOSE, tag, message);
    }

    public static void verbose(Object message, Throwable throwable)
    {
        instance().log(LogLevel.VERBOSE, message, throwable);
    }

    public static void verbose(Object message)
    {
        instance().log(LogLevel.VERBOSE, message);
    }

    public static void verbose(Throwable throwable)
    {
        instance().log(LogLevel.VERBOSE, throwable);
    }

    public static void debug(Object tag, Object message, Throwable throwable)
    {
        instance().log(LogLevel.DEBUG, tag, message, throwable);
    }

    public static void debug(Object tag, Object message)
    {
        instance().log(LogLevel.DEBUG, tag, message);
    }

    public static void debug(Object message, Throwable throwable)
    {
        instance().log(LogLevel.DEBUG, message, throwable);
    }

    public static void debug(Object message)
    {
        instance().log(LogLevel.DEBUG, message);
    }

    public static void debug(Throwable throwable)
    {
        instance().log(LogLevel.DEBUG, throwable);
    }

    public static void info(Object tag, Object message, Throwable throwable)
    {
        instance().log(LogLevel.INFO, tag, message, throwable);
    }

    public static void info(Object tag, Object message)
    {
        instance().log(LogLevel.INFO, tag, message);
    }

    public static void info(Object message, Throwable throwable)
    {
        instance().log(LogLevel.INFO, message, throwable);
    }

    public static void info(Object message)
    {
        instance().log(LogLevel.INFO, message);
    }

    public static void info(Throwable throwable)
    {
        instance().log(LogLevel.INFO, throwable);
    }

    public static void warning(Object tag, Object message, Throwable throwable)
    {
        instance().log(LogLevel.WARNING, tag, message, throwable);
    }

    public static void warning(Object tag, Object message)
    {
        instance().log(LogLevel.WARNING, tag, message);
    }

    public static void warning(Object message, Throwable throwable)
    {
        instance().log(LogLevel.WARNING, message, throwable);
    }

    public static void warning(Object message)
    {
        instance().log(LogLevel.WARNING, message);
    }

    public static void warning(Throwable throwable)
    {
        instance().log(LogLevel.WARNING, throwable);
    }

    public static void error(Object tag, Object message, Throwable throwable)
    {
        instance().log(LogLevel.ERROR, tag, message, throwable);
    }

    public static void error(Object tag, Object message)
    {
        instance().log(LogLevel.ERROR, tag, message);
    }

    public static void error(Object message, Throwable throwable)
    {
        instance().log(LogLevel.ERROR, message, throwable);
    }

    public static void error(Object message)
    {
        instance().log(LogLevel.ERROR, message);
    }

    public static void error(Throwable throwable)
    {
        instance().log(LogLevel.ERROR, throwable);
    }

    /**
     * Builds a FileLogger over the "logs" files folder with the given pattern argument. It returns
     * null when the folder is null, when the lookup is interrupted, or when it fails with
     * ExecutionException, which is swallowed.
     */
    private FileLogger fileLogger()
    {
        try
        {
            File file = new AssetHelper().filesFolder("logs");

            if (file != null)
            {
                return new FileLogger(file, "yyyy-MM-dd");
            }
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt visible to the caller while falling through to return null.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e)
        {
        }

        return null;
    }

    @Override
    protected void logOk(LogLevel level, String tag, String message, Throwable throwable)
    {
        // Crashlytics is notified before the file log. A null throwable is skipped there, so only
        // entries that carry a throwable reach Crashlytics.
        sendFirebaseReport(throwable);
        writeFileLog(level, tag, message, throwable);
    }

    @Override
    protected void logOk(LogLevel level, String tag, String message)
    {
        // Delegates with a null throwable, so message-only entries never reach Crashlytics.
        logOk(level, tag, message, null);
    }

    /**
     * A failed log call carries only the throwable, so the file log gets null tag and message.
     */
    @Override
    protected void logFail(LogLevel level, Throwable throwable)
    {
        sendFirebaseReport(throwable);
        writeFileLog(level, null, null, throwable);
    }

    private synchronized void writeFileLog(LogLevel level, String tag, String message, Throwable throwable)
    {
    }

    /**
     * Does nothing for null. Any exception thrown by Crashlytics is swallowed, so reporting never
     * makes a log call throw.
     */
    private void sendFirebaseReport(Throwable throwable)
    {
        if (throwable != null)
        {
            try
            {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } catch (Exception ignored){}
        }
    }
}
