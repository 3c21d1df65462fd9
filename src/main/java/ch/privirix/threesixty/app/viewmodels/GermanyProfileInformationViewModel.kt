/*
 * Collects the data for a German registration and turns it into profile and account requests
 * through ProfileApi and AccountApi. Setter methods write into data, and createOrUpdateProfile
 * then either sends one insurance update for profileToUpdate or sends up to two create requests,
 * depending on how the chosen insurances relate. A DispatchGroup joins the create requests, and
 * the callbacks write shared flags that the notify block reads and then resets. verifyAccount
 * chains two calls: it saves address and phone, and only then requests a verification token.
 */
package ch.privirix.threesixty.app.viewmodels

import ch.privirix.threesixty.app.adapters.country.Country
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetVerificationToken
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.ProfileApi
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfileGermany
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInsurance
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.DispatchGroup
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.models.accounts.VerificationTokenBody
import ch.privirix.threesixty.app.models.common.Phone
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.SourceSystem
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import org.joda.time.DateTime

class GermanyProfileInformationViewModel : BaseViewModel() {

    /**
     * Set to true only in the branch that creates two profiles. The notify block reads it to
     * decide whether a supplementary success counts, and resetProfileCreationFlags clears it.
     */
    var needsToCreateMultipleProfile = false

    var data = RegistrationGermany()
    var profileToUpdate: Profile? = null

    /**
     * Computed once when the view model is built, so a later change to Privirix.isIdentified() is
     * not reflected.
     */
    val isMainProfile: Boolean = !Privirix.isIdentified()
    /**
     * Assigned in init. It is true for any status other than VERIFIED, including when there is no
     * account, because the safe call then yields null.
     */
    val needsToPerformVerification: Boolean

    /**
     * Only the primary create callback stores an error here. A failed supplementary request leaves
     * it unchanged.
     */
    private var requestError: RequestError? = null
    var primaryProfileRequestPassed = true
    var supplementaryProfileRequestPassed = true
    /**
     * Combined with AND across every created profile. It is reset at the start of
     * createOrUpdateProfile rather than in resetProfileCreationFlags.
     */
    var createdProfileHasCoverage = true

    init {
        val account = Privirix.account()
        needsToPerformVerification = account?.verificationStatus() != VerificationStatus.VERIFIED
        data.updateDefaults()
    }

    /**
     * Copies address, personal fields and phone into the existing data object instead of replacing
     * it. Insurance fields and the defaults set in init are kept.
     */
    fun updateRegistrationData(newData: RegistrationGermany) {
        data.updateAddress(newData.street, newData.zipCode, newData.city, newData.country)
        data.updatePersonalInformation(newData.firstName, newData.lastName, newData.gender, newData.birthdate)
        data.updatePhone(newData.phone)
    }

    fun onUpdateAddress(street: String, zipCode: String, city: String, country: Country) {
        data.updateAddress(street, zipCode, city, country)
    }

    fun onUpdatePhone(phone: Phone) {
        data.updatePhone(phone)
    }

    /**
     * The request is built with fixed false and null arguments. Only nextVerifyAccount later sets
     * allowFaceProcessing to true on it.
     */
    fun generateAccountVerificationRequest(): GetVerificationToken.VerificationAccountRequest {
        return GetVerificationToken.VerificationAccountRequest(
            data.firstName,
            data.gender,
            data.lastName,
            false,
            null)
    }

    fun onUpdatePersonalInformation(firstName: String?, lastName: String?,
                                    gender: Profile.GenderCode?, birthdate: DateTime?) {
        data.updatePersonalInformation(firstName, lastName, gender, birthdate)
    }

    fun onUpdateInsuranceInformation(insurance: Insurance?, insuredNumber: String?,
                                     expirationDate: DateTime?,
                                     insuranceDetailType: InsuranceDetailType?,
                                     supplementaryInsurance: Insurance?,
                                     supplementaryInsuredNumber: String?,) {
        data.updateInsuranceInformation(insurance, insuredNumber,
            expirationDate, insuranceDetailType,
            supplementaryInsurance, supplementaryInsuredNumber)
    }

    /**
     * The Boolean passed to completionHandler means different things per path. For an update it is
     * plain success. For creation it says whether to show the coverage dialog.
     */
    fun createOrUpdateProfile(completionHandler: (RequestError?, Boolean) -> Unit) {
        showLoading()
        // Reset before any request starts, because each success callback ANDs its profile's
        // coverage into this flag.
        createdProfileHasCoverage = true

        // The early return skips the creation path entirely, so the DispatchGroup and the flag
        // reset are not used for updates.
        profileToUpdate?.let {
            updateProfileInsurance(it, completionHandler)
            return
        }

        val dispatchGroup = DispatchGroup()

        when {
            // A non-primary insurance goes into the supplementary slots, and the primary number
            // and id are passed as empty strings. If sourceSystem is null, no request is entered
            // into the group.
            data.insurance != null && !data.insurance!!.primaryInsurance -> {
                // A non-primary insurance is sent in the supplementary fields
                val profileRequest = CreateProfileGermany.Request.request(
                    "",
                    "",
                    null,
                    data.insuredNumber,
                    data.insuranceId(),
                    data.birthdate,
                    data.firstName,
                    data.lastName,
                    data.gender,
                )
                data.sourceSystem?.let {
                    createOrUpdateProfile(profileRequest, it, dispatchGroup)
                }
            }

            // This branch needs both insurances to have sources that differ. For example, primary
            // source A and supplementary source B give two separate create requests, one per
            // source.
            data.supplementaryInsurance?.source != null &&
                data.insurance != null &&
                data.supplementaryInsurance!!.source != data.insurance!!.source -> {
                needsToCreateMultipleProfile = true
                val profileRequest = CreateProfileGermany.Request.request(
                    data.insuredNumber,
                    data.insuranceId(),
                    data.insuranceDetailType,
                    null,
                    null,
                    data.birthdate,
                    data.firstName,
                    data.lastName,
                    data.gender,
                )
                // The !! throws if sourceSystem is null, which the first branch guards against
                // with let.
                createOrUpdateProfile(profileRequest, data.sourceSystem!!, dispatchGroup)

                val supplementaryProfileRequest = CreateProfileGermany.Request.request(
                    null,
                    null,
                    null,
                    data.supplementaryInsuredNumber,
                    data.supplementaryInsuranceId(),
                    data.birthdate,
                    data.firstName,
                    data.lastName,
                    data.gender,
                )

                // The supplementary profile is sent to the supplementary insurance's own source,
                // not to data.sourceSystem.
                createSupplementaryProfile(
                    supplementaryProfileRequest,
                    data.supplementaryInsurance?.source!!,
                    dispatchGroup,
                )
            }

            else -> {
                // Covers no insurance, no supplementary source, or both insurances sharing a
                // source. One request then carries both primary and supplementary fields.
                needsToCreateMultipleProfile = false
                val profileRequest = CreateProfileGermany.Request.request(
                    data.insuredNumber,
                    data.insuranceId(),
                    data.insuranceDetailType,
                    data.supplementaryInsuredNumber,
                    data.supplementaryInsuranceId(),
                    data.birthdate,
                    data.firstName,
                    data.lastName,
                    data.gender,
                )
                createOrUpdateProfile(profileRequest, data.sourceSystem!!, dispatchGroup)
            }
        }

        // Runs once every entered request has left the group. Trace: with two profiles, if the
        // primary fails and the supplementary succeeds without coverage, the check is (false ||
        // (true && true)) && true = true. The dialog is shown and requestError carries the primary
        // error.
        dispatchGroup.notify {
            val shouldDisplayCoverageDialog =
                (primaryProfileRequestPassed ||
                    (supplementaryProfileRequestPassed && needsToCreateMultipleProfile)) && !createdProfileHasCoverage
            completionHandler(requestError, shouldDisplayCoverageDialog)
            hideLoading()
            // Resetting after the handler lets the next call start with both requests counted as
            // passed.
            resetProfileCreationFlags()
        }
    }

    private fun updateProfileInsurance(
        profile: Profile,
        completionHandler: (RequestError?, Boolean) -> Unit
    ) {
        val api = ProfileApi()

        var primaryInsuranceId: String? = data.insuranceId()
        var supplementaryInsuranceId: String? = data.supplementaryInsuranceId()
        var primaryInsuredNumber: String? = data.insuredNumber
        var supplementaryInsuredNumber: String? = data.supplementaryInsuredNumber

        // Comparing to false means a null insurance keeps the default mapping rather than the
        // swapped one.
        if (data.insurance?.primaryInsurance == false) {
            // A non-primary insurance is sent in the supplementary fields and the primary ones are cleared
            primaryInsuranceId = null
            primaryInsuredNumber = null
            supplementaryInsuranceId = data.insuranceId()
            supplementaryInsuredNumber = data.insuredNumber
        }

        api.updateProfileInsurance(
            profile.id?.let { id ->
                UpdateProfileInsurance.Request(
                    id.toInt(),
                    primaryInsuredNumber,
                    primaryInsuranceId,
                    data.insuranceDetailType,
                    supplementaryInsuredNumber,
                    supplementaryInsuranceId,
                )
            },
            object : UpdateProfileInsurance.Callback {
                override fun success() {
                    hideLoading()
                    // True here signals a successful update, not a coverage dialog as in the
                    // creation path.
                    completionHandler(null, true)
                }

                override fun error(error: RequestError) {
                    hideLoading()
                    completionHandler(error, false)
                }
            }
        )
    }

    /**
     * Clears only the per-request results. createdProfileHasCoverage is reset separately when a
     * new creation starts.
     */
    private fun resetProfileCreationFlags() {
        requestError = null
        primaryProfileRequestPassed = true
        supplementaryProfileRequestPassed = true
        needsToCreateMultipleProfile = false
    }

    /**
     * Despite its name, it only creates. It handles the main request in every creation branch,
     * including the non-primary-insurance case.
     */
    private fun createOrUpdateProfile(
        profileRequest: CreateProfileGermany.Request,
        sourceSystem: SourceSystem,
        dispatchGroup: DispatchGroup,
    ) {
        // Entering before the asynchronous call makes the group wait for it. Both callbacks call
        // leave, so notify can run whether the request succeeds or fails.
        dispatchGroup.enter()

        val api = ProfileApi()

        api.createProfileGermany(profileRequest, sourceSystem, object : CreateProfileGermany.Callback {
            override fun success(profile: Profile) {
                // A single profile without coverage makes the combined flag false for the whole
                // run.
                createdProfileHasCoverage = createdProfileHasCoverage && profile.hasCoverage()
                primaryProfileRequestPassed = true
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                requestError = error
                primaryProfileRequestPassed = false
                dispatchGroup.leave()
            }
        })
    }

    /**
     * Same pattern as createOrUpdateProfile, but it records its outcome in
     * supplementaryProfileRequestPassed.
     */
    private fun createSupplementaryProfile(
        profileRequest: CreateProfileGermany.Request,
        sourceSystem: SourceSystem,
        dispatchGroup: DispatchGroup,
    ) {
        dispatchGroup.enter()

        val api = ProfileApi()
        api.createProfileGermany(profileRequest, sourceSystem, object : CreateProfileGermany.Callback {
            override fun success(profile: Profile) {
                createdProfileHasCoverage = createdProfileHasCoverage && profile.hasCoverage()
                supplementaryProfileRequestPassed = true
                dispatchGroup.leave()
            }

            override fun error(error: RequestError) {
                // The error itself is dropped, so completionHandler receives a null error unless
                // the primary request also failed.
                supplementaryProfileRequestPassed = false
                dispatchGroup.leave()
            }
        })
    }

    fun updateAccountPhone(completionHandler: (RequestError?, Boolean) -> Unit) {
        showLoading()

        // The request and the later local update both call data.phone(), so they use the same
        // phone only if data is not changed in between.
        val request = UpdateAccount.Request.setPhone(data.phone())
        val api = AccountApi()

        api.updateAccount(request, object : UpdateAccount.Callback {
            override fun success() {
                hideLoading()
                // The cached account is replaced only after the server accepts the change. Nothing
                // is cached when no account exists.
                Privirix.account()?.let {
                    Privirix.account(it.withPhone(data.phone()))
                }

                completionHandler(null, true)
            }

            override fun error(error: RequestError) {
                hideLoading()
                completionHandler(error, false)
            }
        })
    }

    /**
     * Loading stays visible across both calls. It is hidden only on the first call's error or in
     * nextVerifyAccount's callbacks.
     */
    fun verifyAccount(completionHandler: (RequestError?, String?) -> Unit) {
        val request = UpdateAccount.Request.setAddressAndPhone(data.address(), data.phone())

        showLoading()
        AccountApi().updateAccount(request, object : UpdateAccount.Callback {
            override fun success() {
                // The local account is updated before the token request, so a failed token step
                // still leaves the saved phone and address in the cache.
                Privirix.account()?.let {
                    Privirix.account(it.withPhoneAndAddress(data.phone(), data.address()))
                }
                nextVerifyAccount(completionHandler)
            }

            override fun error(error: RequestError) {
                hideLoading()
                completionHandler(error, null)
            }
        })
    }

    /**
     * Called only after the account update succeeds. It relies on the loading indicator already
     * shown by verifyAccount.
     */
    private fun nextVerifyAccount(completionHandler: (RequestError?, String?) -> Unit) {
        val verificationRequest = generateAccountVerificationRequest()
        verificationRequest.allowFaceProcessing = true

        AccountApi().getVerificationToken(verificationRequest, object : GetVerificationToken.Callback {
            override fun success(result: VerificationTokenBody) {
                hideLoading()
                // On success the token is passed with a null error. On failure the token is null
                // instead.
                completionHandler(null, result.verificationToken)
            }

            override fun error(error: RequestError) {
                hideLoading()
                completionHandler(error, null)
            }
        })
    }
}
