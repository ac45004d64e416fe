/*
 * Outer layer of a notifications response: the "notifications" object is parsed into a
 * NotificationChild.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

public class NotificationParent {
	
	@SerializedName("notifications")
	NotificationChild notificationChild;

	public NotificationChild getNotificationChild() {
		return notificationChild;
	}

	public void setNotificationChild(NotificationChild notificationChild) {
		this.notificationChild = notificationChild;
	}
}
