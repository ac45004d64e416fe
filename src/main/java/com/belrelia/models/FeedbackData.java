package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson root of getfoodreviewinfo: the days whose meals can be reviewed; callers use the first.
 */
public class FeedbackData {
    /**
     * A missing key keeps this empty list. An explicit JSON null replaces it with null.
     */
    @SerializedName("review_data")
    ArrayList<ReviewData> reviewDataArray = new ArrayList<>();

    public ArrayList<ReviewData> getReviewDataArray() {
        return reviewDataArray;
    }
}
