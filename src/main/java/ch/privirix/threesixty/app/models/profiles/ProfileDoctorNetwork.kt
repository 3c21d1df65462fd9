/*
 * Serializable add flag plus care provider list; JvmName makes the Java getters canAdd() and
 * careProviders().
 */
package ch.privirix.threesixty.app.models.profiles

import ch.privirix.threesixty.app.models.plans.CareProvider
import java.io.Serializable

class ProfileDoctorNetwork(@get:JvmName("canAdd") val canAdd: Boolean, @get:JvmName("careProviders") val careProviders: List<CareProvider>) : Serializable
