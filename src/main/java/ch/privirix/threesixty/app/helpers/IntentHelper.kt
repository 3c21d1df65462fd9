/*
 * Gathers the numeric codes used to tell activity results and permission requests apart, a
 * web-page opener with a dialog fallback, and extension readers for Serializable and Parcelable
 * extras. Each reader checks the platform level and uses the typed Bundle or Intent getter on API
 * 33 and up, or the deprecated untyped getter with a cast below it. The object keeps no state, so
 * its members can be called in any order from any screen.
 */
package ch.privirix.threesixty.app.helpers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.dialogs.InformationDialog
import com.calvetro.androidutils.base.DialogDisplayer
import com.calvetro.androidutils.intents.Intents
import java.io.Serializable

object IntentHelper {
    const val CHAT_ID_INTENT = "ch.privirix.threesixty.app.CHAT_ID"
    const val LOGOUT_INTENT: String = "ch.privirix.threesixty.app.LOGOUT"

    /**
     * Each code is matched against the code handed back with a result, so a value must stay unique
     * among the codes used for the same kind of request; the permission codes below reuse the same
     * numbers, e.g. 1001 is both TAKE_PICTURE_REQUEST_CODE and PERMISSIONS_PHONE.
     */
    const val TAKE_PICTURE_REQUEST_CODE = 1001
    const val SCAN_IMAGE_REQUEST_CODE = 1003
    const val SEARCH_CARE_PROVIDER_REQUEST_CODE = 1004
    const val VERIFY_MAIN_PROFILE_REQUEST_CODE = 1008
    const val RECORD_AUDIO_REQUEST_CODE = 1006
    const val RECORD_VIDEO_REQUEST_CODE = 1007
    const val SELECT_IMAGE_REQUEST_CODE = 1002
    const val SEARCH_SYMPTOMS_REQUEST_CODE = 1010
    const val ADD_PROFILE_REQUEST_CODE = 1016
    const val SEARCH_CHRONIC_DISEASES_REQUEST_CODE = 1019
    const val SEARCH_ALLERGIES_REQUEST_CODE = 1018
    const val ADD_CARE_PROVIDER_REQUEST_CODE = 1005
    const val EDIT_FAVORITE_DOCTORS_REQUEST_CODE = 1009
    const val PROFILE_ADD_DOCTOR_REQUEST_CODE = 1013
    const val PROFILE_ADD_DOCTOR_NETWORK_DONE = 1012
    const val TREATMENT_PERIOD_ADD_CARE_PROVIDER_DONE = 1011
    const val RESCHEDULE_APPOINTMENT_REQUEST_CODE = 1014
    const val ACCEPT_TAC_REQUEST_CODE = 1017
    const val ADD_MEDICAL_BASIC_ANSWERS_REQUEST_CODE = 1020
    const val ADD_MEDICAL_CHRONIC_DISEASES_ANSWERS_REQUEST_CODE = 1021
    const val ADD_MEDICAL_ALLERGIES_ANSWERS_REQUEST_CODE = 1022
    const val ADD_MEDICAL_MEDICATION_ANSWERS_REQUEST_CODE = 1023
    const val ADD_MEDICAL_FAMILY_ANAMNESIS_ANSWERS_REQUEST_CODE = 1024
    const val ADD_CHILD_PROFILE_REQUEST_CODE = 1015
    const val SEARCH_CITY_REQUEST_CODE = 1026
    const val FINISH_SURVEY_REQUEST_CODE = 1025
    const val SELECT_PHARMACY_REQUEST_CODE = 1027
    const val LOCATION_SETTINGS_REQUEST_CODE = 1028
    const val SELECT_PHARMACY_FOR_HOME_DELIVERY_REQUEST_CODE = 1029
    const val CHANGE_HOME_DELIVERY_ADDRESS_REQUEST_CODE = 1030
    const val SELECT_DOCUMENT_REQUEST_CODE = 1031
    const val SELECT_INSURANCE_REQUEST_CODE = 1032
    const val SELECT_SUPPLEMENTARY_INSURANCE_REQUEST_CODE = 1033
    const val ROPC_LOGIN_CODE = 1034
    const val RES_APP_INFO_CODE = 1035
    const val RES_APP_TEST_CALLBACK = 1036
    const val SEARCH_TRIAGE_SYMPTOM = 1037
    const val SYMPTOM_ENTRY = 1038
    const val SERVICE_INTERRUPTION_CALL = 3001
    const val SEARCH_COUNTRY_CODE = 1039
    const val NO_SYMPTOM_ENTRY = 1040

    const val SETTING_CHANGE_LANGUAGE_DONE = 1042

    const val SETTING_CHANGE_LANGUAGE_REQUEST_CODE = 1041
    const val THRYVE_ACCESS_PROVIDER = 2010



    /**
     * Permission request codes form their own series starting again at 1001.
     */
    const val PERMISSIONS_PHONE = 1001
    const val PERMISSIONS_CAMERA = 1002
    const val PERMISSIONS_READ = 1003
    const val PERMISSIONS_WRITE_FOR_CAMERA = 1004
    const val PERMISSIONS_WRITE_FOR_AUDIO = 1005
    const val PERMISSIONS_WRITE_FOR_VIDEO = 1006
    const val PERMISSIONS_WRITE_FOR_SETTINGS = 1007
    const val PERMISSIONS_RECORD_AUDIO = 1008
    const val PERMISSIONS_RECORD_VIDEO = 1009
    const val PERMISSIONS_RECORD_AUDIO_VIDEO = 1010
    const val PERMISSIONS_LOCATION = 1011
    @JvmStatic
    fun openWebpage(context: Context?, dialogDisplayer: DialogDisplayer?, url: String?) {
        // Nullable context and url are passed straight through to the library call.
        try {
            Intents.openWebPage(context, url, R.color.color_primary)
        } catch (exception: Exception) {
            InformationDialog.generic(dialogDisplayer)
        }
    }

    /**
     * With T reified, T::class.java can be passed on API 33+, where a mismatched value yields
     * null; below 33 the cast is a real checked cast, so a value of another type throws
     * ClassCastException instead.
     */
    inline fun <reified T : Serializable> Bundle.serializable(key: String) : T? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getSerializable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getSerializable(key) as T?
        }

    inline fun <reified T : Serializable> Intent.serializable(key: String) : T? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getSerializableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getSerializableExtra(key) as T?
        }

    /**
     * Non-reified variant for Java-style callers that pass the class explicitly.
     */
    fun <T : Serializable> Intent.serializable(key: String, m_class: Class<T>) : T? =
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33+ a missing or mismatched extra returns null, and below 33 a missing one
            // returns null too.
            this.getSerializableExtra(key, m_class)
        } else {
            // Without reification this cast is unchecked, so below API 33 a value of the wrong
            // type is not caught here and only fails where the caller uses it as T.
            @Suppress("DEPRECATION") this.getSerializableExtra(key) as T?
        }

    /**
     * Same API split as the Serializable readers: below 33, a missing key gives null and a value
     * of another type fails the checked cast.
     */
    inline fun <reified T : Parcelable> Intent.parcelable(key: String) : T? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getParcelableExtra(key) as T?
        }

    inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getParcelable(key) as T?
        }

    /**
     * Below API 33 the element type is only inferred, so the list's elements are not checked
     * against T when it is read.
     */
    inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getParcelableArrayList(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getParcelableArrayList(key)
        }

    /**
     * Intent counterpart of the Bundle list reader, with the same unchecked elements below API 33.
     */
    inline fun <reified T: Parcelable> Intent.parcelableArrayList(key: String) : ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= 33) {
            this.getParcelableArrayListExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION") this.getParcelableArrayListExtra(key)
        }
}
