/*
 * Stores a coordinate as nullable floats, built directly or from an Android Location, and converts
 * it to a map LatLng.
 */
package ch.privirix.threesixty.app.models.prescriptions

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class PrivirixLocation(
    private val latitude: Float?,
    private val longitude: Float?
) : Serializable {

    constructor(location: Location) : this(
        location.latitude.toFloat(),
        location.longitude.toFloat()
    )

    fun latitude(): Float? = latitude

    fun longitude(): Float? = longitude

    fun latLng(): LatLng {
        // A missing part becomes 0, so null coordinates map to 0,0.
        return LatLng((latitude ?: 0f).toDouble(), (longitude ?: 0f).toDouble())
    }
}
