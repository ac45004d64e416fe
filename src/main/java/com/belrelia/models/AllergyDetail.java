/*
 * Gson and Parcelable model of one allergy: a name and an integer ID, parcelled as a string and
 * then an int.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AllergyDetail implements Parcelable {
    /**
     * Gson fills this from the JSON key "alergy_name", so the annotation must keep the server's
     * spelling.
     */
    @SerializedName("alergy_name")
    private String allergyName;
    @SerializedName("allergy_id")
    private int allergyId;

    /**
     * Returns "" when no name was set, so callers need no null check; the field itself, and the
     * parcel, still carry null.
     */
    public String getAllergyName() {
        return allergyName==null?"":allergyName;
    }

    public void setAllergyName(String allergyName) {
        this.allergyName = allergyName;
    }

    public int getAllergyId() {
        return allergyId;
    }

    public void setAllergyId(int allergyId) {
        this.allergyId = allergyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allergyName);
        dest.writeInt(this.allergyId);
    }

    public AllergyDetail() {
    }

    /**
     * Reads in the order writeToParcel wrote: name first, then ID.
     */
    private AllergyDetail(Parcel in) {
        this.allergyName = in.readString();
        this.allergyId = in.readInt();
    }

    public static final Parcelable.Creator<AllergyDetail> CREATOR = new Parcelable.Creator<AllergyDetail>() {
        public AllergyDetail createFromParcel(Parcel source) {
            return new AllergyDetail(source);
        }

        public AllergyDetail[] newArray(int size) {
            return new AllergyDetail[size];
        }
    };
}
