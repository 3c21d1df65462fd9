/* Stand-in for com.yayandroid:LocationManager 2.x (served by no registry): what a location request
 * asks for: keep tracking after the first fix or not, the Play Services and the default-provider
 * settings, and the permissions that must be granted before asking (fine location). */
package com.yayandroid.locationmanager.configuration;

import android.Manifest;

public class LocationConfiguration {
    public final boolean keepTracking;
    public final GooglePlayServicesConfiguration googlePlayServices;
    public final DefaultProviderConfiguration defaultProviders;
    public final String[] requiredPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    private LocationConfiguration(Builder builder) {
        keepTracking = builder.keepTracking;
        googlePlayServices = builder.googlePlayServices;
        defaultProviders = builder.defaultProviders;
    }

    public static class Builder {
        private boolean keepTracking;
        private GooglePlayServicesConfiguration googlePlayServices;
        private DefaultProviderConfiguration defaultProviders;

        public Builder keepTracking(boolean keepTracking) {
            this.keepTracking = keepTracking;
            return this;
        }

        public Builder useGooglePlayServices(GooglePlayServicesConfiguration configuration) {
            googlePlayServices = configuration;
            return this;
        }

        public Builder useDefaultProviders(DefaultProviderConfiguration configuration) {
            defaultProviders = configuration;
            return this;
        }

        public LocationConfiguration build() {
            return new LocationConfiguration(this);
        }
    }
}
