/*
 * Builds the Retrofit client for GallazaLivenessApi. createApi combines a fixed base URL, a
 * lenient Moshi converter with Kotlin reflection support and RxJava2 call adapters, and attaches
 * an OkHttp client from createHttpClient. That client's logging and certificate pinning depend on
 * the build type and on the sslPinning setting. The Moshi instance and the logging interceptor are
 * built once and shared by every client this object creates.
 */
package app.network

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallazaSdk.BuildConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkClientFactory {

    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Logs request and response headers but not bodies. It is added only in debug and debug_prod
     * builds.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)

    /**
     * OkHttp accepts a connection to the host when the server's certificate chain matches at least
     * one of these four SHA-256 public key pins, and rejects it otherwise.
     */
    private fun createCertificatePinner(host: String): CertificatePinner {
        return CertificatePinner.Builder()
            .add(host, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
            .add(host, "sha256/w2PRYGJs74IAVywp76tgqTzBJQuAR4F4Z5hY8Ln9zS8=")
            .add(host, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
            .add(host, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=")
            .build()
    }

    @JvmName("createApi")
    fun createApi(gallazaSettings: GallazaSettingsV2): GallazaLivenessApi {
        // Each call builds a new OkHttp client and Retrofit instance. Only moshi and the logging
        // interceptor are reused.
        return Retrofit.Builder()
            .baseUrl("https://verify.service.example/")
            .client(createHttpClient(gallazaSettings))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(GallazaLivenessApi::class.java)
    }

    private fun createHttpClient(settings: GallazaSettingsV2): OkHttpClient {
        // Allows up to 300 seconds each to connect, write and read before a call fails with a
        // timeout.
        val httpBuilder = OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)

        // Build types other than release, debug and debug_prod match no branch, so they get
        // neither pinning nor logging. For example, a release build with sslPinning false gets no
        // pinning and no logging.
        when (BuildConfig.BUILD_TYPE) {
            "release" -> {
                if (settings.sslPinning) {
                    httpBuilder.certificatePinner(createCertificatePinner("verify.service.example"))
                }
            }
            "debug" -> {
                // Debug builds log headers but never pin, whatever sslPinning says.
                httpBuilder.addInterceptor(loggingInterceptor)
            }
            "debug_prod" -> {
                if (settings.sslPinning) {
                    httpBuilder.certificatePinner(createCertificatePinner("verify.service.example"))
                }
                httpBuilder.addInterceptor(loggingInterceptor)
            }
        }

        // The network interceptor adds Connection: close to every request sent on the wire. This
        // asks the server to close the connection after each response instead of keeping it open
        // for reuse.
        httpBuilder
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                chain.proceed(
                    request.newBuilder()
                        .addHeader("Connection", "close")
                        .build()
                )
            }

        return httpBuilder.build()
    }
}
