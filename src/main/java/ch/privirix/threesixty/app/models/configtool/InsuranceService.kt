/*
 * A named service entry of an insurance model, whose action is phone, website or email, paired
 * with an action value.
 */
package ch.privirix.threesixty.app.models.configtool

import java.io.Serializable

data class InsuranceService(
        var name: String? = null,
        var content: String? = null,
        var actionType: ActionType? = null,
        var actionValue: String? = null
) : Serializable {

    enum class ActionType {
        PHONE,
        WEBSITE,
        EMAIL
    }
}
