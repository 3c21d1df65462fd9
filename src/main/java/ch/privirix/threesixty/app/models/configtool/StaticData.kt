/*
 * Holds nullable configuration values (phone numbers, feature flags, an insurance list) and
 * implements Serializable so Java serialization can carry it; each field defaults to null, meaning
 * not set.
 */
package ch.privirix.threesixty.app.models.configtool

import java.io.Serializable

class StaticData(
    var serviceDeskNumber: String? = null,
    var tenantNumber: String? = null,
    var emergencyNumber: String? = null,
    var patientNumber: String? = null,
    var videoCallAvailable: Boolean? = null,
    var coronaEnabled: Boolean? = null,
    var swissInsurances: Array<String>? = null,
    var kidsLinePhoneNumberDefault: String? = null,
    var kidsLinePhoneNumberPartner: String? = null,
    var kidsLinePhoneCallCost: String? = null,
    var googleAnalyticsEnabled: Boolean? = null
) : Serializable
