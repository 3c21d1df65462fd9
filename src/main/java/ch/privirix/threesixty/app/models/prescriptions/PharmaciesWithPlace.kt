package ch.privirix.threesixty.app.models.prescriptions

/**
 * Pairs a location with a pharmacy list; either may be null.
 */
data class PharmaciesWithPlace(val location: PrivirixLocation? = null, val pharmacies: List<Pharmacy>? = null)
