/*
 * Groups the medical-info requests behind one object: reading and patching a profile's medical
 * info, and searching allergies and chronic diseases. The constructor creates all four endpoints
 * from one Retrofit adapter on the backend URL, and the public methods forward to their endpoint's
 * execute unchanged. The two search methods return the endpoint's Retrofit call and take an
 * exclude list whose entries are removed from the live results.
 */
package ch.privirix.threesixty.app.api.medicals;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetAllergies;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetChronicDiseases;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.medicals.endpoints.PatchMedicalInfo;
import ch.privirix.threesixty.app.api.medicals.json.JsonChronicDisease;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class MedicalInfoApi extends ApiBase
{
    private final GetMedicalInfo getMedicalInfo;
    private final GetAllergies getAllergies;
    private final GetChronicDiseases getChronicDiseases;
    private final PatchMedicalInfo patchMedicalInfo;

    public MedicalInfoApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        getMedicalInfo = new GetMedicalInfo(retrofit.create(GetMedicalInfo.Service.class));
        getAllergies = new GetAllergies(retrofit.create(GetAllergies.Service.class));
        getChronicDiseases = new GetChronicDiseases(retrofit.create(GetChronicDiseases.Service.class));
        patchMedicalInfo = new PatchMedicalInfo(retrofit.create(PatchMedicalInfo.Service.class));
    }

    public void getMedicalInfo(GetMedicalInfo.Request request, GetMedicalInfo.Callback callback)
    {
        getMedicalInfo.execute(request, callback);
    }

    public void patchMedicalInfo(PatchMedicalInfo.Request request, PatchMedicalInfo.Callback callback)
    {
        patchMedicalInfo.execute(request, callback);
    }

    /**
     * Typed Call<?> here but Call<JsonChronicDisease[]> for chronic diseases. Both methods return
     * the endpoint's own call, including in fixed mode, where that call is never executed.
     */
    public Call<?> getAllergies(GetAllergies.Request request, List<Allergy> exclude, GetAllergies.Callback callback)
    {
        return getAllergies.execute(request, exclude, callback);
    }

    public Call<JsonChronicDisease[]> getChronicDiseases(GetChronicDiseases.Request request, List<ChronicDisease> exclude, GetChronicDiseases.Callback callback)
    {
        return getChronicDiseases.execute(request, exclude, callback);
    }
}
