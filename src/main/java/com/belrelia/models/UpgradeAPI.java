/*
 * Holds a build number and a force-update value read from JSON under the keys buildno and
 * is_force_update; keys missing from the JSON leave each at 0.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

public class UpgradeAPI {
    @SerializedName("buildno")
    private int buildNo;

    @SerializedName("is_force_update")
    private int isForceUpdate;

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
