/*
 * Fetches the static data for one language and delivers it to a callback as a StaticData model.
 * With isFixed() true, execute answers from ConfigToolMock, which receives the request as well as
 * the callback. Otherwise it sends the Retrofit GET through performCallWithoutCheckingForToken.
 * Conversion runs JsonStaticData.object(), which reads the global app configuration, so that
 * configuration must be set before a response arrives.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonStaticData;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.StaticData;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetStaticData extends ApiRequest<GetStaticData.Service>
{
    public interface Service
    {
        @GET("{language}/api/v1/static-data")
        Call<JsonStaticData> call(@Path("language") String language);
    }

    public interface Callback extends ApiRequest.ClientCallback<StaticData, RequestError> {}

    public GetStaticData(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            ConfigToolMock.getStaticData(request, callback);
        }
        else
        {
            performCallWithoutCheckingForToken(service.call(request.language), new ApiCallback<JsonStaticData>()
            {
                @Override
                public void onSuccess(JsonStaticData data, Response<JsonStaticData> response)
                {
                    try
                    {
                        // An exception from the conversion or from the caller's success handler is
                        // wrapped in a RequestError and passed to error.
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
            // The language code becomes the {language} path segment.
            this.language = language.code();
        }
    }
}
