/*
 * Registers a push token, with its tags and issuer, for the account and returns the id the server
 * assigns. When isFixed() is true, execute routes to AccountMock. Otherwise it POSTs the request
 * to v1/account/usertokens and converts the JsonPushNotificationId body into a PushNotificationId
 * before calling success.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.account.json.JsonPushNotificationId;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.accounts.PushNotificationId;
import ch.privirix.threesixty.app.models.accounts.PushTokenIssuer;
import ch.privirix.threesixty.app.models.accounts.PushTokenTag;
import ch.privirix.threesixty.app.server.AccountMock;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class UserTokens extends ApiRequest<UserTokens.Service>
{
    public UserTokens(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AccountMock.userTokens(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<JsonPushNotificationId>()
            {
                @Override
                public void onSuccess(JsonPushNotificationId object, Response<JsonPushNotificationId> response)
                {
                    // The parsed body is converted here, so callers see only the model type and
                    // never the JSON class.
                    callback.success(object.object());
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    /**
     * Flattens typed model values into plain strings for the body. The issuer and each tag go
     * through toString(), so their serialized form is whatever those types print.
     */
    public static class Request
    {
        public final List<String> tags = new ArrayList<>();
        public final String token;
        public final String issuer;

        public Request(String token, List<PushTokenTag> tags, PushTokenIssuer issuer)
        {
            this.token = token;
            this.issuer = issuer.toString();
            // Tags are copied in list order into the request's own list, so later changes to the
            // caller's list don't reach the request. Two tags give a two-element list. A null tag
            // list or issuer throws NullPointerException in this constructor.
            tags.forEach(t -> this.tags.add(t.toString()));
        }
    }

    public interface Service
    {
        @POST("v1/account/usertokens")
        Call<JsonPushNotificationId> call(@Body Request request);
    }

    public interface Callback extends ApiRequest.ClientCallback<PushNotificationId, RequestError> {}
}
