/*
 * Sends an attendance answer for a treatment plan with a PATCH and reports only success or a
 * RequestError to the Callback. execute builds the call from the Request and adds the
 * X-Target-System header from getSourceSystem. It then hands the callback to PlansMock when
 * isFixed() is true, or sends the call through process; on success the Void body is ignored.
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

public class PatchTreatmentPlan extends ApiRequest<PatchTreatmentPlan.Service>
{
    public PatchTreatmentPlan(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // Building the call before the branch sends nothing by itself, since a Retrofit Call only
        // goes out when it is run.
        Call<Void> call = service.call(request.profileId, request.planId, request.answer, getSourceSystem(request.profileId));

        if (isFixed())
        {
            PlansMock.patchTreatmentPlan(callback);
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
        @PATCH("v1/profiles/{profileId}/plans/{planId}")
        Call<Void> call(@Path("profileId") Long profileId, @Path("planId") String planId, @Body Answer answer, @Header("X-Target-System") String xTargetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final String planId;
        public final Answer answer;

        public Request(Long profileId, String planId, Answer answer)
        {
            this.profileId = profileId;
            this.planId = planId;
            this.answer = answer;
        }
    }

    /**
     * The request body nests Answer, then feedback, then attendance; these classes are distinct
     * from PatchPeriod's Answer and Feedback even though their fields match.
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
