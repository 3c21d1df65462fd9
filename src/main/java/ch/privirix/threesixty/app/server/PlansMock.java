/*
 * Answers the treatment endpoints with fixed in-memory data. Each public method builds or looks up
 * its result, then passes a lambda or method reference that calls the endpoint callback to
 * Server.call, always with 0.5f as the second argument. Plan and care provider data come from the
 * two private builders at the bottom, which create fresh lists on every call. As a result no state
 * is shared between requests, and nothing one call writes is seen by the next. Plans also take
 * patient profiles from ProfileMock and name doctors after entries in the care provider list, so
 * both lists must keep their current size and order.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.treatments.endpoints.AddCareProvider;
import ch.privirix.threesixty.app.api.treatments.endpoints.CareProvidersSeen;
import ch.privirix.threesixty.app.api.treatments.endpoints.ExtendPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchPeriod;
import ch.privirix.threesixty.app.api.treatments.endpoints.PatchTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders;
import ch.privirix.threesixty.app.api.treatments.endpoints.TreatmentPlanSeen;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriodType;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlanInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileInfo;
import ch.privirix.threesixty.app.models.profiles.ProfileName;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * All members are static and the class holds no fields, so callers need no instance and there is
 * no order in which methods must be called.
 */
public class PlansMock {

    /**
     * Ignores both the id and the request and reports success with no payload; the provider is not
     * stored, so it never appears in later searchCareProviders or plan results.
     */
    public static void addCareProvider(Long id, AddCareProvider.Request careProvider, AddCareProvider.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * Ignores the id and reports success with no data; nothing is recorded as seen.
     */
    public static void careProviderSeen(Long id, CareProvidersSeen.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * Looks up a plan by id in a freshly built plan list and passes the match, or null when no
     * plan has that id, to the callback. The id must not be null, because longValue is called on
     * it. With ids 1 to 4 present, an id of 3 yields the third plan and an id of 7 yields null.
     */
    public static void extendPlan(Long id, ExtendPlan.Callback callback) {
        TreatmentPlan result = Stream.of(treatmentPlans())
                .filter(it -> it.id() == id.longValue())
                .findFirst()
                .orElse(null);

        if (result != null) {
            // seen is called on the freshly built instance only, so whatever it changes lives only
            // in the object handed to this callback; the next call to treatmentPlans starts from
            // new objects.
            result.seen();
        }

        // The lookup runs before Server.call, so an exception from it, such as a null id, is
        // thrown to the caller rather than inside the lambda.
        Server.call(() -> callback.success(result), 0.5f);
    }

    /**
     * Always answers with the first built plan, the one with id 1. treatmentPlans is evaluated
     * inside the lambda, so the list is built only when that lambda runs.
     */
    public static void getTreatmentPlan(GetTreatmentPlan.Callback callback) {
        Server.call(() -> callback.success(treatmentPlans().get(0)), 0.5f);
    }

    /**
     * Reports success without reading or changing any plan data.
     */
    public static void patchTreatmentPlan(PatchTreatmentPlan.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * Reports success without reading or changing any period data.
     */
    public static void patchPeriod(PatchPeriod.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * Answers with all four built plans, in id order 1 to 4, rebuilt when the lambda runs.
     */
    public static void getCurrentPlans(GetCurrentPlans.Callback callback) {
        Server.call(() -> callback.success(treatmentPlans()), 0.5f);
    }

    /**
     * The count is the constant 3, whatever plans or periods exist.
     */
    public static void getUpdateCount(GetUpdateCount.Callback callback) {
        Server.call(() -> callback.success(3), 0.5f);
    }

    /**
     * Keeps, in list order, the care providers whose nameAndLocation contains the query, with both
     * sides lowercased so that a query of ABC behaves like abc. An empty query matches every
     * provider, because every string contains the empty string. A null query throws when
     * toLowerCase is called on it.
     */
    public static void searchCareProviders(SearchCareProviders.Request request, SearchCareProviders.Callback callback) {
        List<CareProvider> results = Stream.of(careProviders())
                .filter(careProvider -> careProvider.nameAndLocation().toLowerCase().contains(request.query.toLowerCase()))
                .collect(Collectors.toList());

        // results is computed before Server.call and captured by the lambda, so the callback gets
        // the list exactly as filtered at call time.
        Server.call(() -> callback.success(results), 0.5f);
    }


    /**
     * Reports success with no data and does not call seen on any plan, unlike extendPlan, which
     * calls seen on the plan it finds.
     */
    public static void treatmentPlanSeen(Long id, TreatmentPlanSeen.Callback callback) {
        Server.call(callback::success, 0.5f);
    }


    /**
     * Builds seven periods ordered from furthest to nearest, each exactly one day long. A period
     * starts at today plus N minus 1 days and ends at today plus N, so the first runs from day 219
     * to day 220 and the last two from day 9 to day 10. Every entry uses id 0 and a plan info id
     * of 0, so ids cannot tell the periods apart.
     */
    public static void getCurrentPeriods(GetCurrentPeriods.Callback callback) {
        // A single provider object is reused by all seven periods, so a change made to it through
        // one period shows up in all of them.
        CareProvider careProvider = new CareProvider("", "Bob Williams", "BW", "Gynecologist", "Zürich", "", "", "Museumstrasse 8021", "07 754 545 15", new DateTime(), true, false, "");
        List<TreatmentPeriod> results = new ArrayList<>();
        // today is read once, so every start and end offset is measured from the same base
        // instant.
        DateTime today = new DateTime();
        results.add(new TreatmentPeriod(0L, new TreatmentPlanInfo(0L, "Some title 1"), new ProfileName(0L, "John", "Smith", "#ff0000"), careProvider, today.plusDays(219), today.plusDays(220), TreatmentPeriodType.PRIVIRIX.toString(), "AppointmentRegistration", false));
        results.add(new TreatmentPeriod(0L, new TreatmentPlanInfo(0L, "Some title 2"), new ProfileName(0L, "Peter", "Parker", "#ff0000"), careProvider, today.plusDays(209), today.plusDays(210), TreatmentPeriodType.LATE.toString(), "AppointmentRegistration", true));
        // This period and the fifth pass null for the plan info, so consumers receive some periods
        // with no plan attached.
        results.add(new TreatmentPeriod(0L, null, new ProfileName(0L, "Sabrina", "Smith", "#ff0000"), careProvider, today.plusDays(199), today.plusDays(200), TreatmentPeriodType.PRIVIRIX.toString(), "AppointmentRegistration", false));
        results.add(new TreatmentPeriod(0L, new TreatmentPlanInfo(0L, "Some title 3"), new ProfileName(0L, "Melissa", "Parker", "#ff0000"), careProvider, today.plusDays(29), today.plusDays(30), TreatmentPeriodType.PRIVIRIX.toString(), "AppointmentRegistration", false));
        // Like the second entry, this one uses the LATE type and true for the last argument; the
        // other entries use PRIVIRIX.
        results.add(new TreatmentPeriod(0L, null, new ProfileName(0L, "Hugo", "Boss", "#ff0000"), careProvider, today.plusDays(19), today.plusDays(20), TreatmentPeriodType.LATE.toString(), "AppointmentRegistration", true));
        // This entry and the next match in every argument except the last boolean, which is false
        // here and true there.
        results.add(new TreatmentPeriod(0L, new TreatmentPlanInfo(0L, "Some title 4"), new ProfileName(0L, "Francesca", "Capela", "#ff0000"), careProvider, today.plusDays(9), today.plusDays(10), TreatmentPeriodType.PRIVIRIX.toString(), "AppointmentRegistration", false));
        results.add(new TreatmentPeriod(0L, new TreatmentPlanInfo(0L, "Some title 5"), new ProfileName(0L, "Francesca", "Capela", "#ff0000"), careProvider, today.plusDays(9), today.plusDays(10), TreatmentPeriodType.PRIVIRIX.toString(), "AppointmentRegistration", true));

        Server.call(() -> callback.success(results), 0.5f);
    }


    /**
     * Builds four plans with ids 1 to 4, alternating TELECARE and ADREAL, each tied to a profile
     * from ProfileMock.profiles() at index id minus 1. That profile list therefore needs at least
     * four entries, or get throws. Each recommendation's Doctor takes its name from the care
     * provider at index 2, 2, 3 or 4, so careProviders must keep at least five entries. The plans
     * are rebuilt on every call, so their DateTime.now values differ from call to call.
     */
    private static List<TreatmentPlan> treatmentPlans() {
        // Built once here, so every doctor name and linked provider in this method comes from the
        // same list.
        List<CareProvider> careProviders = careProviders();
        List<TreatmentPlan> list = new ArrayList<>();

        // Plan 1 passes null for the fourth date, and empty lists both for linked providers and
        // for the final list argument.
        list.add(new TreatmentPlan(
                1L,
                TreatmentPlan.Type.TELECARE,
                "Chronic Pain",
                ProfileMock.profiles().get(0).info(),
                true,
                true,
                DateTime.now(),
                DateTime.now().plusMonths(1),
                DateTime.now(),
                null,
                Arrays.asList(
                        new Recommendation(
                                DateTime.now(),
                                "<ul><li>Lorem ipsum dolor sit amet, consectetur adipiscing elit.</li><li>Nam lacus neque, vestibulum dignissim suscipit sed, volutpat lacinia tortor.</li><li>Donec et gravida tellus. Sed elementum id dolor nec viverra.</li></ul>",
                                "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo.",
                                "At vero eos et accusamus et iusto odio dignissimos ducimus qui blanditiis praesentium voluptatum deleniti atque corrupti quos dolores et quas molestias excepturi sint occaecati cupiditate non provident, similique sunt in culpa qui officia deserunt mollitia animi, id est laborum et dolorum fuga.",
                                "Et harum quidem rerum facilis est et expedita distinctio.",
                                new Doctor(
                                        1L,
                                        careProviders.get(2).getFullName(),
                                        "en",
                                        "nm",
                                        null,
                                        true,
                                        true,
                                        "ES"
                                )
                        )), Arrays.asList(), false,
                Arrays.asList()
        ));
        // Plan 2 is the only plan with two recommendations and the only one passing true after its
        // linked providers, which are the first two care providers. Its fourth date is set rather
        // than null.
        list.add(new TreatmentPlan(
                2L,
                TreatmentPlan.Type.ADREAL,
                "Sinusitis",
                ProfileMock.profiles().get(1).info(),
                false,
                true,
                DateTime.now(),
                DateTime.now().plusMonths(1),
                DateTime.now(),
                DateTime.now(),
                Arrays.asList(
                        new Recommendation(
                                DateTime.now(),
                                "<ul><li>Lorem ipsum dolor sit amet, consectetur adipiscing elit.</li><li>Nam lacus neque, vestibulum dignissim suscipit sed, volutpat lacinia tortor.</li><li>Donec et gravida tellus. Sed elementum id dolor nec viverra.</li></ul>",
                                "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo.",
                                "At vero eos et accusamus et iusto odio dignissimos ducimus qui blanditiis praesentium voluptatum deleniti atque corrupti quos dolores et quas molestias excepturi sint occaecati cupiditate non provident, similique sunt in culpa qui officia deserunt mollitia animi, id est laborum et dolorum fuga.",
                                "Et harum quidem rerum facilis est et expedita distinctio.",
                                new Doctor(
                                        1L,
                                        careProviders.get(2).getFullName(),
                                        "en",
                                        "nm",
                                        null,
                                        false,
                                        false,
                                        ""
                                )
                        ),
                        new Recommendation(
                                DateTime.now(),
                                "<ul><li>Lorem ipsum dolor sit amet, consectetur adipiscing elit.</li><li>Nam lacus neque, vestibulum dignissim suscipit sed, volutpat lacinia tortor.</li><li>Donec et gravida tellus. Sed elementum id dolor nec viverra.</li></ul>",
                                "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo.",
                                "At vero eos et accusamus et iusto odio dignissimos ducimus qui blanditiis praesentium voluptatum deleniti atque corrupti quos dolores et quas molestias excepturi sint occaecati cupiditate non provident, similique sunt in culpa qui officia deserunt mollitia animi, id est laborum et dolorum fuga.",
                                "Et harum quidem rerum facilis est et expedita distinctio.",
                                new Doctor(
                                        1L,
                                        careProviders.get(2).getFullName(),
                                        "en",
                                        "nm",
                                        null,
                                        true,
                                        true,
                                        "SA"
                                )
                        )), Arrays.asList(careProviders.get(0), careProviders.get(1)), true,
                Arrays.asList()
        ));
        // Plan 3 repeats plan 1's layout. Its one Doctor passes an empty string where the others
        // pass nm, and false for both booleans.
        list.add(new TreatmentPlan(
                3L,
                TreatmentPlan.Type.TELECARE,
                "Motion Sickness",
                ProfileMock.profiles().get(2).info(),
                true,
                true,
                DateTime.now(),
                DateTime.now().plusMonths(1),
                DateTime.now(),
                null,
                Arrays.asList(
                        new Recommendation(
                                DateTime.now(),
                                "<ul><li>Lorem ipsum dolor sit amet, consectetur adipiscing elit.</li><li>Nam lacus neque, vestibulum dignissim suscipit sed, volutpat lacinia tortor.</li><li>Donec et gravida tellus. Sed elementum id dolor nec viverra.</li></ul>",
                                "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo.",
                                "At vero eos et accusamus et iusto odio dignissimos ducimus qui blanditiis praesentium voluptatum deleniti atque corrupti quos dolores et quas molestias excepturi sint occaecati cupiditate non provident, similique sunt in culpa qui officia deserunt mollitia animi, id est laborum et dolorum fuga.",
                                "Et harum quidem rerum facilis est et expedita distinctio.",
                                new Doctor(
                                        1L,
                                        careProviders.get(3).getFullName(),
                                        "en",
                                        "",
                                        null,
                                        false,
                                        false,
                                        "GE"
                                )
                        )), Arrays.asList(), false,
                Arrays.asList()
        ));
        // Plan 4 links only the provider at index 4, the same entry its doctor is named after.
        list.add(new TreatmentPlan(
                4L,
                TreatmentPlan.Type.ADREAL,
                "Skin Bumps and Bruises",
                ProfileMock.profiles().get(3).info(),
                false,
                true,
                DateTime.now(),
                DateTime.now().plusMonths(1),
                DateTime.now(),
                DateTime.now(),
                Arrays.asList(
                        new Recommendation(
                                DateTime.now(),
                                "<ul><li>Lorem ipsum dolor sit amet, consectetur adipiscing elit.</li><li>Nam lacus neque, vestibulum dignissim suscipit sed, volutpat lacinia tortor.</li><li>Donec et gravida tellus. Sed elementum id dolor nec viverra.</li></ul>",
                                "Sed ut perspiciatis unde omnis iste natus error sit voluptatem accusantium doloremque laudantium, totam rem aperiam, eaque ipsa quae ab illo inventore veritatis et quasi architecto beatae vitae dicta sunt explicabo.",
                                "At vero eos et accusamus et iusto odio dignissimos ducimus qui blanditiis praesentium voluptatum deleniti atque corrupti quos dolores et quas molestias excepturi sint occaecati cupiditate non provident, similique sunt in culpa qui officia deserunt mollitia animi, id est laborum et dolorum fuga.",
                                "Et harum quidem rerum facilis est et expedita distinctio.",
                                new Doctor(
                                        1L,
                                        careProviders.get(4).getFullName(),
                                        "en",
                                        "nm",
                                        null,
                                        true,
                                        true,
                                        "AC"
                                )
                        )), Arrays.asList(careProviders.get(4)), false,
                Arrays.asList()
        ));
        return list;
    }

    /**
     * Builds ten providers with ids 1 to 10 as strings. All share the same title, city, postal
     * code, address and phone, and each takes its own DateTime.now. Only the id, name, initials
     * and the first boolean differ between entries. Order matters because treatmentPlans picks
     * entries by index.
     */
    private static List<CareProvider> careProviders() {
        List<CareProvider> list = new ArrayList<>();

        list.add(new CareProvider(
                "1",
                "John Smith",
                "JS",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "2",
                "Bob Williams",
                "BW",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "3",
                "Alice Underwood",
                "AU",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        // The only provider whose first boolean is false; plan 3's doctor takes its name from this
        // entry at index 3.
        list.add(new CareProvider(
                "4",
                "Charles Johnson",
                "CJ",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                false,
                false,
                ""
        ));
        list.add(new CareProvider(
                "5",
                "James Brown",
                "JB",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "6",
                "Kevin Moore",
                "KM",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "7",
                "Steve Taylor",
                "ST",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "8",
                "Tom Martin",
                "TM",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "9",
                "Peter Harris",
                "PH",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));
        list.add(new CareProvider(
                "10",
                "Frank Lewis",
                "FL",
                "Dr. med.",
                "Geneve",
                "1205",
                "Rue des Bains 35",
                "Rue des Bains 35, Geneve 1205",
                "+4171234859",
                DateTime.now(),
                true,
                false,
                ""
        ));

        return list;
    }
}
