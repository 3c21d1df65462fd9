/*
 * Holds eleven medical entries under capitalised field names and converts each one through
 * Json.jsonToObject, then combines the results into one MedicalFields model.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.MedicalFields;

import com.calvetro.javautils.Json;

public class JsonMedicalFields implements Json.JsonToObject<MedicalFields>
{
    public JsonMedicalEntry ALCOHOL;
    public JsonMedicalEntry ALLERGIES;
    public JsonMedicalEntry CHRONIC_DISEASES;
    public JsonMedicalEntry FAMILY_AUTOIMMUNE_DISEASE;
    public JsonMedicalEntry FAMILY_CANCER;
    public JsonMedicalEntry FAMILY_DIABETES;
    public JsonMedicalEntry FAMILY_HEART;
    public JsonMedicalEntry HEIGHT;
    public JsonMedicalEntry MEDICATION;
    public JsonMedicalEntry SMOKING;
    public JsonMedicalEntry WEIGHT;

    @Override
    public MedicalFields object()
    {
        // The arguments follow the MedicalFields constructor order, not the alphabetical field
        // order: height, weight, smoking, alcohol, chronic diseases, allergies, medication, then
        // family heart, diabetes, cancer and autoimmune disease. Reordering them would put entries
        // into the wrong slots.
        return new MedicalFields(Json.jsonToObject(HEIGHT), Json.jsonToObject(WEIGHT), Json.jsonToObject(SMOKING),
            Json.jsonToObject(ALCOHOL), Json.jsonToObject(CHRONIC_DISEASES), Json.jsonToObject(ALLERGIES),
            Json.jsonToObject(MEDICATION), Json.jsonToObject(FAMILY_HEART), Json.jsonToObject(FAMILY_DIABETES),
            Json.jsonToObject(FAMILY_CANCER), Json.jsonToObject(FAMILY_AUTOIMMUNE_DISEASE));
    }
}
