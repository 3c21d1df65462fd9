/*
 * Sets the video-call SDK's base URL on each call and then returns the SDK instance from
 * BeltefenSDK.getInstance().
 */
package ch.privirix.threesixty.app.activities.videocall;

import io.beltefen.mobilinqsdk.BeltefenSDK;

public class BeltefenApp
{
    public static BeltefenSDK getInstance()
    {
        BeltefenSDK.setBaseUrl("videocall.example");
        return BeltefenSDK.getInstance();
    }
}
