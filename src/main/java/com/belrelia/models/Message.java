package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One server message of a "RetMessage" array. Serializable, because SubscriberCompleteDetails
 * writes its message list with writeSerializable.
 */
public class Message implements Serializable {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        // Never null, so a message can be shown or joined without a check.
        return message==null?"":message;
    }
}
