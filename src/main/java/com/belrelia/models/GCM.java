/*
 * Gson wrapper that holds a payload's "notification" object as a GCMItem.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

public class GCM {
    @SerializedName("notification")
    GCMItem gcmItem;

    public GCMItem getGcmItem() {
        return gcmItem;
    }

    public void setGcmItem(GCMItem gcmItem) {
        this.gcmItem = gcmItem;
    }
}
