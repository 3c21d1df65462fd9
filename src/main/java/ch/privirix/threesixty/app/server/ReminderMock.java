/*
 * Answers a reminders request after Server.DELAY by passing null to callback.success, so callers
 * must handle a null result.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.reminders.endpoints.GetReminders;

public class ReminderMock
{
    public static void getReminders(GetReminders.Callback callback)
    {
        Server.call(() -> callback.success(null), Server.DELAY);
    }
}
