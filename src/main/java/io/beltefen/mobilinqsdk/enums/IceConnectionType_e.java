/*
 * Declares the four ICE connection kinds: STUN, TURN, LOCAL and UNKNOWN.
 */
package io.beltefen.mobilinqsdk.enums;

public enum IceConnectionType_e {
    STUN,
    TURN,
    LOCAL,
    UNKNOWN,
}
