/*
 * Fetches the user's notifications and presents them one at a time as dialogs on the main thread,
 * moving to the next only when the current one is answered. A shared busy flag turns away new
 * fetches until the request fails, returns an empty list, the chain passes the last item, or
 * release is called. Before the chain starts, one event is posted for the first treatment-plan or
 * account-verification notification, and some notification types also open an activity.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services._appointmentv1.RateAppointmentActivity;
import ch.privirix.threesixty.app.activities.treatment.TreatmentNotificationActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.notifications.NotificationsApi;
import ch.privirix.threesixty.app.api.notifications.endpoints.GetNotifications;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AccountVerificationUpdateEvent;
import ch.privirix.threesixty.app.events.SendLocationEvent;
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansCountEvent;
import ch.privirix.threesixty.app.models.notifications.Notification;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.util.List;

public class NotificationLoader
{
    /**
     * Set when a fetch starts and cleared by releaseLock, so load calls during a fetch or an open
     * dialog chain do nothing.
     */
    private Boolean isLoading = false;

    public static void load(DialogDisplayer dialogDisplayer)
    {
        Privirix.notificationLoader().loadNotifications(dialogDisplayer);
    }

    public static void release()
    {
        Privirix.notificationLoader().releaseLock();
    }

    public NotificationLoader()
    {
        // do nothing
    }

    /**
     * Synchronized so two concurrent callers cannot both pass the flag check.
     */
    public synchronized void loadNotifications(DialogDisplayer dialogDisplayer)
    {
        if (!isLoading)
        {
            isLoading = true;

            NotificationsApi notificationsApi = new NotificationsApi();

            notificationsApi.getNotifications(new GetNotifications.Callback()
            {
                @Override
                public void success(List<Notification> notifications)
                {
                    if (!notifications.isEmpty())
                    {
                        // The loop stops at the first treatment plan or account verification, so
                        // at most one event is posted.
                        for (Notification notification : notifications) {
                            if (notification.isTreatmentPlan()) {
                                UpdateTreatmentPlansCountEvent.post();
                                break;
                            } else if (notification.isAccountVerification()) {
                                AccountVerificationUpdateEvent.post();
                                break;
                            }
                        }

                        displayNotification(dialogDisplayer, 0, notifications);
                    }
                    else
                    {
                        releaseLock();
                    }
                }

                @Override
                public void error(RequestError requestError)
                {
                    releaseLock();
                }
            });
        }
    }

    /**
     * Recurses through the dialog callbacks with index + 1 and releases the flag once index equals
     * the size; for two notifications, indexes 0 and 1 show dialogs and index 2 ends the chain.
     */
    private void displayNotification(DialogDisplayer dialogDisplayer, int index, List<Notification> notifications)
    {
        if (index < notifications.size())
        {
            Notification notification = notifications.get(index);

            String title = notification.title();
            String body = notification.body();

            // Posting to the main looper builds the dialogs on the UI thread whatever thread calls
            // this.
            Handler handler = new Handler(Looper.getMainLooper());

            // Confirmations show a fixed location prompt instead of their own title and body, and
            // return early so the generic dialog below is skipped.
            if (notification.isConfirmation())
            {
                handler.post(() ->
                {
                    InformationDialog.confirmation(dialogDisplayer, R.string.locationNotification_enableLocation_title, R.string.locationNotification_enableLocation_message, new InformationDialogView.InformationDialogViewObserver()
                    {
                        @Override
                        public void onOk()
                        {
                            notification.delete();
                            // The chain resumes only when SendLocationEvent runs the callback it
                            // is given.
                            SendLocationEvent.post(() -> displayNotification(dialogDisplayer, index + 1, notifications));
                        }

                        @Override
                        public void onCancel()
                        {
                            notification.delete();
                            displayNotification(dialogDisplayer, index + 1, notifications);
                        }
                    });
                });
                return;
            }
            else if (notification.isExpirationReminder())
            {
                // A plan wins over a referral, so referral must be non-null whenever plan is null.
                String targetType = notification.plan() == null ? "referral" : "plan";
                String targetReference = notification.plan() == null ? notification.referral().id : notification.plan().id;

                notification.delete();

                Intent intent = TreatmentNotificationActivity.intent(Privirix.context(), targetType, targetReference, notification.body());
                // Android requires this flag to start an activity from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Privirix.context().startActivity(intent);
            }
            else if (notification.isAppointmentRating())
            {
                // The rating screen is opened here only when the configuration does not fetch
                // ratings itself.
                if (!Privirix.appConfiguration.shouldFetchRatings())
                {
                    notification.delete();

                    Intent intent = RateAppointmentActivity.intent(Privirix.context(), null, notification.appointment(), notification.profile());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Privirix.context().startActivity(intent);
                }
            }

            // Expiration reminders and appointment ratings fall through to this dialog too, after
            // their activity is started.
            handler.post(() ->
            {
                InformationDialog.notification(dialogDisplayer, title, body, new InformationDialogView.InformationDialogViewObserver()
                {
                    @Override
                    public void onOk()
                    {
                        notification.delete();
                        displayNotification(dialogDisplayer, index + 1, notifications);
                    }
                });
            });
        }
        else
        {
            releaseLock();
        }
    }

    public void releaseLock()
    {
        isLoading = false;
    }
}
