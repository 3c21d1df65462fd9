package io.beltefen.mobilinqsdk;

/**
 * BELTEFEN_OK is the only success value. The others name failures.
 */
public enum BeltefenStatus_e
{
    BELTEFEN_ERROR_AUTH,
    BELTEFEN_ERROR_ROOMID,
    BELTEFEN_ERROR_INITIALIZATION,
    BELTEFEN_OK
}
