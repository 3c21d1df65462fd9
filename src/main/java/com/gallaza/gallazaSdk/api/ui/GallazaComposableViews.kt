/*
 * Holds up to four optional composable lambdas, one per customizable screen, each taking that
 * screen's own view-data type, and makes the holder Parcelable. Each slot defaults to null and can
 * be set later through its mutable property. writeToParcel writes the four slots as serializable
 * values in a fixed order, and CREATOR reads them back positionally into the constructor.
 */
package com.gallaza.gallazaSdk.api.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import java.io.Serializable

data class GallazaComposableViews(
    var manualReviewingIdentificationResultsStatusWaitingComposable: (@Composable (GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) -> Unit)? = null,
    var identificationZalvaToComposable: (@Composable (IdentificationZalvaToViewComposeViewData) -> Unit)? = null,
    var dynamicCameraOnBoardingComposable: (@Composable (GallazaDynamicCameraOnBoardingComposeViewData) -> Unit)? = null,
    var staticCameraOnBoardingComposable: (@Composable (GallazaStaticCameraOnBoardingComposeViewData) -> Unit)? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes is the parcel layout, so adding, removing or reordering a slot
        // needs the same change in createFromParcel.
        parcel.writeSerializable(this.manualReviewingIdentificationResultsStatusWaitingComposable as Serializable?)
        parcel.writeSerializable(this.identificationZalvaToComposable as Serializable?)
        parcel.writeSerializable(this.dynamicCameraOnBoardingComposable as Serializable?)
        parcel.writeSerializable(this.staticCameraOnBoardingComposable as Serializable?)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GallazaComposableViews> = object : Parcelable.Creator<GallazaComposableViews> {
            override fun createFromParcel(parcel: Parcel): GallazaComposableViews {
                // Arguments are positional and match the write order: manual reviewing,
                // identification, dynamic camera onboarding, then static camera onboarding.
                return GallazaComposableViews(
                    parcel.readSerializable() as (@Composable ((GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) -> Unit))?,
                    parcel.readSerializable() as (@Composable ((IdentificationZalvaToViewComposeViewData) -> Unit))?,
                    parcel.readSerializable() as (@Composable ((GallazaDynamicCameraOnBoardingComposeViewData) -> Unit))?,
                    parcel.readSerializable() as (@Composable ((GallazaStaticCameraOnBoardingComposeViewData) -> Unit))?
                )
            }

            override fun newArray(size: Int): Array<GallazaComposableViews?> {
                return arrayOfNulls(size)
            }
        }
    }
}
