/*
 * Builds the Retrofit APIService from an OkHttpClient shaped by the build type and by
 * GallazaSettingsV2. makeRetrofitService is the entry point: it calls makeOkHttpClient, which may
 * call makeCertificatePinner, then pairs the client with the shared Moshi instance and an RxJava2
 * call adapter. The moshi and interceptor fields are built once and shared by every client this
 * object makes. Each makeRetrofitService call still builds a new client and Retrofit instance.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.factories

import com.gallaza.gallazaSdk.BuildConfig
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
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

internal object RetrofitFactoryKotlin {
    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for the Kotlin model classes by
     * reflection, falling back to constructor defaults for absent keys.
     */
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * BODY level logs request and response lines, headers and bodies; it is attached only in the
     * build-type branches below.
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

        // Any build type other than these three gets neither pinning nor logging.
        when (BuildConfig.BUILD_TYPE) {
            "release" -> {
                //set server certificate pinning

                if (gallazaSettings.sslPinning) {
                    // Pinning applies only when the settings enable it; the host must then present
                    // a key matching one of the four hashes.
                    okHttpClientBuilder.certificatePinner(makeCertificatePinner("api.service.example"))
                }
                // In release, traffic is logged only when the logging setting is FULL.
                if (gallazaSettings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
                    okHttpClientBuilder.addInterceptor(interceptor)
                }
            }

            "debug" -> {
                // Debug always logs and never pins.
                okHttpClientBuilder.addInterceptor(interceptor)
            }

            "debug_prod" -> {
                // debug_prod pins like release but always logs, whatever the logging setting.
                if (gallazaSettings.sslPinning) {
                    okHttpClientBuilder.certificatePinner(
                        makeCertificatePinner("api.service.example")
                    )
                }
                okHttpClientBuilder.addInterceptor(interceptor)
            }
        }

        // Applies on every build type; the network interceptor asks the server to close the socket
        // after each response.
        okHttpClientBuilder
            .retryOnConnectionFailure(true)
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

    fun makeRetrofitService(gallazaSettings: GallazaSettingsV2): APIService {

        // The lenient converter accepts JSON that strict parsing would reject; calls run on the io
        // scheduler.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(
                makeOkHttpClient(gallazaSettings)
            )
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

        return retrofit.create(APIService::class.java)
    }


}
