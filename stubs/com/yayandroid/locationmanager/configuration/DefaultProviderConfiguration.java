/* Stand-in for com.yayandroid:LocationManager 2.x (served by no registry): the settings for
 * Android's own GPS and network providers: update interval (ms) and distance (m), which last-known
 * fix is good enough (accuracy in m, age in ms), and how long to wait for a fix (ms). */
package com.yayandroid.locationmanager.configuration;

public class DefaultProviderConfiguration {
    public final long requiredTimeInterval, acceptableTimePeriod;
    public final long waitPeriod = 20 * 1000;
    public final float requiredDistanceInterval, acceptableAccuracy;

    private DefaultProviderConfiguration(Builder b) {
        requiredTimeInterval = b.requiredTimeInterval;
        requiredDistanceInterval = b.requiredDistanceInterval;
        acceptableAccuracy = b.acceptableAccuracy;
        acceptableTimePeriod = b.acceptableTimePeriod;
    }

    public static class Builder {
        private long requiredTimeInterval, acceptableTimePeriod;
        private float requiredDistanceInterval, acceptableAccuracy;

        public Builder requiredTimeInterval(long milliseconds) {
            requiredTimeInterval = milliseconds;
            return this;
        }

        public Builder requiredDistanceInterval(float meters) {
            requiredDistanceInterval = meters;
            return this;
        }

        public Builder acceptableAccuracy(float meters) {
            acceptableAccuracy = meters;
            return this;
        }

        public Builder acceptableTimePeriod(long milliseconds) {
            acceptableTimePeriod = milliseconds;
            return this;
        }

        public DefaultProviderConfiguration build() {
            return new DefaultProviderConfiguration(this);
        }
    }
}
