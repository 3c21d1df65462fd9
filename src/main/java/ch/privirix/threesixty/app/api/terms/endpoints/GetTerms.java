/*
 * Fetches the terms for the app's current language. When isFixed() is true, execute hands the
 * callback to TermsMock. Otherwise it sends GET v1/account/terms and converts the JsonTerms reply
 * into a Terms model for the callback. On the network path every outcome ends in callback.success
 * or callback.error.
 */
package ch.privirix.threesixty.app.api.terms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.terms.json.JsonTerms;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.server.TermsMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetTerms extends ApiRequest<GetTerms.Service>
{
    public GetTerms(GetTerms.Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        if (isFixed())
        {
            TermsMock.getTerms(callback);
        }
        else
        {
            // The language code is upper-cased before it becomes the language query value, so de
            // is sent as DE. This endpoint goes through performCallWithoutCheckingForToken rather
            // than process.
            performCallWithoutCheckingForToken(service.call(LocaleHelper.language().code().toUpperCase()), new ApiCallback<JsonTerms>()
            {
                @Override
                public void onSuccess(JsonTerms jsonTerms, Response<JsonTerms> response)
                {
                    // A failure while converting the JSON to Terms is caught and passed to
                    // callback.error as a RequestError. An exception thrown inside
                    // callback.success is caught the same way and turned into an error call.
                    try
                    {
                        callback.success(jsonTerms.object());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
                }

                @Override
                public void onError(RequestError requestError)
                {
                    callback.error(requestError);
                }
            });
        }
    }

    public interface Service
    {
        @GET("v1/account/terms")
        Call<JsonTerms> call(@Query("language") String language);
    }

    public interface Callback extends ClientCallback<Terms, RequestError> {}
}
