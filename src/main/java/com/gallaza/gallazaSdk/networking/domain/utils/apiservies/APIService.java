/*
 * Declares the Retrofit interface the SDK uses to reach its backend, and Retrofit builds the
 * implementation at runtime from the annotations, so each method is one HTTP call. Most calls post
 * a JSON body and return a Single that emits the decoded body once, or fails with HttpException on
 * a non-2xx status. The Observable methods still emit a single item and then complete. Paths that
 * begin with "/" resolve against the host root and drop any path in the base URL, while paths
 * without the slash are appended to it. The two multipart methods take an absolute address through
 * @Url instead of a path.
 */
package com.gallaza.gallazaSdk.networking.domain.utils.apiservies;

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO;
import com.gallaza.gallazaSdk.backgrounduploading.domain.models.BackgroundPhotosRequestModel;
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel;
import com.gallaza.gallazaSdk.core.domain.models.SdkVersionModel;
import com.gallaza.gallazaSdk.errorhandling.domain.models.ErrorReportModel;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.FaceReauthToken;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.FaceReauthenticationRequestBody;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.LivenessReauthenticationResponse;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeDTO;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PresignedUrlModel;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.S3RequestData;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.SetDeviceTypeForAPI;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.StreamPost;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCodeDTO;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse;
import com.gallaza.gallazaSdk.identificationresults.domain.models.StartProcessingResponseModel;
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO;
import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO;
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel;
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel;
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel;
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials;
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO;
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAResponse;
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaStatusResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests are built lazily: subscribing to the returned Single or Observable sends the request,
 * and subscribing twice sends it twice.
 */
public interface APIService
{
    /**
     * Gets a presigned url from core for uploading a photo to S3
     */
    @Headers("Content-Type: application/json")
    @POST("storage/url/upload-v2")
    Single<PresignedUrlModel> getS3UploadDataForUpload(@Body S3RequestData s3RequestData);

    /**
     * Gets a presigned url from core for a photo stream upload
     */
    @Headers("Content-Type: application/json")
    @POST("storage/url/stream-v2")
    Single<PresignedUrlModel> getS3UploadDataForStream(@Body S3RequestData s3RequestData);



    /**
     * Gets the list of providers from the server api
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/get-providers")
    Single<ProviderListDTO> getProviderList(@Body AuthTokenRequest authTokenRequest);

    /**
     * Submits the user-entered provider credentials to the server api
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/login-miralia")
    Observable<ResponseBody> checkProviderCredentials(@Body ProviderCredentials providerCredentials);

    /**
     * Gets the status of the miralia session
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/get-miralia-status")
    Observable<MiraliaStatusResponse> getMiraliaStatus(@Body AuthTokenRequest authTokenObject);

    /**
     * Gets the status of the MFA session through Miralia
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/get-miralia-mfa")
    Observable<MiraliaMFAResponse> getMiraliaMFA(@Body AuthTokenRequest authTokenObject);

    /**
     * Submits the MFA code to the server api
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/submit-miralia-mfa")
    Single<ResponseBody> submitMiraliaMFA(@Body MFASubmissionModel mfaSubmissionModel);

    /**
     * Gets the partner info of current authToken.
     */
    @Headers("Content-Type: application/json")
    @POST("partner/info")
    Single<PartnerInfoDTO> getPartnerInfo(@Body AuthTokenRequest partnerParams);

    /**
     * Gets the list of document types
     */
    @GET("document/list-v3")
    Single<List<DocumentTypeDTO>> getDocumentsTypes(@Query("authToken") String authToken);

    /**
     * The token travels as an authToken query parameter of a GET rather than inside an
     * AuthTokenRequest body, and Retrofit drops the parameter entirely when the value is null.
     */
    @GET("document/get-v2")
    Single<DocumentDataAfterAnalyzationDTO> getDocumentDataAfterAnalyzation(@Query("authToken") String authToken);

    /**
     * A plain GET on a fixed path with no token, query or body.
     */
    @GET("liveliness/license/mobile")
    Single<LivelinessLicenseDTO> getLivelinessLicense();

    /**
     * Sends the same StreamPost body as streamPhotoNewObservable but to the upload-v2 store path,
     * and both decode into PhotoUploadResultModel.
     */
    @Headers("Content-Type: application/json")
    @POST("storage/store/upload-v2")
    Single<PhotoUploadResultModel> streamUploadPhotoNewObservable(@Body StreamPost streamPost);

    /**
     * The call the caller picks, not the body type, decides whether the stream or the upload store
     * path is hit.
     */
    @Headers("Content-Type: application/json")
    @POST("storage/store/stream-v2")
    Single<PhotoUploadResultModel> streamPhotoNewObservable(@Body StreamPost streamPost);

    @Multipart
    @POST
    Single<Response<ResponseBody>> streamBackgroundPhotosObservable(@PartMap Map<String,RequestBody> map, @Url String url);

    /**
     * A relative path, so it keeps any path prefix of the base URL, unlike the root-relative
     * /identification calls.
     */
    @Headers("Content-Type: application/json")
    @POST("identification/get/redirect-url")
    Single<URLResponse> getRedirectUrlResponse(@Body AuthTokenRequest authTokenRequest);

    /**
     * An Observable here rather than a Single, but Retrofit still emits exactly one decoded
     * NFCReadingKeyValuesModelDTO and completes.
     */
    @Headers("Content-Type: application/json")
    @POST("/nfc/init")
    Observable<NFCReadingKeyValuesModelDTO> getNFCKeyValues(@Body AuthTokenRequest authTokenRequest);

    /**
     * The response is decoded into the same type that is sent as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("identification/set/platform")
    Single<SetDeviceTypeForAPI> setDeviceTypeForAPI(@Body SetDeviceTypeForAPI setDeviceTypeForAPI);

    /**
     * Returns the raw, undecoded ResponseBody, which holds the underlying connection until it is
     * read or closed.
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/cancel")
    Single<ResponseBody> cancelIdentification(@Body AuthTokenRequest authTokenRequest);

    /**
     * A failed report errors this Single like any other call, and nothing here retries it.
     */
    @Headers("Content-Type: application/json")
    @POST("/identification/error")
    Single<ResponseBody> reportError(@Body ErrorReportModel errorReportModel);

    /**
     * Only the status matters to a caller here, since the body comes back as a raw ResponseBody.
     */
    @Headers("Content-Type: application/json")
    @POST("identification/set/country")
    Single<ResponseBody> setIssuingCountryObservable(@Body CountrySetRequest countrySetRequest);

    /**
     * Takes no parameters, so the country comes only from what the server derives from the request
     * itself.
     */
    @GET("other/geoip-country")
    Single<CountryCodeDTO> getCountryByIP();

    @Headers("Content-Type: application/json")
    @POST("document/set")
    Single<ResponseBody> setDocumentTypeObservable(@Body DocumentTypeRequest documentTypeRequest);

    /**
     * The body is an AuthTokenRequest, the same type used by the provider and result calls.
     */
    @Headers("Content-Type: application/json")
    @POST("token/start-session")
    Single<ResponseBody> startSessionObservable(@Body AuthTokenRequest authTokenRequest);

    /**
     * Unlike startSessionObservable, the response is decoded into StartProcessingResponseModel
     * instead of being left raw.
     */
    @Headers("Content-Type: application/json")
    @POST("identification/start-process")
    Single<StartProcessingResponseModel> startProcessObservable(@Body AuthTokenRequest authTokenRequest);

    /**
     * Each subscription posts again, so a caller that waits for a result has to repeat or
     * re-subscribe to this Single.
     */
    @Headers("Content-Type: application/json")
    @POST("identification/get/result")
    Single<AuthenticationResultResponseInternalDTO> checkAuthenticationStatusObservable(@Body AuthTokenRequest authTokenRequest);

    /**
     * A root-relative path, like the other /nfc calls, so it ignores any path in the base URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/nfc/process")
    Single<ResponseBody> sendNFCDataGroups(@Body NFCDataModel nfcDataModel);

    @Headers("Content-Type: application/json")
    @POST("/nfc/failed")
    Single<ResponseBody> setNFCReadingFailed(@Body NFCReadingFailedRequestModel nfcReadingFailedRequestModel);

    /**
     * "Connection: close" stops OkHttp from reusing this socket after the response. The multipart
     * content type is still set by Retrofit, and the Response wrapper again leaves status checking
     * to the caller.
     */
    @Multipart
    @Headers("Connection: close")
    @POST
    Single<Response<ResponseBody>> uploadPhotoToS3(@PartMap Map<String,RequestBody> map, @Url String url);

    @Headers("Content-Type: application/json")
    @POST("identification/set-sdk-versions")
    Single<ResponseBody> setSdkVersion(@Body SdkVersionModel sdkVersionModel);

    /**
     * Takes the same S3RequestData body as the two storage/url calls above, but uses a
     * root-relative path and the videozip endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("/storage/url/videozip")
    Single<PresignedUrlModel> getBackgroundPhotoPostUrl(@Body S3RequestData s3RequestData);

    @Headers("Content-Type: application/json")
    @POST("/storage/store/videozip-v2")
    Single<ResponseBody> uploadBackgroundPhotosToCore(@Body BackgroundPhotosRequestModel backgroundPhotos);

    /**
     * Cancel and error below send the same FaceReauthToken body, so only the path separates the
     * two outcomes.
     */
    @Headers("Content-Type: application/json")
    @POST("/facial-authentication/cancel")
    Single<ResponseBody> cancelFaceReauthentication(@Body FaceReauthToken token);

    @Headers("Content-Type: application/json")
    @POST("/facial-authentication/error")
    Single<ResponseBody> errorFaceReauthentication(@Body FaceReauthToken token);

    /**
     * The only face re-authentication call that decodes a typed response,
     * LivenessReauthenticationResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/liveliness/authenticate/v3")
    Single<LivenessReauthenticationResponse> reauthenticateLiveness(@Body FaceReauthenticationRequestBody requestBody);

    /**
     * The response is returned as a raw ResponseBody and is not decoded.
     */
    @Headers("Content-Type: application/json")
    @POST("/storage/store/pdf-v2")
    Single<ResponseBody> storeUploadPdf(@Body PdfUploadModel presignedUrlModel);
}
