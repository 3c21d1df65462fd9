/*
 * Holds a plan id and subject, serializable like TreatmentPlan.
 */
package ch.privirix.threesixty.app.models.plans

import java.io.Serializable

class TreatmentPlanInfo(val id: Long, val subject: String) : Serializable
