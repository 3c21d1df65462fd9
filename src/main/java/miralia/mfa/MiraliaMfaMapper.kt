/*
 * Turns a raw MFA response into the typed login response the caller acts on, choosing the type
 * from the challenge string. Some branches pull extra values out of the metaData map by fixed
 * keys. Those reads use as? casts, so a missing key or a value of the wrong type gives null
 * instead of throwing. The object holds no state.
 */
package miralia.mfa

import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFACaptcha
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAError
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFANotification
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAPassCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAResponse

internal object MiraliaMfaMapper {

    /**
     * Picks the login response subtype from the challenge string. A null or unrecognised challenge
     * becomes MiraliaMFAError.
     */
    fun mapToLoginResponse(miraliaMFAResponse: MiraliaMFAResponse): MiraliaLoginResponse {
        return when (miraliaMFAResponse.challenge) {
            // Two different challenge values lead to the same one-time-code type.
            MFAMethodEnum.ONE_TIME_CODE.value, MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value -> {
                // Because of erasure, the List<String> cast only checks that the value is a List,
                // not the type of its elements.
                MiraliaMFAOneTimeCode(
                    miraliaMFAResponse,
                    miraliaMFAResponse.metaData?.get("MFA_CHALLENGE_CODE_METHOD_OPTIONS") as? List<String>,
                    miraliaMFAResponse.metaData?.get("MFA_CHALLENGE_CODE_METHOD") as? String?
                )
            }

            // This is the only branch where missing metadata changes the outcome: with no question
            // string, the early return makes the whole function yield MiraliaMFAError.
            MFAMethodEnum.QUESTION.value -> {
                MiraliaMFAQuestion(
                    miraliaMFAResponse,
                    miraliaMFAResponse.metaData?.get("MFA_CHALLENGE_SECURITY_QUESTION") as? String
                        ?: return MiraliaMFAError(miraliaMFAResponse)
                )
            }

            // Notification and pass-code challenges read no metadata.
            MFAMethodEnum.NOTIFICATION.value -> {
                MiraliaMFANotification(miraliaMFAResponse)
            }

            MFAMethodEnum.PASS_CODE.value -> {
                MiraliaMFAPassCode(miraliaMFAResponse)
            }

            MFAMethodEnum.CAPTCHA.value -> {
                // The captcha image is passed through even when it is null.
                MiraliaMFACaptcha(
                    miraliaMFAResponse,
                    miraliaMFAResponse.metaData?.get("MFA_CHALLENGE_CAPTCHA_IMAGE") as? String
                )
            }

            else -> {
                MiraliaMFAError(miraliaMFAResponse)
            }
        }
    }
}
