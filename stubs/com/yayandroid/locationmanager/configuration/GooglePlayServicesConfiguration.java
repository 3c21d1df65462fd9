/* Stand-in for com.yayandroid:LocationManager 2.x (served by no registry): the Play Services
 * settings. Play Services aren't part of this build, so the manager only reads fallbackToDefault
 * (use the default providers instead, or fail); the other settings are kept as given. */
package com.yayandroid.locationmanager.configuration;

/**
 * Holds the Play Services settings exactly as the builder set them; any setting that is never
 * called stays false or 0.
 */
public class GooglePlayServicesConfiguration {
    public final boolean fallbackToDefault, askForGooglePlayServices, askForSettingsApi;
    public final boolean failOnSettingsApiSuspended, ignoreLastKnowLocation;
    public final long waitPeriod;

    private GooglePlayServicesConfiguration(Builder b) {
        fallbackToDefault = b.fallbackToDefault;
        askForGooglePlayServices = b.askForGooglePlayServices;
        askForSettingsApi = b.askForSettingsApi;
        failOnSettingsApiSuspended = b.failOnSettingsApiSuspended;
        ignoreLastKnowLocation = b.ignoreLastKnowLocation;
        waitPeriod = b.waitPeriod;
    }

    public static class Builder {
        /**
         * The library's own builder starts from non-zero defaults, such as a 20-second wait
         * period; this stub's builder starts every setting at false or 0.
         */
        private boolean fallbackToDefault, askForGooglePlayServices, askForSettingsApi;
        private boolean failOnSettingsApiSuspended, ignoreLastKnowLocation;
        private long waitPeriod;

        public Builder fallbackToDefault(boolean value) {
            fallbackToDefault = value;
            return this;
        }

        public Builder askForGooglePlayServices(boolean value) {
            askForGooglePlayServices = value;
            return this;
        }

        public Builder askForSettingsApi(boolean value) {
            askForSettingsApi = value;
            return this;
        }

        public Builder failOnSettingsApiSuspended(boolean value) {
            failOnSettingsApiSuspended = value;
            return this;
        }

        public Builder ignoreLastKnowLocation(boolean value) {
            ignoreLastKnowLocation = value;
            return this;
        }

        public Builder setWaitPeriod(long milliseconds) {
            waitPeriod = milliseconds;
            return this;
        }

        public GooglePlayServicesConfiguration build() {
            return new GooglePlayServicesConfiguration(this);
        }
    }
}
