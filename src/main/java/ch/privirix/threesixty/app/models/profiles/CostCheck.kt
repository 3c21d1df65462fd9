/*
 * Serializable record of an optional CostViewType for dermatology, medical chat and prescription
 * checks.
 */
package ch.privirix.threesixty.app.models.profiles

import java.io.Serializable

class CostCheck(
        var dermatologyCheckCost: CostViewType? = null,
        var medicalChatCost: CostViewType? = null,
        var prescriptionCheckCost: CostViewType? = null
) : Serializable
