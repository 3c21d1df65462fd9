/*
 * Runs a chat-style appointment booking flow. It first asks local questions (an optional
 * introduction, an optional abroad check, profile, existing case, emergency) and then holds a
 * question-and-answer exchange with the remote triage service through AidaApi. The recommendation
 * the service returns is routed to attachments, slots, a phone call, care provider selection or a
 * treatment plan. Most steps follow the same order: the view appends a question card, the fragment
 * reads the view's ConversationState back into its own field, and processState renders it. Each
 * new state is reassigned to conversationState and, in most steps, also pushed to the inherited
 * state with state.conversation so both hold the same conversation.
 */
package ch.privirix.threesixty.app.fragments.appointment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.doctor.AddDoctorActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileCoverageCtaActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentConversationActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.SearchSymptomsActivity;
import ch.privirix.threesixty.app.adapters.country.Country;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.aida.AidaApi;
import ch.privirix.threesixty.app.api.aida.endpoints.CaseConversation;
import ch.privirix.threesixty.app.api.aida.endpoints.Converse;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.api.aida.endpoints.InitialContext;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.models.aida.ContextCustomData;
import ch.privirix.threesixty.app.models.aida.ConversationState;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;
import ch.privirix.threesixty.app.models.aida.MultipleChoices;
import ch.privirix.threesixty.app.models.aida.RecommendationType;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.aida.UserAnswer;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.aida.ViewCardAnswer;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentAidaView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Strings;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the observer for every callback from CreateAppointmentAidaView. The view and state
 * fields it uses throughout are inherited from CreateAppointmentFragment, not declared here.
 */
public class CreateAppointmentAidaFragment extends CreateAppointmentFragment<CreateAppointmentAidaView> implements CreateAppointmentAidaView.CreateAppointmentAidaViewObserver
{
    private ConversationState conversationState;
    /**
     * Stops reloadProfiles from starting a second profile request while one is still pending. Both
     * the success and error callbacks clear it, so one failed request does not block later
     * reloads.
     */
    private boolean isUpdatingProfiles;

    @Override
    protected void initialize()
    {
        super.initialize();
    }

    @Override
    public void onShow()
    {
        // The first show starts a conversation from scratch. The view gets the same instance so
        // that later getConversationState calls return a state built on it.
        if (conversationState == null)
        {
            conversationState = new ConversationState();
            view.setConversationState(conversationState);

            onBookingIntroduction();
        }
        else if (!conversationState.hasContext() || !conversationState.isNotFinished())
        {
            // reopen the last answered question for editing
            View lastViewCard = view.lastChild();

            // Only an answer card can be rewound. If the last child is a question or anything
            // else, the view is just scrolled to the bottom.
            if (lastViewCard instanceof ViewCardAnswer)
            {
                resetQuestion((ViewCardAnswer) lastViewCard);
            }
            view.scrollToBottom();
        }

        // Sent on every show, including returns to this screen, not only the first one.
        Analytics.Companion.instance().sendScreenName("/booking/rfe-aida");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume can run many times. Removing this fragment's earlier observers before observing
        // again keeps one observer at a time, so setProfiles is not called twice per change. A
        // null list leaves the current profiles in place.
        Privirix.profilesManager.getProfilesLiveData().removeObservers(this);
        Privirix.profilesManager.getProfilesLiveData().observe(this, (ProfileList profiles) -> {
            if(profiles != null){
                state.setProfiles(profiles);
            }
        });
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // Drops the whole conversation on restart. The fragment field and the shared state both
        // get the new empty instance before the view's cards are cleared.
        conversationState = new ConversationState();
        state.conversation(conversationState);

        view.cleanConversation();
    }

    private void askProfiles()
    {
        // Appends the profile question with the main profile and all profiles. The view's state is
        // read back before processState so the field matches what is on screen.
        view.showProfileSelection(state.mainProfile(), state.profiles());
        conversationState = view.getConversationState();
        view.processState(conversationState);
    }

    private void onBookingIntroduction()
    {
        // The introduction is shown only when the configured default action equals this exact key.
        // Otherwise the flow goes straight to profile selection and also skips the abroad check,
        // which is reached only from the introduction answer.
        if (Privirix.appConfiguration.defaultAidaAction().equals("INITIAL_QUESTION_BOOKING_INTRODUCTION"))
        {
            view.showBookingIntroduction();
            conversationState = view.getConversationState();
            view.processState(conversationState);
        }
        else
        {
            askProfiles();
        }
    }

    private void onAbroadCheck()
    {
        // The profiles manager decides whether the abroad question appears. When it does not, the
        // flow moves on to profile selection the same way a "not abroad" answer would.
        if (Privirix.profilesManager.needToDisplayAbroadCheck())
        {
            view.showAbroadCheck();
            conversationState = view.getConversationState();
            view.processState(conversationState);
        }
        else
        {
            askProfiles();
        }
    }

    protected void askCases()
    {
        // Shows the existing cases stored by getAppoitments, with any case already selected
        // marked. It must run after state.existingCases has been set.
        view.showExistingCases(state.existingCases(), state.selectedCase());
        conversationState = view.getConversationState();
        view.processState(conversationState);
    }

    private void askIfEmergency()
    {
        view.showAskIfEmergency();
        conversationState = view.getConversationState();
        view.processState(conversationState);
    }

    private void askSymptoms()
    {
        view.showAskIfSymptoms(state.profile());
        conversationState = view.getConversationState();
        view.processState(conversationState);
    }

    private void askCareProvider(UserAnswer userAnswer)
    {
        // The waiting indicator is shown before the request and hidden in both callbacks, so it
        // never stays up after a reply.
        view.showWaitingQuestion();
        GetProfileDoctorNetwork.Request request = new GetProfileDoctorNetwork.Request(state.profile().getId());
        ProfileApi profileApi = new ProfileApi();
        profileApi.getProfileDoctorNetwork(request, new GetProfileDoctorNetwork.Callback()
        {
            @Override
            public void success(ProfileDoctorNetwork profileDoctorNetwork)
            {
                view.hideWaitingQuestion();
                // On success the care provider question is appended first, with the profile's
                // providers and a flag for whether adding a provider is allowed. The answer that
                // led here is processed only after that, so processNextState sees the new question
                // as the pending action.
                view.showCareProviderSelection(profileDoctorNetwork.careProviders(), profileDoctorNetwork.canAdd());
                conversationState = view.getConversationState();
                processAnswer(userAnswer);
            }

            @Override
            public void error(RequestError requestError)
            {
                view.hideWaitingQuestion();
                requestError.process(activity());
            }
        });
    }

    private void askGpFinish(UserAnswer userAnswer)
    {
        // Appends the final GP card before the answer is processed, for the same reason as in
        // askCareProvider.
        view.showGpFinish();
        conversationState = view.getConversationState();

        processAnswer(userAnswer);
    }

    private void showCareProviderConfirmation(UserAnswer userAnswer)
    {
        // Shows the provider chosen in onCareProviderSelected. It reads state.careProvider, which
        // must already be set.
        view.showCareProviderConfirmation(state.careProvider());
        conversationState = view.getConversationState();

        processAnswer(userAnswer);
    }

    private void showTreatmentPlanConfirmation(UserAnswer userAnswer, Profile profile, CareProvider careProvider, String preferredPhoneNumber)
    {
        // The profile, provider and phone number come from the treatment plan reply in
        // onCareProviderConfirmed.
        view.showTreatmentPlanConfirmation(profile, careProvider, preferredPhoneNumber);
        conversationState = view.getConversationState();

        processAnswer(userAnswer);
    }

    private void initialAidaContext()
    {
        // Opens a remote session for the selected profile. The context array in the reply is
        // merged into the conversation and sent on at once through sendAnswer, and that converse
        // reply supplies the first triage questions.
        InitialContext.Request request = new InitialContext.Request(state.profile().getId());
        AidaApi aidaApi = new AidaApi();

        aidaApi.startConversation(request, new InitialContext.Callback()
        {
            @Override
            public void success(ContextAction[] contextArray)
            {
                conversationState = conversationState.withContext(contextArray);
                sendAnswer(conversationState);
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });

        // Logged when the request is issued, before and regardless of its outcome.
        Analytics.Companion.instance().aidaAnswerQuestion();
    }

    /**
     * The parameter shadows the field of the same name. That is why the success handler below
     * names the outer field explicitly.
     */
    private void sendAnswer(ConversationState conversationState)
    {
        // The context and custom data are captured before the request. The success handler then
        // merges exactly what was sent, even if the field has changed while the request was
        // pending.
        ContextAction[] context = conversationState.newContext();
        ContextCustomData[] customData = conversationState.newCustomData();

        view.showWaitingQuestion();

        // Session id and sequence number come from the state passed in, so a caller must pass the
        // state that holds the latest session data.
        Converse.Request request = new Converse.Request(conversationState.sessionId(), conversationState.sequence(), context);
        AidaApi aidaApi = new AidaApi();

        aidaApi.converse(state.profile(), request, new Converse.Callback()
        {
            @Override
            public void success(ConverseAction converseAction)
            {
                view.hideWaitingQuestion();

                // A reply with no actions only hides the indicator. The conversation, shared state
                // and view are left unchanged.
                if (converseAction.hasActions())
                {
                    // The reply is merged into the current field, not the parameter, so changes
                    // made while the request was pending are kept.
                    CreateAppointmentAidaFragment.this.conversationState = CreateAppointmentAidaFragment.this.conversationState.withNewConverseAction(context, customData, converseAction);
                    state.conversation(CreateAppointmentAidaFragment.this.conversationState);
                    view.processState(CreateAppointmentAidaFragment.this.conversationState);
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                view.hideWaitingQuestion();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onSearchSymptoms()
    {
        // Passes the session id, sequence, the profile's gender code, the symptoms already picked,
        // whether triage is available and the profile id. The chosen symptom comes back in
        // onActivityResult under SEARCH_SYMPTOMS_REQUEST_CODE.
        startActivityForResult(SearchSymptomsActivity.intent(getContext(), conversationState.sessionId(), conversationState.sequence(), state.profile().getGender().aidaCode(), view.getSelectedSymptoms(), state.aidaAvailable(), state.profile().getId()), IntentHelper.SEARCH_SYMPTOMS_REQUEST_CODE);
    }

    @Override
    public void onToolbarCallPrivirix()
    {
        super.onToolbarCallPrivirix();
        // The base toolbar action runs first, then the click is logged under this screen's path.
        Analytics.Companion.instance().eventClick("click", "call", "/booking/rfe-aida");
    }

    /**
     * Records a user answer and moves the conversation forward. Logging happens only when a
     * question is pending and the answer carries at least one key. Answers with null or empty
     * keys, such as the profile and case answers, advance the conversation without a log entry.
     */
    private void processAnswer(UserAnswer userAnswer)
    {
        if (conversationState.hasActions())
        {
            Action action = conversationState.action();
            Object[] keys = userAnswer.keys();

            if (keys != null && keys.length > 0)
            {
                // The keys are joined with commas, so keys {"A","B"} are logged as "A,B" together
                // with the pending question, its suggested symptom and the latest metadata.
                EventLogging.questionAnswer(conversationState.sessionId(), action.question(), action.suggestedSymptom(), Strings.join(keys, ","), conversationState.getLatestMetaData());
                onTrackingTriageResult(conversationState.recommendationType());
            }
        }

        // The answer is applied after logging, so the log above describes the question that was
        // open before this answer.
        conversationState = conversationState.withAnswer(userAnswer);
        state.conversation(conversationState);

        processNextState();

        Analytics.Companion.instance().aidaAnswerQuestion();
    }

    /**
     * Maps the triage outcome to an analytics label. TELECARE becomes book_an_appointment, both GP
     * values become gp and EMERGENCY becomes emergency. Null and any other value send nothing.
     */
    private void onTrackingTriageResult(RecommendationType recommendationType)
    {
        if (recommendationType == null)
        {
            return;
        }

        switch (recommendationType)
        {
            case TELECARE:
                Analytics.Companion.instance().eventClick("aida_triage_result", "book_an_appointment", "/booking/rfe-aida");
                break;
            case GENERAL_PRACTITIONER_WHENEVER:
            case GENERAL_PRACTITIONER_NOW:
                Analytics.Companion.instance().eventClick("aida_triage_result", "gp", "/booking/rfe-aida");
                break;
            case EMERGENCY:
                Analytics.Companion.instance().eventClick("aida_triage_result", "emergency", "/booking/rfe-aida");
                break;
        }
    }

    private void processAutoplay()
    {
        // Moves the conversation forward without a user answer and then follows the same
        // next-state path as processAnswer.
        conversationState = conversationState.autoplay();
        state.conversation(conversationState);
        processNextState();
    }

    /**
     * Decides what comes after an answer. The confirm button is hidden first. Without a remote
     * context (the local questions) nothing happens here, because the ask* methods drive that
     * part.
     */
    private void processNextState()
    {
        view.displayConfirmButton(false);

        if (conversationState.hasContext())
        {
            // Pending actions are rendered locally. Only when none are left and the conversation
            // is still open is the server asked for the next step. A finished conversation stops
            // here.
            if (conversationState.hasActions())
            {
                view.processState(conversationState);
            }
            else if (conversationState.isNotFinished())
            {
                sendAnswer(conversationState);
            }
        }
    }

    /**
     * Puts a locally built action into the conversation without rendering it. The caller's
     * following processAnswer and processNextState then show it.
     */
    private void addNewAction(Action action)
    {
        conversationState = conversationState.withNewAction(action);
        state.conversation(conversationState);
    }

    @Override
    public void onAutoplay()
    {
        processAutoplay();
    }

    /**
     * Dispatches on the kind of answer. The checks run top to bottom and the first match wins.
     * Most branches add the answer card before acting, while the abroad-yes, emergency and
     * recommendation paths leave that to the code that handles them.
     */
    @Override
    public void onChoiceSelected(UserAnswer userAnswer)
    {
        if (userAnswer.isBookingIntroductionQuestion())
        {
            view.addAnswer(userAnswer);
            onAbroadCheck();
        }
        else if (userAnswer.isAbroadCheckQuestion())
        {
            boolean isAbroad = userAnswer.isAbroad();
            // The abroad flag is stored before branching, so it is set even if the country step is
            // never finished.
            state.setAbroadCheck(isAbroad);
            if (isAbroad)
            {
                // On this path the abroad answer is not added as a card.
                openCountryPicker();
            }
            else
            {
                view.addAnswer(userAnswer);
                askProfiles();
            }
        }
        else if (userAnswer.isEmergencyQuestion())
        {
            processInitialEmergencyQuestion(userAnswer);
        }
        else if (userAnswer.isStartAidaAnswer())
        {
            view.addAnswer(userAnswer);
            // Adding the answer first keeps the chosen start option on screen before the next
            // question is asked.
            processInitialAidaContext(userAnswer);
        }
        else if (userAnswer.isRecommendationAnswer())
        {
            processRecommendation(userAnswer);
        }
        else
        {
            view.addAnswer(userAnswer);
            processAnswer(userAnswer);
        }
    }

    private void processInitialEmergencyQuestion(UserAnswer userAnswer)
    {
        // A "yes" only shows a dialog. No answer card is added and the conversation does not
        // advance, so the same question stays open. An answer with neither key is ignored.
        if (userAnswer.hasKey("INITIAL_QUESTION_EMERGENCY_YES"))
        {
            showAidaEmergencyDialog();
        }
        else if (userAnswer.hasKey("INITIAL_QUESTION_EMERGENCY_NO"))
        {
            view.addAnswer(userAnswer);
            // Symptoms are cleared before the remote session starts, so the new session does not
            // carry symptoms over from an earlier path.
            state.symptoms(null);
            initialAidaContext();
        }
    }

    private void showAidaEmergencyDialog(){
        // Configuration picks between a dialog that offers a call and the other confirmation
        // variant. Cancelling the call dialog does nothing and leaves the question open.
        if(Privirix.appConfiguration.shouldCallPrivirixEmergency()) {
            InformationDialog.emergencyConfirmation(displayer(), new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    // callPrivirix only requests the phone permission. The call and the finish
                    // happen in the permission callbacks.
                    callPrivirix();
                    Analytics.Companion.instance().aidaModalEmergencyCall();
                }

                @Override
                public void onCancel()
                {

                }
            });
        } else {
            InformationDialog.emergencyAidaGermanyConfirmation(displayer());
        }
    }

    private void processInitialAidaContext(UserAnswer userAnswer)
    {
        // Starts the guided triage with the emergency question, or opens the free-text symptom
        // entry. An answer with neither key does nothing.
        if (userAnswer.hasKey("INITIAL_QUESTION_AIDA"))
        {
            askIfEmergency();
        }
        else if (userAnswer.hasKey("INITIAL_QUESTION_TEXT_SYMPTOMS"))
        {
            openSymptoms();
        }
    }

    /**
     * Routes a recommendation answer by its key, checked in this order. Branches that leave the
     * screen record the answer before navigating so the saved conversation includes it.
     */
    private void processRecommendation(UserAnswer userAnswer)
    {
        if (userAnswer.hasKey("TELECARE_ATTACHMENTS") || userAnswer.hasKey("ATTACHMENTS"))
        {
            view.addAnswer(userAnswer);
            onGoToAttachments(userAnswer);
        }
        else if (userAnswer.hasKey("TELECARE_SLOTS") || userAnswer.hasKey("SLOTS"))
        {
            view.addAnswer(userAnswer);
            onGoToSlot(userAnswer);
        }
        else if (userAnswer.hasKey("EMERGENCY_CALL"))
        {
            // No answer card is added on this path. The answer is recorded, the conversation is
            // saved without a booking and the call permission is requested.
            onRecommendationCallPrivirix(userAnswer);
        }
        else if (userAnswer.hasKey("EMERGENCY_GERMANY"))
        {
            finish();
        }
        else if (userAnswer.hasKey("EMERGENCY_TELECARE") || userAnswer.hasKey("GP_NOW_TELECARE") || userAnswer.hasKey("GP_LATER_TELECARE"))
        {
            state.analyticsAppointmentState().setEvent("AIDA_GPBookMtc");
            // The fallback action is added before processAnswer so that processNextState finds it
            // as the pending action and renders it.
            addNewAction(Action.typeMTCFallback(getContext()));

            view.addAnswer(userAnswer);
            processAnswer(userAnswer);

            // EMERGENCY_TELECARE shares the fallback path but skips the click event. Only the two
            // GP telecare keys log book_a_privirix_doctor.
            if (userAnswer.hasKey("EMERGENCY_TELECARE")) return;

            Analytics.Companion.instance().eventClick("click", "book_a_privirix_doctor", "/booking/rfe-aida");
        }
        else if (userAnswer.hasKey("GP_NOW_FINISH") || userAnswer.hasKey("GP_LATER_FINISH"))
        {
            state.analyticsAppointmentState().setEvent("AIDA_GPVisit");
            view.addAnswer(userAnswer);
            // The answer is processed only after the care provider list has loaded, inside
            // askCareProvider.
            askCareProvider(userAnswer);
        }
        else if (userAnswer.hasKey("FINISH"))
        {
            view.addAnswer(userAnswer);
            askGpFinish(userAnswer);
        }
        else if (userAnswer.hasKey("FINISH_CONFIRMATION"))
        {
            view.addAnswer(userAnswer);
            onRecommendationAppointmentGPFinal(userAnswer);
        }
    }

    @Override
    public void onMultipleChoiceConfirm(MultipleChoices multipleChoices)
    {
        // The answer is filed under the pending action's attribute, with the keys and display
        // names of the checked choices.
        UserAnswer userAnswer = new UserAnswer(conversationState.action().attribute(), multipleChoices.keys(), multipleChoices.names());

        view.addAnswer(userAnswer);
        processAnswer(userAnswer);
    }

    @Override
    public void onMultipleChoiceNone()
    {
        // An empty key array makes processAnswer skip logging, but the conversation still
        // advances, showing the localized "none of these" label.
        UserAnswer userAnswer = new UserAnswer(conversationState.action().attribute(), new String[0], new String[]{getString(R.string.aida_noneOfThese)});

        view.addAnswer(userAnswer);
        processAnswer(userAnswer);
    }

    @Override
    public void onEditAnswer(ViewCardAnswer answerView)
    {
        // The rewind happens only after the user confirms the edit dialog.
        InformationDialog.editConversation(displayer(), new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                resetQuestion(answerView);
                Analytics.Companion.instance().aidaChangeAnswer();
            }
        });
    }

    private void resetQuestion(ViewCardAnswer answerView)
    {
        // The view removes this card and every card after it and returns the rewound state. That
        // state replaces both the field and the shared copy before it is rendered again.
        conversationState = view.removeAnswerCardAndAfter(answerView);
        state.conversation(conversationState);

        view.processState(conversationState);

        // rewind abroad country if user selected this action
        if (conversationState.action().type() == ActionType.ASK_IF_ABROAD)
        {
            // Rewinding to the abroad question clears the stored flag and country, so a changed
            // answer starts clean.
            state.setAbroadCheck(false);
            state.setAbroadCountry(null);
        }

        // Check if there was symptoms selected before
        if (conversationState.eventType() == EventType.SYMPTOMS_ASKED)
        {
            // After the rewind, a symptom deletion or an answer deletion is logged, depending on
            // whether the reopened step was the symptom question or a regular one.
            EventLogging.symptomDelete(conversationState.sessionId(), null, conversationState.getLatestMetaData());
        }
        else if (conversationState.hasActions())
        {
            Action action = conversationState.action();
            EventLogging.questionAnswerDelete(conversationState.sessionId(), action.suggestedSymptom(), conversationState.getLatestMetaData());
        }
    }

    @Override
    public void onSkip()
    {
        // Once the remote conversation has finished, skipping goes to attachments without asking.
        // At any earlier point it needs confirmation first.
        if (conversationState.hasContext() && !conversationState.isNotFinished())
        {
            goToAttachments();
        }
        else
        {
            InformationDialog.skipConversation(this, new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    goToAttachments();
                    Analytics.Companion.instance().aidaSkip();
                }
            });
        }
    }

    private void onGoToAttachments(UserAnswer userAnswer)
    {
        // The answer is recorded before leaving, so the shared state holds it when the attachments
        // screen opens.
        processAnswer(userAnswer);
        goToAttachments();
    }

    private void onGoToSlot(UserAnswer userAnswer)
    {
        processAnswer(userAnswer);
        openSlots();
    }

    @Override
    public void onOpenAttachmentSelected(int totalAttachments)
    {
        // The attribute is empty, so for 3 attachments the card reads "3 media added". The answer
        // is only displayed and is not passed to processAnswer, so the conversation itself does
        // not change.
        UserAnswer answer = new UserAnswer("", new String[0], new String[]{totalAttachments + " media added"});
        view.addAnswer(answer);

        openSlots();
    }

    private void onRecommendationCallPrivirix(UserAnswer userAnswer)
    {
        processAnswer(userAnswer);
        saveAidaConversationWithoutBooking();
        callPrivirix();
    }

    public void onCountrySelected(Country country)
    {
        // The answer uses a fixed attribute and the country's toString label. The country is
        // stored before profile selection is asked.
        UserAnswer userAnswerCountry = new UserAnswer("ABROAD_CHECK_SELECTED_COUNTRY", new String[0], new String[]{country.toString()});
        state.setAbroadCountry(country);
        view.addAnswer(userAnswerCountry);
        askProfiles();
    }

    public void onProfileWithoutCoverage(Profile profile)
    {
        // The coverage screen is started through the launcher below, whose RESULT_OK handler
        // reloads the profiles.
        Intent intent = ProfileCoverageCtaActivity.Companion.intent(Privirix.context(), profile, true);
        profileCoverageCtaLauncher.launch(intent);
    }

    private void callPrivirix()
    {
        // The permission result arrives at the annotated methods below, which are matched by this
        // request code and permission name.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, "android.permission.CALL_PHONE");
    }

    @OnPermissionGranted(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // The number is read from preferences for the current app language. The fragment finishes
        // right after the call intent is sent.
        Intents.callNumber(NormalPreferences.instance().aidaAndChatEmergencyNumber(LocaleHelper.language())).send(this);
        finish();
    }

    @OnPermissionDenied(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneDenied()
    {
        // Denial also ends the flow, so the user is not left on a recommendation whose only action
        // was the call.
        finish();
    }

    private void onRecommendationAppointmentGPFinal(UserAnswer userAnswer)
    {
        // Records the final answer, saves the conversation and closes, in that order.
        processAnswer(userAnswer);
        saveAidaConversationWithoutBooking();
        finish();
    }

    private void saveAidaConversationWithoutBooking()
    {
        // The first argument is null and the reason comes from state. Both callbacks ignore the
        // result, so callers can finish right after without waiting.
        CaseConversation.Request request = new CaseConversation.Request(null, state.reasonWithoutBooking());
        AidaApi aidaApi = new AidaApi();

        aidaApi.caseConversation(request, new CaseConversation.Callback()
        {
            @Override
            public void success()
            {
                // do nothing
            }

            @Override
            public void error(RequestError requestError)
            {
                // do nothing
            }
        });
    }

    /**
     * The parameter named state shadows the inherited state field inside this method.
     */
    @Override
    public void onMultipleChoiceChangeState(CreateAppointmentAidaView.ConfirmState state)
    {
        view.updateConfirmState(state);
    }

    @Override
    public void onProfileSelected(Profile profile)
    {
        // Looks up the chosen profile by id among the loaded profiles. A null profile or no match
        // starts the create-profile flow. Its result comes back through ProfileCreatedEvent, which
        // reloads the profiles.
        state.profiles().profiles().stream().filter(item -> profile != null && item.id() == profile.id())
                .findFirst().ifPresentOrElse(selectedProfile -> {
                    // Selection analytics are sent only for verified profiles, but the checks
                    // below run for every profile.
                    if(!selectedProfile.isNotVerified()){
                        Analytics.Companion.instance().bookingSelectProfile(selectedProfile);
                    }
                    // Coverage is checked before booking rights. A profile without coverage goes
                    // to the coverage screen instead of the booking permission dialog.
                    if (!selectedProfile.hasCoverage())
                    {
                        onProfileWithoutCoverage(selectedProfile);
                    }
                    else if (!selectedProfile.canBookAppointment())
                    {
                        InformationDialog.profileNotAllowToBook(displayer());
                    }
                    else
                    {
                        UserAnswer userAnswer = new UserAnswer(null, null, new String[]{selectedProfile.name()});
                        view.addAnswer(userAnswer);
                        processAnswer(userAnswer);

                        // The parent activity is told only when state.profile(...) returns true.
                        if (state.profile(selectedProfile, state.mainProfile()))
                        {
                            parentCreateAppointmentActivity.profileChanged();
                        }

                        view.showWaitingQuestion();
                        // Existing cases load after the profile is set, because the request uses
                        // state.profile().
                        getAppoitments();
                    }
                }, () -> Privirix.profilesManager.createNewProfile(activity(), this));
    }

    private void getAppoitments()
    {
        // When configuration does not allow fetching past appointments, the flow goes straight to
        // the reason for encounter.
        if (!Privirix.appConfiguration.canFetchPastAppointment())
        {
            view.hideWaitingQuestion();
            openReasonForEncounter();
            return;
        }

        GetAppointments.Request request = new GetAppointments.Request(GetAppointments.Request.Filter.EXISTING_CASE, state.profile().getId());
        AppointmentApi appointmentApi = new AppointmentApi();

        appointmentApi.getAppointments(request, new GetAppointments.Callback()
        {
            @Override
            public void success(List<Appointment> appointments)
            {
                view.hideWaitingQuestion();
                // The cases are stored before branching, because askCases reads them from state.
                // An empty list skips the case question.
                state.existingCases(appointments);

                if (appointments.isEmpty())
                {
                    openReasonForEncounter();
                }
                else
                {
                    askCases();
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                view.hideWaitingQuestion();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onExistingCaseSelected(ExistingCase existingCase)
    {
        // A null case stands for a new appointment and shows the localized new-appointment label.
        // Otherwise the case date is shown.
        UserAnswer userAnswer = new UserAnswer(null, null, new String[]{(existingCase != null) ? existingCase.date() : getString(R.string.createAppointment_existingCase_newAppointment)});
        view.addAnswer(userAnswer);
        processAnswer(userAnswer);

        // The case is selected after the answer is processed and before openReasonForEncounter,
        // which reads hasSelectedCase.
        state.selectCase(existingCase);

        openReasonForEncounter();
    }

    @Override
    public void onAidaChatHistory(Appointment appointment)
    {
        startActivity(AppointmentConversationActivity.intent(getContext(), appointment));
    }

    @Override
    public void onCareProviderSelected(CareProvider careProvider)
    {
        // A null provider is the add entry. It opens the add-doctor screen, and the result is
        // handled in onActivityResult.
        if (careProvider != null)
        {
            UserAnswer userAnswer = new UserAnswer(conversationState.action().attribute(), new String[0], new String[]{careProvider.getFullName()});
            view.addAnswer(userAnswer);

            state.careProvider(careProvider);

            openCareProviderConfirmation(userAnswer);
        }
        else
        {
            startActivityForResult(AddDoctorActivity.intent(getContext(), state.profile().getId()), IntentHelper.ADD_CARE_PROVIDER_REQUEST_CODE);
        }
    }

    @Override
    public void onCareProviderConfirmed()
    {
        view.showWaitingQuestion();

        // The answer has no keys, so processAnswer will not log it. The request sends the chat,
        // the provider id parsed to a long, false and the user rating.
        UserAnswer userAnswer = new UserAnswer(conversationState.action().attribute(), new String[0], new String[0]);
        CreateTreatmentPlan.RequestAida request = new CreateTreatmentPlan.RequestAida(state.chat(), Long.parseLong(state.careProvider().getId()), false, state.getUserRating());
        TreatmentsApi treatmentsApi = new TreatmentsApi();

        treatmentsApi.createTreatmentPlan(state.profile().getId(), request, new CreateTreatmentPlan.Callback()
        {
            @Override
            public void success(TreatmentPlan treatmentPlan)
            {
                Analytics.Companion.instance().aidaGPConfirmation(state.profile());

                view.hideWaitingQuestion();

                // Only the first care provider of the returned plan is shown, with the main
                // profile and the plan's to() value as the phone number. An empty list only hides
                // the indicator.
                if (!treatmentPlan.careProviders().isEmpty())
                {
                    showTreatmentPlanConfirmation(userAnswer, state.mainProfile(), treatmentPlan.careProviders().get(0), treatmentPlan.to());
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                view.hideWaitingQuestion();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onTreatmentPlanConfirmed()
    {
        finish();
    }

    @Override
    public void onCallCareProvider(CareProvider careProvider)
    {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission,
        // unlike callPrivirix.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + careProvider.getPhoneNumber()));
        startActivity(intent);
    }

    @Override
    public void onRemoveSymptom()
    {
        // Keeps the shared symptom list equal to what the view still shows after a removal.
        state.reasonForEncounterSymptoms(view.getSelectedSymptoms());
    }

    @Override
    protected void openReasonForEncounter()
    {
        // The symptom question comes only when triage is available and no existing case was
        // picked. Otherwise the parent opens its health concerns step.
        if (state.aidaAvailable() && !state.hasSelectedCase())
        {
            askSymptoms();
        }
        else
        {
            parentCreateAppointmentActivity.openHealthConcerns(false);
        }
    }

    private void openCareProviderConfirmation(UserAnswer userAnswer)
    {
        showCareProviderConfirmation(userAnswer);
    }

    private void goToAttachments()
    {
        openAttachments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is accepted only for the search request code with an OK result. Null extras
        // or a missing symptom leave everything unchanged.
        if (resultOk(IntentHelper.SEARCH_SYMPTOMS_REQUEST_CODE, requestCode, resultCode))
        {
            Bundle extras = data.getExtras();

            if (extras != null)
            {
                Symptom symptom = (Symptom) extras.get("symptom");

                if (symptom != null)
                {
                    view.addSymptoms(symptom);
                    state.reasonForEncounterSymptoms(view.getSelectedSymptoms());
                    // The selection is logged with the session id and metadata from the shared
                    // state.
                    EventLogging.symptomSelect(state.sessionId(), symptom.id(), state.getLatestMetaData());
                }
            }
        }
        else if (requestCode == IntentHelper.ADD_CARE_PROVIDER_REQUEST_CODE && resultCode == IntentHelper.PROFILE_ADD_DOCTOR_NETWORK_DONE)
        {
            // After a provider is added, the old provider question is removed and asked again so
            // the list includes the new entry. The empty answer passed along is not logged.
            view.removeLastQuestion();
            askCareProvider(new UserAnswer(conversationState.action().attribute(), new String[0], new String[0]));
        }
    }

    /**
     * EventBus delivers this on the main thread, which the view calls in reloadProfiles need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event)
    {
        reloadProfiles();
    }

    private void reloadProfiles()
    {
        if (isUpdatingProfiles)
        {
            return;
        }

        isUpdatingProfiles = true;

        // The conversation is wiped before the request, so both outcomes restart from the
        // introduction with an empty state.
        view.cleanConversation();

        conversationState = new ConversationState();
        view.setConversationState(conversationState);
        view.showWaitingQuestion();

        new ProfileApi().getProfiles(new GetProfiles.Callback()
        {
            @Override
            public void success(ProfileList list)
            {
                state.setProfiles(list);
                view.hideWaitingQuestion();
                onBookingIntroduction();
                isUpdatingProfiles = false;
            }

            @Override
            public void error(RequestError requestError)
            {
                view.hideWaitingQuestion();
                // On error the profile list already in state is kept and the flow still restarts.
                // The flag is cleared last in both callbacks.
                onBookingIntroduction();
                requestError.process(activity());
                isUpdatingProfiles = false;
            }
        });
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is started, as AndroidX
     * requires of registerForActivityResult. Any result other than RESULT_OK leaves the profiles
     * as they are.
     */
    private final ActivityResultLauncher<Intent> profileCoverageCtaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() == Activity.RESULT_OK) {
            reloadProfiles();
        }
    });

    @Override
    protected CreateAppointmentAidaView viewInstance()
    {
        return new CreateAppointmentAidaView(getContext(), this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        // The toolbar gets this fragment, so its call action reaches onToolbarCallPrivirix.
        return new GenericToolbar(this);
    }
}
