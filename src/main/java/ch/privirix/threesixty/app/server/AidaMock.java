/*
 * Answers assistant endpoint calls locally with fixed, minimal replies passed to Server.call with
 * 0.5f, and never takes an error path. The request argument is ignored in every method.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.aida.endpoints.CaseConversation;
import ch.privirix.threesixty.app.api.aida.endpoints.Converse;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.api.aida.endpoints.GetSymptoms;
import ch.privirix.threesixty.app.api.aida.endpoints.InitialContext;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.models.aida.ContextData;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AidaMock {
    public static void initialContext(InitialContext.Request request, InitialContext.Callback callback) {
        // A single context action of type QUESTIONS_ASKED carries empty context data and an empty
        // JsonObject array.
        ContextAction contextAction = new ContextAction(EventType.QUESTIONS_ASKED, new ContextData(), new JsonObject[0]);

        Server.call(() -> callback.success(new ContextAction[]{contextAction}), 0.5f);
    }

    public static void converse(Converse.Request request, Converse.Callback callback) {
        // Each reply has empty text, 0, event GOODBYE, no actions and a null final field, whatever
        // the user sent.
        ConverseAction converseAction = new ConverseAction("", 0, EventType.GOODBYE, new Action[0], null);

        Server.call(() -> callback.success(converseAction), 0.5f);
    }

    public static void getSymptoms(GetSymptoms.Request request, GetSymptoms.Callback callback) {
        // The list is always empty, and its element type is inferred from the callback's
        // parameter.
        Server.call(() -> callback.success(new ArrayList<>()), 0.5f);
    }

    public static void caseConversation(CaseConversation.Request request, CaseConversation.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void eventLogging(EventLogging.Request request, EventLogging.Callback callback) {
        Server.call(callback::success, 0.5f);
    }
}
