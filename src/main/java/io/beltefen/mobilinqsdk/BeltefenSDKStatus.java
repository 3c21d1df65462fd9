/*
 * Immutable pair of a status code and its text, created only inside this package.
 */
package io.beltefen.mobilinqsdk;

public class BeltefenSDKStatus
{
    public final BeltefenStatus_e status;
    public final String description;

    BeltefenSDKStatus(BeltefenStatus_e status,String description)
    {
        this.status=status;
        this.description=description;
    }
}
