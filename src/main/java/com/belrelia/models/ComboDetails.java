/*
 * Model of one menu entry: a list of ComboofNewImage items from the JSON key "combo_details", plus
 * a menu_type string that Gson matches by its field name. It is parcelled by writing the list
 * through Java serialization and then the string, and it is read back in the same order.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ComboDetails implements Parcelable, Serializable {
    /**
     * Gson calls the no-arg constructor, so a response without "combo_details" leaves this list
     * empty rather than null.
     */
    @SerializedName("combo_details")
    ArrayList<ComboofNewImage> combo_details=new ArrayList<>();
    String menu_type;

    public ArrayList<ComboofNewImage> getCombo_details() {
        return combo_details;
    }

    public void setCombo_details(ArrayList<ComboofNewImage> combo_details) {
        this.combo_details = combo_details;
    }

    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.combo_details);
        dest.writeString(this.menu_type);
    }

    public ComboDetails() {
    }

    /**
     * The cast is unchecked, and the list comes back as a newly deserialized copy.
     */
    private ComboDetails(Parcel in) {
        this.combo_details = (ArrayList<ComboofNewImage>) in.readSerializable();
        this.menu_type = in.readString();
    }

    public static final Parcelable.Creator<ComboDetails> CREATOR = new Parcelable.Creator<ComboDetails>() {
        public ComboDetails createFromParcel(Parcel source) {
            return new ComboDetails(source);
        }

        public ComboDetails[] newArray(int size) {
            return new ComboDetails[size];
        }
    };
}
