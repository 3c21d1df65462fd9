/*
 * Maps a raw identification status string to a GallazaIdentificationStatus by exact,
 * case-sensitive comparison with the status field of APPROVED, DENIED, SUSPECTED and REVIEWING in
 * turn. Any string matching none of them falls back to UNVERIFIED, so unknown server values never
 * throw.
 */
package mapping

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus

object GallazaStatusMapper {

    fun toGallazaStatus(gallazaIdentificationStatus: String): GallazaIdentificationStatus {
        return when {
            gallazaIdentificationStatus == GallazaIdentificationStatus.APPROVED.status -> GallazaIdentificationStatus.APPROVED
            gallazaIdentificationStatus == GallazaIdentificationStatus.DENIED.status -> GallazaIdentificationStatus.DENIED
            gallazaIdentificationStatus == GallazaIdentificationStatus.SUSPECTED.status -> GallazaIdentificationStatus.SUSPECTED
            gallazaIdentificationStatus == GallazaIdentificationStatus.REVIEWING.status -> GallazaIdentificationStatus.REVIEWING
            else -> GallazaIdentificationStatus.UNVERIFIED
        }
    }
}
