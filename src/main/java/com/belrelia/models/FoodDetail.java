package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One food item of a meal. Serializable, because MealType writes its list with writeSerializable.
 */
public class FoodDetail implements Serializable {
    @SerializedName("food_item_id")
    private String foodItemId;
    @SerializedName("display_name")
    private String displayName;
    /**
     * Null or "" while the food has not been reviewed.
     */
    @SerializedName("review_id")
    private String reviewId;

    public String getFoodItemId() {
        return foodItemId==null?"":foodItemId;
    }

    public String getDisplayName() {
        return displayName==null?"":displayName;
    }

    /**
     * Unlike the other getters this one is raw, so callers must check it for both null and "".
     */
    public String getReviewId() {
        return reviewId;
    }
}
