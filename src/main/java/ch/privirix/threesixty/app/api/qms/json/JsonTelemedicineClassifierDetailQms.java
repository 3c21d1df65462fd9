/*
 * Carries an AI classifier's result as read from JSON and converts it into a
 * TelemedicineClassifierDetailQmsView. The two free-text enum fields are mapped to enum constants
 * with EnumValue.from, and the remaining strings pass through unchanged.
 */
package ch.privirix.threesixty.app.api.qms.json;

import ch.privirix.threesixty.app.models.qms.questionnaire.MediaRequestedEnum;
import ch.privirix.threesixty.app.models.qms.questionnaire.TelemedicineClassifierDetailQmsView;
import ch.privirix.threesixty.app.models.qms.questionnaire.TypeAiRecommendationQmsEnum;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

public class JsonTelemedicineClassifierDetailQms implements Json.JsonToObject<TelemedicineClassifierDetailQmsView>
{
    public String modelVersion;
    public String classifierResponseId;
    public String aiReasoning;
    public String aiRecommendation;
    public String mediaRequested;

    @Override
    public TelemedicineClassifierDetailQmsView object()
    {
        // The recommendation is looked up in uppercase mode, with null passed as the third
        // argument.
        TypeAiRecommendationQmsEnum tarqe = EnumValue.from(TypeAiRecommendationQmsEnum.class, aiRecommendation, null, EnumValue.Mode.UPPERCASE);
        // Unlike the recommendation, the media field passes MediaRequestedEnum.NONE as the third
        // argument instead of null.
        MediaRequestedEnum mre = EnumValue.from(MediaRequestedEnum.class, mediaRequested, MediaRequestedEnum.NONE, EnumValue.Mode.UPPERCASE);
        return new TelemedicineClassifierDetailQmsView(modelVersion, classifierResponseId, aiReasoning, tarqe, mre);
    }
}
