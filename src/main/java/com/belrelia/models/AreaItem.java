package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

/**
 * One school area, by the name that is shown and sent back as "areaname".
 */
public class AreaItem {
    /**
     * Gson fills this from the "area_name" key. A missing key leaves it null, and the getter turns
     * that into "".
     */
    @SerializedName("area_name")
    private String areaName;

    public String getAreaName() {
        // Returns "" when no name was set, so callers never see null.
        return areaName==null?"":areaName;
    }
}
