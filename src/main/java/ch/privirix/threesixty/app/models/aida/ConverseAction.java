/*
 * Represents one backend reply: session id, sequence number, event, an ordered list of actions and
 * a JSON metadata object. The recommendation type is derived from the metadata's "recommendation"
 * string. forAnswers trims the action list for display in the chat transcript.
 */
package ch.privirix.threesixty.app.models.aida;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConverseAction implements Serializable
{
    private final String sessionId;
    private final Integer sequence;
    private final EventType event;
    private final Action[] actions;
    private final JsonObject metadata;

    /**
     * All fields are null here, including actions, so forAnswers, getFilteredOutInputActions and
     * hasActions must not be called on this instance.
     */
    public ConverseAction()
    {
        this.sessionId = null;
        this.sequence = null;
        this.event = null;
        this.actions = null;
        this.metadata = null;
    }

    public ConverseAction(String sessionId, Integer sequence, EventType event, Action[] actions, JsonObject metadata)
    {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.event = event;
        this.actions = actions;
        this.metadata = metadata;
    }

    /**
     * Keeps the leading actions up to the first one that is not autoplay, whose attribute is
     * absent from customData and whose type is GENERAL_PRACTITIONER_NOW. For example, [autoplay,
     * unanswered GP_NOW action, other] yields [autoplay].
     */
    public ConverseAction forAnswers(ContextCustomData customData)
    {
        List<Action> actions = new ArrayList<>();

        for (Action action : this.actions)
        {
            if (action.isAutoplay() || customData.containsKey(action.attribute()) || (action.recommendationType() != RecommendationType.GENERAL_PRACTITIONER_NOW))
            {
                actions.add(action);
            }
            else
            {
                break;
            }
        }

        return new ConverseAction(sessionId, sequence, event, Lists.asArray(actions, Action.class), metadata);
    }

    public String sessionId()
    {
        return sessionId;
    }

    public Integer sequence()
    {
        return sequence;
    }

    public EventType eventType()
    {
        return event;
    }

    public JsonObject metadata()
    {
        return metadata;
    }

    /**
     * valueOf throws IllegalArgumentException when the string is not an enum constant name; a
     * missing key or missing metadata gives null.
     */
    public RecommendationType recommendationType()
    {
        if (metadata != null && metadata.has("recommendation"))
        {
            return RecommendationType.valueOf(metadata.get("recommendation").getAsString());
        }
        else
        {
            return null;
        }
    }

    public boolean isRecommendation()
    {
        return (recommendationType() != null);
    }

    // Removes the text input actions; used for TELECARE converse actions
    public Action[] getFilteredOutInputActions() {
        return Arrays.stream(actions).filter(action -> action.type() != ActionType.TEXT_INPUT).toArray(Action[]::new);
    }


    /**
     * The skip button is hidden when symptoms are being asked and when the reply is a
     * recommendation.
     */
    public boolean showSkipButton()
    {
        return (event != EventType.SYMPTOMS_ASKED && !isRecommendation());
    }

    public Action[] actions()
    {
        return actions;
    }

    public boolean hasActions()
    {
        return (actions.length > 0);
    }
}
