package com.gallaza.gallazaSdk.api.liveliness

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.facetec.sdk.FaceTecCustomization

/**
 * This class is used as a starting point for customization of the Liveness verification module.
 * Provided are color, font and image customizations.
 * Values that are not set stay null, except the branding image and upload progress bar toggles, which are enabled by default.
 */

class GallazaLivenessUISettings() : Parcelable{
    /**
     * FeedbackBackground is the color of the background of feedback bars.
     */
    var livenessFeedbackBackgroundColor: Int? = null

    /**
     * FrameBackgroundColor is the color of the background of the main FaceTec UX but not the background of the entire screen or viewport.
     */
    var livenessFrameBackgroundColor: Int? = null

    /**
     * FrameColor is the color of the main FaceTec UX but not the foreground of the entire screen or viewport.
     */
    var livenessFrameColor: Int? = null

    /**
     * FrameWidth is the width of the outer frame.
     */
    var livenessFrameWidth: Int? = null

    /**
     * CancelButtonImage is the image used for the main Cancel button.
     */
    var livenessCancelButtonImage: Int? = null

    /**
     * IdentificationOvalProgressColor1 is the first processing color in the oval identification indicator.
     */
    var livenessIdentificationOvalProgressColor1: Int? = null

    /**
     * IdentificationOvalProgressColor2 is the second processing color in the oval identification indicator.
     */
    var livenessIdentificationOvalProgressColor2: Int? = null

    /**
     * IdentificationProgressStrokeWidth is the stroke width for the processing indicator.
     */
    var livenessIdentificationProgressStrokeWidth: Int? = null

    /**
     * IdentificationProgressRadialOffset is the offset for the processing indicator.
     */
    var livenessIdentificationProgressRadialOffset: Int? = null

    /**
     * IdentificationProgressStrokeColor is the stroke color for the processing indicator.
     */
    var livenessIdentificationProgressStrokeColor: Int? = null

    /**
     * OverlayBrandingImage is the image used for the branded element at the bottom of the Camera Screen.
     */
    var livenessOverlayBrandingImage: Int? = null

    /**
     * ReadyScreenForegroundColor is the custom color set to ready screen header color and subtext color.
     */
    var livenessReadyScreenForegroundColor: Int? = null

    /**
     * ReadyScreenBackgroundColor is the custom color set to ready screen background color.
     */
    var livenessReadyScreenBackgroundColor: Int? = null

    /**
     * ReadyScreenTextBackgroundColor is the custom color set to ready screen text background color.
     */
    var livenessReadyScreenTextBackgroundColor: Int? = null

    /**
     * ReadyScreenButtonBorderColor is the custom color set to ready screen button border color.
     */
    var livenessReadyScreenButtonBorderColor: Int? = null

    /**
     * ReadyScreenButtonBorderWidth is the custom width set to ready screen button border width.
     */
    var livenessReadyScreenButtonBorderWidth: Int? = null

    /**
     * ReadyScreenButtonCornerRadius is the custom corner radius set to ready screen button.
     */
    var livenessReadyScreenButtonCornerRadius: Int? = null

    /**
     * ReadyScreenButtonBackgroundNormalColor is the background color for the ready screen button during normal conditions.
     */
    var livenessReadyScreenButtonBackgroundNormalColor: Int? = null

    /**
     * ReadyScreenButtonBackgroundHighlightedColor is the background color for the ready screen button when the button is being pressed.
     */
    var livenessReadyScreenButtonBackgroundHighlightedColor: Int? = null

    /**
     * ReadyScreenButtonBackgroundDisabledColor is the background color for the ready screen button when the button is disabled.
     */
    var livenessReadyScreenButtonBackgroundDisabledColor: Int? = null

    /**
     * ReadyScreenShowBrandingImage used to toggle displaying the branding image.
     */
    var livenessReadyScreenShowBrandingImage: Boolean? = true

    /**
     * ReadyScreenHeaderFont is the custom font set to ready screen header font.
     */
    var livenessReadyScreenHeaderFont: Typeface? = null

    /**
     * ReadyScreenSubtextFont is the custom font set to ready screen subtext font.
     */
    var livenessReadyScreenSubtextFont: Typeface? = null

    /**
     * ReadyScreenButtonFont is the custom font set to ready screen button font.
     */
    var livenessReadyScreenButtonFont: Typeface? = null

    /**
     * FeedbackFont is the custom font set to feedback font.
     */
    var livenessFeedbackFont: Typeface? = null

    /**
     * ResultScreenMessageFont is the custom font of the message on the result screen.
     */
    var livenessResultScreenMessageFont: Typeface? = null


    /**
     * CameraPermissionsScreenImage is the image used to help users know how to turn Camera permissions using their device Settings.
     */
    var livenessCameraPermissionsScreenImage: Int? = null

    /**
     * RetryScreenImageBorderColor is the color used to outline the ovals, which hold sample example images, on the Retry Screen.
     */
    var livenessRetryScreenImageBorderColor: Int? = null

    /**
     * ResultScreenForegroundColor is the color for title and message text on the result screens.
     */
    var livenessResultScreenForegroundColor: Int? = null

    /**
     * ResultScreenIndicatorColor is the color for the activity indicator (Spinner).
     */
    var livenessResultScreenIndicatorColor: Int? = null

    /**
     * ResultScreenUploadProgressFillColor is the custom color set for the fill color of the progress bar that denotes image upload progress.
     */
    var livenessResultScreenUploadProgressFillColor: Int? = null

    /**
     * ResultScreenUploadProgressTrackColor is the custom color set for the track color of the image upload progress bar.
     */
    var livenessResultScreenUploadProgressTrackColor: Int? = null

    /**
     * ResultScreenShowUploadProgressBar is a boolean that determines if the progress bar which denotes the image upload progress should be displayed or not.
     */
    var livenessResultScreenShowUploadProgressBar: Boolean? = true

    /**
     * ResultScreenResultAnimationSuccessBackgroundImage is the background image used for the animation which is displayed on the result screen in the event of a successful verification.
     */
    var livenessResultScreenResultAnimationSuccessBackgroundImage: Int? = null

    /**
     * ResultScreenResultAnimationUnsuccessBackgroundImage is the background image used for the animation which is displayed on the result screen in the event of a unsuccessful verification.
     */
    var livenessResultScreenResultAnimationUnsuccessBackgroundImage: Int? = null

    /**
     * This property is used for simple customization of ID check screens.
     */
    var livenessIdCheckCustomization: LivenessIdCheckCustomization = LivenessIdCheckCustomization()

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used for persisting object state in Parcel.
     * NOTE: Order of write operation must match order of read operations and typecasting.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag ahead of each value, so a null field is written as null and
        // reads back as null, not as 0 or false. This sequence must stay in step with the Parcel
        // constructor below: adding, removing or moving a write means making the same change to
        // the reads.
        parcel.writeValue(livenessFeedbackBackgroundColor)
        parcel.writeValue(livenessFrameBackgroundColor)
        parcel.writeValue(livenessFrameColor)
        parcel.writeValue(livenessFrameWidth)
        parcel.writeValue(livenessCancelButtonImage)
        parcel.writeValue(livenessIdentificationOvalProgressColor1)
        parcel.writeValue(livenessIdentificationOvalProgressColor2)
        parcel.writeValue(livenessIdentificationProgressStrokeWidth)
        parcel.writeValue(livenessIdentificationProgressRadialOffset)
        parcel.writeValue(livenessIdentificationProgressStrokeColor)
        parcel.writeValue(livenessOverlayBrandingImage)
        parcel.writeValue(livenessReadyScreenForegroundColor)
        parcel.writeValue(livenessReadyScreenBackgroundColor)
        parcel.writeValue(livenessReadyScreenTextBackgroundColor)
        parcel.writeValue(livenessReadyScreenButtonBorderColor)
        parcel.writeValue(livenessReadyScreenButtonBorderWidth)
        parcel.writeValue(livenessReadyScreenButtonCornerRadius)
        parcel.writeValue(livenessReadyScreenButtonBackgroundNormalColor)
        parcel.writeValue(livenessReadyScreenButtonBackgroundHighlightedColor)
        parcel.writeValue(livenessReadyScreenButtonBackgroundDisabledColor)
        parcel.writeValue(livenessReadyScreenShowBrandingImage)
        parcel.writeValue(livenessCameraPermissionsScreenImage)
        parcel.writeValue(livenessRetryScreenImageBorderColor)
        parcel.writeValue(livenessResultScreenForegroundColor)
        parcel.writeValue(livenessResultScreenIndicatorColor)
        parcel.writeValue(livenessResultScreenUploadProgressFillColor)
        parcel.writeValue(livenessResultScreenUploadProgressTrackColor)
        parcel.writeValue(livenessResultScreenShowUploadProgressBar)
        parcel.writeValue(livenessResultScreenResultAnimationSuccessBackgroundImage)
        parcel.writeValue(livenessResultScreenResultAnimationUnsuccessBackgroundImage)
        // This is written last and read last. The nested object writes its own fields through its
        // own writeToParcel, so its field order is kept separately from the flat list above.
        parcel.writeParcelable(livenessIdCheckCustomization, flags)
    }

    /**
     * This is parceled on its own. The outer settings only hold it through writeParcelable and
     * readParcelable, which use the CREATOR declared inside this class.
     */
    class LivenessIdCheckCustomization() : Parcelable {
        /**
         * This property changes the color of all headers.
         */
        var mainHeaderColor: Int? = null

        /**
         * This property changes the color of the divider line under the headers.
         */
        var mainHeaderDividerColor: Int? = null

        /**
         * This property changes the button color.
         */
        var buttonBackgroundNormalColor: Int? = null

        /**
         * This property changes the color of buttons when they are being pressed.
         */
        var buttonBackgroundHighlightColor: Int? = null

        /**
         * This property changes the background color of the text on Capture/Identification screens.
         */
        var captureScreenTextBackgroundColor: Int? = null

        /**
         * This property changes the background color of the text on the ID review/confirmation screen.
         */
        var reviewScreenTextBackgroundColor: Int? = null

        /**
         * This property changes the color of the ID capture frame.
         */
        var captureFrameStrokeColor: Int? = null

        /**
         * This property changes the header font.
         */
        var headerFont: Typeface? = null

        /**
         * This property changes the subtext font.
         */
        var subtextFont: Typeface? = null

        /**
         * This property changes the font for all buttons.
         */
        var buttonFont: Typeface? = null


        /**
         * Reads must follow the exact order of writeToParcel in this class: seven color Ints, then
         * headerFont, subtextFont and buttonFont.
         */
        constructor(parcel: Parcel) : this() {
            mainHeaderColor = parcel.readValue(Int::class.java.classLoader) as? Int
            mainHeaderDividerColor = parcel.readValue(Int::class.java.classLoader) as? Int
            buttonBackgroundNormalColor = parcel.readValue(Int::class.java.classLoader) as? Int
            buttonBackgroundHighlightColor = parcel.readValue(Int::class.java.classLoader) as? Int
            captureScreenTextBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
            reviewScreenTextBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
            captureFrameStrokeColor = parcel.readValue(Int::class.java.classLoader) as? Int
            // Typeface::class.java.classLoader is used as the loader for these three slots. A null
            // slot yields null through `as?`.
            headerFont = parcel.readValue(Typeface::class.java.classLoader) as? Typeface
            subtextFont = parcel.readValue(Typeface::class.java.classLoader) as? Typeface
            buttonFont = parcel.readValue(Typeface::class.java.classLoader) as? Typeface
        }

        /**
         * A single accent color fills all seven color fields, while the three fonts stay null. For
         * example, LivenessIdCheckCustomization(0xFF00AA00.toInt()) gives headers, divider, button
         * normal and highlight, both text backgrounds and the capture frame that same value.
         * Because normal and highlight colors match, a pressed button shows no color change.
         */
        constructor(gallazaLivenessAccentColor: Int) : this() {
            this.mainHeaderColor = gallazaLivenessAccentColor
            this.mainHeaderDividerColor = gallazaLivenessAccentColor
            this.buttonBackgroundNormalColor = gallazaLivenessAccentColor
            this.buttonBackgroundHighlightColor = gallazaLivenessAccentColor
            this.captureScreenTextBackgroundColor = gallazaLivenessAccentColor
            this.reviewScreenTextBackgroundColor = gallazaLivenessAccentColor
            this.captureFrameStrokeColor = gallazaLivenessAccentColor
        }

        /**
         * 0 means no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Used for persisting object state in Parcel.
         * NOTE: Order of write operation must match order of read operations and typecasting.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This order, seven colors then three fonts, is the contract that the Parcel
            // constructor above depends on.
            parcel.writeValue(mainHeaderColor)
            parcel.writeValue(mainHeaderDividerColor)
            parcel.writeValue(buttonBackgroundNormalColor)
            parcel.writeValue(buttonBackgroundHighlightColor)
            parcel.writeValue(captureScreenTextBackgroundColor)
            parcel.writeValue(reviewScreenTextBackgroundColor)
            parcel.writeValue(captureFrameStrokeColor)
            // A Typeface cannot be marshalled, so the three font slots always hold null and the
            // fonts are not carried across parceling, as with the outer class's fonts.
            parcel.writeValue(null)
            parcel.writeValue(null)
            parcel.writeValue(null)
        }

        /**
         * As with the outer class, naming the companion CREATOR exposes it as the static field
         * that Parcel reads through when readParcelable rebuilds this object.
         */
        companion object CREATOR : Parcelable.Creator<LivenessIdCheckCustomization> {
            override fun createFromParcel(parcel: Parcel): LivenessIdCheckCustomization {
                return LivenessIdCheckCustomization(parcel)
            }

            /**
             * The array holds only nulls, and the caller fills it element by element.
             */
            override fun newArray(size: Int): Array<LivenessIdCheckCustomization?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Custom FaceTec library customization.
     */
    var livenessCustomUISettings: FaceTecCustomization? = null

    /**
     * this() runs first, so the property initializers apply before any read. The toggles start as
     * true and a default LivenessIdCheckCustomization is built, and the reads below then overwrite
     * every one of those fields.
     */
    constructor(parcel: Parcel) : this() {
        // `as? Int` turns a null slot into null instead of throwing. Int::class.java names the
        // primitive class, whose classLoader is null. That is enough here because readValue
        // rebuilds boxed Int and Boolean from their type tags without loading classes.
        livenessFeedbackBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessFrameBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessFrameColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessFrameWidth = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessCancelButtonImage = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessIdentificationOvalProgressColor1 = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessIdentificationOvalProgressColor2 = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessIdentificationProgressStrokeWidth = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessIdentificationProgressRadialOffset = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessIdentificationProgressStrokeColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessOverlayBrandingImage = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenForegroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenTextBackgroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonBorderColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonBorderWidth = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonCornerRadius = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonBackgroundNormalColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonBackgroundHighlightedColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessReadyScreenButtonBackgroundDisabledColor = parcel.readValue(Int::class.java.classLoader) as? Int
        // This mirrors the Boolean written after livenessReadyScreenButtonBackgroundDisabledColor.
        // If null was written, the field comes back null and the true default is not restored.
        livenessReadyScreenShowBrandingImage = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        livenessCameraPermissionsScreenImage = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessRetryScreenImageBorderColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessResultScreenForegroundColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessResultScreenIndicatorColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessResultScreenUploadProgressFillColor = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessResultScreenUploadProgressTrackColor = parcel.readValue(Int::class.java.classLoader) as? Int
        // Like the branding toggle, a null written here stays null after the read.
        livenessResultScreenShowUploadProgressBar = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        livenessResultScreenResultAnimationSuccessBackgroundImage = parcel.readValue(Int::class.java.classLoader) as? Int
        livenessResultScreenResultAnimationUnsuccessBackgroundImage = parcel.readValue(Int::class.java.classLoader) as? Int
        // The writing side passes a non-null property to writeParcelable, so a well-formed parcel
        // yields an instance here. `!!` keeps the property's non-null type.
        livenessIdCheckCustomization = parcel.readParcelable(GallazaLivenessUISettings.LivenessIdCheckCustomization::class.java.classLoader)!!
    }

    /**
     * The companion object is named CREATOR, so Kotlin emits it as a static CREATOR field on this
     * class. That is the field Android looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<GallazaLivenessUISettings> {
        override fun createFromParcel(parcel: Parcel): GallazaLivenessUISettings {
            return GallazaLivenessUISettings(parcel)
        }

        /**
         * The array holds only nulls, and the caller fills it element by element.
         */
        override fun newArray(size: Int): Array<GallazaLivenessUISettings?> {
            return arrayOfNulls(size)
        }
    }
}
