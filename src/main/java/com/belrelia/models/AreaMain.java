package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper around the "ActivityArea" array of activityarea.
 */
public class AreaMain {
    /**
     * A missing key keeps this empty list. An explicit JSON null replaces it with null.
     */
    @SerializedName("ActivityArea")
    ArrayList<AreaItem> areaItems = new ArrayList<>();

    public ArrayList<AreaItem> getAreaItems() {
        return areaItems;
    }
}
