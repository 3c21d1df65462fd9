/*
 * Pairs an upload step name with its status, which can be reassigned later.
 */
package upload

import com.gallaza.gallazaSdk.idenfycore.networking.Status

data class BackgroundPhotosUploadingStatus(
    val step: String,
    var status: Status,
)
