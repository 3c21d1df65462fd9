/*
 * Sealed base that requires a hint, a nullable Int title and an MFAMethodEnum.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

sealed class MFAMethodClass {
    abstract val hint: String
    abstract val title: Int?
    abstract val mfaMethodEnum: MFAMethodEnum
}
