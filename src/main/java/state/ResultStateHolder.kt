/*
 * Singleton LiveData holder of agreement data, seeded with a default model so its value starts
 * non-null.
 */
package state

import androidx.lifecycle.MutableLiveData
import app.agreement.InitialAgreementDataModel
import livedata.setAndReturn

object ResultStateHolder {

    var state: MutableLiveData<InitialAgreementDataModel> = MutableLiveData<InitialAgreementDataModel>().setAndReturn(
        InitialAgreementDataModel()
    )

    fun clearResult() {
        // Clears only the list-selected country. A null value stays null.
        state.value = state.value?.copy(
            selectedCountryFromList = null,
            selectedCountryFromPartnerInfo = state.value?.selectedCountryFromPartnerInfo
        )
    }

}
