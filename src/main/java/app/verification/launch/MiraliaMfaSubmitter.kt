/*
 * Declares MFA submission; success is meant to run once the request succeeds.
 */
package app.verification.launch

import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel

interface MiraliaMfaSubmitter {
    fun submitMfa(mfaSubmissionModel: MFASubmissionModel, success: () -> Unit)
}
