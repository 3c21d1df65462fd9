/*
 * Answers a case lookup with a new case built at call time, holding zero ids, the current time and
 * an empty list; the request is ignored.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.cases.endpoints.GetCase;
import ch.privirix.threesixty.app.models.cases.Case;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class CasesMock {

    public static void getCase(GetCase.Request r, GetCase.Callback c) {
        Server.call(() -> c.success(new Case(0L, 0L, new DateTime(), new ArrayList<>(), null)), 0.5F);
    }
}
