/*
 * Holds an immutable snapshot of one chat conversation, and each state change builds a new
 * instance. withContext starts a conversation from a context array and resets everything else.
 * withNewConverseAction records a backend reply and queues its actions. withAnswer and autoplay
 * consume the head of that queue while collecting answers and question configurations. newContext
 * and newCustomData fold those pending answers into the arrays for the next request, and chat
 * rebuilds the transcript by pairing context[i] with customData[i] and converseActions[i - 1].
 */
package ch.privirix.threesixty.app.models.aida;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConversationState implements Serializable
{
    /**
     * Stays null until withContext supplies it; hasContext tests exactly this, and withAnswer
     * ignores answers while it is null.
     */
    private final ContextAction[] context;
    private final ContextCustomData[] customData;
    private final ConverseAction[] converseActions;
    private final String sessionId;
    private final Integer sequence;
    private final EventType eventType;
    private final Action[] actions;
    private final DataAnswers answers;
    private final JsonObject[] questionConfigs;
    private final RecommendationType recommendationType;

    /**
     * Arrays are stored as passed, so successive states may share the same array instances.
     */
    private ConversationState(ContextAction[] context, ContextCustomData[] customData, ConverseAction[] converseActions, String sessionId, Integer sequence, EventType eventType, Action[] actions, DataAnswers answers, JsonObject[] questionConfigs, RecommendationType recommendationType)
    {
        this.context = context;
        this.customData = customData;
        this.converseActions = converseActions;
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.eventType = eventType;
        this.actions = actions;
        this.answers = answers;
        this.questionConfigs = questionConfigs;
        this.recommendationType = recommendationType;
    }

    public ConversationState()
    {
        // Starts with one empty custom data entry, so that chat can read customData[i] alongside
        // context[i] from index 0.
        this(null, new ContextCustomData[]{new ContextCustomData()}, new ConverseAction[0],null, null, null, new Action[0], new DataAnswers(), new JsonObject[0],null);
    }

    /**
     * With no pending answers the stored context is returned unchanged; otherwise one
     * ContextAction, built from the current event, the answer data and the collected question
     * configs, is appended. For example, 2 entries plus pending answers yield 3 entries.
     */
    public ContextAction[] newContext()
    {
        if (answers.isEmpty())
        {
            return context;
        }
        else
        {
            ContextAction contextAction = new ContextAction(eventType, answers.data(), questionConfigs);

            return Lists.arrayAppend(context, contextAction, ContextAction.class);
        }
    }

    /**
     * Grows in step with newContext, adding one entry when answers are pending, so both arrays
     * keep matching indexes.
     */
    public ContextCustomData[] newCustomData()
    {
        if (answers.isEmpty())
        {
            return customData;
        }
        else
        {
            return Lists.arrayAppend(customData, answers.customData(), ContextCustomData.class);
        }
    }

    public boolean hasContext()
    {
        return (context != null);
    }

    public String sessionId()
    {
        return sessionId;
    }

    public Integer sequence()
    {
        return sequence;
    }

    /**
     * Returns the head of the action queue and throws ArrayIndexOutOfBoundsException when the
     * queue is empty, so callers check hasActions first.
     */
    public Action action()
    {
        return actions[0];
    }

    public EventType eventType()
    {
        return eventType;
    }

    /**
     * Never returns null: with no recorded replies it returns an empty ConverseAction whose fields
     * are all null.
     */
    public ConverseAction converseAction()
    {
        if ((converseActions != null) && (converseActions.length > 0))
        {
            return converseActions[converseActions.length - 1];
        }
        else
        {
            return new ConverseAction();
        }
    }

    public boolean hasActions()
    {
        return (actions.length > 0);
    }

    /**
     * Drops the head action: 3 queued actions leave the last 2, while 1 or 0 actions leave an
     * empty array.
     */
    private Action[] remainingActions()
    {
        if (actions.length > 1)
        {
            return Arrays.copyOfRange(actions, 1, actions.length);
        }
        else
        {
            return new Action[0];
        }
    }

    /**
     * Reads action(), so it requires a non-empty queue; it appends the head action's question
     * configuration when that action has one.
     */
    private JsonObject[] newQuestionConfigs()
    {
        if (action().hasQuestionConfiguration())
        {
            return Lists.arrayAppend(questionConfigs, action().questionConfiguration(), JsonObject.class);
        }
        else
        {
            return questionConfigs;
        }
    }

    public RecommendationType recommendationType()
    {
        return recommendationType;
    }

    /**
     * Only withNewConverseAction sets a recommendation type, taken from the reply's metadata,
     * which ends the conversation.
     */
    public boolean isNotFinished() {
        return this.recommendationType == null;
    }

    /**
     * Appends to the end of the queue and copies the answers, so later answers added to either
     * state do not leak into the other.
     */
    public ConversationState withNewAction(Action action)
    {
        return new ConversationState(context, customData, converseActions, sessionId, sequence, eventType, Lists.arrayAppend(actions, action, Action.class), answers.copy(), questionConfigs, recommendationType);
    }

    /**
     * When a context exists, all state is discarded and a fresh conversation holds only this
     * action; otherwise the current state is kept and its queue is replaced by this single action.
     */
    public ConversationState withLocalAction(Action action) {
        if (context != null) {
            return new ConversationState(null, new ContextCustomData[]{new ContextCustomData()}, new ConverseAction[0],null, null, null, new Action[]{action}, new DataAnswers(), new JsonObject[0],null);
        } else {
            return new ConversationState(context, customData, converseActions, sessionId, sequence, eventType, new Action[]{action}, answers.copy(), questionConfigs, recommendationType);
        }
    }

    /**
     * Keeps only the given context; the reply history, answers, queue and recommendation are all
     * reset.
     */
    public ConversationState withContext(ContextAction[] context)
    {
        return new ConversationState(context, new ContextCustomData[]{new ContextCustomData()}, new ConverseAction[0],null, null, null, new Action[0], new DataAnswers(), new JsonObject[0],null);
    }

    /**
     * For TELECARE recommendations, text input actions are removed from the queue. Answers and
     * question configs start empty for the new reply, and session, sequence, event and
     * recommendation come from the reply.
     */
    public ConversationState withNewConverseAction(ContextAction[] context, ContextCustomData[] customData, ConverseAction converseAction)
    {
        Action[] allActions = converseAction.actions();
        Action[] actions =  converseAction.recommendationType() == RecommendationType.TELECARE ? converseAction.getFilteredOutInputActions(): allActions;
        return new ConversationState(context, customData, Lists.arrayAppend(converseActions, converseAction, ConverseAction.class), converseAction.sessionId(), converseAction.sequence(), converseAction.eventType(), actions, new DataAnswers(), new JsonObject[0],  converseAction.recommendationType());
    }

    /**
     * The order matters: remainingActions and newQuestionConfigs both read the current head, so
     * the stored configuration belongs to the action being answered before it is popped.
     */
    public ConversationState withAnswer(UserAnswer useranswer)
    {
        if (context != null)
        {
            return new ConversationState(context, customData, converseActions, sessionId, sequence, eventType, remainingActions(), answers.with(useranswer), newQuestionConfigs(), recommendationType);
        }
        else
        {
            return this;
        }
    }

    /**
     * Advances past the head action like withAnswer but adds no answer and does not check for a
     * context.
     */
    public ConversationState autoplay()
    {
        return new ConversationState(context, customData, converseActions, sessionId, sequence, eventType, remainingActions(), answers.copy(), newQuestionConfigs(), recommendationType);
    }

    /**
     * With 3 context entries this yields the user-only entry from context[0], then (context[1],
     * converseActions[0]) and (context[2], converseActions[1]). Each bot reply is trimmed by
     * forAnswers using that step's custom data.
     */
    public ChatEntry[] chat()
    {
        ContextAction[] context = newContext();
        ContextCustomData[] customData = newCustomData();
        List<ChatEntry> chat = new ArrayList<>();

        if (context.length > 0)
        {
            ContextAction cAction = context[0];
            ChatEntryUser user = new ChatEntryUser(cAction.event(), cAction.data(), null);

            chat.add(new ChatEntry(user));
        }

        for (int i = 1; i < context.length; i++)
        {
            ContextAction cAction = context[i];
            ContextCustomData cData = customData[i];
            ConverseAction converseAction = converseActions[i - 1];
            ChatEntryUser user = new ChatEntryUser(cAction.event(), cAction.data(), cData);
            ChatEntryBot bot = new ChatEntryBot(converseAction.forAnswers(cData));

            chat.add(new ChatEntry(user, bot));
        }

        return Lists.asArray(chat, ChatEntry.class);
    }

    /**
     * Checks only the pending answers collected since the latest reply, because
     * withNewConverseAction resets them.
     */
    public boolean isMTCNormalBook() {
        for (UserAnswer answer : this.answers) {
            if (answer.hasKey("TELECARE_SLOTS")) return true;
        }
        return false;
    }

    /**
     * Because converseAction never returns null, this yields the latest reply's metadata, or null
     * when no reply exists yet.
     */
    public JsonObject getLatestMetaData() {
        return this.converseAction() != null ? this.converseAction().metadata() : null;
    }
}
