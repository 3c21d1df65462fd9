/*
 * Drives a scripted chat that collects what is needed to open a new chat for a chosen profile. The
 * flow runs from topic choice (medical, administrative, help) to existing cases or symptom search,
 * then triage questions, then anamnesis questions, and ends with a start-chat button. The observer
 * is asked to fetch cases and to start triage or anamnesis, and onQuestions picks up the flow when
 * the question lists come back. Each step is shown with selectResponse on the chat view, and the
 * progress bar tracks the position. All steps share selectedProfile, selectedSymptom,
 * freeTextSymptom, the index of the next question and the map of answers, and onStartNewChat turns
 * that state into the request sent to the observer.
 */
package ch.privirix.threesixty.app.views.chat;

import android.view.LayoutInflater;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.chat.StartNewChatActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.chat.PossibleAnswer;
import ch.privirix.threesixty.app.models.chat.QuestionType;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.chat.TriageAnswerKey;
import ch.privirix.threesixty.app.models.chat.TriageQuestion;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.views.aida.ViewCardTemperatureChoice;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.chatView.Button;
import ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration;
import ch.privirix.threesixty.app.widgets.chatView.ChatViewHelper;
import ch.privirix.threesixty.app.widgets.chatView.Configuration;
import ch.privirix.threesixty.app.widgets.chatView.CustomChatView;
import ch.privirix.threesixty.app.widgets.chatView.InteractionListener;

import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

public class StartNewChatView extends StartNewChatBaseView<StartNewChatView.StartNewChatViewObserver>
{
    /**
     * Set by onSymptom, and read by onTriageStart and onAnamnesisQuestions for the symptom id, so
     * a symptom must be chosen before either request is made.
     */
    private TriageSymptom selectedSymptom;

    /**
     * A non-empty value makes onStartNewChat use the text overload of createNewChat; an empty
     * value uses the Type overload.
     */
    private String freeTextSymptom = "";

    /**
     * Index of the next question to show, not of the one on screen: after question i is displayed,
     * the value is i + 1. hasReachedLastQuestion treats the value equal to the list size as the
     * end of the list.
     */
    private int currentQuestionIndex = 0;

    // Answer chosen by the user for each question id
    private final Map<Integer, PossibleAnswer> answeredQuestions = new LinkedHashMap<>();

    public StartNewChatView(StartNewChatViewObserver observer) {
        super(observer);
    }

    public void initialize(ProfileList profiles) {
        setupProfiles(profiles);
    }

    /**
     * Edit callback for the topic-level questions; it only moves the progress bar back to the
     * first step.
     */
    private void onTopicsEdit(Configuration configuration) {
        ui.progressBar.onSetProgress(11); // 1/9th
    }

    /**
     * With help shown, the user's bubble shows the profile name and the topic title is asked.
     * Without help (reached through onTopicHelp), the bubble shows the help text and the help
     * title is asked.
     */
    public void showIntroductionQuestion(ChatProfile chatProfile, boolean shouldDisplayHelp ) {

        selectedProfile = chatProfile;

        var itemMedical = new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_topic_medical), this::onMedicalTopic);
        var itemAdministrative = new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_topic_administrative), this::onAdministrativeTopic);

        List<Button> items = new ArrayList<>(Arrays.asList(itemMedical, itemAdministrative));

        // The help button is added only on the first pass: onTopicHelp calls back here with false,
        // so help is offered once.
        if (shouldDisplayHelp) {
            var itemHelp = new Button(ButtonConfiguration.TEXT, string(R.string.messaging_booking_topic_help), this::onTopicHelp);
            items.add(itemHelp);
        }

        String question;
        if (!shouldDisplayHelp) {
            question = string(R.string.messaging_booking_topic_help_title);
        } else {
            question = string(R.string.messaging_booking_topic_title);
        }

        var introductionConfiguration = new Configuration(
                question,
                items,
                R.drawable.ic_m_logo,
                this::onTopicsEdit
        );
        // The disabled button is the user's previous answer, as displayed in the chat.
        var selectedResponse = new Button(ButtonConfiguration.DISABLED, shouldDisplayHelp ? selectedProfile.name() : string(R.string.messaging_booking_topic_help),null);

        ui.chatView.selectResponse(selectedResponse, introductionConfiguration );
        ui.progressBar.onSetProgress(11); // 1/9th
    }

    /**
     * A profile with chat disabled ends the flow at the observer. Otherwise loading stays on until
     * the observer answers with showCaseChatView or onChatLimitedStatus, which switch it off.
     */
    public void onMedicalTopic(Button item) {

        if (selectedProfile.isChatDisabled()) {
            observer.onChatDisabled();
            return;
        }

        ui.chatView.onLoading(true);
        observer.onFetchCase(selectedProfile);
        ui.progressBar.onSetProgress(11); // 1/9th
        Analytics.Companion.instance().chatTopicSelection(Type.MEDICAL);
    }

    /**
     * Shown in place of the case list when chat is limited. Its three buttons hand control back to
     * the observer for booking, an appointment or going home.
     */
    public void onChatLimitedStatus(ChatProfile selectedProfile) {
        this.selectedProfile = selectedProfile;
        var makeRequestButton = new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_goToBooking), ((item) -> observer.onOpenScreenToCallPrivirix()));
        var makeAppointmentButton = new Button(ButtonConfiguration.OUTLINED, string(R.string.medicalMatters_appointment_button), ((item) -> observer.onBookAppointment()));
        var backToHomeButton = new Button(ButtonConfiguration.TEXT, string(R.string.button_backToHome), ((item) -> observer.onBackHome()));

        var items = new ArrayList<>(Arrays.asList(makeRequestButton, makeAppointmentButton, backToHomeButton));

        var question = string(R.string.messaging_booking_topic_medical_limited_message);
        var introductionConfiguration = new Configuration(
                question,
                items,
                R.drawable.ic_m_logo,
                this::onTopicsEdit
        );
        var selectedResponse = new Button(ButtonConfiguration.DISABLED, string(R.string.messaging_booking_topic_medical),null);

        ui.chatView.onLoading(false);
        ui.chatView.selectResponse(selectedResponse, introductionConfiguration );
        ui.progressBar.onSetProgress(20); // 2/9th
    }

    public void showCaseChatView(ChatProfile selectedProfile, List<Case> cases) {

        this.selectedProfile = selectedProfile;
        String selectedTitle = string(R.string.messaging_booking_existingCase_title);
        // setupCases also switches off the loading state started by onMedicalTopic, so it must run
        // even when the list is empty.
        var views = setupCases(cases);

        var selectedResponse = new Button(ButtonConfiguration.DISABLED, string(R.string.messaging_booking_topic_medical),null);

        // With no case that has symptoms, nothing is selected here and the observer goes straight
        // to symptom search.
        if (views.isEmpty()) {
            observer.onSearchSymptom();
        } else {
            Button button = new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_topic_other),
                    (item) -> observer.onSearchSymptom());
            List<Button> items = Collections.singletonList(button);
            Configuration configuration = new Configuration(
                    selectedTitle,
                    items,
                    R.drawable.ic_m_logo,
                    this::onEdit
            );
            configuration.setCustomViews(views);
            ui.chatView.selectResponse(selectedResponse, configuration );
            ui.progressBar.onSetProgress(22); // 2/9th
        }
    }

    /**
     * Clearing the free text makes onStartNewChat use the Type overload, so a symptom typed
     * earlier does not leak into an administrative chat.
     */
    private void onAdministrativeTopic(Button item) {
        this.freeTextSymptom = "";
        showNewChatCreation(item, Type.ADMINISTRATIVE);
        ui.progressBar.onSetProgress(100); // 9/9th
        Analytics.Companion.instance().chatTopicSelection(Type.ADMINISTRATIVE);
    }

    /**
     * A free-text symptom skips triage and anamnesis entirely and goes straight to chat creation,
     * with the text as the user's bubble.
     */
    public void onNoSymptom(String freeTextSymptom) {
        this.freeTextSymptom = freeTextSymptom;
        showNewChatCreation(new Button(ButtonConfiguration.DISABLED, freeTextSymptom, null), Type.MEDICAL);
    }

    /**
     * Stores the symptom and offers a continue button that starts triage; nothing is sent to the
     * observer until that button is pressed.
     */
    public void onSymptom(TriageSymptom response) {
        /*
         * This variable will be used to store the symptom name to display in the answer bubble
         **/
        String nameToDisplay = response.getName() != null ? response.getName() : "";
        this.selectedSymptom = response;

        /*
         * Here we want the symptom name to be in the answer only if it's a manual input
         **/
        this.freeTextSymptom = response.getId() == StartNewChatActivity.FREE_TEXT_SYMPTOM_ID ? nameToDisplay : "";

        // onTriageStart reads selectedSymptom, set above, so the symptom id sent is the one chosen
        // here.
        var continueButton = new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_symptom_continue), this::onTriageStart);
        List<Button> items = new ArrayList<>(Collections.singletonList(continueButton));

        var introductionConfiguration = new Configuration(
                string(R.string.messaging_booking_triage_symptoms_title),
                items,
                R.drawable.ic_m_logo,
                this::onIntroductionEdit
        );

        var selectedResponse = new Button(ButtonConfiguration.DISABLED, nameToDisplay, null);
        ui.chatView.selectResponse(selectedResponse, introductionConfiguration);

        // Case: user has chosen a profile and symptom
        ui.progressBar.onSetProgress(33); // 3/9th
    }

    /**
     * Editing the symptom step moves progress back to the case-selection value.
     */
    private void onIntroductionEdit(Configuration configuration) {
        ui.progressBar.onSetProgress(22); // 2/9th
    }
    
    /**
     * Loading stays on until the observer returns the triage questions through onQuestions.
     */
    private void onTriageStart(Button button) {
        ui.chatView.onLoading(true);
        observer.onTriageStart(selectedProfile.id(), selectedSymptom.getId());
    }

    /**
     * Called twice per flow, once for triage and once for anamnesis. Answers are kept from triage
     * into anamnesis and cleared only when a new triage begins.
     */
    public void onQuestions(List<TriageQuestion> questions, QuestionType questionType ) {
        ui.chatView.onLoading(false);
        currentQuestionIndex = 0; // Triage or anamnesis start to 0
        if (questionType == QuestionType.TRIAGE) {
            answeredQuestions.clear();
        }

        // For example, 3 triage questions give a step of (66 - 33) / 3 = 11, so the questions
        // store 33, 44 and 55. With 4 anamnesis questions the step is 34 / 4 = 8, because the
        // remainder is dropped, and the questions store 66, 74, 82 and 90.
        int currentProgress = questionType == QuestionType.TRIAGE ? 33 : 66; // Triage starts at 3/9th and anamnesis at 6/9th
        ui.progressBar.onSetProgress(currentProgress);

        // Integer.max(1, …) keeps an empty list from dividing by zero; hasReachedLastQuestion then
        // ends that stage at once.
        int progressStep = questionType == QuestionType.TRIAGE ? (66 - currentProgress) / Integer.max(1, questions.size()) : (100 - currentProgress) / Integer.max(1, questions.size());
        List<Configuration> allQuestions = new ArrayList<>();

        BiConsumer<TriageQuestion, Configuration> handleUnifiedQuestionsNavigation = getTriageQuestionConfigurationBiConsumer(questions, questionType);
        BiConsumer<TriageQuestion, PossibleAnswer> answerHandler = getTriageQuestionPossibleAnswerBiConsumer(questions, questionType, progressStep, allQuestions, handleUnifiedQuestionsNavigation);
        // An edit also points the comment field at the edited question, then restores the resume index.
        BiConsumer<TriageQuestion, Configuration> handleEditNavigation = handleUnifiedQuestionsNavigation.andThen((question, configuration) -> {
            int resumeIndex = currentQuestionIndex;
            currentQuestionIndex = questions.indexOf(question);
            setupAnswerInput(progressStep, questions, questionType, allQuestions, handleUnifiedQuestionsNavigation);
            currentQuestionIndex = resumeIndex;
        });

        // The intro answer only carries the text shown in the user's bubble.
        // hasReachedLastQuestion uses it when the list is empty, and in that case the flow goes
        // straight on to anamnesis or to chat creation.
        final var introAnswer = new PossibleAnswer(0, null, null);
        // For anamnesis, the bubble repeats the title of the button selected in the current chat
        // view, the last triage answer, instead of a fixed yes.
        final String yesString = questionType == QuestionType.TRIAGE ? string(R.string.button_yes) : ui.chatView.currentChatView().getSelectedButton().getTitle();
        introAnswer.setValue(yesString);

        if (!hasReachedLastQuestion(questions, questionType, introAnswer)) {
            // Every configuration is built up front. Each stores the progress at which its question
            // is shown, for use when it is edited.
            for (int i = 0; i < questions.size(); i++) {
                allQuestions.add(setupQuestion(questions.get(i), questionType, currentProgress + i * progressStep, answerHandler, handleEditNavigation));
            }
            // The first question is shown now. Later ones are taken from allQuestions by
            // handleAnswerQuestion as each answer comes in.
            var selectedQuestion = allQuestions.get(0);
            var selectedAnswer = new Button(ButtonConfiguration.DISABLED, yesString, null);
            // Runs while the index is still 0, so the comment field is set up for the first
            // question before the index moves on to 1.
            setupAnswerInput(progressStep, questions, questionType, allQuestions, handleUnifiedQuestionsNavigation);
            ui.chatView.selectResponse(selectedAnswer, selectedQuestion);
            currentQuestionIndex++;
        }
    }

    /**
     * Shows the comment field and keyboard only when the question at currentQuestionIndex has a
     * FREE_TEXT answer. Text submitted there is written into that answer object and processed like
     * a tapped answer.
     */
    private void setupAnswerInput(int progressStep, List<TriageQuestion> questions, QuestionType questionType, List<Configuration> allQuestions, BiConsumer<TriageQuestion, Configuration> handleUnifiedQuestionsNavigation) {
        TriageQuestion selectedQuestion = questions.get(currentQuestionIndex);
        // Only the first FREE_TEXT answer is used; its value is replaced by whatever the user
        // typed.
        var possibleAnswer = selectedQuestion.getPossibleAnswers().stream().filter(possibleAnswers -> possibleAnswers.getKey() == TriageAnswerKey.FREE_TEXT).findFirst();
        var hasFreeText = possibleAnswer.isPresent();
        ui.viewAidaComment.setVisibility(hasFreeText ? View.VISIBLE : View.GONE);
        ui.viewAidaComment.showKeyboard(hasFreeText);

        if (hasFreeText) {
            ui.viewAidaComment.initialize((response) -> {
                var firstAnswer = possibleAnswer.get();
                firstAnswer.setValue(response);
                handleAidaInput(selectedQuestion, progressStep, questions, questionType, firstAnswer, allQuestions, handleUnifiedQuestionsNavigation);
            });
        }
    }

    /**
     * Cleaning runs after handleAnswerQuestion, so the typed text has already been stored and the
     * next question shown.
     */
    private void handleAidaInput(TriageQuestion selectedQuestion, int progressStep, List<TriageQuestion> questions, QuestionType questionType, PossibleAnswer firstAnswer, List<Configuration> allQuestions, BiConsumer<TriageQuestion, Configuration> handleUnifiedQuestionsNavigation) {
        handleAnswerQuestion(selectedQuestion, questions, firstAnswer, progressStep, questionType, allQuestions, handleUnifiedQuestionsNavigation);
        // We want to reset the aida text field after having processed all answers
        ui.viewAidaComment.cleanInput();
    }

    /**
     * Shared path for every answer: tapped button, custom view or typed text. It stores the
     * answer, then either branches to booking, ends the stage, or shows the question at
     * currentQuestionIndex and advances the index.
     */
    private void handleAnswerQuestion(TriageQuestion selectedQuestion, List<TriageQuestion> questions, PossibleAnswer selectedAnswer, int progressStep, QuestionType questionType, List<Configuration> allQuestions, BiConsumer<TriageQuestion, Configuration> handleUnifiedQuestionsNavigation) {
        // The map holds the PossibleAnswer itself, so a later setValue on that same object also
        // changes the stored answer.
        answeredQuestions.put(selectedQuestion.getId(), selectedAnswer);

        // A YES to any triage question stops the questionnaire and offers booking instead of
        // anamnesis.
        if (questionType == QuestionType.TRIAGE && selectedAnswer.getKey() == TriageAnswerKey.YES) {
            showAppointmentBookingChatView(selectedQuestion, handleUnifiedQuestionsNavigation);
            return;
        }

        // A true result means the stage has ended and its side effects already ran, so no next
        // question is shown.
        if (!hasReachedLastQuestion(questions, questionType, selectedAnswer)) {
            // The index already points at the next question, so this is the configuration to
            // display, not the one just answered.
            var currentConfiguration = allQuestions.get(currentQuestionIndex);
            currentConfiguration.setSelectedView(null);
            currentConfiguration.setSelectedButton(null);

            // Must run before the index is incremented so the comment field binds to the question
            // being displayed.
            setupAnswerInput(progressStep, questions, questionType, allQuestions, handleUnifiedQuestionsNavigation);

            // Progress grows from the bar's present value, not from the stored per-question value,
            // so an edit that reset the bar to a stored value also resets this count.
            var currentProgress = ui.progressBar.getProgress();
            ui.progressBar.onSetProgress(currentProgress + progressStep);

            // The user's bubble shows the answer's value, which for scale cards is the formatted
            // reading or the skip title.
            var buttonAnswered = new Button(ButtonConfiguration.DISABLED, selectedAnswer.value(), null);
            ui.chatView.selectResponse(buttonAnswered, currentConfiguration);
            currentQuestionIndex++;
        }
    }

    /**
     * Binds the question list, stage and shared configuration list so each answer view only passes
     * the question and the answer it picked.
     */
    private BiConsumer<TriageQuestion, PossibleAnswer> getTriageQuestionPossibleAnswerBiConsumer(List<TriageQuestion> questions, QuestionType questionType, int progressStep, List<Configuration> allQuestions, BiConsumer<TriageQuestion, Configuration> handleUnifiedQuestionsNavigation) {
        return (triageQuestion, responseStringList) -> handleAnswerQuestion(triageQuestion, questions, responseStringList, progressStep, questionType, allQuestions, handleUnifiedQuestionsNavigation);
    }

    /**
     * Returned edit handler. It removes the edited answer, clears the question's selection and
     * sets the index to the question after it, so answering again continues from there.
     */
    private BiConsumer<TriageQuestion, Configuration> getTriageQuestionConfigurationBiConsumer(List<TriageQuestion> questions, QuestionType questionType) {

        return (question, configuration) -> {

            // For a question at index 2 this sets the index to 3, the next one to show after the
            // edit is answered again.
            currentQuestionIndex =  Integer.max(questions.indexOf(question) + 1, 0);
            // Only the edited question's answer is removed; answers to later questions stay in the
            // map unless the first triage question is edited.
            answeredQuestions.remove(question.getId());

            configuration.setSelectedView(null);
            configuration.setSelectedButton(null);

            // Toggles the comment field to match the edited question, since the field may still be
            // set for a later question.
            var isFreeText = question.getPossibleAnswers().stream().anyMatch(possibleAnswers -> possibleAnswers.getKey() == TriageAnswerKey.FREE_TEXT);

            ui.viewAidaComment.setVisibility(isFreeText ? View.VISIBLE : View.GONE);
            ui.viewAidaComment.showKeyboard(isFreeText);

            // Editing the first triage question restarts the triage
            if (currentQuestionIndex == 1 && questionType == QuestionType.TRIAGE) {
                answeredQuestions.clear();
                currentQuestionIndex = questions.size() > 0 ? 1 : 0;
                ui.progressBar.onSetProgress(33); // Triage starts at 3/9th
            } else {
                // Each configuration stores the progress at which it was first shown, so editing
                // moves the bar back to that point.
                ui.progressBar.setProgress(configuration.getProgress());
            }
        };
    }

    /**
     * Checks whether the index has passed the last question of the stage. If so it runs the
     * stage's ending and returns true, and callers rely on it returning false to keep going.
     */
    private boolean hasReachedLastQuestion(List<TriageQuestion> questions, QuestionType type, PossibleAnswer selectedAnswer) {
        if (type == QuestionType.TRIAGE && currentQuestionIndex == questions.size()) {
            // If we reached last question of triage go to anamnesis
            var answerButton = new Button(
                    ButtonConfiguration.DISABLED,
                    selectedAnswer.value(),null);
            ui.chatView.updateAnswer(answerButton);
            onAnamnesisQuestions();
            // The triage answer bubble is updated in place, because the next screen comes only
            // after the observer returns the anamnesis questions.
            return true;
        } else if (type == QuestionType.ANAMNESIS && currentQuestionIndex == questions.size()) {
            // If we reached last question of anamnesis create new chat
            var answerButton = new Button(
                    ButtonConfiguration.DISABLED,
                    selectedAnswer.value(),null);
            showNewChatCreation(answerButton, Type.MEDICAL);
            ui.viewAidaComment.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Builds the configuration for one question. Triage answers become plain buttons, and
     * anamnesis answers become custom views built by prepareCustomView.
     */
    private Configuration setupQuestion(
            TriageQuestion question,
            QuestionType questionType,
            int progressBarStep,
            BiConsumer<TriageQuestion, PossibleAnswer> responseStringInteractionListener,
            BiConsumer<TriageQuestion, Configuration> responseEditListener) {
        // For triage this runs once per question while the configurations are built, so the map is
        // empty when the first triage answer arrives.
        if (questionType == QuestionType.TRIAGE) {
            answeredQuestions.clear();
        }

        List<View> allViews = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();

        // A question without possible answers gets a configuration with no buttons or views; it
        // can then be answered only if it offers a comment field.
        if (question.getPossibleAnswers() != null) {
            question.getPossibleAnswers().forEach(response -> {
                // Answers with an empty value get no control. That covers a FREE_TEXT answer with
                // no preset text, which is answered through the comment field instead.
                if (response.value().isEmpty()) {
                    return;
                }
                if (questionType.equals(QuestionType.TRIAGE)) {
                    var button = prepareTriageButton(response.value(), clickedButton -> responseStringInteractionListener.accept(question, response));
                    buttons.add(button);
                } else {
                    // Adding all custom views in the same variable to display them correctly using the custom chat view
                    var allCustomViews = prepareCustomView(response, (item) -> {
                        responseStringInteractionListener.accept(question, response);
                    });
                    allViews.addAll(allCustomViews);
                }
            });
        }

        // The fourth argument is the edit callback; it receives this configuration and passes it
        // on with the question to the edit handler.
        var configuration = new Configuration(
                question.question(),
                buttons,
                R.drawable.ic_m_logo,
                (selectedResponses) -> {
                    responseEditListener.accept(question, selectedResponses);
                }
        );

        configuration.setCustomViews(allViews);
        // Stores the progress at which this question appears; the edit handler later moves the bar
        // back to it.
        configuration.setProgress(progressBarStep);

        return configuration;
    }

    /**
     * The button routes to the observer. Editing this step goes through the same edit handler as
     * the triage question that led here.
     */
    private void showAppointmentBookingChatView(TriageQuestion question, BiConsumer<TriageQuestion, Configuration> responseEditListener ) {
        List<Button> questions = Collections.singletonList(new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_goToBooking), (button) -> observer.onCallPrivirix()));
        

        Configuration configuration = new Configuration(
                string(R.string.messaging_booking_triage_bookAppointment_title),
                questions,
                R.drawable.ic_m_logo,
                (selectedResponses) -> {
                    responseEditListener.accept(question,selectedResponses);
                }
        );

        // The bubble always shows the yes string, since only a YES answer leads here.
        Button button = new Button(ButtonConfiguration.DISABLED, string(R.string.button_yes), null);
        ui.chatView.selectResponse(button, configuration );
        ui.progressBar.onSetProgress(100); // Last Question at 9/9th
    }

    /**
     * Loading stays on until the observer returns the anamnesis list through onQuestions.
     */
    private void onAnamnesisQuestions() {
        ui.chatView.onLoading(true);
        observer.onAnamnesisStart(selectedProfile.id(), selectedSymptom.getId());
    }

    /**
     * Builds the views for one anamnesis answer: a button for the simple keys and a scale card
     * with a skip button for the fever and pain keys. Any other key, FREE_TEXT included, and a
     * null key give an empty list.
     */
    private List<View> prepareCustomView(PossibleAnswer response, InteractionListener listener) {

        var allViews = new ArrayList<View>();

        if (response.getKey() == null) {
            return allViews;
        }

        switch (response.getKey()) {
            case NEXT:
            case SKIP:
            case YES:
            case NO:
            case NONE: {
                var buttonButtonConfiguration = new Button(ButtonConfiguration.OUTLINED,response.value(), listener);
                var button = ChatViewHelper.INSTANCE.createButton(context(), buttonButtonConfiguration);
                allViews.add(button);
                break;
            }
            case SCALE_FEVER:
            case SCALE_PAIN: {
                var views = displayTemperatureChoices(response, listener);
                allViews.addAll(views);
                break;
            }
            default:
                break;
        }

        return allViews;
    }

    /**
     * Returns a scale card and a skip/confirm button. The card writes its reading into the answer
     * object, and the button submits it or, with no reading set, submits the skip title.
     */
    private List<View> displayTemperatureChoices(PossibleAnswer response, InteractionListener interactionListener) {
        var pain = response.getKey() == TriageAnswerKey.SCALE_PAIN;

        var cardType = pain ? ViewCardTemperatureChoice.CardConfiguration.PAIN : ViewCardTemperatureChoice.CardConfiguration.FEVER;

        var skipButtonConfiguration = new Button(ButtonConfiguration.OUTLINED,cardType.getSkipTitle(),interactionListener);
        var skipButton = ChatViewHelper.INSTANCE.createButton(context(), skipButtonConfiguration);

        // Starts from the skip title, so submitting before touching the card answers with the skip
        // text.
        response.setValue(cardType.getSkipTitle());

        // Lambdas can only capture effectively final locals, so the flag lives in a holder that
        // both callbacks can change.
        AtomicReference<Boolean> hasValues = new AtomicReference<>(false);
        // Inflated without attaching (false) because the caller adds the view to the chat through
        // the configuration.
        var cardTemp = (ViewCardTemperatureChoice) LayoutInflater.from(context()).inflate(R.layout.view_card_temperature_choice, ui.chatView, false);

        // On each change of the card, the reading becomes the answer value and the button switches
        // to confirm.
        cardTemp.initialize(cardType, () -> {
            final String value;
            if (cardType == ViewCardTemperatureChoice.CardConfiguration.PAIN) {
                // The pattern "#" formats pain as a whole number with no decimals.
                final DecimalFormat df = new DecimalFormat("#");
                value = df.format(cardTemp.getTemperature());
            } else {
                // Fever gets two decimals in the default locale followed by the placeholder text,
                // so a reading of 38.5 becomes "38.50" plus that text, or "38,50" in a locale that
                // uses the comma.
                value = String.format(Locale.getDefault(), "%.2f%s", cardTemp.getTemperature(), cardType.getPlaceholderText());
            }
            hasValues.set(true);
            response.setValue(value);
            skipButton.setText(string(R.string.button_confirm));
        });
        skipButton.setOnClickListener(new OnSingleClickListener(v -> {
            // Restores the skip title when no reading was set since the last click, so a value
            // left from an earlier use is not sent.
            if (!hasValues.get()) {
                response.setValue(cardType.getSkipTitle());
            }
            hasValues.set(false);
            // The value is settled before the listener runs, so handleAnswerQuestion stores the
            // final value; the card and button are reset afterwards for reuse after an edit.
            interactionListener.onClick(skipButtonConfiguration);
            cardTemp.reset(cardType);
            skipButton.setText(string(R.string.button_skip));
        }));

        return Arrays.asList(cardTemp, skipButton);
    }

    /**
     * Triage answers are plain outlined buttons whose click passes the answer to the answer
     * handler.
     */
    private Button prepareTriageButton(String txt, InteractionListener listener) {
        return new Button(ButtonConfiguration.OUTLINED, txt, listener);
    }

    /**
     * Shows the introduction again without the help option and with help wording.
     */
    private void onTopicHelp(Button item) {
        showIntroductionQuestion(this.selectedProfile, false);
    }

    /**
     * Sent when the user presses the start button. The collected answers go with either overload,
     * so an administrative chat also carries whatever is in the map.
     */
    private void onStartNewChat(Type type) {
        Analytics.Companion.instance().startChat(type);
        if (!this.freeTextSymptom.isEmpty()) {
            // If this isn't empty then the symptom is out of the list
            observer.createNewChat(this.selectedProfile, this.freeTextSymptom, computeAnswers());
        } else {
            // This will handle administrative or symptom in the symptom's list
            observer.createNewChat(this.selectedProfile, type, computeAnswers());
        }
    }

    /**
     * Each stored entry becomes one TriageAnswer built from the question id, the answer id and the
     * answer's current value; an empty map gives an empty list.
     */
    private List<TriageAnswer> computeAnswers() {
        List<TriageAnswer> triageAnswers = new ArrayList<>();
        answeredQuestions
                .forEach((key, value) -> triageAnswers.add(
                        new TriageAnswer(key, value.getId(), value.value())
                        )
                );
        return triageAnswers;
    }

    /**
     * Final step for both topics. A medical chat gets a welcome text chosen by the profile's
     * tarmed flag, and an administrative chat gets its own title.
     */
    private void showNewChatCreation(Button generatedAnswer, Type type) {
        var resMessage = selectedProfile.isTarmed() ? R.string.messaging_triage_welcomeMessage_tarmed : R.string.messaging_triage_welcomeMessage;
        var questionRes = type == Type.MEDICAL ? resMessage : R.string.messaging_booking_newChat_administrative_title;
        String question = string(questionRes);
        List<Button> startChatItem = Collections.singletonList(
                new Button(ButtonConfiguration.OUTLINED, string(R.string.messaging_booking_newChat_action), (button) -> onStartNewChat(type))
        );

        Configuration configuration = new
                Configuration(
                        question,
                startChatItem,
                R.drawable.ic_m_logo,
                this::onTopicsEdit
        );
        // Only the title of the given answer is copied into a new disabled bubble.
        var answerButton = new Button(ButtonConfiguration.DISABLED, generatedAnswer.getTitle(),null);
        ui.chatView.selectResponse(answerButton, configuration );
        ui.progressBar.onSetProgress(100); // Last question so 9/9th
    }

    /**
     * Builds one choice view per case. Cases whose reason lists no symptoms are left out, so the
     * result may be empty even when cases exist.
     */
    private List<View> setupCases(List<Case> cases) {
        ui.chatView.onLoading(false);
        List<View> result = new ArrayList<>();

        // A null list is treated as no cases; the loading state above has already been switched
        // off.
        if (cases == null) {
            return new ArrayList<>();
        }

        for (Case currentCase : cases) {
            if (!currentCase.reason().getSymptoms().isEmpty()) {
                var startNewChoiceView = (ViewStartNewChatChoice) this.inflate(R.layout.start_new_chat_choice);
                startNewChoiceView.initialize(currentCase, observer);
                result.add(startNewChoiceView);
            }
        }

        return result;
    }

    /**
     * Views found by id through the binding annotation: the chat view, the progress bar and the
     * add-child entry.
     */
    public static class ViewContainer {

        @BindView(R.id.custom_chat_view)
        public CustomChatView chatView;

        @BindView(R.id.progress_bar)
        public CustomProgressBar progressBar;

        @BindView(R.id.add_child)
        public View addProfile;
    }

    /**
     * Any profile selection through this callback is passed to the observer as a request to add a
     * child.
     */
    @Override
    public void onProfileSelected(Profile profile) {
        observer.onAddChild();
    }

    /**
     * Callbacks through which the view hands work to its host, such as fetching cases, starting
     * triage or anamnesis, creating the chat and navigation.
     */
    public interface StartNewChatViewObserver extends StartNewChatBaseView.StartNewChatBaseViewObserver {

        /**
         * Followed by onQuestions with ANAMNESIS once the questions are available.
         */
        void onAnamnesisStart(long profileId, int symptomId);

        /**
         * Followed by onQuestions with TRIAGE once the questions are available.
         */
        void onTriageStart(long profileId, int symptomId);

        @Override
        void onManualSymptom(boolean manual);

        void onOpenScreenToCallPrivirix();
    
        void onChatDisabled();

        void onCaseSelected(Case caseItem);

        @Override
        void onMissingCoverage();

        /**
         * Used when the symptom was typed by the user; the text goes in place of a chat type.
         */
        void createNewChat(ChatProfile profile, String text, List<TriageAnswer> answers);

        void createNewChat(ChatProfile profile, Type type, List<TriageAnswer> answers);

        void onSearchSymptom();

        @Override
        void onProfileSelected(ChatProfile item);

        void onCallPrivirix();

        @Override
        void onAddChild();
    
    void onBookAppointment();

        /**
         * Expected to lead to showCaseChatView or onChatLimitedStatus, which end the loading state
         * started by onMedicalTopic.
         */
        void onFetchCase(ChatProfile chatProfile);
    }
}
