/*
 * Fetches the service status for one language from the maintenance endpoint and delivers it to a
 * callback as a ServiceStatus. When isFixed() is true, execute hands the callback to
 * ConfigToolMock and makes no network call. Otherwise it sends the Retrofit GET through
 * performCallWithoutCheckingForToken. A successful body is converted with object(), and transport
 * errors reach the callback unchanged.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonServiceStatus;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.ServiceStatus;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetServiceStatus extends ApiRequest<GetServiceStatus.Service>
{
    public interface Service
    {
        @GET("{language}/api/v1/maintenance")
        Call<JsonServiceStatus> call(@Path("language") String language);
    }

    public interface Callback extends ApiRequest.ClientCallback<ServiceStatus, RequestError> {}

    public GetServiceStatus(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            ConfigToolMock.getServiceStatus(callback);
        }
        else
        {
            performCallWithoutCheckingForToken(service.call(request.language), new ApiCallback<JsonServiceStatus>()
            {
                @Override
                public void onSuccess(JsonServiceStatus data, Response<JsonServiceStatus> response)
                {
                    try
                    {
                        // The try covers both the conversion and callback.success. An exception
                        // from either one, including one thrown inside the caller's own success
                        // handler, is therefore reported through error instead of propagating.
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

    public static class Request
    {
        public final String language;

        public Request(Language language)
        {
            // Only the code is stored, and it fills the {language} path segment of the GET.
            this.language = language.code();
        }
    }
}
