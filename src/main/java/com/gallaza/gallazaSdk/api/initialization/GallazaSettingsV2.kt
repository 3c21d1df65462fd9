/*
 * Holds the SDK startup settings (auth token, UI settings, locale, logging level, issuing-country
 * choice, agreement screen flag and SSL pinning) and lets Android pass them between components as
 * a Parcelable. Callers fill a GallazaBuilderV2 through chained with* calls, and build() copies
 * its values into a new settings object. To cross a process or Intent boundary, writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds them through the private Parcel
 * constructor, which must read in that same order.
 */
package com.gallaza.gallazaSdk.api.initialization

import android.os.Parcel
import android.os.Parcelable
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.api.ui.GallazaUISettingsV2
import com.gallaza.gallazaSdk.facereauthentication.api.FaceReauthenticationInitialization

/**
 * The public no-argument constructor yields the same defaults the builder starts with, so an
 * unbuilt instance acts like a builder with nothing set.
 */
class GallazaSettingsV2() : Parcelable {
    var sslPinning: Boolean = false
    var authToken: String = ""
    var gallazaUISettingsV2: GallazaUISettingsV2 = GallazaUISettingsV2()
    var selectedLocale: String? = null
    var gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum = GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.NONE
    var issuingCountrySkippedEnum: IssuingCountrySkippedEnum = IssuingCountrySkippedEnum.IssuingCountryNotSkipped
    var issuingCountry: String? = null
    var setupAgreementFragment: Boolean = true
    var faceAuthenticationInitialization: FaceReauthenticationInitialization = FaceReauthenticationInitialization("")

    /**
     * The token goes through the String constructor first, and the remaining builder values then
     * overwrite the primary constructor's defaults; the UI settings object is shared by reference,
     * not copied.
     */
    private constructor(gallazaBuilder: GallazaBuilderV2) : this(gallazaBuilder.authToken) {
        this.gallazaUISettingsV2 = gallazaBuilder.gallazaUISettingsV2
        this.selectedLocale = gallazaBuilder.selectedLocale
        this.gallazaSDKLoggingEnum = gallazaBuilder.gallazaSDKLoggingEnum
        this.issuingCountrySkippedEnum = gallazaBuilder.issuingCountrySkippedEnum
        this.issuingCountry = gallazaBuilder.issuingCountry
        this.setupAgreementFragment = gallazaBuilder.setupAgreementFragment
        this.sslPinning = gallazaBuilder.sslPinning
    }

    /**
     * Reads must match writeToParcel step for step; reading one field out of order shifts every
     * later read onto the wrong data. Enums come back from their stored names, so renaming a
     * constant makes valueOf throw for parcels written under the old name.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!) {
        gallazaUISettingsV2 = parcel.readParcelable(GallazaUISettingsV2::class.java.classLoader)!!
        selectedLocale = parcel.readString()
        issuingCountrySkippedEnum = IssuingCountrySkippedEnum.valueOf(parcel.readString()!!)
        issuingCountry = parcel.readString()
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        setupAgreementFragment = parcel.readByte().toInt() != 0
        sslPinning = parcel.readByte().toInt() != 0
        gallazaSDKLoggingEnum = GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.valueOf(parcel.readString()!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The authToken is written first because the Parcel constructor consumes it before its body
     * runs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authToken)
        parcel.writeParcelable(gallazaUISettingsV2, flags)
        parcel.writeString(selectedLocale)
        // Only the constant's name is stored, not its ordinal, so reordering enum constants keeps
        // old parcels readable.
        parcel.writeString(issuingCountrySkippedEnum.name)
        parcel.writeString(issuingCountry)
        parcel.writeByte(if (setupAgreementFragment) 1 else 0)
        parcel.writeByte(if (sslPinning) 1 else 0)
        parcel.writeString(gallazaSDKLoggingEnum.name)
    }

    /**
     * Android looks for a static field named CREATOR to unparcel this type, which a companion
     * object with that name provides.
     */
    companion object CREATOR : Parcelable.Creator<GallazaSettingsV2> {
        override fun createFromParcel(parcel: Parcel): GallazaSettingsV2 {
            return GallazaSettingsV2(parcel)
        }

        override fun newArray(size: Int): Array<GallazaSettingsV2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Starts from the same defaults as the settings class; every with* method mutates this builder
     * and returns it so calls can be chained before build().
     */
    class GallazaBuilderV2 {
        var sslPinning: Boolean = false
        var authToken: String = ""
        var gallazaUISettingsV2: GallazaUISettingsV2 = GallazaUISettingsV2()
        var selectedLocale: String? = null
        var gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum = GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.NONE
        var issuingCountrySkippedEnum: IssuingCountrySkippedEnum = IssuingCountrySkippedEnum.IssuingCountryNotSkipped
        var issuingCountry: String? = null
        var setupAgreementFragment: Boolean = true

        fun withAuthToken(authToken: String): GallazaBuilderV2 {
            this.authToken = authToken
            return this
        }

        fun withGallazaUISettingsV2(gallazaUISettingsV2: GallazaUISettingsV2): GallazaBuilderV2 {
            this.gallazaUISettingsV2 = gallazaUISettingsV2
            return this
        }

        /**
         * Only the enum's locale string is kept, which is the form the settings class stores and
         * parcels.
         */
        fun withSelectedLocale(selectedLocale: GallazaLocaleEnum): GallazaBuilderV2 {
            this.selectedLocale = selectedLocale.locale
            return this
        }

        fun withLogging(gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum): GallazaBuilderV2 {
            this.gallazaSDKLoggingEnum = gallazaSDKLoggingEnum
            return this
        }

        @Deprecated(message = "Use the Skip document's issuing country selection functionality, described here: https://documentation.vendor.example/UI/AndroidUICustomization#-skip-documents-issuing-country-selection-screen")
        fun withDocumentIssuingCountrySkipped(): GallazaBuilderV2 {
            this.issuingCountrySkippedEnum = IssuingCountrySkippedEnum.IssuingCountrySkipped
            return this
        }

        /**
         * Setting a country also turns setupAgreementFragment off, so calling this after anything
         * that set that flag to true overrides it.
         */
        @Deprecated(message = "Use the Skip document's issuing country selection functionality, described here: https://documentation.vendor.example/UI/AndroidUICustomization#-skip-documents-issuing-country-selection-screen")
        fun withIssuingCountry(issuingCountry: String): GallazaBuilderV2 {
            this.issuingCountry = issuingCountry
            this.setupAgreementFragment = false
            return this
        }

        fun withSSLPinning(sslPinning: Boolean): GallazaBuilderV2 {
            this.sslPinning = sslPinning
            return this
        }

        /**
         * Each call returns a fresh settings object from the builder's current values, so the
         * builder can be changed and built again.
         */
        fun build(): GallazaSettingsV2 {
            return GallazaSettingsV2(this)
        }
    }

    private constructor(authToken: String) : this() {
        this.authToken = authToken
    }
}
