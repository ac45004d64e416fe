package com.belrelia.activities;

import java.util.ArrayList;

/**
 * One entry of the subscription calendar: a "yyyy-MM-dd" date and what happens on it, such as
 * "<ComboType> selected" or "<ComboType> cancelled".
 */
public class CalendarCollection {
    /**
     * CalendarAdapter matches this by exact string against its own "yyyy-MM-dd" cells, so the date
     * must be zero-padded the same way.
     */
    public String date;
    public String event_message;

    /**
     * The entries of the calendar on screen; Calendarclass fills it, CalendarAdapter reads it.
     */
    public static ArrayList<CalendarCollection> date_collection_arr;

    public CalendarCollection(String date, String event_message) {
        this.date = date;
        this.event_message = event_message;
    }
}
