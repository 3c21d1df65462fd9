/*
 * Loads the terms and conditions for a language from the config tool. In fixed mode
 * ConfigToolMock.getTermsAndConditions receives the request and callback, and no Service call is
 * created. Otherwise the GET runs through performCallWithoutCheckingForToken, and the
 * JsonTermsAndConditions reply is converted to TermsAndConditions.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonTermsAndConditions;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetTermsAndConditions extends ApiRequest<GetTermsAndConditions.Service>
{
    public GetTermsAndConditions(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            ConfigToolMock.getTermsAndConditions(request, callback);
        }
        else
        {
            performCallWithoutCheckingForToken(this.service.call(request.language), new ApiCallback<JsonTermsAndConditions>()
            {
                @Override
            public void onSuccess(JsonTermsAndConditions result, Response<JsonTermsAndConditions> response)
            {
                // Conversion and the success call share one try, so an exception from object(), a
                // null result or a throwing success handler all end in callback.error, with the
                // exception wrapped in a RequestError.
                try
                {
                    callback.success(result.object());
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

        /**
         * Only language.code() is kept, and a null language throws here. Code "en" yields the path
         * en/api/v1/tac/.
         */
        public Request(Language language)
        {
            this.language = language.code();
        }
    }

    public interface Service
    {
        @GET("{language}/api/v1/tac/")
        Call<JsonTermsAndConditions> call(@Path("language") String languageCode);
    }

    public interface Callback extends ClientCallback<TermsAndConditions, RequestError>
    {
    }
}
