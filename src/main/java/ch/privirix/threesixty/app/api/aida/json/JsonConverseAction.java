/*
 * Converts a conversation step response into a ConverseAction. Each nested JsonAction becomes an
 * Action adjusted to the user's profile, and profile settings are stamped into the metadata. Only
 * object(Profile) processes the actions; the plain object() returns an empty action list and
 * leaves the metadata as parsed.
 */
package ch.privirix.threesixty.app.api.aida.json;

import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

import java.util.ArrayList;
import java.util.List;

public class JsonConverseAction implements Json.JsonToObject<ConverseAction>
{
    public String sessionId;
    public Integer sequence;
    public EventType event;
    public JsonAction[] actions;
    public JsonObject metadata;

    @Override
    public ConverseAction object()
    {
        return new ConverseAction(sessionId, sequence, event, new Action[0], metadata);
    }

    public ConverseAction object(Profile profile)
    {
        // Arguments are evaluated left to right. So actions() reads the metadata, and may rewrite
        // its recommendation, before fillMetadata adds the app properties; both work on the same
        // object, which is then passed on.
        return new ConverseAction(sessionId, sequence, event, actions(profile), fillMetadata(metadata, profile));
    }

    private JsonObject fillMetadata(JsonObject metadata, Profile profile)
    {
        if (metadata != null) {
            metadata.addProperty("appInsuranceModel", profile.getInsuranceModel());
            // Stored as disabled flags, so these two values are the negation of the profile
            // settings.
            metadata.addProperty("appGpDisabled", !profile.isAidaGpRecommendations());
            metadata.addProperty("appEmgDisabled", !profile.isAidaUrgent());
        }

        return metadata;
    }

    private Action[] actions(Profile profile)
    {
        List<Action> backendActions = new ArrayList<>();
        // The GP-recommendation setting is what JsonAction receives as its isThreeSixty flag.
        boolean isThreeSixty = profile.isAidaGpRecommendations();
        boolean isUrgent = profile.isAidaUrgent();

        // A missing actions array yields an empty array rather than null.
        if (actions != null)
        {
            for (JsonAction action : actions)
            {
                Action a = action.object(isThreeSixty, isUrgent, metadata);
                Action forP = a.forProfile(profile);

                backendActions.add(forP);
            }
        }

        return backendActions.toArray(new Action[backendActions.size()]);
    }
}
