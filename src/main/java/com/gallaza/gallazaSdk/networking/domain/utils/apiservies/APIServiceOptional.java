/*
 * Declares two Retrofit JSON POST calls on paths relative to the base URL, one for liveness
 * enrollment and one for liveness checking. Each returns a Single that fails with HttpException on
 * a non-2xx status.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.apiservies;

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck;
import com.gallaza.gallazaSdk.liveness.domain.model.LivenessCheckResponseModel;
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel;
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIServiceOptional
{
    /**
     * Nothing is sent until the returned Single is subscribed.
     */
    @Headers("Content-Type: application/json")
    @POST("liveliness/enrollment/v3")
    Single<LivenessEnrollmentResponseModel> enrollUserLiveness(@Body LivenessEnrollmentModel model);

    @Headers("Content-Type: application/json")
    @POST("liveliness/verify/v3")
    Single<LivenessCheckResponseModel> checkLiveliness(@Body LivenessCheck livenessCheckDTO);
}
