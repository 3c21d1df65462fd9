/*
 * Collects fixed endpoint strings as public constants: four language-keyed check page URLs, and a
 * config-tool and backend address for each of two countries. Nested classes group them by country
 * and role, and each group derives its BASE_URL from its own PROTOCOL and HOST.
 */
package ch.privirix.threesixty.app;

public class Host {

    /**
     * Unlike the nested BASE_URL values, this holds a bare host with no protocol and no trailing
     * slash.
     */
    public static final String BELTEFEN_BASE_URL = "easyconnect.vendor.example";

    public static class Covid19 {

        public static final String DE = "https://bag-coronavirus.ch/check";
        public static final String FR = "https://ofsp-coronavirus.ch/check";
        public static final String IT = "https://ufsp-coronavirus.ch/check";
        public static final String EN = "https://foph-coronavirus.ch/check";
    }

    public static class Switzerland {

        public static class ConfigTool {

            public static final String PROTOCOL = "https";
            public static final String HOST = "config.vendor.example/";
            /**
             * HOST ends in a slash, so BASE_URL is "https" plus "://" plus the host, and it ends
             * in "/". Relative paths can be appended without adding another separator.
             */
            public static final String BASE_URL = PROTOCOL + "://" + HOST;
        }

        public static class Backend {

            public static final String PROTOCOL = "https";
            public static final String HOST = "backend.vendor.example/";
            public static final String BASE_URL = PROTOCOL + "://" + HOST;
        }
    }

    public static class Germany {

        public static class ConfigTool {

            public static final String PROTOCOL = "https";
            /**
             * The German hosts carry a path segment after the domain, so their BASE_URL already
             * points below the domain root.
             */
            public static final String HOST = "pms.vendor-de.example/content/";
            public static final String BASE_URL = PROTOCOL + "://" + HOST;
        }

        public static class Backend {

            public static final String PROTOCOL = "https";
            public static final String HOST = "pms.vendor-de.example/bff/";
            public static final String BASE_URL = PROTOCOL + "://" + HOST;
        }
    }
}
