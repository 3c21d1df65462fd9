/*
 * Turns one parsed action from the conversation response into an Action model. The no-argument
 * object() builds the action directly. It converts the question field into a string array and the
 * answers field into PossibleAnswer entries chosen by action type. The three-argument object() is
 * the entry used with profile flags. For an INFO action whose metadata carries a recommendation,
 * it rewrites that recommendation in the shared metadata object and returns a recommendation
 * action; otherwise it falls back to object().
 */
package ch.privirix.threesixty.app.api.aida.json;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.aida.RecommendationType;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

import java.util.ArrayList;
import java.util.List;

public class JsonAction implements Json.JsonToObject<Action>
{
    public ActionType type;
    public JsonElement answers;
    public String attribute;
    public Boolean autoplay;
    public JsonElement question;
    public JsonObject questionConfig;

    @Override
    public Action object()
    {
        // autoplay may be absent in the JSON: null or false become 0, and only true becomes 1.
        return new Action(type, answers(), attribute, autoplay != null && autoplay? 1 : 0, questions(question), questionConfig, null);
    }

    /**
     * Reads an optional flag: a missing key counts as false, while a present key is converted by
     * Gson's getAsBoolean.
     */
    private boolean getMetadataBoolean(JsonObject metadata, String key) {
        JsonElement j = metadata.get(key);
        if (j == null)
            return false;
        else
            return j.getAsBoolean();
    }

    /**
     * A recommendation is kept only when it pairs with the matching profile flag; anything else
     * falls back to telecare. For example, EMERGENCY with isUrgent false and isThreeSixty true
     * matches no branch, reaches the final else and becomes TELECARE.
     */
    public Action object(boolean isThreeSixty, boolean isUrgent, JsonObject metadata)
    {
        // The metadata object is the caller's own, so the addProperty calls below overwrite its
        // recommendation value in place for everything that reads it later.
        if (type == ActionType.INFO && metadata != null && metadata.has("recommendation")) {
            // valueOf throws IllegalArgumentException if the string is not the exact name of a
            // RecommendationType constant.
            RecommendationType recommendationType = RecommendationType.valueOf(metadata.get("recommendation").getAsString());
            // With neither flag set, every recommendation, emergency included, is turned into
            // telecare before its type is compared at all.
            if (!(isThreeSixty || isUrgent)) {
                metadata.addProperty("recommendation", RecommendationType.TELECARE.toString());
                return Action.typeMTC(attribute, Privirix.context(), getMetadataBoolean(metadata, "photoRequested"));
            } else if (recommendationType == RecommendationType.GENERAL_PRACTITIONER_NOW && isThreeSixty){
                metadata.addProperty("recommendation", RecommendationType.GENERAL_PRACTITIONER_NOW.toString());
                return Action.typeGpNow(attribute, Privirix.context(), getMetadataBoolean(metadata, "canCreatePlan"));
            } else if (recommendationType == RecommendationType.GENERAL_PRACTITIONER_WHENEVER && isThreeSixty){
                metadata.addProperty("recommendation", RecommendationType.GENERAL_PRACTITIONER_WHENEVER.toString());
                return Action.typeGpLater(attribute, Privirix.context(), getMetadataBoolean(metadata, "canCreatePlan"));
            } else if (recommendationType == RecommendationType.EMERGENCY && isUrgent) {
                metadata.addProperty("recommendation", RecommendationType.EMERGENCY.toString());
                return Action.typeEmergency(attribute, Privirix.context());
            } else {
                metadata.addProperty("recommendation", RecommendationType.TELECARE.toString());
                return Action.typeMTC(attribute, Privirix.context(), getMetadataBoolean(metadata, "photoRequested"));
            }
        }
        // Non-INFO actions, null metadata, or metadata without a recommendation leave the metadata
        // untouched.
        return object();
    }

    /**
     * Accepts either a single primitive or an array. Array entries that are objects, arrays or
     * JSON null are skipped, and a null or object input yields an empty array. For example, ["a",
     * {}, 3] gives {"a", "3"}.
     */
    private String[] questions(JsonElement question)
    {
        List<String> questions = new ArrayList<>();

        if (question != null && question.isJsonPrimitive() )
        {
            questions.add(question.getAsString());
        }
        else if (question != null && question.isJsonArray())
        {
            JsonArray array = question.getAsJsonArray();

            for (int i = 0; i < array.size(); i++)
            {
                JsonElement element = array.get(i);

                if (element.isJsonPrimitive())
                {
                    questions.add(element.getAsString());
                }
            }
        }

        return questions.toArray(new String[questions.size()]);
    }

    /**
     * How the answers field is read depends on the type. Choice and text-input types read
     * key/value pairs, and temperature also reads optional min and max bounds. Pregnancy ignores
     * the JSON content and builds three fixed entries, and any other type gets an empty array. For
     * the reading types, answers must be a JSON array of objects that each hold key and value, or
     * the Gson accessors throw.
     */
    private PossibleAnswer[] answers()
    {
        if (answers != null)
        {
            if (type == ActionType.CHOICE || type == ActionType.MULTIPLE_CHOICE || type == ActionType.TEXT_INPUT)
            {
                JsonArray array = answers.getAsJsonArray();
                PossibleAnswer[] answers = new PossibleAnswer[array.size()];

                for (int i = 0; i < array.size(); i++)
                {
                    JsonObject jsonObject = array.get(i).getAsJsonObject();

                    answers[i] = new PossibleAnswer(attribute, jsonObject.get("key").getAsString(), jsonObject.get("value").getAsString());
                }

                return answers;
            }
            else if (type == ActionType.PREGNANCY)
            {
                // Reached only when answers is non-null. The keys are the integers 1 to 3, and
                // each label appends a range to the localized label.
                return new PossibleAnswer[]
                {
                        new PossibleAnswer(attribute, 1, Privirix.context().getString(R.string.aida_pregnancy_label) + " 1-13"),
                        new PossibleAnswer(attribute, 2, Privirix.context().getString(R.string.aida_pregnancy_label) + " 14-27"),
                        new PossibleAnswer(attribute, 3, Privirix.context().getString(R.string.aida_pregnancy_label) + " 28-40")
                };
            }
            else if (type == ActionType.TEMPERATURE)
            {
                JsonArray array = answers.getAsJsonArray();
                PossibleAnswer[] answers = new PossibleAnswer[array.size()];

                for (int i = 0; i < array.size(); i++)
                {
                    JsonObject jsonObject = array.get(i).getAsJsonObject();
                    // min and max are optional per entry and become null when absent, so an answer
                    // may carry just one bound or none.
                    JsonElement min = jsonObject.get("min");
                    JsonElement max = jsonObject.get("max");

                    answers[i] = new PossibleAnswer(
                            attribute,
                            jsonObject.get("key").getAsString(),
                            jsonObject.get("value").getAsString(),
                            min == null? null : min.getAsFloat(),
                            max == null? null : max.getAsFloat()
                    );
                }

                return answers;
            }
            else
            {
                return new PossibleAnswer[0];
            }
        }
        else
        {
            return new PossibleAnswer[0];
        }
    }
}
