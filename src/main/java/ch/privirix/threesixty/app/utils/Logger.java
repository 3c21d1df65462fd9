/*
 * Routes log calls at five levels through one lazily created instance of an AbstractLogger
 * subclass. Every static method forwards its arguments with a fixed LogLevel to the inherited log
 * method. The overrides of logOk and logFail then send any attached throwable to Firebase
 * Crashlytics and pass the entry on to writeFileLog. A FileLogger rooted at the "logs" files
 * folder is built once in the constructor, and it is null when that setup throws.
 */
package ch.privirix.threesixty.app.utils;

import ch.privirix.threesixty.app.helpers.AssetHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calvetro.androidutils.logger.AbstractLogger;
import com.calvetro.androidutils.logger.FileLogger;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Logger extends AbstractLogger
{
    private static Logger instance;
    // The timestamp pattern puts the day first and uses dots between the time fields. It is fixed
    // to the English locale so the formatting does not follow the device locale.
    private static final DateTimeFormatter entryNameFormat = DateTimeFormat.forPattern("dd.MM.yyyy HH.mm.ss").withLocale(Locale.ENGLISH);

    private final FileLogger fileLogger;

    private Logger()
    {
        super(false);
        this.fileLogger = fileLogger();
    }

    // Synchronized so that threads racing on the first log call share one instance, rather than
    // each building its own Logger and its own FileLogger.
    private synchronized static Logger instance()
    {
        if (instance == null)
        {
            instance = new Logger();
        }

        return instance;
    }

    // Each level offers the same five overloads: tag, message and throwable; tag and message;
    // message and throwable; message alone; throwable alone.
    public static void verbose(Object tag, Object message, Throwable exception)
    {
        instance().log(LogLevel.VERBOSE, tag, message, exception);
    }

    public static void verbose(Object tag, Object message)
    {
        instance().log(LogLevel.VERBOSE, tag, message);
    }

    public static void verbose(Object message, Throwable exception)
    {
        instance().log(LogLevel.VERBOSE, message, exception);
    }

    public static void verbose(Object message)
    {
        instance().log(LogLevel.VERBOSE, message);
    }

    public static void verbose(Throwable exception)
    {
        instance().log(LogLevel.VERBOSE, exception);
    }

    public static void debug(Object tag, Object message, Throwable exception)
    {
        instance().log(LogLevel.DEBUG, tag, message, exception);
    }

    public static void debug(Object tag, Object message)
    {
        instance().log(LogLevel.DEBUG, tag, message);
    }

    public static void debug(Object message, Throwable exception)
    {
        instance().log(LogLevel.DEBUG, message, exception);
    }

    public static void debug(Object message)
    {
        instance().log(LogLevel.DEBUG, message);
    }

    public static void debug(Throwable exception)
    {
        instance().log(LogLevel.DEBUG, exception);
    }

    public static void info(Object tag, Object message, Throwable exception)
    {
        instance().log(LogLevel.INFO, tag, message, exception);
    }

    public static void info(Object tag, Object message)
    {
        instance().log(LogLevel.INFO, tag, message);
    }

    public static void info(Object message, Throwable exception)
    {
        instance().log(LogLevel.INFO, message, exception);
    }

    public static void info(Object message)
    {
        instance().log(LogLevel.INFO, message);
    }

    public static void info(Throwable exception)
    {
        instance().log(LogLevel.INFO, exception);
    }

    public static void warning(Object tag, Object message, Throwable exception)
    {
        instance().log(LogLevel.WARNING, tag, message, exception);
    }

    public static void warning(Object tag, Object message)
    {
        instance().log(LogLevel.WARNING, tag, message);
    }

    public static void warning(Object message, Throwable exception)
    {
        instance().log(LogLevel.WARNING, message, exception);
    }

    public static void warning(Object message)
    {
        instance().log(LogLevel.WARNING, message);
    }

    public static void warning(Throwable exception)
    {
        instance().log(LogLevel.WARNING, exception);
    }

    public static void error(Object tag, Object message, Throwable exception)
    {
        instance().log(LogLevel.ERROR, tag, message, exception);
    }

    public static void error(Object tag, Object message)
    {
        instance().log(LogLevel.ERROR, tag, message);
    }

    public static void error(Object message, Throwable exception)
    {
        instance().log(LogLevel.ERROR, message, exception);
    }

    public static void error(Object message)
    {
        instance().log(LogLevel.ERROR, message);
    }

    public static void error(Throwable exception)
    {
        instance().log(LogLevel.ERROR, exception);
    }

    // The FileLogger gets the logs folder and a yyyy-MM-dd pattern. Any exception while resolving
    // the folder or building the logger is caught and yields null, so the constructor does not
    // throw from this step.
    private FileLogger fileLogger()
    {
        try
        {
            return new FileLogger(new AssetHelper().filesFolder("logs"), "yyyy-MM-dd");
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    protected void logOk(LogLevel level, String tag, String message, Throwable exception)
    {
        // Only non-null throwables reach Crashlytics, so entries without a throwable are not
        // reported there.
        sendFirebaseReport(exception);

        writeFileLog(level, tag, message, exception);
    }

    @Override
    protected void logOk(LogLevel level, String tag, String message)
    {
        // The three-argument form delegates with a null throwable, so the Crashlytics step skips
        // it.
        logOk(level, tag, message, null);
    }

    @Override
    protected void logFail(LogLevel level, Throwable exception)
    {
        sendFirebaseReport(exception);

        // The failure path has no tag or message to pass on, only the level and the throwable.
        writeFileLog(level, null, null, exception);
    }

    // File logging is disabled
    private synchronized void writeFileLog(LogLevel level, String tag, String message, Throwable exception)
    {
    }

    // Any exception raised while getting or calling Crashlytics is caught, so a failed report
    // cannot break the caller's logging call.
    private void sendFirebaseReport(Throwable exception)
    {
        if (exception != null)
        {
            try
            {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            catch (Exception e)
            {
                // crash reporting is best effort
            }
        }
    }
}
