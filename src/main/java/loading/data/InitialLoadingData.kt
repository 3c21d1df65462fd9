/*
 * Carries the data gathered at initial load (document types, partner info, the country code found
 * from the IP address, and the country list) across Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must read and write in the same order: the
 * document-type count and then each entry, then partner info, then the country code, then the
 * country count and each country. The lists are written as a size prefix followed by each
 * element's own parcel form, not with writeList, so no class names go into the parcel. Equality
 * and hashing cover all four fields.
 */
package loading.data

import android.os.Parcel
import android.os.Parcelable

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCode
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

import app.document.model.IdentificationSession
import app.model2.CountryData
import kotlinx.parcelize.parcelableCreator

/**
 * documentTypes is a var, so reassigning it changes what equals and hashCode return, including for
 * an instance already stored in a hash-based collection.
 */
class InitialLoadingData(
    var documentTypes: List<IdentificationSession>,
    val partnerInfo: PartnerInfo,
    val countyCodeFromIP: CountryCode, //CountryCode class from sdk core
    val countriesList: List<CountryData>
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialLoadingData) return false

        if (documentTypes != other.documentTypes) return false
        if (partnerInfo != other.partnerInfo) return false
        if (countyCodeFromIP != other.countyCodeFromIP) return false
        if (countriesList != other.countriesList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentTypes.hashCode()
        result = 31 * result + partnerInfo.hashCode()
        result = 31 * result + countyCodeFromIP.hashCode()
        result = 31 * result + countriesList.hashCode()
        return result
    }

    override fun toString(): String {
        return "InitialLoadingDataViewModel(documentTypes=$documentTypes, partnerInfo=$partnerInfo, countyCodeFromIP=$countyCodeFromIP, countriesList=$countriesList)"
    }

    /**
     * Any change to the field order here must be mirrored in createFromParcel, or later fields are
     * read from the wrong offsets.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, with two sessions this writes 2 followed by two session records, and the
        // reader loops twice to rebuild them; an empty list writes only 0.
        out.writeInt(documentTypes.size)
        for (identificationSession in documentTypes) {
            identificationSession.writeToParcel(out, flags)
        }

        partnerInfo.writeToParcel(out, flags)

        countyCodeFromIP.writeToParcel(out, flags)

        out.writeInt(countriesList.size)
        for (country in countriesList) {
            country.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InitialLoadingData> {
        override fun createFromParcel(parcel: Parcel): InitialLoadingData {
            val documentTypeNr = parcel.readInt()
            val documentTypeList = mutableListOf<IdentificationSession>()
            for (i in 0 until documentTypeNr) {
                documentTypeList.add(IdentificationSession.CREATOR.createFromParcel(parcel))
            }

            val partnerInfo = PartnerInfo.CREATOR.createFromParcel(parcel)

            // parcelableCreator resolves the CountryCode creator from the reified type, because it
            // is read with that rather than with a CREATOR reference.
            val countryCode = parcelableCreator<CountryCode>().createFromParcel(parcel)

            val countryNr = parcel.readInt()
            val countryList = mutableListOf<CountryData>()
            for (i in 0 until countryNr) {
                countryList.add(CountryData.CREATOR.createFromParcel(parcel))
            }

            return InitialLoadingData(
                documentTypeList,
                partnerInfo,
                countryCode,
                countryList
            )
        }

        /**
         * Used when the platform unparcels arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<InitialLoadingData?> {
            return arrayOfNulls(size)
        }
    }
}
