package ch.privirix.threesixty.app.api.verification;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.verification.endpoints.VerifyInsuranceCard;
import ch.privirix.threesixty.app.api.verification.endpoints.VerifyProfile;

import retrofit2.Retrofit;

/**
 * Facade over the verification endpoints: a profile with its ID photos, an insurance card photo.
 */
public class VerificationApi extends ApiBase
{
    private final VerifyProfile verifyProfile;
    private final VerifyInsuranceCard verifyInsuranceCard;

    public VerificationApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        this.verifyProfile = new VerifyProfile(retrofit.create(VerifyProfile.Service.class));
        this.verifyInsuranceCard = new VerifyInsuranceCard(retrofit.create(VerifyInsuranceCard.Service.class));
    }

    public void verifyProfile(Long profileId, VerifyProfile.Request request, VerifyProfile.Callback callback)
    {
        verifyProfile.execute(profileId, request, callback);
    }

    public void verifyInsuranceCard(VerifyInsuranceCard.Request request, VerifyInsuranceCard.Callback callback)
    {
        verifyInsuranceCard.execute(request, callback);
    }
}
