/*
 * Fetches the user's prescriptions with a GET carrying a Time-Offset header built from the current
 * time and locale; when isFixed() holds, PrescriptionMock supplies them instead. The call is built
 * before the branch. In the live path, process runs it and its ApiCallback converts the JSON array
 * with Json.list into the List of Prescription the Callback expects. Errors go to the Callback
 * unchanged.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.json.JsonPrescription;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.server.PrescriptionMock;

import com.calvetro.javautils.Json;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GetPrescriptions extends ApiRequest<GetPrescriptions.Service>
{
    public GetPrescriptions(Service service)
    {
        super(service);
    }

    public void execute(final Callback callback)
    {
        // DateTime.now() is read on each execute, so the header is recomputed for every request
        // rather than fixed when the endpoint is created.
        Call<JsonPrescription[]> call = service.call(DateFormat.timeZone(DateTime.now(), LocaleHelper.locale()));
        if (isFixed())
        {
            PrescriptionMock.getActivePrescriptions(callback);
        }
        else
        {
            process(call, new ApiCallback<JsonPrescription[]>()
            {
                @Override
                public void onSuccess(JsonPrescription[] result, Response<JsonPrescription[]> response)
                {
                    callback.success(Json.list(result));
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
        /**
         * This query does a lookup for prescriptions.
         */
        @GET("v1/prescriptions")
        Call<JsonPrescription[]> call(@Header("Time-Offset") String offset);
    }

    public interface Callback extends ClientCallback<List<Prescription>, RequestError>
    {
    }
}
