/*
 * Supplies empty medical data. Chronic diseases and allergies come back as new, empty raw lists,
 * and medical info wraps a newly built MedicalFields. Each result goes through Server.call, and
 * request arguments are never read.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.medicals.endpoints.GetAllergies;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetChronicDiseases;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;

import java.util.ArrayList;
import java.util.List;

public class MedicalInfoMock {
    public static void getChronicDiseases(GetChronicDiseases.Request request, final GetChronicDiseases.Callback callback) {
        final List chronicDiseases = new ArrayList<>();

        Server.call(() -> callback.success(chronicDiseases), 0.5f);
    }

    public static void getAllergies(GetAllergies.Request request, final GetAllergies.Callback callback) {
        final List allergies = new ArrayList<>();

        Server.call(() -> callback.success(allergies), 0.5f);
    }

    public static void getMedicalInfo(final GetMedicalInfo.Callback callback) {
        // Each call creates its own MedicalInfo and MedicalFields, so no instance is shared
        // between calls.
        final MedicalInfo medicalInfo = new MedicalInfo(new MedicalFields());

        Server.call(() -> callback.success(medicalInfo), 0.5f);
    }
}
