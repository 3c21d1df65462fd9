/*
 * Renders a chat-style booking conversation as a vertical stack of card views inside a scroll
 * view, and turns taps on those cards into observer calls. processState takes a ConversationState,
 * stores it as currentState, appends a question card and then, by action type, one input card. The
 * show methods only build an Action into currentState without drawing anything. Answers come back
 * through the listener methods and the shared confirm button, whose meaning is kept in
 * confirmState and whose target is whichever currentCard field processState left non-null. Undo
 * removes answer and question cards from the end and hands back the state held by the question
 * card, while a delayed waiting indicator on the main-thread handler disables answer editing
 * during a pending reply.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewCardExistingCases;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ConversationState;
import ch.privirix.threesixty.app.models.aida.MultipleChoice;
import ch.privirix.threesixty.app.models.aida.MultipleChoices;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.aida.RecommendationType;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.aida.Symptoms;
import ch.privirix.threesixty.app.models.aida.UserAnswer;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.aida.ViewAidaComment;
import ch.privirix.threesixty.app.views.aida.ViewCardAnswer;
import ch.privirix.threesixty.app.views.aida.ViewCardCareProviderConfirmation;
import ch.privirix.threesixty.app.views.aida.ViewCardCareProviderSelection;
import ch.privirix.threesixty.app.views.aida.ViewCardMultipleChoice;
import ch.privirix.threesixty.app.views.aida.ViewCardPregnancyChoice;
import ch.privirix.threesixty.app.views.aida.ViewCardProfileSelection;
import ch.privirix.threesixty.app.views.aida.ViewCardProposition;
import ch.privirix.threesixty.app.views.aida.ViewCardQuestion;
import ch.privirix.threesixty.app.views.aida.ViewCardQuestionWaiting;
import ch.privirix.threesixty.app.views.aida.ViewCardSingleChoice;
import ch.privirix.threesixty.app.views.aida.ViewCardSymptomChoice;
import ch.privirix.threesixty.app.views.aida.ViewCardTemperatureChoice;
import ch.privirix.threesixty.app.views.aida.ViewCardTreatmentPlanConfirmation;
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.chatView.ChatViewHelper;

import com.bumptech.glide.Glide;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

/**
 * Acts as the listener for its own cards: several cards are initialized with this view, and most
 * callbacks are relayed unchanged to the observer given in the constructor.
 */
public class CreateAppointmentAidaView extends BaseView<CreateAppointmentAidaView.CreateAppointmentAidaViewObserver, CreateAppointmentAidaView.ViewContainer> implements ViewSingleChoice.SingleChoiceListener, ViewCardProfileSelection.ProfileSelectionListener, ViewCardExistingCases.ExistingCaseSelectionListener, ViewCardCareProviderSelection.CareProviderSelectionListener, ViewCardCareProviderConfirmation.CareProviderConfirmationListener, ViewCardTreatmentPlanConfirmation.TreatmentPlanConfirmationListener {
    private final LayoutInflater inflater;
    /**
     * Bound to the main looper, so the delayed autoplay and waiting-indicator runnables run on the
     * UI thread.
     */
    private final Handler handler;
    /**
     * Kept as a single instance so removeCallbacks cancels exactly the runnable that was posted; a
     * fresh method reference would be a different object and would not be removed.
     */
    private final Runnable showWaitingQuestion;

    /**
     * After processState at most one of these four is non-null, since resetViewCard clears them
     * all and each switch case sets no more than one; onButtonConfirm picks its behaviour by
     * checking them in this order.
     */
    private ViewCardMultipleChoice currentCardMultipleChoice;
    private ViewCardSymptomChoice currentCardSymptomChoice;
    private ViewCardTemperatureChoice currentCardTemperatureChoice;
    private ViewCardPregnancyChoice currentCardPregnancyChoice;

    /**
     * Replaced by processState, setConversationState and every show method; read for the session
     * id, metadata and the current action's attribute.
     */
    private ConversationState currentState;

    /**
     * Meaning of the shared confirm button: NONE and CONFIRM are plain labels, NOT_MEASURED and
     * I_DONT_KNOW make a tap send a default answer for temperature or pregnancy, and
     * CONFIRM_SYMPTOMS hides the button until a symptom is added.
     */
    public enum ConfirmState {
        CONFIRM, NONE, NOT_MEASURED, I_DONT_KNOW, CONFIRM_SYMPTOMS
    }

    /**
     * Inflated once on first use and re-added to the list each time the indicator is shown.
     */
    private View waitingLayout;

    /**
     * Last value passed to updateConfirmState; onButtonConfirm reads it only for the temperature
     * and pregnancy cards.
     */
    private ConfirmState confirmState;

    /**
     * Receives every user decision made on the cards; the view reports choices, confirmations and
     * requests here and leaves acting on them to the implementer.
     */
    public interface CreateAppointmentAidaViewObserver {
        void onAutoplay();

        void onAidaChatHistory(Appointment appointment);

        void onExistingCaseSelected(ExistingCase existingCase);

        void onProfileSelected(Profile profile);

        void onCareProviderSelected(CareProvider careProvider);

        void onCareProviderConfirmed();

        void onCallCareProvider(CareProvider careProvider);

        void onTreatmentPlanConfirmed();

        void onEditAnswer(ViewCardAnswer directionsCardView);

        void onChoiceSelected(UserAnswer value);

        void onMultipleChoiceConfirm(MultipleChoices multipleChoices);

        void onMultipleChoiceNone();

        void onMultipleChoiceChangeState(ConfirmState confirmState);

        void onSearchSymptoms();

        void onRemoveSymptom();

        void onSkip();
    }

    public CreateAppointmentAidaView(Context context, CreateAppointmentAidaView.CreateAppointmentAidaViewObserver observer) {
        super(R.layout.screen_create_appointment_aida, observer, new ViewContainer());

        inflater = LayoutInflater.from(context);
        handler = new Handler(Looper.getMainLooper());
        showWaitingQuestion = this::addWaitingQuestion;
    }

    /**
     * Scrolls to the newest row whenever the keyboard is reported as shown, so the card being
     * answered stays in sight; false events are ignored.
     */
    @Override
    protected void initialize() {
        onKeyboardChange(ui.root, 4, aBoolean -> {
            if (aBoolean) {
                scrollToView(ui.llConversationList.getChildAt(indexLastChild()));
            }
        });
    }

    /**
     * Does nothing visible on an empty list, because scrollToView skips the null view getChildAt
     * returns for index -1.
     */
    public void scrollToBottom() {
        scrollToView(ui.llConversationList.getChildAt(indexLastChild()));
    }

    /**
     * Leaves exactly one row: a zero-height spacer with weight 1 that takes up the list's free
     * space. It stays at index 0 ahead of every card, which is why removeAnswerCardAndAfter never
     * accepts index 0 as an answer.
     */
    public void cleanConversation(){
        ui.llConversationList.removeAllViews();
        View view = new View(context());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        ui.llConversationList.addView(view);
    }

    /**
     * Like the other show methods down to showAskIfSymptoms, this only wraps the built Action into
     * currentState with withLocalAction; nothing is drawn until a state reaches processState.
     * currentState must already be set, or this throws NullPointerException.
     */
    public void showBookingIntroduction() {
        Action bookingIntroductionAction = Action.typeAskBookingIntroduction(context());

        currentState = currentState.withLocalAction(bookingIntroductionAction);
    }

    public void showAbroadCheck() {
        Action abroadCheckAction = Action.typeAskIfAbroad(context());

        currentState = currentState.withLocalAction(abroadCheckAction);
    }

    public void showProfileSelection(Profile profileConcerned, ProfileList profiles) {
        // When the configured default action is the booking-introduction question, the fixed
        // profile title string is used; otherwise ChatViewHelper builds the question text for the
        // concerned profile.
        Action emergencyAction = Action.typeProfileSelection(profiles, Privirix.appConfiguration.defaultAidaAction().equals("INITIAL_QUESTION_BOOKING_INTRODUCTION") ? context().getString(R.string.appointment_booking_germany_profile_title) : ChatViewHelper.INSTANCE.chatQuestionWithDayTime(context(), profileConcerned));

        currentState = currentState.withLocalAction(emergencyAction);
    }

    public void showExistingCases(List<ExistingCase> cases, ExistingCase invalidCase) {
        Action existingCaseAction = Action.typeExistingCaseSelection(context(), cases, invalidCase);

        currentState = currentState.withLocalAction(existingCaseAction);
    }

    public void showAskIfEmergency() {
        Action emergencyAction = Action.typeAskIfEmergency(context());

        currentState = currentState.withLocalAction(emergencyAction);
    }


    public void showAskIfSymptoms(Profile profile) {
        // profile must not be null; its first name is passed into the symptoms question.
        String name =  profile.getFirstName();

        Action symptomsAction = Action.typeAskIfSymptoms(context(), profile, name);

        currentState = currentState.withLocalAction(symptomsAction);
    }


    /**
     * The care-provider, treatment-plan and finish steps use withNewAction instead of
     * withLocalAction, but like the others they only update currentState.
     */
    public void showCareProviderSelection(List<CareProvider> careProviders, boolean isNewCase) {
        Action careProviderAction = Action.typeCareProviderSelection(context(), careProviders, isNewCase);

        currentState = currentState.withNewAction(careProviderAction);
    }

    public void showCareProviderConfirmation(CareProvider careProvider) {
        Action careProviderConfirmationAction = Action.typeCareProviderConfirmation(context(), careProvider);

        currentState = currentState.withNewAction(careProviderConfirmationAction);
    }

    public void showTreatmentPlanConfirmation(Profile profileConcerned, CareProvider careProvider, String treatmentPlanMessageFormatted) {
        Action treatmentPlanAction = Action.typeTreatmentPlanConfirmation(context(), profileConcerned, careProvider, treatmentPlanMessageFormatted);

        currentState = currentState.withNewAction(treatmentPlanAction);
    }

    public void showGpFinish() {
        Action gpFinishAction = Action.typeGpFinishConfirmation(context());

        currentState = currentState.withNewAction(gpFinishAction);
    }

    public ConversationState getConversationState() {
        return currentState;
    }

    public void setConversationState(ConversationState conversationState) {
        this.currentState = conversationState;
    }

    /**
     * Renders one step: clears the card references and bottom controls, stores the state, then
     * adds a question card plus the input card for the action type. Storing the state first
     * matters because addQuestion logs with currentState's session id and metadata. A state
     * without actions draws nothing, and so does an action type the switch does not handle.
     */
    public void processState(ConversationState state) {
        resetViewCard();
        displayConfirmButton(false);
        displayConfirmRatingButton(false);
        displayAidaComment(false);

        this.currentState = state;

        if (state.hasActions()) {
            Action action = state.action();
            // Autoplay actions get only the question card and no input; one second later the
            // observer is asked to advance by itself.
            if (action.isAutoplay()) {
                addQuestion(state, action);
                handler.postDelayed(() -> observer.onAutoplay(), 1000);
            } else {
                switch (action.type()) {
                    case CHOICE:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        break;
                    case TEXT_INPUT:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        displayAidaComment(true);
                        // Text sent from the comment widget goes through onSingleChoiceSelected,
                        // the same path as a tapped choice, so the keyboard is hidden before the
                        // observer sees it.
                        ui.addCommentWidget.initialize(action, this::onSingleChoiceSelected);
                        break;
                    case TEMPERATURE:
                        addQuestion(state, action);
                        displayTemperatureChoices(action);
                        // Order matters: displayConfirmButton(true) sets the state to NONE, so
                        // updateConfirmState must come after it for the button to read not
                        // measured until the card reports a value.
                        displayConfirmButton(true);
                        updateConfirmState(ConfirmState.NOT_MEASURED);
                        break;
                    case BOOKING_INTRODUCTION:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        break;
                    case ASK_IF_ABROAD:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        break;
                    case MULTIPLE_CHOICE:
                        addQuestion(state, action);
                        displayMultipleChoices(action);
                        displayConfirmButton(true);
                        break;
                    case PREGNANCY:
                        addQuestion(state, action);
                        displayPregnancyChoices(action);
                        displayConfirmButton(true);
                        updateConfirmState(ConfirmState.I_DONT_KNOW);
                        break;
                    case ASK_IF_EMERGENCY:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        break;
                    case SYMPTOMS:
                        addQuestion(state, action);
                        displaySingleChoices(action);
                        break;
                    case COMPLETER:
                        addQuestion(state, action);
                        displaySymptomsActions();
                        // The button is made visible and then hidden at once by CONFIRM_SYMPTOMS;
                        // addSymptoms shows it again when a symptom is added.
                        displayConfirmButton(true);
                        updateConfirmState(ConfirmState.CONFIRM_SYMPTOMS);
                        break;
                    case PROFILE_SELECTION:
                        addQuestion(state, action);
                        displayProfileSelection(action);
                        break;
                    case EXISTING_CASE_SELECTION:
                        addQuestion(state, action);
                        displayExistingCases(action);
                        break;
                    case CAREPROVIDER_SELECTION:
                        addQuestion(state, action);
                        displayCareProviderSelection(action);
                        break;
                    case CAREPROVIDER_CONFIRMATION:
                        addQuestion(state, action);
                        displayCareProviderConfirmation(action);
                        break;
                    case TREATMENTPLAN_CONFIRMATION:
                        addQuestion(state, action);
                        displayTreatmentPlanConfirmation(action);
                        break;
                }
            }
        }
    }

    /**
     * Runs at the start of every processState so onButtonConfirm cannot act on a card from an
     * earlier step.
     */
    private void resetViewCard() {
        currentCardMultipleChoice = null;
        currentCardTemperatureChoice= null;
        currentCardPregnancyChoice = null;
        currentCardSymptomChoice = null;
    }

    /**
     * imageResId stays 0 when the recommendation type is null or has no image. The display event
     * is logged only when the action has at least one textual answer, using currentState, which
     * processState has already set to state.
     */
    private void addQuestion(ConversationState state, Action action) {
        int imageResId = 0;
        RecommendationType type = action.recommendationType();
        if (type != null && type.hasImage()) {
            imageResId = type.imageId();
        }

        ViewCardQuestion view = (ViewCardQuestion) inflater.inflate(R.layout.view_card_question, ui.llConversationList, false);
        view.initialize(state, action, imageResId);

        addRow(view);

        List<String> values = action.answersAsText();
        if (!values.isEmpty()) {
            EventLogging.questionDisplay(currentState.sessionId(), action.question(), action.suggestedSymptom(), values, currentState.getLatestMetaData());
        }
    }

    /**
     * Replaces the pending input card, when the last row is one, with a card showing the chosen
     * answer; the observer is handed to that answer card.
     */
    public void addAnswer(UserAnswer answer) {
        removePossibleAnswers();
        ViewCardAnswer view = (ViewCardAnswer) inflater.inflate(R.layout.view_card_answer, ui.llConversationList, false);
        addRow(view);
        view.initialize(answer, observer);
    }

    /**
     * Removes only the last row and only when its class is ViewCardProposition or a subclass, so
     * adding an answer never deletes an earlier question or answer.
     */
    private void removePossibleAnswers() {
        if (ui.llConversationList.getChildCount() > 0) {
            if (ViewCardProposition.class.isAssignableFrom(ui.llConversationList.getChildAt(indexLastChild()).getClass())) {
                View childToRemove = ui.llConversationList.getChildAt(indexLastChild());
                ui.llConversationList.removeView(childToRemove);
            }
        }
    }

    /**
     * Undoes the conversation back to before an edited answer: removes viewToRemove and every row
     * after it, then removes the question card just above it and returns that card's state.
     * Example with rows [spacer, Q1, A1, Q2, C2]: A1 is at index 2 and childCount is 5, so the
     * loop removes the last row three times, leaving [spacer, Q1]; Q1 at index 1 is read and
     * removed.
     */
    public ConversationState removeAnswerCardAndAfter(View viewToRemove) {
        int indexChild = -1;
        int childCount = ui.llConversationList.getChildCount();
        // find index of card
        for (int i = 0; i < childCount; i++) {
            if (ui.llConversationList.getChildAt(i) == viewToRemove) {
                indexChild = i;
                break;
            }
        }
        // -1 means the view is not in the list and 0 is the spacer slot; in both cases there is no
        // question card above it to return.
        if (indexChild < 1) {
            throw new IllegalStateException("Question view not found: index " + indexChild);
        }
        for (int i = indexChild; i < childCount; i++) {
            removeLastItem();
        }

        ui.llConversationList.removeView(viewToRemove);

        // The row directly above the answer must be a ViewCardQuestion, otherwise this cast throws
        // ClassCastException.
        ConversationState aidaConversationState = ((ViewCardQuestion) ui.llConversationList.getChildAt(indexChild - 1)).state();
        ui.llConversationList.removeViewAt(indexChild - 1);
        return aidaConversationState;
    }

    /**
     * Expects the last row to be an unanswered ViewCardProposition with its ViewCardQuestion right
     * before it; removes both and returns the question's state. Any other arrangement of the last
     * two rows fails in the casts.
     */
    public ConversationState removeLastQuestion() {
        int childCount = ui.llConversationList.getChildCount();
        ViewCardProposition viewToRemove = (ViewCardProposition) ui.llConversationList.getChildAt(childCount - 1);
        ViewCardQuestion questionViewToRemove = (ViewCardQuestion) ui.llConversationList.getChildAt(childCount - 2);
        ConversationState aidaConversationState = questionViewToRemove.state();
        ui.llConversationList.removeView(viewToRemove);
        ui.llConversationList.removeView(questionViewToRemove); // remove the question that leads to the answer (we also want to remove the answer)
        return aidaConversationState;
    }

    private void removeLastItem() {
        ui.llConversationList.removeViewAt(indexLastChild());
    }

    private void displayProfileSelection(Action action){
        ViewCardProfileSelection view = (ViewCardProfileSelection) inflater.inflate(R.layout.view_card_profile_selection, ui.llConversationList, false);
        view.initialize(action, this);
        addRow(view);
    }

    private void displayCareProviderSelection(Action action){
        ViewCardCareProviderSelection view = (ViewCardCareProviderSelection) inflater.inflate(R.layout.view_card_careprovider_selection, ui.llConversationList, false);
        view.initialize(action, this);
        addRow(view);
    }

    private void displayCareProviderConfirmation(Action action){
        ViewCardCareProviderConfirmation view = (ViewCardCareProviderConfirmation) inflater.inflate(R.layout.view_card_careprovider_confirmation, ui.llConversationList, false);
        view.initialize(action, this);
        addRow(view);
    }

    private void displayTreatmentPlanConfirmation(Action action){
        ViewCardTreatmentPlanConfirmation view = (ViewCardTreatmentPlanConfirmation) inflater.inflate(R.layout.view_card_treatmentplan_confirmation, ui.llConversationList, false);
        view.initialize(action, this);
        addRow(view);
    }

    private void displayExistingCases(Action action){
        ViewCardExistingCases view = (ViewCardExistingCases) inflater.inflate(R.layout.view_card_existing_case_selection, ui.llConversationList, false);
        view.initialize(action, this);
        addRow(view);
    }

    /**
     * Unlike the multiple-choice card, which gets the observer directly, this card is given this
     * view as its listener.
     */
    private void displaySingleChoices(Action action) {
        ViewCardSingleChoice view = (ViewCardSingleChoice) inflater.inflate(R.layout.view_card_single_choice, ui.llConversationList, false);
        view.initialize(action, this);

        addRow(view);
    }

    private void displayMultipleChoices(Action action) {
        currentCardMultipleChoice = (ViewCardMultipleChoice) inflater.inflate(R.layout.view_card_multiple_choice, ui.llConversationList, false);
        // The card receives the observer directly; this view only reads its current selection back
        // in onButtonConfirm.
        currentCardMultipleChoice.initialize(action, observer);

        addRow(currentCardMultipleChoice);
    }

    private void displayTemperatureChoices(Action action) {
        currentCardTemperatureChoice = (ViewCardTemperatureChoice) inflater.inflate(R.layout.view_card_temperature_choice, ui.llConversationList, false);
        // Once the card reports a value the button switches to CONFIRM, so the next tap sends the
        // chosen temperature instead of not measured.
        currentCardTemperatureChoice.initialize(action, () -> updateConfirmState(ConfirmState.CONFIRM) );

        addRow(currentCardTemperatureChoice);
    }

    private void displayPregnancyChoices(Action action) {
        currentCardPregnancyChoice = (ViewCardPregnancyChoice) inflater.inflate(R.layout.view_card_pregnancy_choice, ui.llConversationList, false);
        currentCardPregnancyChoice.initialize(action, this);

        addRow(currentCardPregnancyChoice);
    }

    private void displaySymptomsActions() {
        currentCardSymptomChoice = (ViewCardSymptomChoice) inflater.inflate(R.layout.view_card_symptom_choice, ui.llConversationList, false);
        // Removing a symptom logs the deletion, updates the card, then hides the confirm button
        // when no symptom is left or relabels it otherwise, and finally tells the observer.
        currentCardSymptomChoice.initialize(new ViewCardSymptomChoice.ViewCardSymptomChoiceObserver() {
            @Override
            public void addSymptoms() {
                observer.onSearchSymptoms();
            }

            @Override
            public void removeSymptom(Symptom symptom) {
                EventLogging.symptomDelete(currentState.sessionId(), symptom.id(), currentState.getLatestMetaData());
                currentCardSymptomChoice.removeSymptom(symptom);
                if (currentCardSymptomChoice.countSymptoms() == 0) {
                    ui.buttonConfirm.setVisibility(View.GONE);
                } else {
                    ui.buttonConfirm.setText(R.string.createAppointment_symptoms_entry_confirmSymptoms);
                }

                observer.onRemoveSymptom();
            }
        });

        addRow(currentCardSymptomChoice);
    }

    /**
     * Returns -1 for an empty list, where lastChild returns null.
     */
    public int indexLastChild() {
        return ui.llConversationList.getChildCount() - 1;
    }

    public View lastChild() {
        return ui.llConversationList.getChildAt(ui.llConversationList.getChildCount() - 1);
    }

    /**
     * Every row is added here, so each new card is scrolled into view.
     */
    private void addRow(View view) {
        ui.llConversationList.addView(view);
        scrollToView(view);
    }

    private void scrollToView(View view) {
        // Posted 100 ms later on the list so the new row has been laid out and getBottom is
        // meaningful; the null check covers an empty list. ScrollView clamps the target to its
        // maximum scroll, so scrolling to the last row brings the list to its end.
        ui.llConversationList.postDelayed(() -> {
            if (view != null) {
                ui.svConversation.smoothScrollTo(0, view.getBottom());
            }
        }, 100);
    }

    /**
     * Inflates the layout and loads the animated image only once; later calls reuse the same view.
     */
    private void addWaitingQuestion() {
        if (waitingLayout == null) {
            waitingLayout = inflater.inflate(R.layout.view_card_question_waiting, ui.llConversationList, false);
            ImageView imgView = waitingLayout.findViewById(R.id.gif);
            Glide.with(context()).load(R.raw.waiting).into(imgView);
        }
        addRow(waitingLayout);
    }

    /**
     * The indicator appears only if no reply arrives within 500 ms; cancelling first keeps
     * repeated calls from posting it twice. Edit buttons are disabled at once, not after the
     * delay.
     */
    public void showWaitingQuestion() {
        handler.removeCallbacks(showWaitingQuestion);
        handler.postDelayed(showWaitingQuestion, 500);

        enableEditButtons(false);
    }

    /**
     * Cancels a pending indicator, so a quick reply never shows it, and removes it when it is
     * already the last row.
     */
    public void hideWaitingQuestion() {
        handler.removeCallbacks(showWaitingQuestion);
        removeWaiting();
        enableEditButtons(true);
    }

    private void removeWaiting() {
        if (ui.llConversationList.getChildCount() > 0) {
            if (ViewCardQuestionWaiting.class.isAssignableFrom(ui.llConversationList.getChildAt(indexLastChild()).getClass())) {
                View childToRemove = ui.llConversationList.getChildAt(indexLastChild());

                ui.llConversationList.removeView(childToRemove);
            }
        }
    }

    /**
     * Toggles the edit button on every answer card, so earlier answers cannot be edited while a
     * reply is pending.
     */
    private void enableEditButtons(boolean enabled) {
        for (int i = 0; i < ui.llConversationList.getChildCount(); i++) {
            View view = ui.llConversationList.getChildAt(i);
            if (view instanceof ViewCardAnswer) {
                ((ViewCardAnswer) view).enableEditButton(enabled);
            }
        }
    }

    /**
     * Showing the button always resets it to NONE, which callers wanting another label must
     * overwrite afterwards.
     */
    public void displayConfirmButton(boolean display) {
        if (display) {
            visible(ui.buttonConfirm);
            updateConfirmState(ConfirmState.NONE);
        } else {
            gone(ui.buttonConfirm);
        }
    }

    public void displayConfirmRatingButton(boolean display) {
        if (display) {
            visible(ui.buttonConfirmRating);
        } else {
            gone(ui.buttonConfirmRating);
        }
    }

    public void displayAidaComment(boolean display) {
        if (display) {
            visible(ui.addCommentWidget);
        } else {
            gone(ui.addCommentWidget);
        }
    }

    /**
     * Stores the state and sets the matching label; CONFIRM_SYMPTOMS hides the button instead of
     * relabelling it.
     */
    public void updateConfirmState(ConfirmState state) {
        confirmState = state;

        if (state == ConfirmState.CONFIRM) {
            ui.buttonConfirm.setText(R.string.aida_multiple_confirm);
        } else if (state == ConfirmState.NOT_MEASURED){
            ui.buttonConfirm.setText(R.string.aida_temperature_notMeasured);
        } else if (state == ConfirmState.I_DONT_KNOW) {
            ui.buttonConfirm.setText(R.string.aida_pregnancy_unknown);
        } else if (state == ConfirmState.CONFIRM_SYMPTOMS) {
            ui.buttonConfirm.setVisibility(View.GONE);
        } else if (state == ConfirmState.NONE) {
            ui.buttonConfirm.setText(R.string.aida_multiple_none);
        }
    }

    /**
     * Returns an empty Symptoms rather than null when the current step has no symptom card.
     */
    public Symptoms getSelectedSymptoms() {
        if (currentCardSymptomChoice != null) {
            return currentCardSymptomChoice.symptoms();
        }
        return new Symptoms(new Symptom[0]);
    }

    /**
     * Ignored when no symptom card is shown; otherwise adds the symptom and makes the confirm
     * button visible again, undoing the hide from CONFIRM_SYMPTOMS.
     */
    public void addSymptoms(Symptom symptom) {
        if (currentCardSymptomChoice != null) {
            currentCardSymptomChoice.addSymptom(symptom);
            scrollToView(currentCardSymptomChoice);
            ui.buttonConfirm.setVisibility(View.VISIBLE);
            ui.buttonConfirm.setText(R.string.createAppointment_symptoms_entry_confirmSymptoms);
        }
    }

    /**
     * Filled by the binder from the screen layout, one field per view id.
     */
    public static class ViewContainer {
        @BindView(R.id.screen_createAppointment_aida)
        public View root;

        @BindView(R.id.svConversation)
        public ScrollView svConversation;

        @BindView(R.id.llConversationList)
        public ViewGroup llConversationList;

        @BindView(R.id.button_confirm)
        public TextView buttonConfirm;

        @BindView(R.id.button_confirm_rating)
        public TextView buttonConfirmRating;

        @BindView(R.id.add_comment_widget)
        public ViewAidaComment addCommentWidget;

        @BindView(R.id.comment)
        public CustomEditText addCommentText;
    }

    /**
     * Hides the keyboard before forwarding, since the answer may have been typed in the comment
     * widget.
     */
    @Override
    public void onSingleChoiceSelected(UserAnswer value) {
        hideKeyboard();
        observer.onChoiceSelected(value);
    }

    @OnClick(R.id.button_clean_comment)
    public void onCleanComment() {
        ui.addCommentText.setText("");
    }

    /**
     * Acts on the card reference processState left set. Multiple choice: an empty selection is
     * reported as none, otherwise the choices. Temperature: NOT_MEASURED, or CONFIRM with no
     * answer from the card, sends the card's empty response labelled not measured; otherwise the
     * chosen key and label. Pregnancy: only I_DONT_KNOW sends an answer, with no values. Symptoms:
     * sends all ids and names under the action's attribute.
     */
    @OnClick(R.id.button_confirm)
    public void onButtonConfirm() {
        if (currentCardMultipleChoice != null) {
            List<MultipleChoice> choices = currentCardMultipleChoice.multipleChoices();
            if (choices.isEmpty()) {
                observer.onMultipleChoiceNone();
            } else {
                observer.onMultipleChoiceConfirm(new MultipleChoices(choices));
            }
        } else if (currentCardTemperatureChoice != null) {
            String attributeName = currentState.action().attribute();
            UserAnswer userAnswer;
            if (confirmState == ConfirmState.NOT_MEASURED){
                userAnswer = new UserAnswer(attributeName, new String[]{currentCardTemperatureChoice.emptyResponse()}, new String[]{string(R.string.aida_temperature_notMeasured)});
            } else {
                PossibleAnswer temperatureAnswer = currentCardTemperatureChoice.temperatureAnswer();
                if (temperatureAnswer == null) {
                    userAnswer = new UserAnswer(attributeName, new String[]{currentCardTemperatureChoice.emptyResponse()}, new String[]{string(R.string.aida_temperature_notMeasured)});
                } else {
                    userAnswer = new UserAnswer(attributeName, new Object[]{temperatureAnswer.key().toString()}, new String[]{temperatureAnswer.value()});
                }
            }
            onSingleChoiceSelected(userAnswer);
        } else if (currentCardPregnancyChoice != null) {
                if (confirmState == ConfirmState.I_DONT_KNOW) {
                    UserAnswer dontKnowAnswer = new UserAnswer(currentState.action().attribute(), new Object[]{}, new String[]{string(R.string.aida_pregnancy_unknown)});
                    onSingleChoiceSelected(dontKnowAnswer);
                }
        } else if (currentCardSymptomChoice != null) {
            Symptoms symptoms = currentCardSymptomChoice.symptoms();
            onSingleChoiceSelected(new UserAnswer(currentState.action().attribute(), symptoms.ids(), symptoms.names()));
        }
    }

    /**
     * This and the remaining overrides relay card callbacks to the observer without changes.
     */
    @Override
    public void onProfileSelected(Profile profile) {
        observer.onProfileSelected(profile);
    }

    @Override
    public void onExistingCaseSelected(ExistingCase existingCase) {
        observer.onExistingCaseSelected(existingCase);
    }

    @Override
    public void onAidaChatHistory(Appointment appointment) {
        observer.onAidaChatHistory(appointment);
    }

    /**
     * A request for a new case is passed on as a null existing case.
     */
    @Override
    public void onCreateNewCase() {
        observer.onExistingCaseSelected(null);
    }

    @Override
    public void onCareProviderSelected(CareProvider careProvider) {
        observer.onCareProviderSelected(careProvider);
    }

    @Override
    public void onCareProviderConfirmed() {
        observer.onCareProviderConfirmed();
    }

    @Override
    public void onCallCareProvider(CareProvider careProvider) {
        observer.onCallCareProvider(careProvider);
    }

    @Override
    public void onTreatmentPlanConfirmed() {
        observer.onTreatmentPlanConfirmed();
    }
}
