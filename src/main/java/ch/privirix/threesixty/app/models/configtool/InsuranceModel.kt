/*
 * One insurer model, found by extId in Insurance.model(); its kidsLinePartner and
 * patientReceptionEnabled flags answer Insurance's feature checks.
 */
package ch.privirix.threesixty.app.models.configtool

import java.io.Serializable

data class InsuranceModel(
        var extId: String? = null,
        var extName: String? = null,
        var insuranceService: List<InsuranceService>? = null,
        var chatEnable: Boolean? = null,
        var kidsLinePartner: Boolean? = null,
        var patientReceptionEnabled: Boolean? = null
) : Serializable
