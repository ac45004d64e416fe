/*
 * Model of one day's menu: a list of ComboDetails from "details", a date, three status strings and
 * the meal plan. Gson fills fields without @SerializedName from keys spelled like the field names.
 * When parcelling, the list goes first through Java serialization, which also carries each
 * ComboDetails' nested ComboofNewImage list because both classes are Serializable; the strings
 * follow.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuscheduleArray implements Parcelable, Serializable {
    @SerializedName("details")
    ArrayList<ComboDetails> details = new ArrayList<>();
    String date;
    /**
     * These status values are kept as the strings received, and nothing here turns them into
     * booleans.
     */
    String has_choosen_for_the_day;
    String  has_cancelled_for_the_day;
    String  has_given_feedback;
    @SerializedName("meal_plan")
    String meal_plan;

    public String getMeal_plan() {
        return meal_plan;
    }

    public void setMeal_plan(String meal_plan) {
        this.meal_plan = meal_plan;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHas_choosen_for_the_day() {
        return has_choosen_for_the_day;
    }

    public void setHas_choosen_for_the_day(String has_choosen_for_the_day) {
        this.has_choosen_for_the_day = has_choosen_for_the_day;
    }

    public String getHas_cancelled_for_the_day() {
        return has_cancelled_for_the_day;
    }

    public void setHas_cancelled_for_the_day(String has_cancelled_for_the_day) {
        this.has_cancelled_for_the_day = has_cancelled_for_the_day;
    }

    public String getHas_given_feedback() {
        return has_given_feedback;
    }

    public void setHas_given_feedback(String has_given_feedback) {
        this.has_given_feedback = has_given_feedback;
    }

    public ArrayList<ComboDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<ComboDetails> details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * has_cancelled_for_the_day is written before has_choosen_for_the_day, which is not
     * declaration order. What matters is that the constructor reads in the same order; swapping
     * only one side would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.details);
        dest.writeString(this.date);
        dest.writeString(this.has_cancelled_for_the_day);
        dest.writeString(this.has_choosen_for_the_day);
        dest.writeString(this.has_given_feedback);
        dest.writeString(this.meal_plan);
    }

    public MenuscheduleArray() {
    }

    /**
     * Mirrors writeToParcel; the cast of the deserialized list is unchecked.
     */
    private MenuscheduleArray(Parcel in) {
        this.details = (ArrayList<ComboDetails>) in.readSerializable();
        this.date = in.readString();
        this.has_cancelled_for_the_day = in.readString();
        this.has_choosen_for_the_day = in.readString();
        this.has_given_feedback = in.readString();
        this.meal_plan = in.readString();
    }

    /**
     * The platform uses CREATOR to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<MenuscheduleArray> CREATOR = new Parcelable.Creator<MenuscheduleArray>() {
        public MenuscheduleArray createFromParcel(Parcel source) {
            return new MenuscheduleArray(source);
        }

        public MenuscheduleArray[] newArray(int size) {
            return new MenuscheduleArray[size];
        }
    };
}
