/*
 * Loads the help sections from the FAQ path for one language and converts the JSON array into
 * HelpSection models for the callback. When isFixed() is true, the request goes to
 * ConfigToolMock.getHelp instead and no HTTP call is made. Failures from the call pass through
 * unchanged, while exceptions during conversion are wrapped in a RequestError.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonHelpSection;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetHelpSections extends ApiRequest<GetHelpSections.Service>
{
    public GetHelpSections(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            ConfigToolMock.getHelp(request, callback);
        }
        else
        {
            performCallWithoutCheckingForToken(
                    service.call(request.language),
                    new ApiCallback<JsonHelpSection[]>()
                    {
                        @Override
                        public void onSuccess(JsonHelpSection[] result, Response<JsonHelpSection[]> rawResponse)
                        {
                            try
                            {
                                // Json.list turns each JsonHelpSection into its model. This
                                // endpoint does no filtering or sorting of its own.
                                List<HelpSection> sections = Json.list(result);
                                callback.success(sections);
                            }
                            catch (Exception error)
                            {
                                // Catches exceptions from the conversion and from callback.success
                                // alike. If the conversion fails, success is never called.
                                callback.error(new RequestError(error));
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
        @GET("{language}/api/v1/faq")
        Call<JsonHelpSection[]> call(@Path("language") String language);
    }

    public interface Callback extends ClientCallback<List<HelpSection>, RequestError>
    {

    }

    public static class Request
    {
        public final String language;

        public Request(Language language)
        {
            // Only the language code is kept. It becomes the first segment of the FAQ path, and a
            // null language throws here.
            this.language = language.code();
        }
    }
}
