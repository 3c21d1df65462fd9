/*
 * Collects insurance, personal, address and phone data for a registration in one mutable,
 * Serializable data class. Two constructor defaults read app state from Privirix once, when an
 * instance is created: the account's address and whether a main profile exists. Callers fill
 * fields through the update methods, while updateDefaults overwrites address, phone and last name
 * from the account and main profile. The has checks report which fields are filled.
 */
package ch.privirix.threesixty.app.models.accounts

import android.text.TextUtils

import ch.privirix.threesixty.app.adapters.country.Country
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.common.Phone
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Address
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.SourceSystem

import java.io.Serializable

import org.joda.time.DateTime

/**
 * mainProfileAddress and isMainProfile are evaluated only at construction, so later changes to the
 * account or profiles are not seen; isMainProfile is true when no main profile existed then, and
 * as a val it never changes.
 */
data class RegistrationGermany(var insurance: Insurance? = null,
                               var insuredNumber: String? = null,
                               var expirationDate: DateTime? = null,
                               var insuranceDetailType: InsuranceDetailType? = null,
                               var supplementaryInsurance: Insurance? = null,
                               var supplementaryInsuredNumber: String? = null,
                               var firstName: String? = null,
                               var lastName: String? = null,
                               var gender: Profile.GenderCode? = null,
                               var birthdate: DateTime? = null,
                               var street: String? = null,
                               var zipCode: String? = null,
                               var city: String? = null,
                               var country: Country? = null,
                               var phone: Phone? = null,
                               var mainProfileAddress: Address? = Privirix.account()?.address(),
                               val isMainProfile: Boolean = Privirix.profilesManager.getProfiles().main() == null,
                               var sourceSystem:SourceSystem? = null,
                               var supplementarySourceSystem:SourceSystem?=null) : Serializable {

    fun insuranceId(): String? {
        return insurance?.insuranceCompanyId
    }

    /**
     * Builds a new Address on every call from the current fields; a null country becomes an empty
     * code string, while null street, zip code or city pass through unchanged.
     */
    fun address(): Address {
        val code: String = country?.code ?: ""
        return Address(street, zipCode, city, code)
    }

    fun phone(): Phone? {
        return phone
    }

    private fun getDefaultStreetAddress(): String? {
        return mainProfileAddress?.streetAddress
    }

    private fun getDefaultCity(): String? {
        return mainProfileAddress?.locality
    }

    private fun getDefaultZipCode(): String? {
        return mainProfileAddress?.postalCode
    }

    private fun getDefaultCountry(): Country? {
        return mainProfileAddress?.country?.let { Country(it) }
    }

    /**
     * Gives the account's phone only when an account exists and reports having one; otherwise
     * null, which updateDefaults still writes over any phone already set.
     */
    private fun getDefaultPhone(): Phone? {
        if (Privirix.account() != null && Privirix.account()!!.hasPhone()) {
            return Privirix.account()!!.phone()
        } else {
            return null
        }
    }

    /**
     * Null when there is currently no main profile.
     */
    private fun getDefaultLastName(): String? {
        return Privirix.profilesManager.getProfiles().main()?.lastName
    }

    fun supplementaryInsuranceId(): String? {
        return supplementaryInsurance?.insuranceCompanyId
    }

    /**
     * TextUtils.isEmpty counts both null and "" as missing, so the text checks fail on an empty
     * string, whereas the gender, birthdate, country and phone checks test only for null.
     */
    fun hasFirstName(): Boolean {
        return !TextUtils.isEmpty(firstName)
    }

    fun hasLastName(): Boolean {
        return !TextUtils.isEmpty(lastName)
    }

    fun hasGender(): Boolean {
        return gender != null
    }

    fun hasBirthdate(): Boolean {
        return birthdate != null
    }

    fun hasStreet(): Boolean {
        return !TextUtils.isEmpty(street)
    }

    fun hasZipCode(): Boolean {
        return !TextUtils.isEmpty(zipCode)
    }

    fun hasCity(): Boolean {
        return !TextUtils.isEmpty(city)
    }

    fun hasCountry(): Boolean {
        return country != null
    }

    fun hasPhone(): Boolean {
        return phone != null
    }

    fun updatePersonalInformation(firstName: String?, lastName: String?, gender: Profile.GenderCode?, birthdate: DateTime?) {
        this.firstName = firstName
        this.lastName = lastName
        this.gender = gender
        this.birthdate = birthdate
    }

    /**
     * Overwrites even with null when a default is absent, so calling it after the user edits
     * address, phone or last name discards those edits; first name, gender, birthdate and
     * insurance data stay as they are.
     */
    fun updateDefaults() {
        street = getDefaultStreetAddress()
        zipCode = getDefaultZipCode()
        city = getDefaultCity()
        country = getDefaultCountry()
        phone = getDefaultPhone()
        lastName = getDefaultLastName()
    }

    fun updateAddress(street: String?, zipCode: String?, city: String?, country: Country?) {
        this.street = street
        this.zipCode = zipCode
        this.city = city
        this.country = country
    }

    fun updatePhone(phone: Phone?) {
        this.phone = phone
    }

    /**
     * Source systems are not passed in but taken from each insurance's source, so passing a null
     * insurance also clears its source system.
     */
    fun updateInsuranceInformation(insurance: Insurance?, insuredNumber: String?, expirationDate: DateTime?, insuranceDetailType: InsuranceDetailType?, supplementaryInsurance: Insurance?, supplementaryInsuredNumber: String?) {
        this.insurance = insurance
        this.insuredNumber = insuredNumber
        this.expirationDate = expirationDate
        this.insuranceDetailType = insuranceDetailType
        this.supplementaryInsurance = supplementaryInsurance
        this.supplementaryInsuredNumber = supplementaryInsuredNumber
        this.sourceSystem = insurance?.source
        this.supplementarySourceSystem = supplementaryInsurance?.source
    }

}
