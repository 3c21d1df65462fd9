/*
 * Pairs the raw questionnaire JSON with a classifier detail and converts both into one
 * SummaryQmsView for the questionnaire summary.
 */
package ch.privirix.threesixty.app.api.qms.json;

import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView;

import com.calvetro.javautils.Json;

public class JsonQuestionnaireConfirmation implements Json.JsonToObject<SummaryQmsView>
{
    public String rawQuestionnaireJson;
    public JsonTelemedicineClassifierDetailQms tmc;

    @Override
    public SummaryQmsView object()
    {
        // The tmc field must be present in the parsed data, because its own object() is called
        // here to build the nested view.
        return new SummaryQmsView(rawQuestionnaireJson, tmc.object());
    }
}
