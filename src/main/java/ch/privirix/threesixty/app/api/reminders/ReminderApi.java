/*
 * Wraps the reminders endpoint. It builds a Retrofit adapter for the backend URL, creates the
 * GetReminders service from it, and forwards callbacks to its execute.
 */
package ch.privirix.threesixty.app.api.reminders;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.reminders.endpoints.GetReminders;

import retrofit2.Retrofit;

public class ReminderApi extends ApiBase
{
    private final GetReminders getReminders;

    public ReminderApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        this.getReminders = new GetReminders(retrofit.create(GetReminders.Service.class));
    }

    public void getReminders(GetReminders.Callback callback)
    {
        getReminders.execute(callback);
    }
}
