/*
 * Maps FaceTec session statuses to string resources and builds the FaceTecCustomization used for
 * the liveness check. buildCustomization works in three layers. A complete customization supplied
 * by the caller is returned untouched. Otherwise a base customization is filled through
 * GallazaLivenessUIHelper, either from the caller's GallazaLivenessUISettings or from built-in
 * defaults. Last, partner info may swap in animated success graphics. Colors come from app
 * resources, and fonts are loaded from the assets folder on every call.
 */
package sdk.support

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.document.model.IdentificationSession
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecExitAnimationStyle
import com.facetec.sdk.FaceTecFeedbackCustomization
import com.facetec.sdk.FaceTecFrameCustomization
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUIHelper
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallazaSdk.R

object FaceTecCustomizationFactory {

    /**
     * Returns suitable error message based on [FaceTecSessionStatus]
     */
    fun getLivenessErrorMessage(zoomSessionStatus: FaceTecSessionStatus): Int {

        // Only TIMEOUT gets its own message; every other status falls back to the default error
        // string.
        return when (zoomSessionStatus) {

            FaceTecSessionStatus.TIMEOUT -> {

                R.string.gallaza_alert_message_liveness_face_timeout_error
            }

            else -> {

                R.string.gallaza_alert_message_liveness_default_error
            }
        }
    }

    /**
     * Builds the FaceTec customization. Returns the custom UI settings if provided,
     * otherwise applies the given or default liveness UI settings
     */
    fun buildCustomization(
        context: Context,
        settings: GallazaLivenessUISettings?,
        gallazaSettings: GallazaSettingsV2,
        identificationSession: IdentificationSession?,
        info: PartnerInfo?,
    ): FaceTecCustomization {

        // A full custom customization from the caller wins outright, and none of the colors, fonts
        // or partner-info changes below are applied to it.
        if (settings?.livenessCustomUISettings != null) {

            return settings.livenessCustomUISettings!!
        }

        // primaryColor is used only for the oval progress colors in the default branch, while
        // secondaryColor and accentColor drive most frame, button and progress values.
        val primaryColor = ContextCompat.getColor(context, R.color.gallazaWhite)
        val secondaryColor = ContextCompat.getColor(context, R.color.gallazaLivenessBackgroundColor)
        val accentColor = ContextCompat.getColor(context, R.color.gallazaFaceCameraPreviewSessionLivenessAccentColor)

        // Frame and feedback objects are attached here so the returned customization holds them
        // whichever branch runs below; exit animations are turned off for both success and
        // failure.
        val customLivenessCustomization = FaceTecCustomization()
        val feedbackCustomization = FaceTecFeedbackCustomization()
        val frameCustomization = FaceTecFrameCustomization()

        feedbackCustomization.backgroundColors = accentColor
        customLivenessCustomization.frameCustomization = frameCustomization
        customLivenessCustomization.feedbackCustomization = feedbackCustomization
        customLivenessCustomization.exitAnimationSuccessCustom = FaceTecExitAnimationStyle.NONE
        customLivenessCustomization.exitAnimationUnsuccessCustom = FaceTecExitAnimationStyle.NONE

        // Settings given without a full custom customization are applied as they are, and the
        // defaults below are built only when settings is null.
        if (settings != null) {

            GallazaLivenessUIHelper(settings)
                .setupCustomLiveness(customLivenessCustomization, identificationSession)
        } else {

            // In the defaults, the frame border and frame background share secondaryColor and the
            // frame width is 0.
            val partnerUISettings = GallazaLivenessUISettings()

            partnerUISettings.livenessFeedbackBackgroundColor = accentColor

            partnerUISettings.livenessFrameBackgroundColor = secondaryColor
            partnerUISettings.livenessFrameColor = secondaryColor
            partnerUISettings.livenessFrameWidth = 0

            // The progress ring is drawn in accentColor with stroke width 2 and radial offset 6.
            partnerUISettings.livenessIdentificationProgressStrokeWidth = 2
            partnerUISettings.livenessIdentificationProgressRadialOffset = 6
            partnerUISettings.livenessIdentificationProgressStrokeColor = accentColor

            partnerUISettings.livenessIdentificationOvalProgressColor1 = secondaryColor
            partnerUISettings.livenessIdentificationOvalProgressColor2 = secondaryColor

            partnerUISettings.livenessCancelButtonImage = R.drawable.gallaza_ic_liveliness_camera_session_cancel_image_v2
            partnerUISettings.livenessCameraPermissionsScreenImage = R.drawable.gallaza_ic_liveliness_camera_permissions_screen_image_v2
            partnerUISettings.livenessOverlayBrandingImage = R.drawable.gallaza_ic_liveliness_overlay_branding_image_v2

            partnerUISettings.livenessReadyScreenForegroundColor = ContextCompat.getColor(context, R.color.gallazaSecondColorV2)
            partnerUISettings.livenessReadyScreenBackgroundColor = secondaryColor
            partnerUISettings.livenessReadyScreenTextBackgroundColor = accentColor
            partnerUISettings.livenessReadyScreenButtonBorderColor = accentColor
            partnerUISettings.livenessReadyScreenButtonBorderWidth = 1
            partnerUISettings.livenessReadyScreenButtonCornerRadius = 4
            partnerUISettings.livenessReadyScreenButtonBackgroundNormalColor = accentColor
            partnerUISettings.livenessReadyScreenButtonBackgroundHighlightedColor = accentColor
            partnerUISettings.livenessReadyScreenButtonBackgroundDisabledColor = ContextCompat.getColor(context, R.color.gallazaSecondColorV2)
            partnerUISettings.livenessReadyScreenShowBrandingImage = true

            // Each font comes from a new Typeface.createFromAsset call, which throws if the asset
            // is missing, so these font files must ship in the app's assets folder.
            partnerUISettings.livenessReadyScreenButtonFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )
            partnerUISettings.livenessReadyScreenHeaderFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )
            partnerUISettings.livenessReadyScreenSubtextFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_regular.ttf"
                )

            partnerUISettings.livenessRetryScreenImageBorderColor = accentColor

            // The result screen shows an upload progress bar filled with accentColor over a
            // secondaryColor track.
            partnerUISettings.livenessResultScreenForegroundColor = ContextCompat.getColor(context, R.color.gallazaSecondColorV2)
            partnerUISettings.livenessResultScreenIndicatorColor = accentColor
            partnerUISettings.livenessResultScreenUploadProgressFillColor = accentColor
            partnerUISettings.livenessResultScreenUploadProgressTrackColor = secondaryColor
            partnerUISettings.livenessResultScreenShowUploadProgressBar = true

            partnerUISettings.livenessResultScreenMessageFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )


            // The ID-check screens get their own customization built from accentColor, using the
            // same bold and regular font files as the ready screen.
            val livenessIdCheckCustomization =
                GallazaLivenessUISettings.LivenessIdCheckCustomization(accentColor)

            livenessIdCheckCustomization.buttonFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )
            livenessIdCheckCustomization.headerFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )
            livenessIdCheckCustomization.subtextFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_regular.ttf"
                )

            partnerUISettings.livenessIdCheckCustomization = livenessIdCheckCustomization

            partnerUISettings.livenessResultScreenResultAnimationSuccessBackgroundImage = R.drawable.gallaza_ic_liveliness_results_success_icon_background_v2
            partnerUISettings.livenessResultScreenResultAnimationSuccessBackgroundImage = R.drawable.gallaza_ic_liveliness_results_success_icon_background_v2
            partnerUISettings.livenessResultScreenResultAnimationUnsuccessBackgroundImage = R.drawable.gallaza_ic_liveliness_results_success_icon_background_v2

            partnerUISettings.livenessIdentificationOvalProgressColor1 = primaryColor
            partnerUISettings.livenessIdentificationOvalProgressColor2 = primaryColor

            partnerUISettings.livenessFeedbackFont =
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/hkgrotesk_bold.ttf"
                )

            // The defaults go through the same helper call as caller-supplied settings, so both
            // paths fill customLivenessCustomization and pass it the identification session.
            GallazaLivenessUIHelper(partnerUISettings)
                .setupCustomLiveness(customLivenessCustomization, identificationSession)
        }

        // Partner info is checked after the helper has run, so the values set here override
        // whatever it put on the result screen. They apply only when useZoomIdCheck is false and
        // zoomLiveliness is true. A null info or any other combination leaves the customization
        // unchanged. Example: useZoomIdCheck false and zoomLiveliness true clear the success
        // background image and set the animated and static success drawables.
        if (info != null) {
            if (!info.useZoomIdCheck) {
                if (info.zoomLiveliness) {

                    // 0 is not a valid Android resource id, so this clears the success background
                    // image.
                    customLivenessCustomization.resultScreenCustomization.resultAnimationSuccessBackgroundImage =
                        0
                    customLivenessCustomization.resultScreenCustomization.customResultAnimationSuccess =
                        R.drawable.gallaza_facetec_animated_success
                    customLivenessCustomization.resultScreenCustomization.customStaticResultAnimationSuccess =
                        R.drawable.gallaza_ic_facetec_success_indicator
                }
            }
        }

        // Both the caller-settings path and the default path return this object; only the early
        // return above bypasses it.
        return customLivenessCustomization
    }
}
