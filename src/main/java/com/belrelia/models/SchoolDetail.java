/*
 * Describes one activity centre by name and numeric id. Gson fills it, and it passes between
 * components as a Parcelable. It also implements Serializable, so SchoolMain can write a whole
 * list of these with writeSerializable.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolDetail implements Parcelable, Serializable {
    private String name;
    @SerializedName("activity_centre_id")
    private int activityCentreId;


    public String getName() {
        // Returns an empty string instead of null, so callers can use the name without a null
        // check.
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getActivityCentreId() {
        return activityCentreId;
    }

    public void setActivityCentreId(int activityCentreId) {
        this.activityCentreId = activityCentreId;
    }

    public static final Creator<SchoolDetail> CREATOR = new Creator<SchoolDetail>() {
        @Override
        public SchoolDetail createFromParcel(Parcel in) {
            return new SchoolDetail(in);
        }

        @Override
        public SchoolDetail[] newArray(int size) {
            return new SchoolDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(activityCentreId);
    }

    public SchoolDetail() {
    }

    private SchoolDetail(Parcel in) {
        name=in.readString();
        activityCentreId = in.readInt();

    }

}
