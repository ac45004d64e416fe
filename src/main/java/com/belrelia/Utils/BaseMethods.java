package com.belrelia.Utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.belrelia.R;
import com.belrelia.models.NavigationItem;

import java.util.ArrayList;

/**
 * The navigation drawer's items. Their texts are the cases of MenuFragment.onItemClick.
 */
public class BaseMethods {

    /**
     * The main list. NavigationListAdapter puts the app version and the Sync link on row
     * size()-7, which is the first row while the list has seven items.
     */
    public static ArrayList<NavigationItem> addMenuItems(Context context) {
        // The order matters. NavigationListAdapter finds the version row by index, so adding an
        // item moves it off the first row. Each text is also a case label in
        // MenuFragment.onItemClick, so a renamed item needs the same change there.
        ArrayList<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem("Belrelia", ContextCompat.getDrawable(context, R.drawable.ic_launcher)));
        items.add(new NavigationItem("Kids zone", ContextCompat.getDrawable(context, R.drawable.ic_snack)));
        items.add(new NavigationItem("Manage Subscription", ContextCompat.getDrawable(context, R.drawable.ic_lunch)));
        items.add(new NavigationItem("Edit Profile", ContextCompat.getDrawable(context, R.drawable.ic_break)));
        items.add(new NavigationItem("Order Sample", ContextCompat.getDrawable(context, R.drawable.dinner)));
        items.add(new NavigationItem("Notifications", ContextCompat.getDrawable(context, R.drawable.ic_tick_enabled)));
        items.add(new NavigationItem("Rate us", ContextCompat.getDrawable(context, R.drawable.ic_ok_enabled)));
        return items;
    }

    /**
     * The list below the main one.
     */
    public static ArrayList<NavigationItem> addChildMenuItems(Context context) {
        // Kept as a separate list, so the size of the main list stays seven.
        ArrayList<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem("Help", ContextCompat.getDrawable(context, R.drawable.alertdialogimage)));
        return items;
    }
}
