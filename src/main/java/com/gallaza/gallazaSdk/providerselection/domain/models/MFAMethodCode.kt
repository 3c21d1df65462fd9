/*
 * Data variant that adds nothing beyond the three inherited fields and compares by value.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

data class MFAMethodCode(
    override val hint: String,
    override val title: Int?,
    override val mfaMethodEnum: MFAMethodEnum
) : MFAMethodClass()
