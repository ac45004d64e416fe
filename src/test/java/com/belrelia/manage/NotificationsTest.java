/*
 * Tests the notification list, the push message service and the token refresh services against the
 * fake server. The list tests open the screen and wait for either its list or its empty message.
 * push hands the messaging service a data message and returns the single notification it posts,
 * and opens reports which activity that notification's tap starts. The token tests refresh a
 * token, wait until it is saved in shared preferences, and check it on the phone's registration
 * row.
 */
package com.belrelia.manage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NotificationActivity;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.fcm.FirebaseIDService;
import com.belrelia.fcm.MyFirebaseMessagingService;
import com.belrelia.gcm.MyInstanceIDListenerService;
import com.belrelia.gcm.RegistrationGCMIntentService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppHarness {

    /**
     * Computed once when the class loads, in the dd-MM-yyyy form used for for_date values.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());

    private static NotificationActivity openList() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.notification_list);
        View empty = screen.findViewById(R.id.no_notifications);
        assertTrue(waitFor(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE));
        return screen;
    }

    private static Intent tap(ListView list, int position) {
        // A fresh row view is clicked; a tap that starts nothing makes this return null, as the
        // expired case expects.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return nextStarted(0);
    }

    @Test
    public void listShowsTheNotificationsAndATapOpensItsTypesScreenUnlessExpired() {
        signIn("9000000021");
        ListView list = openList().findViewById(R.id.notification_list);
        // Four stored notifications; rows 0, 2 and 3 are tapped to cover an order list type, a
        // manage type and an expired one.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Menu updated", ((TextView) first.findViewById(R.id.header_text)).getText().toString());

        Intent type1 = tap(list, 0);
        assertEquals(OrderListActivity.class.getName(), type1.getComponent().getClassName());
        // The notification's for date reaches the order list as the for_date_from_gcm extra.
        assertEquals(TODAY, type1.getStringExtra("for_date_from_gcm"));
        assertEquals(ManageSubscriptionActivity.class.getName(), tap(list, 2).getComponent().getClassName());
        assertNull(tap(list, 3));
        assertEquals("Notification is expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNotificationsShowsTheEmptyMessage() {
        signIn("9000000022");
        // Replacing the stored list with an empty array makes the server answer with no
        // notifications.
        Store.data.add("notifications", new JsonArray());
        assertEquals(View.VISIBLE, openList().findViewById(R.id.no_notifications).getVisibility());
    }

    /** Hands the push service a data message as the push service would, and returns what it posts. */
    private static Notification push(String type, String header, String image) {
        return push(type, header, image, TODAY);
    }

    private static Notification push(String type, String header, String image, String forDate) {
        JsonObject item = new JsonObject();
        item.addProperty("header_text", header);
        item.addProperty("message", "Your meal for tomorrow is booked.");
        item.addProperty("image_path", image);
        item.addProperty("type", type);
        item.addProperty("for_date", forDate);
        JsonObject payload = new JsonObject();
        // The item goes under "notification" inside a JSON string carried by the "message" data
        // key, the shape the service is handed here.
        payload.add("notification", item);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications first lets the size check prove that exactly one was
        // posted for this message.
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", payload.toString())));
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String opens(Notification notification) throws PendingIntent.CanceledException {
        // Sending the pending intent starts its activity as a tap on the notification would.
        notification.contentIntent.send();
        return nextStarted(0).getComponent().getClassName();
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensItsTypesScreen() throws Exception {
        // Types and screens pair by index: type 3 opens the manage screen, 5 the notification
        // list, and 1, 2, 4 and 9 the order list.
        String[] types = {"1", "2", "3", "4", "5", "9"};
        Class<?>[] screens = {OrderListActivity.class, OrderListActivity.class, ManageSubscriptionActivity.class,
                OrderListActivity.class, NotificationActivity.class, OrderListActivity.class};
        for (int i = 0; i < types.length; i++) {
            Notification notification = push(types[i], "Meal booked", "");
            assertEquals(R.layout.custom_notification_layout, notification.contentView.getLayoutId());
            assertEquals(screens[i].getName(), opens(notification));
        }
        // a second notification of the same type still opens once the first was opened, with its own date
        Notification first = push("3", "Meal booked", "", "01-01-2030");
        // Both notifications are posted before either is opened; push clears the manager the
        // second time, but the first one's pending intent is still sent below.
        Notification second = push("3", "Meal booked", "", TODAY);
        assertEquals(ManageSubscriptionActivity.class.getName(), opens(first));
        second.contentIntent.send();
        Intent opened = nextStarted(0);
        assertEquals(ManageSubscriptionActivity.class.getName(), opened.getComponent().getClassName());
        // The second keeps its own for date, so the two pending intents of the same type must not
        // share their extras.
        assertEquals(TODAY, opened.getStringExtra("for_date_from_gcm"));
    }

    private static int shown(Notification notification, int layout) {
        // Applying the RemoteViews into a throwaway parent inflates the custom layout, so a child
        // view's visibility can be read.
        return notification.contentView.apply(app(), new FrameLayout(app())).findViewById(layout).getVisibility();
    }

    @Test
    public void anImagePushIsPromotionalWhenItsHeaderStartsWithASpace() {
        String image = "http://api.mealplan.example/image/fresh_snacks.png";
        // A leading space in the header selects the promotional layout; the same image without it
        // selects the image layout.
        Notification promotional = push("2", " Fresh snacks", image);
        assertEquals(View.VISIBLE, shown(promotional, R.id.promotionalLayout));
        assertEquals(View.GONE, shown(promotional, R.id.imageLayout));
        Notification withImage = push("2", "Fresh snacks", image);
        assertEquals(View.VISIBLE, shown(withImage, R.id.imageLayout));
        assertEquals(View.GONE, shown(withImage, R.id.promotionalLayout));
    }

    private static String storedToken() {
        // Returns null while no token has been saved, which keeps waitFor polling.
        return app().getSharedPreferences("BoxPrefs", Context.MODE_PRIVATE).getString("gcm_register_id", null);
    }

    @Test
    public void aRefreshedFcmTokenIsSentForThePhoneAndStored() {
        signIn("9000000023");
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The stored value is waited for instead of read right after the refresh.
        assertTrue(waitFor(() -> token.equals(storedToken())));
        // The registration row found by phone number must hold the same token in its fcm field.
        assertEquals(token, Store.find(Store.registrations, "telephone_no", "9000000023").get("fcm_registrationid").getAsString());
    }

    @Test
    public void aGcmTokenRefreshRegistersThroughTheIntentService() throws Exception {
        signIn("9000000024");
        Robolectric.setupService(MyInstanceIDListenerService.class).onTokenRefresh();
        // The listener's refresh is expected to start the registration service; the test then runs
        // that service itself with the started intent.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationGCMIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 delivers the started intent to the service.
        Robolectric.buildService(RegistrationGCMIntentService.class, started).create().startCommand(0, 1);
        // Fetched with this sender id and scope, the token is expected to equal the one the
        // service stored.
        String token = InstanceID.getInstance(app()).getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertTrue(waitFor(() -> token.equals(storedToken())));
        assertEquals(token, Store.find(Store.registrations, "telephone_no", "9000000024").get("gcm_registrationid").getAsString());
    }

    @Test
    public void aFailedFetchHidesTheProgressBar() {
        signIn("9000000025");
        Store.data.remove("notifications"); // the server answers 500
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The bar must be hidden after a failed answer too, not only after a list arrives.
        assertTrue(waitFor(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
    }
}
