/*
 * Wraps the list of SchoolDetail entries that Gson reads from the "ActivityCentre" JSON key. It
 * parcels the whole list as one serialized object, which relies on SchoolDetail being
 * Serializable.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolMain implements Parcelable {
    public SchoolMain() {
    }

    private SchoolMain(Parcel in) {
        schoolDetails = (ArrayList<SchoolDetail>) in.readSerializable();
    }

    @SerializedName("ActivityCentre")
    ArrayList<SchoolDetail> schoolDetails=new ArrayList<>();

    public ArrayList<SchoolDetail> getSchoolDetails() {
        return schoolDetails;
    }

    public void setSchoolDetails(ArrayList<SchoolDetail> schoolDetails) {
        this.schoolDetails = schoolDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization writes the list and every element in one call; the Parcel constructor
        // reads it back with a single readSerializable.
        dest.writeSerializable(schoolDetails);
    }

    public static final Parcelable.Creator<SchoolMain> CREATOR = new Parcelable.Creator<SchoolMain>() {
        @Override
        public SchoolMain createFromParcel(Parcel source) {
            return new SchoolMain(source);
        }

        @Override
        public SchoolMain[] newArray(int size) {
            return new SchoolMain[size];
        }
    };
}
