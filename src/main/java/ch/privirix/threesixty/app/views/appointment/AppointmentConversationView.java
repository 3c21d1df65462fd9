/*
 * Rebuilds a past chat as a list of question and answer cards. setData walks the chat entries in
 * order, and for each bot question the user answered, processEntry appends a question card
 * followed by an answer card to the conversation list. Question cards carry the recommendation
 * image only for choice questions, and answer cards join all the values given for that question.
 * Rows are only ever appended, so each call adds to what is already shown.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.aida.ChatEntryBot;
import ch.privirix.threesixty.app.models.aida.ContextCustomData;
import ch.privirix.threesixty.app.models.aida.ContextCustomDataDetail;
import ch.privirix.threesixty.app.models.aida.RecommendationType;
import ch.privirix.threesixty.app.views.aida.ViewCardAnswer;
import ch.privirix.threesixty.app.views.aida.ViewCardQuestion;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class AppointmentConversationView extends BaseView<AppointmentConversationView.AppointmentConversationViewObserver, AppointmentConversationView.ViewContainer>
{
    public AppointmentConversationView(AppointmentConversationViewObserver observer)
    {
        super(R.layout.screen_appointment_conversation, observer, new ViewContainer());
    }

    public void setData(List<ChatEntry> chat)
    {
        for (ChatEntry entry : chat)
        {
            processEntry(entry);
        }
    }

    public void processEntry(ChatEntry entry)
    {
        LayoutInflater inflater = LayoutInflater.from(context());

        // Entries without a bot part add nothing. An entry whose user answers are null returns on
        // the first question, before any row is added, because the checked value never changes
        // inside the loop.
        if (entry.hasBot())
        {
            Action[] questions = entry.bot().questions();

            ContextCustomData allAnswers = entry.user().answers();

            for (Action question : questions)
            {
                if (allAnswers == null)
                {
                    return;
                }

                // Answers are looked up by the question's attribute, and a question with no stored
                // answers is skipped without any card.
                ContextCustomDataDetail[] answers = allAnswers.get(question.attribute());

                if (answers != null)
                {
                    addRow(questionView(inflater, entry, question));

                    ViewCardAnswer cardAnswer = (ViewCardAnswer) inflater.inflate(R.layout.view_card_answer, ui.conversationList, false);
                    cardAnswer.initialize(answer(answers));

                    addRow(cardAnswer);
                }
            }
        }
    }

    private ViewCardQuestion questionView(LayoutInflater inflater, ChatEntry entry, Action question)
    {
        RecommendationType recommendationType = recommendationType(entry.bot());

        // Zero is passed on when no image applies.
        int imageId = 0;

        // only choice questions display the recommendation image
        if ((recommendationType != null) && recommendationType.hasImage())
        {
            if (question.type() == ActionType.CHOICE)
            {
                imageId = recommendationType.imageId();
            }
        }

        ViewCardQuestion cardQuestion = (ViewCardQuestion) inflater.inflate(R.layout.view_card_question, ui.conversationList, false);
        cardQuestion.initialize(null, question, imageId);

        return cardQuestion;
    }

    private RecommendationType recommendationType(ChatEntryBot bot)
    {
        try
        {
            // Any exception, such as missing metadata, a missing recommendation key or a name that
            // no constant matches, gives null, which leaves the question without an image.
            return RecommendationType.valueOf(bot.metadata().get("recommendation").getAsString());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String answer(ContextCustomDataDetail[] answers)
    {
        StringBuilder result = new StringBuilder();

        // Values are joined with a comma and a space: two details with the values Fever and Cough
        // give "Fever, Cough", and an empty array gives an empty string.
        for (ContextCustomDataDetail data : answers)
        {
            if (result.length() != 0)
            {
                result.append(", ");
            }

            result.append(data.value());
        }

        return result.toString();
    }

    private void addRow(View row)
    {
        ui.conversationList.addView(row);
    }

    public static class ViewContainer
    {
        @BindView(R.id.conversation_list)
        public ViewGroup conversationList;
    }

    public interface AppointmentConversationViewObserver
    {
    }
}
