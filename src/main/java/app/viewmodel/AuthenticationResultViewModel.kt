/*
 * Holds the latest authentication result for observers and turns a RetakeSteps value into a list
 * of Step by handing it to RetakeStepsMapper.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import mapping.RetakeStepsMapper

class AuthenticationResultViewModel
{

    val resultRepository = RetakeStepsMapper()
    val authenticationResultLiveData = MutableLiveData<AuthenticationResultResponseInternal>()


    fun setAuthenticationResult(authenticationResultResponse: AuthenticationResultResponseInternal)
    {
        // Setting value rather than posting it means this must run on the main thread, and
        // observers get the new result right away.
        authenticationResultLiveData.value = authenticationResultResponse
    }

    fun getRetakeStepsList(retakeSteps: RetakeSteps): List<Step>
    {
        return resultRepository.toRetakeSteps(retakeSteps)
    }
}
