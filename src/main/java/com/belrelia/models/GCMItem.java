package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

/**
 * One notification, from a push payload or from the notifications list. Every getter returns the
 * raw value, so a key missing from the JSON gives null.
 */
public class GCMItem {
    @SerializedName("header_text")
    private String headerText;
    @SerializedName("message")
    private String message;
    /**
     * "" when the notification has no image, otherwise the image URL.
     */
    @SerializedName("image_path")
    private String imagePath;
    /**
     * Numeric string "1" to "5", which picks the screen the notification opens.
     */
    @SerializedName("type")
    private String type;
    /**
     * Date in "dd-MM-yyyy" form.
     */
    @SerializedName("for_date")
    private String forDate;
    /**
     * Numeric string; "1" means the notification can no longer be opened.
     */
    @SerializedName("is_expired")
    private String isExpired;

    public String getHeaderText() {
        return headerText;
    }

    public String getMessage() {
        return message;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Held as a string. Integer.parseInt throws on null or on anything that is not a number.
     */
    public String getType() {
        return type;
    }

    /**
     * Day-month-year order, unlike the calendar's "yyyy-MM-dd", so it needs its own pattern to
     * parse.
     */
    public String getForDate() {
        return forDate;
    }

    /**
     * Comparing with "1".equals(...) treats a missing key (null) as not expired.
     */
    public String getIsExpired() {
        return isExpired;
    }
}
