/*
 * Has the same fields as MFAMethodCode, yet is never equal to one, because data equality checks
 * the type.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

data class MFAMethodSecurityQuestion(
    override val hint: String,
    override val title: Int?,
    override val mfaMethodEnum: MFAMethodEnum
) : MFAMethodClass()
