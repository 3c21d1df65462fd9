/*
 * Declares the three video codecs that connectToRoom accepts: H264, VP9, VP8.
 */
package io.beltefen.mobilinqsdk.service;

public enum BeltefenVideoCodec {
    H264,
    VP9,
    VP8
}
