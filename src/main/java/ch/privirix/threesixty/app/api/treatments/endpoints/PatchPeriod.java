/*
 * Sends an attendance answer for a referral with a PATCH and tells the Callback only whether it
 * succeeded. The caller builds a Request from a profile id, a referral id and an Answer that wraps
 * a Feedback holding the attendance string. execute adds the X-Target-System header from
 * getSourceSystem, then defers to PlansMock when isFixed() is true or sends the call through
 * process. The response body is Void, so success carries no value.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public class PatchPeriod extends ApiRequest<PatchPeriod.Service>
{
    public PatchPeriod(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // The call is created before the isFixed branch, but Retrofit sends nothing until a call
        // is run, so on the PlansMock path only the getSourceSystem lookup happens.
        Call<Void> call = service.call(request.profileId, request.referralId, request.answer, getSourceSystem(request.profileId));

        if (isFixed())
        {
            PlansMock.patchPeriod(callback);
        }
        else
        {
            process(call, new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public interface Service
    {
        @PATCH("v1/profiles/{profileId}/referrals/{referralId}")
        Call<Void> call(@Path("profileId") Long profileId, @Path("referralId") String referralId, @Body Answer answer, @Header("X-Target-System") String xTargetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final String referralId;
        public final Answer answer;

        public Request(Long profileId, String referralId, Answer answer)
        {
            this.profileId = profileId;
            this.referralId = referralId;
            this.answer = answer;
        }
    }

    /**
     * Answer and Feedback here are separate types from the same-named classes in
     * PatchTreatmentPlan, so an instance of one cannot be passed to the other.
     */
    public static class Answer
    {
        public final Feedback feedback;

        public Answer(Feedback feedback)
        {
            this.feedback = feedback;
        }
    }

    public static class Feedback
    {
        public final String attendance;

        public Feedback(String attendance)
        {
            this.attendance = attendance;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
