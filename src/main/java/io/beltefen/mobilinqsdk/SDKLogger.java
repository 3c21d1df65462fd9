/*
 * A static log gate that forwards to android.util.Log only when the chosen level is at least the
 * message's level. setLogLevel maps the enum to an integer from 0 for error to 4 for verbose and
 * stores both, and each method compares that integer with its own threshold.
 */
package io.beltefen.mobilinqsdk;

import android.util.Log;

import io.beltefen.mobilinqsdk.enums.SdkLogLevel_e;

public class SDKLogger
{
    public static int LOG_LEVEL_DEBUG;
    public static int LOG_LEVEL_ERROR;
    public static int LOG_LEVEL_VERBOSE;
    public static int LOG_LEVEL_INFO;
    public static int LOG_LEVEL_WARNING;

    static
    {
        LOG_LEVEL_DEBUG = 3;
        LOG_LEVEL_ERROR = 0;
        LOG_LEVEL_INFO = 2;
        LOG_LEVEL_VERBOSE = 4;
        LOG_LEVEL_WARNING = 1;
    }

    /**
     * Starts at 0, so before setLogLevel is called only error messages are printed.
     */
    private static int logLevel;
    private static SdkLogLevel_e loglevel_e;
    public static void setLogLevel(SdkLogLevel_e loggerLevel_e)
    {
        // A null argument makes this switch throw NullPointerException.
        switch (loggerLevel_e)
        {
            case debug:
                logLevel=LOG_LEVEL_DEBUG;
                break;
            case verbose:
                logLevel=LOG_LEVEL_VERBOSE;
                break;
            case info:
                logLevel=LOG_LEVEL_INFO;
                break;
            case warning:
                logLevel=LOG_LEVEL_WARNING;
                break;
            case error:
                logLevel=LOG_LEVEL_ERROR;
                break;
            default:
                // Any other enum value sets -1, so all five methods, e included, stay silent.
                logLevel=LOG_LEVEL_ERROR-1;
                break;
        }
        loglevel_e=loggerLevel_e;
    }

    public static SdkLogLevel_e getLogLevel()
    {
        return loglevel_e;
    }

    public static void i(String tag, String message)
    {
        if(logLevel>=LOG_LEVEL_INFO)
            Log.i(tag,message);
    }

    public static void d(String tag, String message)
    {
        // At level info (2), d needs 3 and is skipped, while i, w and e still print.
        if(logLevel>=LOG_LEVEL_DEBUG)
            Log.d(tag,message);
    }

    public static void v(String tag, String message)
    {
        if(logLevel>=LOG_LEVEL_VERBOSE)
            Log.v(tag,message);
    }

    public static void w(String tag, String message)
    {
        if(logLevel>=LOG_LEVEL_WARNING)
            Log.w(tag,message);
    }

    public static void e(String tag, String message)
    {
        if(logLevel>=LOG_LEVEL_ERROR)
            Log.e(tag,message);
    }

}
