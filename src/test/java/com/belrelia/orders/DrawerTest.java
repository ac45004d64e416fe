/*
 * Tests the drawer in the order list. Setup stores a customer record with two kids, signs in with
 * that phone number, and gives two children plans with 5 and 3 credits, keeping the second child's
 * id. The tests cover the drawer header and its kid list with credits, switching the active child,
 * the activity or intent each item starts, both menu ListViews, the network error toast when the
 * child list fails over TLS after the drawer has been removed, and the resetting of a reused menu
 * row.
 */
package com.belrelia.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.AboutUsActivity;
import com.belrelia.activities.EditProfile;
import com.belrelia.activities.HelpActivity;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NewSampleOrderActivity;
import com.belrelia.activities.NotificationActivity;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.fragments.MenuFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import server.Store;

import static com.belrelia.orders.Orders.openList;
import static com.belrelia.orders.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer (MenuFragment) of the order list. */
public class DrawerTest extends AppHarness {

    /**
     * Id of the second child, the one with 3 credits, checked after the switch.
     */
    private int ravi;

    @Before
    public void customerWithTwoChildren() {
        JsonObject customer = new JsonObject();
        customer.addProperty("first_name", "Meera");
        customer.addProperty("phone_1", "9000000008");
        customer.addProperty("email_1", "meera@example.com");
        customer.addProperty("number_of_kids", 2);
        // The customer record is stored before signIn with the same phone number.
        Store.insert(Store.customers, "customer_id", customer);
        Orders.childWithPlan(signIn("9000000008"), "Asha", 5);
        // The second child is added for the user that signIn saved in BoxDataManager, with no
        // second sign-in.
        ravi = Orders.childWithPlan(BoxDataManager.init(app()).getUser(), "Ravi", 3);
    }

    @Test
    public void drawerListsTheChildrenSwitchesTheActiveOneAndOpensEachItem() {
        OrderListActivity list = openList();
        View drawer = list.findViewById(R.id.fragment_drawer);
        assertEquals("Meera", text(drawer, R.id.userName));
        assertEquals("App version: V.1.0", text(drawer, R.id.versionName));
        ListView kids = drawer.findViewById(R.id.kidList);
        assertTrue(waitFor(() -> kids.getChildCount() == 2));
        assertEquals("Asha", text(kids.getChildAt(0), R.id.kidName));
        // The kid list is in plan order: the first child with Cr 5, the second with Cr 3.
        assertEquals("Cr 5", text(kids.getChildAt(0), R.id.amount));
        assertEquals("Cr 3", text(kids.getChildAt(1), R.id.amount));

        assertEquals("Asha", text(list.getWindow().getDecorView(), R.id.profile_name).trim());
        // Tapping position 1 makes the second child active: the badge, the profile name and the
        // stored active subscriber id all follow.
        kids.performItemClick(kids.getChildAt(1), 1, 0);
        assertTrue(waitFor(() -> "Cr 3".equals(text(list.getWindow().getDecorView(), R.id.credits))));
        assertEquals("Ravi", text(list.getWindow().getDecorView(), R.id.profile_name).trim());
        assertEquals(ravi, BoxDataManager.init(app()).getActiveKidSubscriberId());

        int[] items = {R.id.manageSubscriptionLayout, R.id.orderSampleLayout, R.id.yourProfileLayout,
                R.id.notificationLayout, R.id.gethelpLayout, R.id.aboutUslayout};
        Class<?>[] opened = {ManageSubscriptionActivity.class, NewSampleOrderActivity.class, EditProfile.class,
                NotificationActivity.class, HelpActivity.class, AboutUsActivity.class};
        // items and opened are paired by index; each click must start the activity at the same
        // index.
        for (int i = 0; i < items.length; i++) {
            drawer.findViewById(items[i]).performClick();
            assertEquals(opened[i].getName(), nextStarted().getComponent().getClassName());
        }
        drawer.findViewById(R.id.giveUsfeedbackLaout).performClick();
        // The feedback item opens a store page by its data string.
        assertEquals("https://play.google.com/store/apps/details?id=com.belrelia&hl=en", nextStarted().getDataString());
        drawer.findViewById(R.id.contactUsLayout).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number comes from the server data's customer_care_no.
        assertEquals("tel:" + Store.data.get("customer_care_no").getAsString(), dial.getDataString());
    }

    @Test
    public void eachMenuListOpensItsOwnItem() {
        View drawer = openList().findViewById(R.id.fragment_drawer);
        ListView child = drawer.findViewById(R.id.menu_child_list);
        // getView builds a real row to pass as the clicked view; position 0 of the child list
        // opens help.
        child.performItemClick(child.getAdapter().getView(0, null, child), 0, 0);
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
        ListView main = drawer.findViewById(R.id.menu_list);
        // Position 2 of the main menu list opens subscription management.
        main.performItemClick(main.getAdapter().getView(2, null, main), 2, 2);
        assertEquals(ManageSubscriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aChildListFailingOverTlsAfterTheDrawerWasRemovedShowsTheNetworkError() throws Exception {
        KeyStore none = KeyStore.getInstance(KeyStore.getDefaultType());
        none.load(null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A trust manager built from an empty key store accepts no certificate, so every HTTPS
        // handshake fails.
        trust.init(none);
        SSLContext untrusting = SSLContext.getInstance("TLS");
        untrusting.init(null, trust.getTrustManagers(), null);
        SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Changes the process-wide default; the finally block restores it so later tests connect
        // normally.
        HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MenuFragment menu = new MenuFragment();
            host.getFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
            // Adding and then removing the fragment right away means the failing request ends
            // after the fragment is detached, and the error toast is still expected.
            host.getFragmentManager().beginTransaction().remove(menu).commitNow();
            assertTrue(waitFor(() -> app().getString(R.string.networkerror).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(tls);
        }
    }

    @Test
    public void aRecycledMenuRowDropsTheVersionAndSyncLink() {
        ListView main = openList().findViewById(R.id.fragment_drawer).findViewById(R.id.menu_list);
        // The version row is the seventh from the end of the main menu list.
        int version = main.getAdapter().getCount() - 7;
        View row = main.getAdapter().getView(version, null, main);
        assertEquals("Sync", text(row, R.id.sync));
        // Reusing the Sync row as convertView for the next position must clear app_version and
        // sync and remove the click listener.
        row = main.getAdapter().getView(version + 1, row, main);
        assertEquals("", text(row, R.id.app_version));
        assertEquals("", text(row, R.id.sync));
        assertFalse(row.findViewById(R.id.sync).hasOnClickListeners());
    }
}
