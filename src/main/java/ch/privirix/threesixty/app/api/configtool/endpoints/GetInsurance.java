/*
 * Loads one insurance by id from the config tool. execute creates the Retrofit Call first and
 * returns it to the caller. When isFixed() is true, ConfigToolMock.getInsurance answers the
 * callback instead, and the returned Call is not handed to performCallWithoutCheckingForToken.
 * Otherwise the JsonInsurance reply is converted to an Insurance.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.insurance.JsonInsurance;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetInsurance extends ApiRequest<GetInsurance.Service>
    {
        public GetInsurance(Service service)
        {
            super(service);
        }

        public Call<?> execute(Request request, final Callback callback)
        {
            // The Call is built before the mode check so that both branches return the same
            // object. In fixed mode this method creates it but never passes it on.
            Call<JsonInsurance> call = this.service.call(request.language, request.id);

            if (isFixed())
            {
                ConfigToolMock.getInsurance(request, callback);
            }
            else
            {
                performCallWithoutCheckingForToken(call, new ApiCallback<JsonInsurance>()
                {
                    @Override
                    public void onSuccess(JsonInsurance result, Response<JsonInsurance> response)
                    {
                        // The try covers both object() and callback.success, so a failure in
                        // either, or a null result, ends in callback.error with the exception
                        // wrapped in a RequestError.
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

            return call;
        }

        public static class Request
        {
            public final String language;
            public final String id;

            /**
             * Retrofit substitutes these values into the path template: language code "fr" and id
             * "42" give fr/api/v1/insurances/42.
             */
            public Request(Language language, String id)
            {
                this.language = language.code();
                this.id = id;
            }
        }

        public interface Service
        {
            @GET("{language}/api/v1/insurances/{id}")
            Call<JsonInsurance> call(@Path("language") String languageCode, @Path("id") String id);
        }

        public interface Callback extends ClientCallback<Insurance, RequestError>
        {
        }
    }
