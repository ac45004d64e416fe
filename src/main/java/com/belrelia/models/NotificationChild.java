/*
 * Reads the same "notification" key as Notification, but as structured GCMItem entries rather than
 * strings. The list defaults to empty.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationChild 
{
	@SerializedName("notification")
	ArrayList<GCMItem>gcmItems = new ArrayList<GCMItem>();

	public ArrayList<GCMItem> getGcmItems() {
		return gcmItems;
	}

	public void setGcmItems(ArrayList<GCMItem> gcmItems) {
		this.gcmItems = gcmItems;
	}
}
