/*
 * Fetches notifications and delivers only those that pass Notification.isValid, converted to
 * models. Each request sends the device's current UTC offset in a Time-Offset header. In fixed
 * mode NotificationsMock fills the callback instead. Conversion and filtering run inside a try
 * block, so an exception thrown while building the models reaches the caller as a RequestError and
 * does not escape the success handler.
 */
package ch.privirix.threesixty.app.api.notifications.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.notifications.json.JsonNotification;
import ch.privirix.threesixty.app.models.notifications.Notification;
import ch.privirix.threesixty.app.server.NotificationsMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GetNotifications extends ApiRequest<GetNotifications.Service>
{
    /**
     * Pattern Z prints the offset without a colon: one hour east of UTC gives +0100, and five
     * hours west gives -0500.
     */
    private static final DateTimeFormatter timeZoneFormatter = DateTimeFormat.forPattern("Z");

    public GetNotifications(Service service)
    {
        super(service);
    }

    public void execute(final Callback callback)
    {
        if (isFixed())
        {
            NotificationsMock.getNotifications(callback);
        }
        else
        {
            // The offset is computed per call from DateTime.now(), so it reflects the default time
            // zone and any daylight-saving change at request time.
            process(service.call(timeZoneFormatter.print(DateTime.now())), new ApiCallback<JsonNotification[]>()
            {
                @Override
                public void onSuccess(JsonNotification[] value, Response<JsonNotification[]> response)
                {
                    try
                    {
                        // Converts every JSON item, then drops invalid ones; if none are valid the
                        // callback receives an empty list rather than an error.
                        callback.success(Stream.of(Json.list(value)).filter(Notification::isValid).collect(Collectors.toList()));
                    }
                    catch (Exception e)
                    {
                        // Any conversion failure is wrapped, so the caller is still answered
                        // through the error path.
                        callback.error(new RequestError(e));
                    }
                }

                @Override
                public void onError(RequestError e)
                {
                    callback.error(e);
                }
            });
        }
    }

    public interface Service
    {
        @GET("v1/notifications")
        Call<JsonNotification[]> call(@Header("Time-Offset") String timeOffset);
    }

    public interface Callback extends ClientCallback<List<Notification>, RequestError>
    {

    }
}
