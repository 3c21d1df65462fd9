/*
 * A failure result carrying an optional error message and an optional continue flag.
 */
package result

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage

sealed class Result {
    data class Failure(val errorMessage: ErrorMessage?, val canContinue: Boolean?) : Result()
}
