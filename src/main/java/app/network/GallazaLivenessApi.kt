/*
 * Retrofit interface for the liveness endpoints. Each call POSTs a body and returns an RxJava
 * Single that emits the parsed response once or fails with an error. Paths are relative to the
 * base URL set in NetworkClientFactory.
 */
package app.network

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckResponseBody
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessSessionTokenResponseDTO
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GallazaLivenessApi {

    @POST("liveliness/session-token/v3")
    @Headers("Content-Type: application/json")
    fun requestSessionToken(@Body authTokenRequest: AuthTokenRequest): Single<LivenessSessionTokenResponseDTO>

    /**
     * The body is a prebuilt OkHttp RequestBody, so Retrofit sends it as given and the Moshi
     * converter does not serialize it.
     */
    @POST("liveliness/verify-id/v3")
    @Headers("Content-Type: application/json")
    fun verifyId(
        @Body capturedImage: RequestBody
    ): Single<IdCheckResponseBody>

    @POST("liveliness/enrollment/v3")
    @Headers("Content-Type: application/json")
    fun enrollUserLiveness(
        @Body livenessEnrollmentModel: LivenessEnrollmentModel
    ): Single<LivenessEnrollmentResponseModel>

}
