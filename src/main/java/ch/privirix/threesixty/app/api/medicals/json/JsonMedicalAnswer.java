/*
 * Carries one labelled answer of a medical entry, built from JSON or directly, and converts it to
 * a MedicalAnswer.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;

import com.calvetro.javautils.Json;

public class JsonMedicalAnswer implements Json.JsonToObject<MedicalAnswer>
{
    public String label;
    public String value;

    public JsonMedicalAnswer(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    @Override
    public MedicalAnswer object()
    {
        // Passes value first and label second, the reverse of the field and constructor order
        // above.
        return new MedicalAnswer(value, label);
    }
}
