/*
 * Wraps the subscription history list that Gson reads from the "Subscriber" JSON key. The list of
 * SubsHistoryItem entries is its only state. It travels through a Parcel as one Java-serialized
 * object, which works because SubsHistoryItem implements Serializable.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubsHistory implements Parcelable{


    public SubsHistory() {
    }

    private SubsHistory(Parcel in) {
        historyItems = (ArrayList<SubsHistoryItem>) in.readSerializable();
    }

    @SerializedName("Subscriber")
    ArrayList<SubsHistoryItem> historyItems=new ArrayList<>();

    public ArrayList<SubsHistoryItem> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(ArrayList<SubsHistoryItem> historyItems) {
        this.historyItems = historyItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(historyItems);
    }

    public static final Parcelable.Creator<SubsHistory> CREATOR = new Parcelable.Creator<SubsHistory>() {

        @Override
        public SubsHistory createFromParcel(Parcel source) {
            return new SubsHistory(source);
        }

        @Override
        public SubsHistory[] newArray(int size) {
            return new SubsHistory[size];
        }
    };

}
