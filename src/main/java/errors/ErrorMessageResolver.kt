package errors

import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import errormessages.ErrorMessages
import okhttp3.ResponseBody
import retrofit2.HttpException

class ErrorMessageResolver {

    /**
     * Only HTTP errors can yield a server-supplied message. Any other throwable, and any exception
     * while resolving, maps to the generic unexpected error, so this never throws.
     */
    fun toMessage(error: Throwable): String = when (error) {
        is HttpException -> try {
            resolveHttpMessage(error.code(), error.response()?.errorBody())
        } catch (e: Exception) {
            ErrorMessages.unexpectedError
        }
        else -> ErrorMessages.unexpectedError
    }

    /**
     * 3xx and 4xx bodies are parsed for an identifier. 5xx and any other code, such as 200, get
     * the generic message.
     */
    private fun resolveHttpMessage(code: Int, errorBody: ResponseBody?): String = when (code) {
        in 300..499 -> parseRetrofitError(errorBody)
        in 500..599 -> ErrorMessages.unexpectedError
        else -> ErrorMessages.unexpectedError
    }

    /**
     * Returns the `identifier` of the `GallazaErrorResponse` in the error body.
     *
     * Falls back to the generic unexpected-error message, never throwing, when:
     *   - the body is missing or cannot be parsed,
     *   - `identifier` is null,
     *   - any exception occurs while parsing.
     */
    private fun parseRetrofitError(errorBody: ResponseBody?): String {
        return try {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val adapter: JsonAdapter<GallazaErrorResponse> = moshi
                .adapter(GallazaErrorResponse::class.java)
                .lenient()

            // A null body makes !! throw, and the catch below turns that into the generic message.
            val parsed = adapter.fromJson(errorBody!!.source())
                ?: return ErrorMessages.unexpectedError

            parsed.identifier ?: ErrorMessages.unexpectedError
        } catch (e: Exception) {
            ErrorMessages.unexpectedError
        }
    }
}
