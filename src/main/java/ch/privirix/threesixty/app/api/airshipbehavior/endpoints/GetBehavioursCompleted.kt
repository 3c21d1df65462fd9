/*
 * Binds one resource path to a read and a write. The GET response is converted into a
 * BehaviourCompleted model before it reaches the caller's Callback, and conversion failures are
 * reported as errors. The POST sends a Request body and ignores the result. Both calls go through
 * the inherited process helper.
 */
package ch.privirix.threesixty.app.api.airshipbehavior.endpoints

import ch.privirix.threesixty.app.api.airshipbehavior.json.JsonBehaviorCompleted
import ch.privirix.threesixty.app.api.base.ApiRequest
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompleted
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

class GetBehavioursCompleted(service: Service) : ApiRequest<GetBehavioursCompleted.Service>(service) {

    interface Callback : ApiRequest.ClientCallback<BehaviourCompleted, RequestError>

    interface Service {

        @GET("v1/behaviours-completed")
        fun call(): Call<JsonBehaviorCompleted>

        /**
         * Uses the same path as the GET, and Retrofit tells the two apart by HTTP method. The Void
         * type means no response content is converted.
         */
        @POST("v1/behaviours-completed")
        fun call(@Body body: Request?): Call<Void>
    }

    fun execute(callback: Callback) {
        process(service?.call(), object : ApiRequest.ApiCallback<JsonBehaviorCompleted> {

            override fun onSuccess(body: JsonBehaviorCompleted?, response: Response<JsonBehaviorCompleted>) {
                if (body != null) {
                    // Any exception thrown by object() is passed to callback.error as a
                    // RequestError instead of escaping the network callback.
                    try {
                        callback.success(body.`object`())
                    } catch (e: Exception) {
                        callback.error(RequestError(e))
                    }
                }
            }

            override fun onError(requestError: RequestError) {
                callback.error(requestError)
            }
        })
    }

    fun execute(request: Request) {
        process(service?.call(request), object : ApiRequest.ApiCallback<Void> {
            override fun onSuccess(body: Void?, response: Response<Void>) {
                // DO NOTHING
            }

            override fun onError(requestError: RequestError) {
                // DO NOTHING
            }
        })
    }

    /**
     * Serves as the POST body and carries seven of the flags the GET response holds. Every field
     * defaults to null.
     */
    class Request(
        var healthInfoCompleted: String? = null,
        var accountVerified: String? = null,
        var chatClosed: String? = null,
        var accountRegistered: String? = null,
        var accountIdentified: String? = null,
        var childProfileVerified: String? = null,
        var hasChildProfile: String? = null,
    )
}
