/*
 * Fetches the /news list for one language and delivers it as HomePost items built from
 * JsonHomePost. ConfigToolApi stores this endpoint in its getInsurancesNews field and exposes it
 * as getHomeInsuranceNews. There is no isFixed() branch, so every request goes through
 * performCallWithoutCheckingForToken.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonHomePost;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.views.home.HomePost;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetHomeInsuranceNews extends ApiRequest<GetHomeInsuranceNews.Service>
{
    public GetHomeInsuranceNews(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        performCallWithoutCheckingForToken(
                service.call(request.language),
                new ApiCallback<JsonHomePost[]>()
                {
                    @Override
                    public void onSuccess(JsonHomePost[] result, Response<JsonHomePost[]> rawResponse)
                    {
                        try
                        {
                            // Each JsonHomePost is converted to a HomePost. An exception in any
                            // conversion, or in callback.success, becomes a RequestError.
                            List<HomePost> homePosts = Json.list(result);
                            callback.success(homePosts);
                        }
                        catch (Exception error)
                        {
                            callback.error(new RequestError(error));
                        }
                    }

                    @Override
                    public void onError(RequestError error)
                    {
                        // Call errors already arrive as RequestError and are forwarded as they
                        // are.
                        callback.error(error);
                    }
                });
    }

    public interface Callback extends ClientCallback<List<HomePost>, RequestError>
    {

    }

    public interface Service
    {
        /**
         * The path starts with the language code, then /api/v1/news; the privirix news live under a
         * separate path.
         */
        @GET("{language}/api/v1/news")
        Call<JsonHomePost[]> call(@Path("language") String language);
    }

    public static class Request
    {
        public final String language;

        public Request(Language language)
        {
            // A null language throws a NullPointerException here, before any request is built.
            this.language = language.code();
        }
    }
}
