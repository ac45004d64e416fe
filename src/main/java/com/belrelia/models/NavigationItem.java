package com.belrelia.models;

import android.graphics.drawable.Drawable;

/**
 * One row of the navigation drawer: its text, which MenuFragment switches on, and its icon.
 */
public class NavigationItem {
    private String text;
    private Drawable drawable;

    public NavigationItem(String text, Drawable drawable) {
        // This text is both the label and the key MenuFragment switches on, so it must match those
        // cases exactly.
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
