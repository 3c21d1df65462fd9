/*
 * Declares two video view kinds, local and remote, as plain constants.
 */
package io.beltefen.mobilinqsdk.enums;

public enum VideoViewType_e {
    local,
    remote
}
