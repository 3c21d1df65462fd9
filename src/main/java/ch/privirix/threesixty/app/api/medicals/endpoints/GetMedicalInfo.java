/*
 * Reads the medical info of one profile and converts it into the MedicalInfo model. With
 * isFixed(), the medical-info mock answers and no call is built. Otherwise the call carries the
 * profile id in the path and the profile's source system as the X-Target-System header, and it
 * runs through process. Server errors, and exceptions from data.object() or the success callback,
 * all reach the callback as a RequestError.
 */
package ch.privirix.threesixty.app.api.medicals.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.server.MedicalInfoMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class GetMedicalInfo extends ApiRequest<GetMedicalInfo.Service>
{
    public GetMedicalInfo(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            MedicalInfoMock.getMedicalInfo(callback);
        }
        else
        {
            // The source system is resolved when execute runs, so it reflects the profile as known
            // at that moment; PatchMedicalInfo instead fixes it when its Request is built.
            Call<JsonMedicalInfo> call = service.call(request.profileId, getSourceSystem(request.profileId));

            process(call, new ApiCallback<JsonMedicalInfo>()
            {
                @Override
                public void onSuccess(JsonMedicalInfo data, Response<JsonMedicalInfo> response)
                {
                    try
                    {
                        callback.success(data.object());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public interface Service
    {
        @GET("v1/medical-info/{profileId}")
        Call<JsonMedicalInfo> call(@Path("profileId") Long profileId, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;

        public Request(Long profileId)
        {
            this.profileId = profileId;
        }
    }

    public interface Callback extends ClientCallback<MedicalInfo, RequestError>
    {
    }
}
