/*
 * Declares six log levels in the order none, error, warning, info, debug, verbose.
 */
package io.beltefen.mobilinqsdk.enums;

public enum SdkLogLevel_e {
    none,
    error,
    warning,
    info,
    debug,
    verbose,
}
