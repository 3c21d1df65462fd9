/*
 * Carries partner-level settings for the verification flow: feature flags, an issuing country, a
 * country blacklist and personalisation settings. It can travel through an Android Parcel.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in that same order into the constructor. The two methods must always change together,
 * because a Parcel holds no field names.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * createFromParcel passes its values by position, so reordering these constructor parameters
 * silently changes which flag each parcel value lands in.
 */
data class PartnerInfo(

        var canUpload: Boolean = false,

        var country: IssuingCountryInPartnerInfo = IssuingCountryInPartnerInfo.IssuingCountryNotProvided,

        val countriesBlacklist: List<String> = emptyList(),

        var zoomLiveliness:Boolean = false,

        var useZoomIdCheck: Boolean = false,

        // Identify if flow contains both for completion.
        val residencePermitAndIdCard: Boolean = false,

        val recordIdentification: Boolean = false,

        /**
         * Should Document selection be shown, e.g. every time user goes to scan the document,
         * always show this document selection screen?
         */
        var isShowDocumentSelection: Boolean = true,

        var personalisation: Personalisation = Personalisation(false, true, "support@company.example"),

        var ReviewSuccessful:Boolean = false,

        var ReviewFailed: Boolean = false,

        /*
        * Should show instruction screen on instruction page
        * */
        var showInstruction: Boolean = false,

        /*
        * If true, skip country selection page
        * */
        var skipCountrySelection: Boolean = false,

        var skipDocumentOnboarding: Boolean = false,

        /**
         * If true, we will not start document selection screen.
         */
        var skipDocumentSelection: Boolean = false,

        var skipWaitingForResults: Boolean = false,

        var nfcRequired: Boolean = false,

        var providerSelectionRequired: Boolean = true,

        var waitForStepUpload: Boolean = false,

        var shouldDetectFace: Boolean = false,

        var shouldDetectEyes: Boolean = false,

        var isSdkWhiteLabeled: Boolean = true,

        var isSdkFullCustomization: Boolean = true


): Parcelable
{
    // Zero means no special contents, such as file descriptors, are marked in this parcel.
    override fun describeContents(): Int
    {
        return 0
    }

    // Each Boolean goes out as the int 1 or 0, and createFromParcel turns any non-zero int back
    // into true.
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeInt(if (canUpload) 1 else 0)
        // writeParcelable puts the concrete class name ahead of the object's contents, which lets
        // readParcelable rebuild the right type later.
        parcel.writeParcelable(country, flags)
        parcel.writeStringList(countriesBlacklist)
        parcel.writeInt(if (zoomLiveliness) 1 else 0)
        parcel.writeInt(if (useZoomIdCheck) 1 else 0)
        parcel.writeInt(if (residencePermitAndIdCard) 1 else 0)
        parcel.writeInt(if (recordIdentification) 1 else 0)
        parcel.writeInt(if (isShowDocumentSelection) 1 else 0)
        // Personalisation is written inline without a class name, so the reader must call
        // Personalisation's creator directly instead of readParcelable.
        personalisation.writeToParcel(parcel, flags)
        parcel.writeInt(if (ReviewSuccessful) 1 else 0)
        parcel.writeInt(if (ReviewFailed) 1 else 0)
        parcel.writeInt(if (showInstruction) 1 else 0)
        parcel.writeInt(if (skipCountrySelection) 1 else 0)
        parcel.writeInt(if (skipDocumentOnboarding) 1 else 0)
        parcel.writeInt(if (skipDocumentSelection) 1 else 0)
        parcel.writeInt(if (skipWaitingForResults) 1 else 0)
        parcel.writeInt(if (nfcRequired) 1 else 0)
        parcel.writeInt(if (providerSelectionRequired) 1 else 0)
        parcel.writeInt(if (waitForStepUpload) 1 else 0)
        parcel.writeInt(if (shouldDetectFace) 1 else 0)
        parcel.writeInt(if (shouldDetectEyes) 1 else 0)
        parcel.writeInt(if (isSdkWhiteLabeled) 1 else 0)
        parcel.writeInt(if (isSdkFullCustomization) 1 else 0)
    }

    // Android looks up this CREATOR field to unparcel PartnerInfo, for example from Intent extras
    // or saved state.
    companion object CREATOR : Parcelable.Creator<PartnerInfo> {
        /**
         * The reads mirror writeToParcel one for one. If a read is skipped or added, every later
         * value shifts: the int meant for ReviewFailed would then land in ReviewSuccessful.
         */
        override fun createFromParcel(parcel: Parcel): PartnerInfo {
            return PartnerInfo(
                parcel.readInt() != 0,
                parcel.readParcelable(PartnerInfo::class.java.classLoader)!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<Personalisation>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Android uses this to size arrays for parcelled PartnerInfo arrays; each slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<PartnerInfo?>
        {
            return arrayOfNulls(size)
        }
    }
}
