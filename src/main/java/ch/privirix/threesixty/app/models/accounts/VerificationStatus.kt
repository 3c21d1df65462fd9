/*
 * Maps each account verification state to banner text, colors and button label resources, plus a
 * profile status. Every lookup takes a service-availability flag. When it is false, every state
 * falls back to one shared unavailable look, so the state only shows while the service is up.
 */
package ch.privirix.threesixty.app.models.accounts

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.profiles.Status

/**
 * The constructor defaults of 0 are never used, because all four constants pass every argument.
 */
enum class VerificationStatus(
    private val bannerContentText: Int = 0,
    private val bannerColor: Int = 0,
    private val bannerLeftColor: Int = 0,
    private val buttonText: Int = 0,
) {

    UNVERIFIED(
        R.string.account_verification_status_available,
        R.color.lightOrange,
        R.color.deepOrange,
        R.string.account_verification_action_verify,
    ),
    /**
     * Uses -1 for its button text, the same value getButtonTextResource returns for every state
     * when the service is unavailable.
     */
    IN_PROGRESS(R.string.account_verification_status_inProgress, R.color.lightOrange, R.color.deepOrange, -1),
    REJECTED(
        R.string.account_verification_status_rejected,
        R.color.highlight_red,
        R.color.side_highlight_red,
        R.string.account_verification_action_verifyAgain,
    ),
    VERIFIED(
        R.string.account_verification_status_verified,
        R.color.green_verified_banner,
        R.color.green_verified_banner_left_side,
        R.string.account_verification_status_verified_action,
    );

    /**
     * For example, VERIFIED with false yields the unavailable text, deepOrange on the left side
     * and lightOrange for the banner, not the green pair.
     */
    fun bannerContentResource(isServiceAvailable: Boolean): Int =
        if (isServiceAvailable) bannerContentText else R.string.account_verification_status_unavailable

    fun bannerLeftColorResource(isServiceAvailable: Boolean): Int =
        if (isServiceAvailable) bannerLeftColor else R.color.deepOrange

    fun bannerColorResource(isServiceAvailable: Boolean): Int =
        if (isServiceAvailable) bannerColor else R.color.lightOrange

    fun getButtonTextResource(isServiceAvailable: Boolean): Int =
        if (isServiceAvailable) buttonText else -1

    /**
     * The mapping is not one-to-one by name: REJECTED becomes USERINPUTREQUIRED, because the user
     * has to act again.
     */
    fun mapToProfileStatus() = when (this) {
        UNVERIFIED -> Status.NOTVERIFIED
        IN_PROGRESS -> Status.INPROGRESS
        REJECTED -> Status.USERINPUTREQUIRED
        VERIFIED -> Status.VERIFIED
    }
}
