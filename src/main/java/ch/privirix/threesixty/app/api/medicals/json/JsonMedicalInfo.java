/*
 * Wraps the parsed medical fields and converts them through Json.jsonToObject into a MedicalInfo
 * model.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.MedicalInfo;

import com.calvetro.javautils.Json;

public class JsonMedicalInfo implements Json.JsonToObject<MedicalInfo>
{
    public JsonMedicalFields fields;

    @Override
    public MedicalInfo object()
    {
        return new MedicalInfo(Json.jsonToObject(fields));
    }
}
