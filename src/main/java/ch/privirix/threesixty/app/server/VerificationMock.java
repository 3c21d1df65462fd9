/*
 * Mock version of the verification endpoints. Both profile and insurance-card verification ignore
 * the request and report success after Server.DELAY, so every verification flow takes its success
 * path.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.verification.endpoints.VerifyInsuranceCard;
import ch.privirix.threesixty.app.api.verification.endpoints.VerifyProfile;

public class VerificationMock
{
    public static void verifyProfile(VerifyProfile.Request request, VerifyProfile.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }

    public static void verifyInsuranceCard(VerifyInsuranceCard.Request request, VerifyInsuranceCard.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }
}
