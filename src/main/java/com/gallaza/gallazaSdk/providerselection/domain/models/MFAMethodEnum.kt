package com.gallaza.gallazaSdk.providerselection.domain.models

/** MFA challenge kinds; value is the challenge string the provider login returns. */
enum class MFAMethodEnum(val value: String) {
    ONE_TIME_CODE("MFA_CHALLENGE_ONE_TIME_CODE"),
    MFA_RESPONSE_CODE_METHOD("MFA_CHALLENGE_CODE_METHOD"),
    QUESTION("MFA_CHALLENGE_SECURITY_QUESTION"),
    NOTIFICATION("MFA_CHALLENGE_NOTIFICATION"),
    PASS_CODE("MFA_CHALLENGE_PASS_CODE"),
    CAPTCHA("MFA_CHALLENGE_CAPTCHA")
}
