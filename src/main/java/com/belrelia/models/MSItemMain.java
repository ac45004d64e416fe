/*
 * Wraps the list of MSItemDetail records from the JSON key "subscribersubscriptioninfo" and
 * parcels it by Java-serializing the whole list.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MSItemMain implements Parcelable {
    /**
     * Gson uses the no-arg constructor, so a response without the key leaves this list empty, not
     * null.
     */
    @SerializedName("subscribersubscriptioninfo")
    ArrayList<MSItemDetail> msItemDetails = new ArrayList<>();

    public ArrayList<MSItemDetail> getMsItemDetails() {
        return msItemDetails;
    }

    public void setMsItemDetails(ArrayList<MSItemDetail> msItemDetails) {
        this.msItemDetails = msItemDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable needs every MSItemDetail to be Serializable, which that class is.
        dest.writeSerializable(this.msItemDetails);
    }

    public MSItemMain() {
    }

    /**
     * The cast is unchecked; readSerializable builds new MSItemDetail objects, so edits to them do
     * not reach the objects that were written.
     */
    private MSItemMain(Parcel in) {
        this.msItemDetails = (ArrayList<MSItemDetail>) in.readSerializable();
    }

    public static final Parcelable.Creator<MSItemMain> CREATOR = new Parcelable.Creator<MSItemMain>() {
        public MSItemMain createFromParcel(Parcel source) {
            return new MSItemMain(source);
        }

        public MSItemMain[] newArray(int size) {
            return new MSItemMain[size];
        }
    };
}
