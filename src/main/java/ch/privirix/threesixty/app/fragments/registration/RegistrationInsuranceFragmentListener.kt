/*
 * Declares the callbacks through which an insurance step hands its entered values to its host and
 * asks the host for follow-up actions.
 */
package ch.privirix.threesixty.app.fragments.registration

import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType
import org.joda.time.DateTime

interface RegistrationInsuranceFragmentListener {

    /**
     * Every parameter is nullable, so the host must handle any value that was not entered.
     */
    fun onInsuranceInformationContinue(insurance: Insurance?, insuredNumber: String?, expirationDate: DateTime?, insuranceDetailType: InsuranceDetailType?, supplementaryInsurance: Insurance?, supplementaryInsuredNumber: String?)

    fun onScan()
    fun onChangeInsurance()
    fun onChangeInsuranceSupplementary()
    fun onPrivacy()

}
