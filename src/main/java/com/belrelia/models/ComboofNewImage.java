/*
 * Model of one combo item made of six strings, including thumbnail and large image fields and a
 * menu schedule ID. None of the fields has @SerializedName, so Gson fills each one from the JSON
 * key spelled exactly like the field name. The class is both Parcelable and Serializable, so it
 * can be parcelled on its own or travel inside the Java-serialized list that ComboDetails writes.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ComboofNewImage implements Parcelable, Serializable {
    /**
     * These fields are package-private, so classes in com.belrelia.models can read them without
     * the getters.
     */
    String combo_type;
    String thumbimg;
    String bigimg;
    String menuscheduleid;
    String food_name;
    String choosen_this;

    public String getCombo_type() {
        return combo_type;
    }

    public void setCombo_type(String combo_type) {
        this.combo_type = combo_type;
    }

    public String getThumbimg() {
        return thumbimg;
    }

    public void setThumbimg(String thumbimg) {
        this.thumbimg = thumbimg;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getMenuscheduleid() {
        return menuscheduleid;
    }

    public void setMenuscheduleid(String menuscheduleid) {
        this.menuscheduleid = menuscheduleid;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getChoosen_this() {
        return choosen_this;
    }

    public void setChoosen_this(String choosen_this) {
        this.choosen_this = choosen_this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six strings are written in declaration order, and the Parcel constructor reads them in
     * that same order; a null field round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.combo_type);
        dest.writeString(this.thumbimg);
        dest.writeString(this.bigimg);
        dest.writeString(this.menuscheduleid);
        dest.writeString(this.food_name);
        dest.writeString(this.choosen_this);
    }

    public ComboofNewImage() {
    }

    private ComboofNewImage(Parcel in) {
        this.combo_type = in.readString();
        this.thumbimg = in.readString();
        this.bigimg = in.readString();
        this.menuscheduleid = in.readString();
        this.food_name = in.readString();
        this.choosen_this = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ComboofNewImage> CREATOR = new Parcelable.Creator<ComboofNewImage>() {
        public ComboofNewImage createFromParcel(Parcel source) {
            return new ComboofNewImage(source);
        }

        public ComboofNewImage[] newArray(int size) {
            return new ComboofNewImage[size];
        }
    };
}
