package com.calvetro.androidutils.logger;

import android.util.Log;

/**
 * Base of the application loggers. Every log call is turned into strings and handed to logOk, or,
 * when only a throwable is given, to logFail. When asked for, entries are also written to logcat.
 * A failure inside a logger never reaches the caller.
 */
public abstract class AbstractLogger
{
    private static final String DEFAULT_TAG = "Logger";

    public enum LogLevel
    {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARNING(Log.WARN),
        ERROR(Log.ERROR);

        private final int priority;

        LogLevel(int priority)
        {
            this.priority = priority;
        }
    }

    private final boolean logcat;

    /**
     * @param logcat Whether entries are also written to logcat
     */
    protected AbstractLogger(boolean logcat)
    {
        this.logcat = logcat;
    }

    protected abstract void logOk(LogLevel level, String tag, String message, Throwable throwable);

    protected abstract void logOk(LogLevel level, String tag, String message);

    protected abstract void logFail(LogLevel level, Throwable throwable);

    public void log(LogLevel level, Object tag, Object message, Throwable throwable)
    {
        try
        {
            String tagText = String.valueOf(tag);
            String messageText = String.valueOf(message);
            logcat(level, tagText, messageText + '\n' + Log.getStackTraceString(throwable));
            logOk(level, tagText, messageText, throwable);
        }
        catch (Exception e)
        {
            // nothing
        }
    }

    public void log(LogLevel level, Object tag, Object message)
    {
        try
        {
            String tagText = String.valueOf(tag);
            String messageText = String.valueOf(message);
            logcat(level, tagText, messageText);
            logOk(level, tagText, messageText);
        }
        catch (Exception e)
        {
            // nothing
        }
    }

    public void log(LogLevel level, Object message, Throwable throwable)
    {
        log(level, DEFAULT_TAG, message, throwable);
    }

    public void log(LogLevel level, Object message)
    {
        log(level, DEFAULT_TAG, message);
    }

    public void log(LogLevel level, Throwable throwable)
    {
        try
        {
            logcat(level, DEFAULT_TAG, Log.getStackTraceString(throwable));
            logFail(level, throwable);
        }
        catch (Exception e)
        {
            // nothing
        }
    }

    private void logcat(LogLevel level, String tag, String message)
    {
        if (logcat)
        {
            Log.println(level.priority, tag, message);
        }
    }
}
