/*
 * Builds the APIServiceOptional Retrofit service with the same client setup as
 * RetrofitFactoryKotlin, except that release builds never attach the logging interceptor.
 * makeRetrofitService calls makeOkHttpClient, which picks pinning and logging by build type and
 * settings, then wraps the client with the lenient Moshi converter and an RxJava2 call adapter.
 * The moshi and interceptor fields are created once and shared by every client built here. Each
 * makeRetrofitService call still makes a fresh client.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.factories

import com.gallaza.gallazaSdk.BuildConfig
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provides Retrofit object to call the API
 */
internal object RetrofitFactoryKotlinOptional {
    /**
     * Reflection-based Kotlin adapters let Moshi fill the model classes, using constructor
     * defaults when a key is absent.
     */
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Logs request and response lines, headers and bodies; it is attached only in the debug and
     * debug_prod branches.
     */
    val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    private fun makeCertificatePinner(hostname: String): CertificatePinner {

        //add the pinned server certificate public key hashes
        return CertificatePinner.Builder()
            .add(hostname, "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=")
            .add(
                hostname,
                "sha256/w2PRYGJs74IAVywp76tgqTzBJQuAR4F4Z5hY8Ln9zS8="
            )
            .add(
                hostname,
                "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="
            )
            .add(
                hostname,
                "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I="
            )
            .build()
    }

    private fun makeOkHttpClient(gallazaSettings: GallazaSettingsV2): OkHttpClient {


        //configure okhttp builder
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)

        // Build types other than these three get neither pinning nor logging.
        when (BuildConfig.BUILD_TYPE) {
            "release" -> {
                //set server certificate pinning

                if (gallazaSettings.sslPinning) {
                    // Release pins only when the settings enable it, and unlike the main factory
                    // it never logs, even with FULL logging.
                    okHttpClientBuilder.certificatePinner(makeCertificatePinner("api.service.example"))
                }
            }

            "debug" -> {
                // Debug logs every call and never pins.
                okHttpClientBuilder.addInterceptor(interceptor)
            }

            "debug_prod" -> {
                // debug_prod pins like release but always adds the logging interceptor.
                if (gallazaSettings.sslPinning) {
                    okHttpClientBuilder.certificatePinner(
                        makeCertificatePinner("api.service.example")
                    )
                }
                okHttpClientBuilder.addInterceptor(interceptor)
            }
        }

        // Applies to every build type; each request asks the server to close the connection after
        // its response.
        okHttpClientBuilder.retryOnConnectionFailure(true)
            .addNetworkInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder().addHeader(
                        "Connection",
                        "close"
                    ).build()
                )
            }

        return okHttpClientBuilder.build()
    }

    /**
     * Returns APIServiceOptional built on the same base URL and client rules. Calls run on the io
     * scheduler.
     */
    fun makeRetrofitService(gallazaSettings: GallazaSettingsV2): APIServiceOptional {
        // The lenient converter tolerates loosely formed JSON in responses from the API.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(makeOkHttpClient(gallazaSettings))
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
        // Retrofit generates the implementation from the annotated APIServiceOptional interface.
        return retrofit.create(APIServiceOptional::class.java)
    }


}
