/*
 * Tests the manage subscription screen with children and orders seeded through Rows. openManage
 * builds the screen and waits until it shows either the child list or the subscribe prompt. card
 * inflates a fresh view for a list position, and started taps a view and checks which screen the
 * next intent targets. The auto-order tests tap the switch with touch events, answer the dialog,
 * continue on the screen that the answer restarts, and read the seeded order object to see the
 * flag. Parcel round trips and a pause-resume thread count cover the models and the screen's
 * lifecycle.
 */
package com.belrelia.manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Rows;
import com.belrelia.activities.ChildDetailActivity;
import com.belrelia.activities.ChildProfileEdit;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.activities.SubscriptionHistoryActivity;
import com.belrelia.models.MSItemDetail;
import com.belrelia.models.MSItemMain;
import com.belrelia.models.NewSubscriptionInfo;
import com.belrelia.models.NewSubscriptionInfoList;
import com.belrelia.models.SchoolDetail;
import com.belrelia.models.SchoolMain;
import com.belrelia.models.SubsHistory;
import com.belrelia.models.SubsHistoryItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ManageSubscriptionTest extends AppHarness {

    private static ManageSubscriptionActivity openManage() {
        ManageSubscriptionActivity manage = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.child_list);
        View subscribe = manage.findViewById(R.id.subscribe);
        // Either outcome means the server's answer has arrived; waiting for the list alone would
        // fail for a customer without children.
        assertTrue(waitFor(() -> list.getAdapter() != null || subscribe.getVisibility() == View.VISIBLE));
        return manage;
    }

    private static View card(ManageSubscriptionActivity manage, int position) {
        ListView list = manage.findViewById(R.id.child_list);
        // getView with no recycled view inflates a new card each time, so a card read before an
        // action never shows later changes.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent started(View view, int id, Class<?> screen) {
        view.findViewById(id).performClick();
        // The target class is asserted here so callers can read the intent's extras directly.
        Intent intent = nextStarted(0);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void cardsPerChildOpenTheirScreens() {
        int customer = signIn("9000000001").getCustomerId();
        // Cards are expected in the order the children are seeded: Asha without an order, Ravi
        // with an unpaid one, then Mira with a paid one.
        int newChild = Rows.child(customer, "Asha");
        int unpaidChild = Rows.child(customer, "Ravi");
        int unpaid = Rows.order(unpaidChild, 1, "03-03-2025", "07-03-2025", false, 0).get("subscriber_order_id").getAsInt();
        int paidChild = Rows.child(customer, "Mira");
        int paid = Rows.order(paidChild, 6, "31-01-2025", "06-02-2025", true, 4).get("subscriber_order_id").getAsInt();

        ManageSubscriptionActivity manage = openManage();
        TextView care = manage.findViewById(R.id.customer_care_text);
        // The care text is waited for rather than read at once, since it may be set after the
        // list.
        assertTrue(waitFor(() -> care.getText().toString().endsWith(" 8001234567")));
        assertEquals(3, ((ListView) manage.findViewById(R.id.child_list)).getAdapter().getCount());

        View add = card(manage, 0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.eidtSubscribe).getVisibility());
        assertEquals("ManageAddSubscription", started(add, R.id.eidtSubscribe, NewSubscriptionPlanActivity.class).getStringExtra("subscriberScreen"));

        View pay = card(manage, 1);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.eidtPay).getVisibility());
        // INVISIBLE rather than GONE: the history button keeps its place in an unpaid card's
        // layout.
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.viewHistory).getVisibility());
        Intent editPay = started(pay, R.id.eidtPay, NewSubscriptionPlanActivity.class);
        assertEquals("ManageEditPay", editPay.getStringExtra("subscriberScreen"));
        assertEquals(unpaid, editPay.getIntExtra("subscriberOrderId", 0));

        View mira = card(manage, 2);
        assertEquals("Mira", ((TextView) mira.findViewById(R.id.fullName)).getText().toString());
        // The amount shown is the last value given to Rows.order, 4 here, after the card's Rs
        // prefix and leading spaces.
        assertEquals("  Rs 4/-", ((TextView) mira.findViewById(R.id.amount)).getText().toString());
        // The seeded start 31-01-2025 appears on the card in yyyy-MM-dd form.
        assertEquals("2025-01-31", ((TextView) mira.findViewById(R.id.startDate)).getText().toString());
        // a breakfast and snack plan: the meal plan label shows without lunch
        assertEquals(View.VISIBLE, mira.findViewById(R.id.mealPlan).getVisibility());
        assertEquals(View.GONE, mira.findViewById(R.id.lunch).getVisibility());
        assertEquals(paidChild, started(mira, R.id.editKidProfile, ChildProfileEdit.class).getIntExtra("subscriber_id", 0));
        assertEquals("Renew", started(mira, R.id.renews, NewSubscriptionPlanActivity.class).getStringExtra("subscriberScreen"));
        Intent history = started(mira, R.id.viewHistory, SubscriptionHistoryActivity.class);
        assertEquals(paidChild, history.getIntExtra("subscriber_id", 0));
        assertEquals("Mira", history.getStringExtra("subscriber_name"));
        assertEquals(paid, history.getIntExtra("subscriber_order_id", 0));

        assertTrue(started(manage.getWindow().getDecorView(), R.id.add_subscriber, ChildDetailActivity.class).getBooleanExtra("is_add_subscriber", false));
        // After one tap the add button is expected to be no longer clickable.
        assertFalse(manage.findViewById(R.id.add_subscriber).isClickable());
    }

    @Test
    public void noChildrenShowsTheSubscribePrompt() {
        // No children are seeded for this customer, so openManage returns on the subscribe prompt.
        signIn("9000000002");
        ManageSubscriptionActivity manage = openManage();
        assertEquals(View.VISIBLE, manage.findViewById(R.id.subscribe).getVisibility());
    }

    /** One tap (down and up) on the switch asks once; the answer is the dialog's button. */
    private static AlertDialog tapSwitch(View card) {
        Switch autoOrder = card.findViewById(R.id.autoOrderSwitchButton);
        assertEquals(View.VISIBLE, autoOrder.getVisibility());
        // Counting shown dialogs before and after proves the tap opened exactly one dialog, not
        // one for the down event and another for the up.
        int shown = ShadowDialog.getShownDialogs().size();
        long now = SystemClock.uptimeMillis();
        // Real touch events at (5, 5) inside the switch make its own touch handling run, with the
        // up 50 ms after the down.
        autoOrder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        autoOrder.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The screen that the dialog's answer restarts, once the previous one has closed. */
    private static ManageSubscriptionActivity answer(ManageSubscriptionActivity manage, AlertDialog dialog, int button) throws Exception {
        // Either answer finishes this screen and starts a new one, so the test must move to the
        // restarted instance to see the reloaded cards.
        dialog.getButton(button).performClick();
        assertTrue(waitFor(manage::isFinishing));
        ManageSubscriptionActivity restarted = (ManageSubscriptionActivity) open(nextStarted(0));
        // The restarted screen fetches again; its adapter being set marks that the reloaded data
        // is in.
        assertTrue(waitFor(() -> ((ListView) restarted.findViewById(R.id.child_list)).getAdapter() != null));
        return restarted;
    }

    private static boolean switchOn(ManageSubscriptionActivity manage) {
        // Each auto-order test seeds a single child, so card 0 is that child's card.
        return ((Switch) card(manage, 0).findViewById(R.id.autoOrderSwitchButton)).isChecked();
    }

    @Test
    public void autoOrderYesSendsTheFlagAndTheReloadedCardShowsIt() throws Exception {
        int child = Rows.child(signIn("9000000003").getCustomerId(), "Kiran");
        // The assertions below read this object after each answer and expect it to carry the
        // auto_order value that the server stored.
        JsonObject order = Rows.order(child, 1, "03-03-2025", "07-03-2025", true, 5);
        ManageSubscriptionActivity manage = openManage();
        assertFalse(switchOn(manage));

        manage = answer(manage, tapSwitch(card(manage, 0)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(order.get("auto_order").getAsBoolean());
        assertTrue(switchOn(manage));

        // A second yes turns the flag back to false, so yes toggles the flag rather than setting
        // it.
        manage = answer(manage, tapSwitch(card(manage, 0)), DialogInterface.BUTTON_POSITIVE);
        assertFalse(order.get("auto_order").getAsBoolean());
        assertFalse(switchOn(manage));
    }

    @Test
    public void autoOrderNoLeavesItAsItWas() throws Exception {
        int child = Rows.child(signIn("9000000004").getCustomerId(), "Kiran");
        JsonObject order = Rows.order(child, 1, "03-03-2025", "07-03-2025", true, 5);
        // The flag is preset to true before the screen opens, so a No can be seen to leave it
        // unchanged.
        order.addProperty("auto_order", true);
        ManageSubscriptionActivity manage = openManage();

        manage = answer(manage, tapSwitch(card(manage, 0)), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(order.get("auto_order").getAsBoolean());
        assertTrue(switchOn(manage));
    }

    private static <T extends Parcelable> T parcelled(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets the creator read from the
        // first byte.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void subscriptionSchoolAndHistoryListsWithAnEntryGoThroughAParcel() {
        // Each model holds one entry, so the round trip checks that the nested list items survive,
        // not only an empty list.
        MSItemMain subscriptions = new MSItemMain();
        subscriptions.getMsItemDetails().add(new MSItemDetail());
        subscriptions.getMsItemDetails().get(0).setFirstName("Kiran");
        assertEquals("Kiran", parcelled(subscriptions, MSItemMain.CREATOR).getMsItemDetails().get(0).getFirstName());
        SchoolMain schools = new SchoolMain();
        schools.getSchoolDetails().add(new SchoolDetail());
        schools.getSchoolDetails().get(0).setName("Green Valley");
        assertEquals("Green Valley", parcelled(schools, SchoolMain.CREATOR).getSchoolDetails().get(0).getName());
        NewSubscriptionInfo infos = new NewSubscriptionInfo();
        infos.getNewSubscriptionInfoLists().add(new NewSubscriptionInfoList());
        infos.getNewSubscriptionInfoLists().get(0).setStartDate("03-03-2025");
        assertEquals("03-03-2025", parcelled(infos, NewSubscriptionInfo.CREATOR).getNewSubscriptionInfoLists().get(0).getStartDate());
        SubsHistory history = new SubsHistory();
        history.getHistoryItems().add(new SubsHistoryItem());
        history.getHistoryItems().get(0).setSubscriberName("Kiran");
        assertEquals("Kiran", parcelled(history, SubsHistory.CREATOR).getHistoryItems().get(0).getSubscriberName());
    }

    @Test
    public void comingBackStartsNoNewRequestThreads() {
        signIn("9000000002");
        ActivityController<ManageSubscriptionActivity> manage = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup();
        // Counted after setup, so only threads started by pausing and resuming would change the
        // number.
        long threads = requestThreads();
        manage.pause().resume().pause().resume();
        assertEquals(threads, requestThreads());
    }
}
