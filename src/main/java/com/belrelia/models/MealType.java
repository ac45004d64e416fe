/*
 * Model of one meal: an image string from the JSON key "img", two ID strings, a food name, and a
 * list of FoodDetail from "food_details". Gson fills it through the annotated keys. When
 * parcelling, the four strings are written first and the list last through Java serialization, and
 * the Parcel constructor reads them back in that order.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MealType implements Parcelable, Serializable {
    @SerializedName("img")
    private String images;
    @SerializedName("subscriber_daily_order_id")
    private String subscriberDailyOrderId;
    @SerializedName("menu_schedule_summary_id")
    private String menuScheduleSummaryId;
    @SerializedName("food_name")
    private String foodName;
    /**
     * The list starts empty, and Gson keeps it so when the key is missing because the class has a
     * no-arg constructor.
     */
    @SerializedName("food_details")
    ArrayList<FoodDetail> foodDetails = new ArrayList<>();

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSubscriberDailyOrderId() {
        return subscriberDailyOrderId;
    }

    public void setSubscriberDailyOrderId(String subscriberDailyOrderId) {
        this.subscriberDailyOrderId = subscriberDailyOrderId;
    }

    public String getMenuScheduleSummaryId() {
        return menuScheduleSummaryId;
    }

    public void setMenuScheduleSummaryId(String menuScheduleSummaryId) {
        this.menuScheduleSummaryId = menuScheduleSummaryId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public ArrayList<FoodDetail> getFoodDetails() {
        return foodDetails;
    }

    public void setFoodDetails(ArrayList<FoodDetail> foodDetails) {
        this.foodDetails = foodDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeSerializable uses Java serialization for the list, so every FoodDetail in it must be
     * Serializable or the write throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.images);
        dest.writeString(this.subscriberDailyOrderId);
        dest.writeString(this.menuScheduleSummaryId);
        dest.writeString(this.foodName);
        dest.writeSerializable(this.foodDetails);
    }

    public MealType() {
    }

    /**
     * Reads in write order; the cast is unchecked, and a null list written by writeToParcel comes
     * back null.
     */
    private MealType(Parcel in) {
        this.images = in.readString();
        this.subscriberDailyOrderId = in.readString();
        this.menuScheduleSummaryId = in.readString();
        this.foodName = in.readString();
        this.foodDetails = (ArrayList<FoodDetail>) in.readSerializable();
    }

    public static final Parcelable.Creator<MealType> CREATOR = new Parcelable.Creator<MealType>() {
        public MealType createFromParcel(Parcel source) {
            return new MealType(source);
        }

        public MealType[] newArray(int size) {
            return new MealType[size];
        }
    };
}
