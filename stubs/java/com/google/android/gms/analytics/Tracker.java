// Stand-in for Google Analytics' Tracker (not served by any registry here): keeps the current
// screen name for its tracking id. Nothing is sent anywhere.
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
