/*
 * Every accessor reads or writes one key of the one private preferences file, so separate
 * instances from init see the same values, and nothing is cached in the object itself. Setters use
 * apply(), which updates the in-memory map at once and writes to disk in the background, so a get
 * right after a save already sees the new value. Getters fall back to false, 0 or null when a key
 * was never saved.
 */
package com.belrelia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belrelia.models.User;

/**
 * The app's local store, kept in SharedPreferences: the signed-in user (as Gson JSON), the login
 * and subscription flags, the kid chosen in the drawer and a few counters and ids.
 */
public class BoxDataManager {

    private static final String PREFS_NAME = "BoxPrefs";
    private static final String USER_LOGGED_IN = "user_logged_in";
    private static final String USER = "user";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String SUBSCRIBED = "subscribed";
    private static final String FROM_SUBSCRIBE = "from_subscribe";
    private static final String ACTIVE_KID_SUBSCRIBER_ID = "active_kid_subscriber_id";
    private static final String KID_NAME = "kid_name";
    private static final String CHILDREN_COUNT = "children_count";
    private static final String DISPLAYED_COUNT = "displayed_count";
    private static final String GCM_REGISTER_ID = "gcm_register_id";
    private static final String FOR_DATE = "for_date";

    private SharedPreferences preferences;

    private BoxDataManager(Context context) {
        // The application context is used, so an instance made from an activity does not keep that
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper; LoginActivity calls this once per value it saves, and all of
     * them write the same file.
     */
    public static BoxDataManager init(Context context) {
        return new BoxDataManager(context);
    }

    public boolean IsUserLoggedIn() {
        return preferences.getBoolean(USER_LOGGED_IN, false);
    }

    public void saveUserLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(USER_LOGGED_IN, loggedIn).apply();
    }

    /**
     * Null until a user has been saved.
     */
    public User getUser() {
        // The whole User is rebuilt from JSON on each call, so a change to a returned object is
        // not stored until saveUser is called with it.
        return new Gson().fromJson(preferences.getString(USER, null), User.class);
    }

    public void saveUser(User user) {
        // Replaces the whole stored user; Gson leaves null fields out of the JSON, so they read
        // back as null, which User's string getters show as "".
        preferences.edit().putString(USER, new Gson().toJson(user)).apply();
    }

    public String getPhoneNumber() {
        return preferences.getString(PHONE_NUMBER, null);
    }

    public void savePhoneNumber(String phoneNumber) {
        preferences.edit().putString(PHONE_NUMBER, phoneNumber).apply();
    }

    public boolean isSubscribed() {
        return preferences.getBoolean(SUBSCRIBED, false);
    }

    public void saveSubscribed(boolean subscribed) {
        preferences.edit().putBoolean(SUBSCRIBED, subscribed).apply();
    }

    public void fromSubscribe(boolean fromSubscribe) {
        preferences.edit().putBoolean(FROM_SUBSCRIBE, fromSubscribe).apply();
    }

    /**
     * 0 while no kid has been chosen in the drawer.
     */
    public int getActiveKidSubscriberId() {
        return preferences.getInt(ACTIVE_KID_SUBSCRIBER_ID, 0);
    }

    public void saveActiveKidSubscriberId(int subscriberId) {
        preferences.edit().putInt(ACTIVE_KID_SUBSCRIBER_ID, subscriberId).apply();
    }

    public String getKidname() {
        return preferences.getString(KID_NAME, null);
    }

    public void saveKidname(String kidName) {
        preferences.edit().putString(KID_NAME, kidName).apply();
    }

    public int getChildrenCount() {
        // LoginActivity stores the server's number_of_kids here at sign-in, so this stays 0 until
        // then.
        return preferences.getInt(CHILDREN_COUNT, 0);
    }

    public void saveChildrenCount(int count) {
        preferences.edit().putInt(CHILDREN_COUNT, count).apply();
    }

    public void saveDisplayedCount(int count) {
        preferences.edit().putInt(DISPLAYED_COUNT, count).apply();
    }

    public void saveGCMRegisterId(String registerId) {
        preferences.edit().putString(GCM_REGISTER_ID, registerId).apply();
    }

    public void saveForDate(String forDate) {
        preferences.edit().putString(FOR_DATE, forDate).apply();
    }
}
