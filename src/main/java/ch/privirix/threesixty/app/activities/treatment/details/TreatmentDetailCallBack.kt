/*
 * Declares the actions a treatment detail screen receives from its rows: a phone tap, a request
 * for more recommendations, and adding a care provider, with separate plan and period variants.
 */
package ch.privirix.threesixty.app.activities.treatment.details

import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan

interface TreatmentDetailCallBack {

    fun onPhoneCall(careProvider: CareProvider?)

    fun onRecommendationMore(treatmentPlan: TreatmentPlan)

    fun onAddCareProviderTreatmentPeriod(careProvider: CareProvider?, treatmentPeriod: TreatmentPeriod?)

    fun onAddCareProviderTreatmentPlan(careProvider: CareProvider?, treatmentPlan: TreatmentPlan?)
}
