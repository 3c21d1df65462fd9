/*
 * Loads the home reminders for the user. When isFixed() is true, ReminderMock answers. Otherwise
 * GET v1/reminders runs through process, and the list in the response is filtered before it
 * reaches the callback. Retrofit deserializes straight into HomeReminder, so no JSON wrapper type
 * is used.
 */
package ch.privirix.threesixty.app.api.reminders.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.server.ReminderMock;

import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetReminders extends ApiRequest<GetReminders.Service>
{
    public GetReminders(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        if (isFixed())
        {
            ReminderMock.getReminders(callback);
        }
        else
        {
            process(service.call(), new ApiCallback<List<HomeReminder>>()
            {
                @Override
                public void onSuccess(List<HomeReminder> reminders, Response<List<HomeReminder>> response)
                {
                    // Entries whose getType() returns null are dropped. For example, three
                    // reminders where one has no type reach the callback as a list of two.
                    List<HomeReminder> filteredReminders = reminders.stream()
                                                                    .filter(reminder -> reminder.getType() != null).collect(Collectors.toList());

                    callback.success(filteredReminders);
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
     * The response is deserialized straight into HomeReminder models, which is why execute has no
     * object() conversion step.
     */
    public interface Service
    {
        @GET("v1/reminders")
        Call<List<HomeReminder>> call();
    }

    public interface Callback extends ClientCallback<List<HomeReminder>, RequestError>
    {

    }
}
