/*
 * Holds the "notification" array of a response as plain strings that Gson fills in. The list
 * defaults to empty when the key is missing.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notification {
	
	@SerializedName("notification")
	ArrayList<String>notificationMessages = new ArrayList<String>();

	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<String> getNotificationMessages() {
		return notificationMessages;
	}

	public void setNotificationMessages(ArrayList<String> notificationMessages) {
		this.notificationMessages = notificationMessages;
	}

}
