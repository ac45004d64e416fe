/*
 * Drives the sign-in screen under Robolectric. The first test enters a number, taps the login
 * layout, then checks that the screen closes, the order list starts and the stored user matches
 * the customer row the backend replacement created for that number. The second test taps with no
 * number and checks that nothing is started, saved or created.
 */
package com.belrelia.activities;

import android.widget.EditText;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppHarness {

    @Test
    public void signingInWithANumberOpensTheOrderListSignedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("9876543210");
        login.findViewById(R.id.loginLayout).performClick();

        // The sign-in answer arrives asynchronously, so the test polls until the screen closes
        // before it reads the started activity.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(OrderListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        BoxDataManager data = BoxDataManager.init(app());
        assertTrue(data.IsUserLoggedIn());
        assertEquals("9876543210", data.getPhoneNumber());
        User user = data.getUser();
        assertEquals("9876543210", user.getPhone1());
        // The local customer id must equal the id of the row stored under phone_1, which ties it
        // to the server's answer.
        assertEquals(Store.find(Store.customers, "phone_1", "9876543210").get("customer_id").getAsInt(), user.getCustomerId());
    }

    @Test
    public void anEmptyNumberIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginLayout).performClick();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The screen must stay open through the whole short wait, not merely at the first check.
        assertFalse(waitFor(login::isFinishing, 500));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(BoxDataManager.init(app()).IsUserLoggedIn());
        // No customer row exists, so the empty number was refused before any sign-in request was
        // stored.
        assertTrue(Store.customers.isEmpty());
    }
}
