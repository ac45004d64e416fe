/*
 * Holds a subscriber response parsed by Gson: a list of SubscriberCompleteDetailsInner entries
 * under the "Subscriber" key and a list of Message entries under "RetMessage". Both lists cross a
 * Parcel as Java-serialized objects, written and read in the same order.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriberCompleteDetails implements Parcelable{
    public SubscriberCompleteDetails() {
    }

    /**
     * Reads the subscriber list before the message list, matching writeToParcel; swapping one side
     * would give each field the other list.
     */
    private SubscriberCompleteDetails(Parcel in) {
        subscriberCompleteDetailsInners = (ArrayList<SubscriberCompleteDetailsInner>) in.readSerializable();
        messages = (ArrayList<Message>) in.readSerializable();
    }

    @SerializedName("Subscriber")
    ArrayList<SubscriberCompleteDetailsInner> subscriberCompleteDetailsInners=new ArrayList<>();
    @SerializedName("RetMessage")
    private ArrayList<Message> messages=new ArrayList<>();

    public ArrayList<SubscriberCompleteDetailsInner> getSubscriberCompleteDetailsInners() {
        return subscriberCompleteDetailsInners;
    }

    public void setSubscriberCompleteDetailsInners(ArrayList<SubscriberCompleteDetailsInner> subscriberCompleteDetailsInners) {
        this.subscriberCompleteDetailsInners = subscriberCompleteDetailsInners;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each call writes one whole list. A list set to null through a setter is written as null
        // and read back as null.
        dest.writeSerializable(subscriberCompleteDetailsInners);
        dest.writeSerializable(messages);
    }

    public static final Parcelable.Creator<SubscriberCompleteDetails> CREATOR = new Parcelable.Creator<SubscriberCompleteDetails>() {

        @Override
        public SubscriberCompleteDetails createFromParcel(Parcel source) {
            return new SubscriberCompleteDetails(source);
        }

        @Override
        public SubscriberCompleteDetails[] newArray(int size) {
            return new SubscriberCompleteDetails[size];
        }
    };
}
