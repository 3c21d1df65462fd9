/*
 * Copies optional liveness UI settings onto a FaceTec customization object that the caller
 * supplies. The public entry, setupCustomLiveness, builds new feedback, frame, oval,
 * result-screen, guidance, overlay and cancel-button sections from the settings given to the
 * constructor and assigns them onto that object. It then edits the object's existing ID-scan and
 * OCR-confirmation sections in place and switches off vocal guidance. Every optional setting
 * follows one rule: a null value is skipped, so the target field keeps the value it already held.
 * The caller's object is changed directly and nothing is returned; the document session passed in
 * only decides which selection-screen image is used.
 */
package com.gallaza.gallazaSdk.api.liveliness

import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecFeedbackCustomization
import com.facetec.sdk.FaceTecFrameCustomization
import com.facetec.sdk.FaceTecGuidanceCustomization
import com.facetec.sdk.FaceTecOvalCustomization
import com.facetec.sdk.FaceTecOverlayCustomization
import com.facetec.sdk.FaceTecResultScreenCustomization
import com.facetec.sdk.FaceTecVocalGuidanceCustomization
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallazaSdk.R
import app.document.model.IdentificationSession

/**
 * Helper class to handle the liveness check UI customization
 *
 */
internal class GallazaLivenessUIHelper(private val gallazaLivenessUISettings: GallazaLivenessUISettings) {
    /**
     * Builds a new result-screen section rather than editing the caller's. setupCustomLiveness
     * assigns it over the existing one, so result-screen values set on the customization before
     * the call are dropped. Any field whose setting is null keeps whatever value the constructor
     * gave it.
     */
    private fun getResultScreenCustomization(): FaceTecResultScreenCustomization {
        val resultScreenCustomization = FaceTecResultScreenCustomization()
        // Color of the animation and text on the result screen.
        if (gallazaLivenessUISettings.livenessResultScreenForegroundColor != null) resultScreenCustomization.foregroundColor =
            gallazaLivenessUISettings.livenessResultScreenForegroundColor!!

        // Activity indicator color.
        if (gallazaLivenessUISettings.livenessResultScreenIndicatorColor != null) resultScreenCustomization.activityIndicatorColor =
            gallazaLivenessUISettings.livenessResultScreenIndicatorColor!!

        // Upload progress bar fill color
        if (gallazaLivenessUISettings.livenessResultScreenUploadProgressFillColor != null) resultScreenCustomization.uploadProgressFillColor =
            gallazaLivenessUISettings.livenessResultScreenUploadProgressFillColor!!

        // Upload progress bar track color
        if (gallazaLivenessUISettings.livenessResultScreenUploadProgressTrackColor != null) resultScreenCustomization.uploadProgressTrackColor =
            gallazaLivenessUISettings.livenessResultScreenUploadProgressTrackColor!!

        // This value controls whether or not the upload progress bar displays.
        if (gallazaLivenessUISettings.livenessResultScreenShowUploadProgressBar != null) resultScreenCustomization.showUploadProgressBar =
            gallazaLivenessUISettings.livenessResultScreenShowUploadProgressBar!!

        // Custom image for the animation shown on result screen on success.
        if (gallazaLivenessUISettings.livenessResultScreenResultAnimationSuccessBackgroundImage != null) resultScreenCustomization.resultAnimationSuccessBackgroundImage =
            gallazaLivenessUISettings.livenessResultScreenResultAnimationSuccessBackgroundImage!!

        // Custom image for the animation shown on result screen on failure.
        if (gallazaLivenessUISettings.livenessResultScreenResultAnimationUnsuccessBackgroundImage != null) resultScreenCustomization.resultAnimationUnsuccessBackgroundImage =
            gallazaLivenessUISettings.livenessResultScreenResultAnimationUnsuccessBackgroundImage!!

        // Style of the message shown on the result screen
        if (gallazaLivenessUISettings.livenessResultScreenMessageFont != null) resultScreenCustomization.messageFont =
            gallazaLivenessUISettings.livenessResultScreenMessageFont!!

        // Color, image, font and progress-bar settings are passed through without conversion or
        // range checks, so an unusual value reaches FaceTec unchanged.
        return resultScreenCustomization
    }

    /**
     * Only the custom image is copied here. The button's location is decided later in
     * setupCustomLiveness, after this object has been assigned onto the customization.
     */
    private fun getZoomCancelCustomization(): FaceTecCancelButtonCustomization {
        val cancelButtonCustomization = FaceTecCancelButtonCustomization()
        // Custom image for the cancel button on guidance, ready, and retry screens
        if (gallazaLivenessUISettings.livenessCancelButtonImage != null) cancelButtonCustomization.customImage =
            gallazaLivenessUISettings.livenessCancelButtonImage!!
        return cancelButtonCustomization
    }

    /**
     * Builds the feedback tooltip section from two settings. Each is copied as-is, and a null
     * setting leaves the new object's own value in place.
     */
    private fun getZoomFeedbackCustomization(): FaceTecFeedbackCustomization {
        val feedbackCustomization = FaceTecFeedbackCustomization()
        // Background color of the feedback tooltip
        if (gallazaLivenessUISettings.livenessFeedbackBackgroundColor != null) feedbackCustomization.backgroundColors =
            gallazaLivenessUISettings.livenessFeedbackBackgroundColor!!

        // Text font of the feedback tooltip text
        if (gallazaLivenessUISettings.livenessFeedbackFont != null) feedbackCustomization.textFont =
            gallazaLivenessUISettings.livenessFeedbackFont!!
        return feedbackCustomization
    }

    /**
     * Builds the frame section. Border width is copied whenever it is non-null, so an explicit
     * zero is passed through exactly as given, while null keeps the constructor's value.
     */
    private fun getZoomFrameCustomization(): FaceTecFrameCustomization {
        val frameCustomization = FaceTecFrameCustomization()
        // Color of view frame border
        if (gallazaLivenessUISettings.livenessFrameColor != null) frameCustomization.borderColor =
            gallazaLivenessUISettings.livenessFrameColor!!

        // Width of view frame border
        if (gallazaLivenessUISettings.livenessFrameWidth != null) frameCustomization.borderWidth =
            gallazaLivenessUISettings.livenessFrameWidth!!

        // Color of view frame background
        if (gallazaLivenessUISettings.livenessFrameBackgroundColor != null) frameCustomization.backgroundColor =
            gallazaLivenessUISettings.livenessFrameBackgroundColor!!
        return frameCustomization
    }

    /**
     * Builds the guidance section, which covers the ready, retry and camera-permission screens.
     * Settings named for the ready screen also fill the generic guidance fields, such as
     * foregroundColor and backgroundColors, so they affect every guidance screen that uses those
     * fields.
     */
    private fun getZoomGuidanceCustomization(): FaceTecGuidanceCustomization {
        val guidanceCustomization = FaceTecGuidanceCustomization()
        // Foreground color of guidance screens
        if (gallazaLivenessUISettings.livenessReadyScreenForegroundColor != null) guidanceCustomization.foregroundColor =
            gallazaLivenessUISettings.livenessReadyScreenForegroundColor!!
        // Color of ready screen background
        if (gallazaLivenessUISettings.livenessReadyScreenBackgroundColor != null) guidanceCustomization.backgroundColors =
            gallazaLivenessUISettings.livenessReadyScreenBackgroundColor!!
        // Ready screen text background color
        if (gallazaLivenessUISettings.livenessReadyScreenTextBackgroundColor != null) guidanceCustomization.readyScreenTextBackgroundColor =
            gallazaLivenessUISettings.livenessReadyScreenTextBackgroundColor!!

        // Color of button border
        if (gallazaLivenessUISettings.livenessReadyScreenButtonBorderColor != null) guidanceCustomization.buttonBorderColor =
            gallazaLivenessUISettings.livenessReadyScreenButtonBorderColor!!

        // Width of button border
        if (gallazaLivenessUISettings.livenessReadyScreenButtonBorderWidth != null) guidanceCustomization.buttonBorderWidth =
            gallazaLivenessUISettings.livenessReadyScreenButtonBorderWidth!!

        // Corner radius of button
        if (gallazaLivenessUISettings.livenessReadyScreenButtonCornerRadius != null) guidanceCustomization.buttonCornerRadius =
            gallazaLivenessUISettings.livenessReadyScreenButtonCornerRadius!!

        // Background color of button in normal state
        if (gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundNormalColor != null) guidanceCustomization.buttonBackgroundNormalColor =
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundNormalColor!!

        // Background color of button in highlighted state
        if (gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundHighlightedColor != null) guidanceCustomization.buttonBackgroundHighlightColor =
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundHighlightedColor!!

        // Background color of button in disabled state
        if (gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundDisabledColor != null) guidanceCustomization.buttonBackgroundDisabledColor =
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundDisabledColor!!

        // Custom image to show on camera permissions screen
        if (gallazaLivenessUISettings.livenessCameraPermissionsScreenImage != null) guidanceCustomization.cameraPermissionsScreenImage =
            gallazaLivenessUISettings.livenessCameraPermissionsScreenImage!!

        // Headings font
        if (gallazaLivenessUISettings.livenessReadyScreenHeaderFont != null) {
            // One header font setting fills both the generic header font and the ready-screen
            // header font, so these settings cannot style the two apart.
            guidanceCustomization.headerFont =
                gallazaLivenessUISettings.livenessReadyScreenHeaderFont!!
            guidanceCustomization.readyScreenHeaderFont =
                gallazaLivenessUISettings.livenessReadyScreenHeaderFont!!
        }

        // Subtext instructions font
        if (gallazaLivenessUISettings.livenessReadyScreenSubtextFont != null) {
            // In the same way, one subtext font setting fills both the generic and the
            // ready-screen subtext fonts.
            guidanceCustomization.subtextFont =
                gallazaLivenessUISettings.livenessReadyScreenSubtextFont!!
            guidanceCustomization.readyScreenSubtextFont =
                gallazaLivenessUISettings.livenessReadyScreenSubtextFont!!
        }

        // Font styling for buttons on guidance screens
        if (gallazaLivenessUISettings.livenessReadyScreenButtonFont != null) guidanceCustomization.buttonFont =
            gallazaLivenessUISettings.livenessReadyScreenButtonFont!!

        // Border color for image shown on retry screen
        if (gallazaLivenessUISettings.livenessRetryScreenImageBorderColor != null) guidanceCustomization.retryScreenImageBorderColor =
            gallazaLivenessUISettings.livenessRetryScreenImageBorderColor!!
        return guidanceCustomization
    }

    /**
     * Builds the oval section from two progress colors, stroke width, stroke color and radial
     * offset. Numeric values such as width and offset are copied with no bounds check.
     */
    private fun getZoomOvalCustomization(): FaceTecOvalCustomization {
        val ovalCustomization = FaceTecOvalCustomization()
        // Primary color of spinning oval animation.
        if (gallazaLivenessUISettings.livenessIdentificationOvalProgressColor1 != null) ovalCustomization.progressColor1 =
            gallazaLivenessUISettings.livenessIdentificationOvalProgressColor1!!

        // Secondary color of spinning oval animation.
        if (gallazaLivenessUISettings.livenessIdentificationOvalProgressColor2 != null) ovalCustomization.progressColor2 =
            gallazaLivenessUISettings.livenessIdentificationOvalProgressColor2!!

        // Oval stroke width.
        if (gallazaLivenessUISettings.livenessIdentificationProgressStrokeWidth != null) ovalCustomization.strokeWidth =
            gallazaLivenessUISettings.livenessIdentificationProgressStrokeWidth!!

        // Oval stroke color.
        if (gallazaLivenessUISettings.livenessIdentificationProgressStrokeColor != null) ovalCustomization.strokeColor =
            gallazaLivenessUISettings.livenessIdentificationProgressStrokeColor!!

        // Offset of spinning oval animation from the edge of the oval.
        if (gallazaLivenessUISettings.livenessIdentificationProgressRadialOffset != null) ovalCustomization.progressRadialOffset =
            gallazaLivenessUISettings.livenessIdentificationProgressRadialOffset!!
        return ovalCustomization
    }

    /**
     * The show flag and the image are set independently. Supplying only a branding image leaves
     * visibility at the new object's own value, and supplying only the flag leaves that object's
     * image in place.
     */
    private fun getZoomOverlayCustomization(): FaceTecOverlayCustomization {
        val overlayCustomization = FaceTecOverlayCustomization()

        // Whether or not to show the branding image
        if (gallazaLivenessUISettings.livenessReadyScreenShowBrandingImage != null) overlayCustomization.showBrandingImage =
            gallazaLivenessUISettings.livenessReadyScreenShowBrandingImage!!

        // Branding image
        if (gallazaLivenessUISettings.livenessOverlayBrandingImage != null) overlayCustomization.brandingImage =
            gallazaLivenessUISettings.livenessOverlayBrandingImage!!
        return overlayCustomization
    }

    /**
     * Unlike the builders above, this writes into the customization's existing idScanCustomization
     * and ocrConfirmationCustomization instead of replacing them. Values the caller put on those
     * sections therefore survive whenever the matching setting is null. All values come from the
     * nested livenessIdCheckCustomization settings.
     */
    private fun setIdCheckCustomization(
        currentCustomization: FaceTecCustomization,
        selectedDocument: IdentificationSession?
    ) {
        // A single normal-state button color is written to both the ID-scan and the
        // OCR-confirmation sections.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundNormalColor != null) {
            currentCustomization.idScanCustomization.buttonBackgroundNormalColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundNormalColor!!
            currentCustomization.ocrConfirmationCustomization.buttonBackgroundNormalColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundNormalColor!!
        }

        // The highlighted button color is shared across the same two sections.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundHighlightColor != null) {
            currentCustomization.idScanCustomization.buttonBackgroundHighlightColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundHighlightColor!!
            currentCustomization.ocrConfirmationCustomization.buttonBackgroundHighlightColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonBackgroundHighlightColor!!
        }

        // The capture text background, review text background and capture frame stroke color apply
        // to ID scan only. No matching OCR-confirmation field is written for them here.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.captureScreenTextBackgroundColor != null) currentCustomization.idScanCustomization.captureScreenTextBackgroundColor =
            gallazaLivenessUISettings.livenessIdCheckCustomization.captureScreenTextBackgroundColor!!

        if (gallazaLivenessUISettings.livenessIdCheckCustomization.reviewScreenTextBackgroundColor != null) currentCustomization.idScanCustomization.reviewScreenTextBackgroundColor =
            gallazaLivenessUISettings.livenessIdCheckCustomization.reviewScreenTextBackgroundColor!!

        if (gallazaLivenessUISettings.livenessIdCheckCustomization.captureFrameStrokeColor != null) currentCustomization.idScanCustomization.captureFrameStrokeColor =
            gallazaLivenessUISettings.livenessIdCheckCustomization.captureFrameStrokeColor!!

        // The header font goes to headerFont on ID scan but to mainHeaderFont on OCR confirmation.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.headerFont != null) {
            currentCustomization.idScanCustomization.headerFont =
                gallazaLivenessUISettings.livenessIdCheckCustomization.headerFont!!
            currentCustomization.ocrConfirmationCustomization.mainHeaderFont =
                gallazaLivenessUISettings.livenessIdCheckCustomization.headerFont!!
        }

        // The subtext font reaches ID scan only.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.subtextFont != null) currentCustomization.idScanCustomization.subtextFont =
            gallazaLivenessUISettings.livenessIdCheckCustomization.subtextFont!!

        // The button font is written to both sections, like the button colors above.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.buttonFont != null) {
            currentCustomization.idScanCustomization.buttonFont =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonFont!!
            currentCustomization.ocrConfirmationCustomization.buttonFont =
                gallazaLivenessUISettings.livenessIdCheckCustomization.buttonFont!!
        }

        // One color fills both the main header and the section header text on OCR confirmation. ID
        // scan is not affected by this setting.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.mainHeaderColor != null) {
            currentCustomization.ocrConfirmationCustomization.mainHeaderTextColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.mainHeaderColor!!
            currentCustomization.ocrConfirmationCustomization.sectionHeaderTextColor =
                gallazaLivenessUISettings.livenessIdCheckCustomization.mainHeaderColor!!
        }

        // The divider color applies only to the OCR-confirmation main header line.
        if (gallazaLivenessUISettings.livenessIdCheckCustomization.mainHeaderDividerColor != null) currentCustomization.ocrConfirmationCustomization.mainHeaderDividerLineColor =
            gallazaLivenessUISettings.livenessIdCheckCustomization.mainHeaderDividerColor!!

        // Selection screen shows a passport image for passports, an ID card image otherwise
        var selectionImage = R.drawable.gallaza_ic_documents_type_selection_id_card_v2

        // For enum constants, === gives the same result as ==. For example, a session whose
        // documentType is PASSPORT gets the passport drawable. A null session, null
        // documentTypeData or any other document type keeps the ID card drawable, because the
        // safe-call chain then yields null or a different constant.
        if (selectedDocument?.documentTypeData?.documentType === DocumentTypeEnum.PASSPORT) selectionImage =
            R.drawable.gallaza_ic_documents_type_selection_passport_v2

        // This write has no null guard, so on every call it overwrites any selection image the
        // caller set earlier.
        currentCustomization.idScanCustomization.selectionScreenDocumentImage = selectionImage
    }

    /**
     * Changes currentCustomization in place and returns nothing. Each call rebuilds the seven
     * replaced sections from the settings alone, so repeated calls on the same object do not
     * accumulate earlier values in those sections.
     */
    fun setupCustomLiveness(
        currentCustomization: FaceTecCustomization,
        selectedDocument: IdentificationSession?
    ) {
        // This assignment and the six that follow each swap in a whole new section object.
        // Anything the caller had set on the old sections before this call is discarded.
        currentCustomization.feedbackCustomization = getZoomFeedbackCustomization()
        currentCustomization.frameCustomization = getZoomFrameCustomization()
        currentCustomization.ovalCustomization = getZoomOvalCustomization()
        currentCustomization.resultScreenCustomization = getResultScreenCustomization()
        currentCustomization.guidanceCustomization = getZoomGuidanceCustomization()
        currentCustomization.overlayCustomization = getZoomOverlayCustomization()
        currentCustomization.cancelButtonCustomization = getZoomCancelCustomization()
        // Vocal guidance is turned off on every call; none of the settings controls it. The mode
        // is set on the existing vocal guidance object rather than on a replacement.
        currentCustomization.vocalGuidanceCustomization.mode =
            FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE

        // This runs after the section replacements but only touches the ID-scan and
        // OCR-confirmation sections, which the lines above do not replace. Moving it earlier or
        // later therefore gives the same result.
        setIdCheckCustomization(currentCustomization, selectedDocument)

        // This must stay after the cancel-button section is assigned above. That assignment
        // installs a new object, so a location set before it would be lost. The custom image
        // copied in getZoomCancelCustomization is still stored on the same object.
        currentCustomization.cancelButtonCustomization.setLocation(FaceTecCancelButtonCustomization.ButtonLocation.DISABLED)
    }
}
