/*
 * Holds two manual-review flags: whether the result was reviewed and whether it was approved.
 */
package com.gallaza.gallazaSdk.identificationresults.data.models

class ManualIdentificationResults
@JvmOverloads constructor(
    val manualReviewed : Boolean,
    val manualApproved: Boolean,
)
