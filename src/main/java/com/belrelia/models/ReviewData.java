package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One reviewable day: its date, starting with "dd-MM-yyyy", and the meals served that day.
 */
public class ReviewData {
    /**
     * Raw, so it is null when the key is missing.
     */
    @SerializedName("scheduled_date")
    private String scheduleDate;
    /**
     * A missing key keeps this empty list. An explicit JSON null replaces it with null.
     */
    @SerializedName("meal_types")
    ArrayList<MealType> mealTypes = new ArrayList<>();

    public String getScheduleDate() {
        return scheduleDate;
    }

    public ArrayList<MealType> getMealTypes() {
        return mealTypes;
    }
}
