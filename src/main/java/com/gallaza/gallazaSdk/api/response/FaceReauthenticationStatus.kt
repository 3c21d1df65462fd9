/*
 * Lists the three face reauthentication outcomes, each with a matching status string.
 */
package com.gallaza.gallazaSdk.api.response

enum class FaceReauthenticationStatus(val status: String){
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    EXIT("EXIT")
}
