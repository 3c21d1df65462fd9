/*
 * Reads Skills with GET v1/appointments-skills, which takes no parameters and no target-system
 * header. When isFixed() is true, execute answers from AppointmentMock.getSkills. Otherwise it
 * runs the call through process and converts the JsonSkills reply with object() inside try. A
 * conversion failure therefore reaches callback.error as a RequestError, just like a failed
 * request.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonSkills;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetSkills extends ApiRequest<GetSkills.Service>
{
    public interface Callback extends ClientCallback<Skills, RequestError>
    {
    }

    public GetSkills(Service service)
    {
        super(service);
    }

    /**
     * Takes no request object because the endpoint has no path, query or body values.
     */
    public void execute(Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.getSkills(callback);
        }
        else
        {
            Call<JsonSkills> call = service.call();

            process(call, new ApiCallback<JsonSkills>()
            {
                @Override
                public void onSuccess(JsonSkills json, Response<JsonSkills> response)
                {
                    try
                    {
                        callback.success(json.object());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        @GET("v1/appointments-skills")
        Call<JsonSkills> call();
    }
}
