package io.beltefen.mobilinqsdk;

/**
 * Notification settings with defaults. Each field keeps its default until its setter is called.
 * The setters store any value, including null, without checks.
 */
public class BeltefenNotificationParams
{
    private CharSequence channelName = "BeltefenWebRTCChannel";
    private String channelId = "io.beltefen.webrtcservice.channelID";

    /**
     * The default icon is this library's own R.drawable.ic_launcher, not the host app's icon.
     */
    private int notificationIconResourceId =  R.drawable.ic_launcher;

    private CharSequence notificationContent = "Service for webrtc client";
    private CharSequence notificationTitle = "Service";

    private String action = "io.beltefen.webrtcservice";

    /**
     * No initialiser, so it starts false as a Java boolean field.
     */
    private boolean broadcast ;


    /**
     * Optional: The name string of the channel. It defaults to "BeltefenWebRTCChannel"
     */
    public CharSequence getChannelName()
    {
        return channelName;
    }

    public void setChannelName(CharSequence channelName)
    {
        this.channelName = channelName;
    }

    /**
     * Optional : The string the identifier for the notification channel. It defaults to "io.beltefen.webrtcservice.channelID"
     */
    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    /**
     * Optional : The icon of the notification. It defaults to R.drawable.ic_launcher
     */
    public int getNotificationIconResourceId()
    {
        return notificationIconResourceId;
    }

    public void setNotificationIconResourceId(int notificationIconResourceId)
    {
        this.notificationIconResourceId = notificationIconResourceId;
    }

    /**
     * Optional : The content string of the notification. It defaults to "Service for webrtc client"
     */
    public CharSequence getNotificationContent()
    {
        return notificationContent;
    }

    public void setNotificationContent(CharSequence notificationContent)
    {
        this.notificationContent = notificationContent;
    }

    /**
     * Optional : The title string of the notification. It defaults to "Service"
     */
    public CharSequence getNotificationTitle()
    {
        return notificationTitle;
    }

    public void setNotificationTitle(CharSequence notificationTitle)
    {
        this.notificationTitle = notificationTitle;
    }

    /**
     * Optional : The intent filter string that the client activity should look for to receive the notification. It defaults to "io.beltefen.webrtcservice"
     */
    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }


    /**
     * Optional : The flag to broadcast the notification or to handle notification manually. It defaults to false. Implies, the user needs to handle call notification manually in client app.
     */
    public void setBroadcast(boolean broadcast)
    {
        this.broadcast = broadcast;
    }

    /**
     * Returns false unless setBroadcast(true) was called.
     */
    public boolean getBroadcast()
    {
        return broadcast;
    }
}
