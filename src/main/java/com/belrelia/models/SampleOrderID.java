/*
 * Holds one sample order as Gson reads it from JSON: its id, a payment flag, a delivery address
 * and a list of SampleOrderDetails entries. As a Parcelable it can pass between Android
 * components. writeToParcel and the private Parcel constructor must handle the four values in the
 * same order: the detail list first, then the three strings.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SampleOrderID implements Parcelable,Serializable {
    public SampleOrderID() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The list comes back through
     * Java serialization, so the cast to ArrayList is unchecked.
     */
    private SampleOrderID(Parcel in) {
        sampleorderDetails = (ArrayList<SampleOrderDetails>) in.readSerializable();
        sample_order_id = in.readString();
        is_payment_made = in.readString();
        delivery_address = in.readString();
    }

    @SerializedName("sample_order_id")
    String sample_order_id;
    @SerializedName("details")
    ArrayList<SampleOrderDetails> sampleorderDetails = new ArrayList<>();
    @SerializedName("is_payment_made")
    String is_payment_made;
    @SerializedName("delivery_address")
    String delivery_address;

    /**
     * Unlike several other models, these getters return the stored value as is, so the strings may
     * be null.
     */
    public String getSample_order_id() {
        return sample_order_id;
    }

    public void setSample_order_id(String sample_order_id) {
        this.sample_order_id = sample_order_id;
    }

    public ArrayList<SampleOrderDetails> getSampleorderDetails() {
        return sampleorderDetails;
    }

    public void setSampleorderDetails(ArrayList<SampleOrderDetails> sampleorderDetails) {
        this.sampleorderDetails = sampleorderDetails;
    }

    public String getIs_payment_made() {
        return is_payment_made;
    }

    public void setIs_payment_made(String is_payment_made) {
        this.is_payment_made = is_payment_made;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first as one serialized object; moving it would shift every later read in
        // the Parcel constructor.
        dest.writeSerializable(sampleorderDetails);
        dest.writeString(sample_order_id);
        dest.writeString(is_payment_made);
        dest.writeString(delivery_address);
    }

    public static final Parcelable.Creator<SampleOrderID> CREATOR = new Parcelable.Creator<SampleOrderID>() {
        @Override
        public SampleOrderID createFromParcel(Parcel source) {
            return new SampleOrderID(source);
        }

        @Override
        public SampleOrderID[] newArray(int size) {
            return new SampleOrderID[size];
        }
    };
}
