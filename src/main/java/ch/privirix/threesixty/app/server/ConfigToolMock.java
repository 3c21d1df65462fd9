/*
 * Serves fixed config-tool data in place of live endpoints. Each public method builds a hard-coded
 * model and passes Server.call a no-argument lambda that calls the callback's success, with 0.5f
 * as the second argument. Request parameters are never read, so every call yields the same
 * content, built anew. The model is fully built before the lambda captures it, so success receives
 * exactly what that call constructed. The config-tool insurance lookup builds no Insurance of its
 * own; it adapts the insurances-endpoint getInsurance.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.configtool.endpoints.GetAidaAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHealthCenters;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHelpSections;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetServiceStatus;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetStaticData;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.models.configtool.AidaAvailability;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceModel;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.configtool.ServiceStatus;
import ch.privirix.threesixty.app.models.configtool.StaticData;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigToolMock {
    public static void getAidaAvailability(GetAidaAvailability.Request request, final GetAidaAvailability.Callback callback) {
        final AidaAvailability availability = new AidaAvailability(true);
        // Server.call takes a no-argument callable, so success runs only when Server.call invokes
        // this lambda, not at this line; the same shape repeats in every method below.
        Server.call(() -> callback.success(availability), 0.5f);
    }

    public static void getHealthCenters(GetHealthCenters.Request request, final GetHealthCenters.Callback callback) {
        // Three centers are added in a fixed order, and success receives them in that order; the
        // first two share one type code and the third uses another.
        final List<HealthCenter> healthCenters = new ArrayList<>();
        // This is the only center whose trailing string array has an entry; the other two pass
        // empty arrays.
        healthCenters.add(new HealthCenter("mhc", "Example Health Center Zürich",
                "https://config-int.example:8880/site/assets/files/1262/center_zh.jpg",
                "Musterstrasse 1",
                "8050",
                "Zürich",
                new HealthCenter.DayPeriod[] {new HealthCenter.DayPeriod(1, 5,
                    new HealthCenter.TimePeriod[] {
                        new HealthCenter.TimePeriod(7,0,19,00)
                    })},
                new String[] { "25.12.2017" },
                "+41 00 000 00 01", "", "http://www.company.example/de-ch/healthcenters/zurich",
                "Musterstrasse 1, 8050 Zürich", 0.0, 0.0, "Fachärzte und Therapeuten bieten eine erstklassige Versorgung, z. B. in Allgemeiner Innerer Medizin, Gynäkologie oder Physiotherapie."));
        healthCenters.add(new HealthCenter("mhc", "Example Health Center Solothurn",
                "https://config-int.example:8880/site/assets/files/1285/solothurn.jpg",
                "Musterstrasse 2",
                "4500",
                "Solothurn",
                new HealthCenter.DayPeriod[] {new HealthCenter.DayPeriod(1, 5,
                        new HealthCenter.TimePeriod[] {
                                new HealthCenter.TimePeriod(7, 30, 18, 30)
                        })},
                new String[] {},
                "+41 00 000 00 01", "", "http://www.company.example/de-ch/healthcenters/solothurn",
                "Musterstrasse 2, 4500 Solothurn",
                0.0, 0.0, "Fachärzte und Therapeuten bieten eine erstklassige Versorgung, z. B. in Allgemeiner Innerer Medizin, Gynäkologie oder Physiotherapie."));
        // Unlike the two above, this center fills the text field after its phone number, and its
        // single DayPeriod holds two TimePeriod values instead of one.
        healthCenters.add(new HealthCenter("mnp", "Sample Sports Medical Center Zürich",
                "https://config-int.example:8880/site/assets/files/1291/sports_center_zurich.jpg",
                "Musterstrasse 3",
                "8001",
                "Zürich",
                new HealthCenter.DayPeriod[] {
                    new HealthCenter.DayPeriod(1, 5,
                        new HealthCenter.TimePeriod[] {
                            new HealthCenter.TimePeriod(8,0, 12,0),
                            new HealthCenter.TimePeriod(13,30, 17,0)
                        })
                },
                new String[] { },
                "+41 00 000 00 02", "info@partner.example",
                "https://www.partner.example/standorte/detail/checkup-center-zuerich",
                "Musterstrasse 3, 8001 Zürich",
                0.0, 0.0,"Unser sportmedizinisches Kompetenzzentrum bietet Ihnen eine umfassende und interdisziplinäre Versorgung rund um Ihr gesundheitliches Problem. Unsere Allgemein- und Sportmediziner, Orthopäden und Kardiologen, sowie unser grosses Team von Physiotherapeuten, Sportwissenschaftlern, Masseuren und medizinischen Praxisangestellten sorgen sich um Ihre Gesundheit und Leistungsfähigkeit."));

        Server.call(() -> callback.success(healthCenters), 0.5f);
    }

    public static void getHelp(GetHelpSections.Request request, final GetHelpSections.Callback callback) {
        // Builds a two-level tree of four top-level sections, each with empty content and four
        // leaf subsections a to d from section, so there are 16 leaves in all.
        final List<HelpSection> sections = new ArrayList<>();
        sections.add(new HelpSection("Section 1", new HelpSection[] {
            section("1", "a"),
            section("1", "b"),
            section("1", "c"),
            section("1", "d")
        }, ""));
        sections.add(new HelpSection("Section 2", new HelpSection[] {
                section("2", "a"),
                section("2", "b"),
                section("2", "c"),
                section("2", "d")
        }, ""));
        sections.add(new HelpSection("Section 3", new HelpSection[] {
                section("3", "a"),
                section("3", "b"),
                section("3", "c"),
                section("3", "d")
        }, ""));
        sections.add(new HelpSection("Section 4", new HelpSection[] {
                section("4", "a"),
                section("4", "b"),
                section("4", "c"),
                section("4", "d")
        }, ""));

        Server.call(() -> callback.success(sections), 0.5f);
    }

    /**
     * Builds a leaf with null children and HTML content headed by the formatted title; for example
     * section("2", "b") gives the title Subsection 2.b and content starting <h2>Help Subsection
     * 2.b</h2>. The video link, image and filler paragraph after the heading are the same for
     * every leaf.
     */
    private static HelpSection section(String n, String q) {
        String title = String.format("Subsection %s.%s", n, q);
        return new HelpSection(title, null, "<h2>Help " + title + "</h2>" +
                "<p>Watch the <a href=\"http://stream.example/videos/help.mp4\">video</a></p>" +
                "<p><img alt=\"Logo\" width=\"100%\" src=\"http://www.images.example/img/logo.png\" /></p>" +
                "<p>Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.</p>");
    }

    public static void getInsurance(GetInsurance.Request request, final GetInsurance.Callback callback) {
        // One Insurance holding one InsuranceModel, which lists two InsuranceService entries, both
        // with the PHONE action and each with its own number string.
        final Insurance insurance = new Insurance("cssInsuranceCompanyId", "Example Insurance",
                "", true,
                "https://config-int.example:8880/site/assets/files/1097/50415215d67eb51880766a2745daebb3.png",
                "https://config-int.example:8880//site/assets/files/1097/insurance-banner-en.jpg", "+41 00 000 00 03,271#",
                "+41 000 000 000", "", "",
                Arrays.asList(new InsuranceModel[]{
                        new InsuranceModel("ITC", "CallService", Arrays.asList(
                            new InsuranceService[]{
                                    new InsuranceService(
                                            "Produktinformationen",
                                            "<h2>CallService. Medizinischer Rat immer und überall.</h2><p>Mit CallService wenden Sie sich bei jedem medizinischen Anliegen an Example Health. Die medizinischen Fachpersonen und Ärzte von Example Health beraten Sie und legen mit Ihnen gemeinsamen einen Behandlungsplan fest.</p><p><a href=\"http://stream.example/videos/product.mp4\"><img alt=\"\" src=\"https://config-int.example:8880/site/assets/files/1097/produktinfo-video.png\" width=\"300\" /></a></p>",
                                            InsuranceService.ActionType.PHONE, "+41 000 000 000"),
                                    new InsuranceService("Impf- und Reiseberatung",
                                            "<p>Im Auftrag des BAG führt Example Health Impf- und Reiseberatungen durch.<br />Hier können Sie diese kostenlos und unabhängig von Ihrer Krankenversicherung in Anspruch nehmen.</p>" +
                                                    "<p><img alt=\"\" src=\"https://config-int.example:8880/site/assets/files/1175/b83bc0d93e270aa26d24d4b6f8f6610b.jpg\" width=\"300\" /></p>",
                                            InsuranceService.ActionType.PHONE, "+41 00 000 00 04 ,271#")}),
                            true, false, true)
                }),
                SourceSystem.PMS3, null, true);

        Server.call(() -> callback.success(insurance), 0.5f);
    }

    public static void getServiceStatus(final GetServiceStatus.Callback callback) {
        // Takes no request at all; the status is three false flags and two empty strings.
        final ServiceStatus status = new ServiceStatus(false, false, false, "", "");

        Server.call(() -> callback.success(status), 0.5f);
    }

    public static void getStaticData(GetStaticData.Request request, final GetStaticData.Callback callback) {
        // A new StaticData is built on each call, so two calls never hand out the same instance.
        final StaticData staticData = new StaticData(
                "+41 00 000 00 05", "+41 00 000 00 06", "+41 00 000 00 07, 271#",
                "+41 11 222 33 44, 567#", true, false,
                new String[] { "barmenia", "sdk" }, null, null, null, false);

        Server.call(() -> callback.success(staticData), 0.5f);
    }

    /**
     * The config tool's own insurance lookup answers with the same insurance as above.
     */
    public static void getInsurance(ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance.Request request,
                                    final ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance.Callback callback) {
        // The cast names the insurances endpoint's Request type, so this resolves to the
        // getInsurance overload above instead of calling itself again. Passing null is harmless
        // because that method never reads its request.
        getInsurance((GetInsurance.Request) null, new GetInsurance.Callback() {
            @Override
            public void success(Insurance insurance) {
                // Passes the inner Insurance on unchanged to the config-tool callback.
                callback.success(insurance);
            }

            @Override
            public void error(RequestError error) {
                // Errors are forwarded too, so the adapter relays whichever outcome the inner call
                // reports.
                callback.error(error);
            }
        });
    }

    public static void getTermsAndConditions(GetTermsAndConditions.Request request, final GetTermsAndConditions.Callback callback) {
        // Both long values are 1L, and the two HTML strings are fixed placeholders.
        final TermsAndConditions terms = new TermsAndConditions(1L, "<p>Terms and conditions</p>", 1L, "<p>Disclaimer</p>");

        Server.call(() -> callback.success(terms), 0.5f);
    }
}
