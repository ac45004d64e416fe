/*
 * Tests the parent profile screen for a customer newly signed in with PHONE. open builds the
 * screen and waits until the phone field shows PHONE, which marks that the customer's record has
 * filled the form. One test fills and saves the profile, checks the local user and the stored row,
 * then reopens the screen to read the values back. The others check that update depends on the
 * email pattern, and that it stays off when the record lacks its phone.
 */
package com.belrelia.children;

import android.content.Intent;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.EditProfile;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import server.Store;

import static com.belrelia.children.Forms.text;
import static com.belrelia.children.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the parent's profile from the drawer (EditProfile). */
public class EditProfileTest extends AppHarness {

    /**
     * The same number signs in and is waited for in the phone field, so the two must match.
     */
    private static final String PHONE = "9000000003";

    private User user;

    @Before
    public void signInNewCustomer() {
        user = signIn(PHONE);
    }

    /** Opens the screen as the drawer does and waits for the customer's record to fill it. */
    private static EditProfile open() {
        EditProfile screen = Robolectric.buildActivity(EditProfile.class, new Intent(app(), EditProfile.class)).setup().get();
        // The phone field is filled only from the fetched record, so it shows that the answer has
        // arrived.
        assertTrue(waitFor(() -> PHONE.equals(text(screen, R.id.phoneNumberText))));
        return screen;
    }

    private static boolean updateEnabled(EditProfile screen) {
        return Forms.enabled(screen, R.id.updateLayout, R.id.updateLayoutTrans);
    }

    private static void fill(EditProfile screen, String email) {
        type(screen, R.id.full_name, "Meera Nair");
        type(screen, R.id.emailEditText, email);
        type(screen, R.id.address1Text, "12 Lake Road");
        type(screen, R.id.address2Text, "Flat 3");
    }

    @Test
    public void updatingTheProfileStoresItAndReadsItBack() {
        EditProfile screen = open();
        // A new customer's record has no name, email or address, so update is off until fill runs.
        assertFalse("a new customer's record is empty", updateEnabled(screen));
        fill(screen, "meera@example.com");
        assertTrue(updateEnabled(screen));
        screen.findViewById(R.id.updateLayout).performClick();

        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        User saved = BoxDataManager.init(app()).getUser();
        assertEquals(user.getCustomerId(), saved.getCustomerId());
        assertEquals("Meera Nair", saved.getFirstName());
        assertEquals("meera@example.com", saved.getEmail1());
        assertEquals(PHONE, saved.getPhone1());
        assertTrue(BoxDataManager.init(app()).IsUserLoggedIn());
        assertEquals("Flat 3", Store.customer(user.getCustomerId()).get("address_line2").getAsString());

        EditProfile again = open();
        assertEquals("Meera Nair", text(again, R.id.full_name));
        assertEquals("meera@example.com", text(again, R.id.emailEditText));
        assertEquals("12 Lake Road", text(again, R.id.address1Text));
        assertEquals("Flat 3", text(again, R.id.address2Text));
        assertTrue(updateEnabled(again));
    }

    @Test
    public void updateIsOffUnlessTheEmailMatchesThePattern() {
        EditProfile screen = open();
        // The test steps through four emails: "meera@example" has no dot after the @ and stays
        // off, one with a space stays off, a subdomain address turns update on, and an empty field
        // turns it off again.
        fill(screen, "meera@example");
        assertFalse(updateEnabled(screen));
        type(screen, R.id.emailEditText, "meera example.com");
        assertFalse(updateEnabled(screen));
        type(screen, R.id.emailEditText, "meera.nair@mail.example.com");
        assertTrue(updateEnabled(screen));
        type(screen, R.id.emailEditText, "");
        assertFalse(updateEnabled(screen));
    }

    @Test
    public void updateIsOffWhenTheRecordCannotBeRead() {
        // Without phone_1 the phone field would never show PHONE, so the screen is built directly
        // instead of through open.
        Store.customer(user.getCustomerId()).remove("phone_1");
        EditProfile screen = Robolectric.buildActivity(EditProfile.class, new Intent(app(), EditProfile.class)).setup().get();
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("editprofile::").size() == 3)); // Url, Params, Response
        // Even after the answer is logged, an unreadable record leaves update off.
        assertFalse(updateEnabled(screen));
    }
}
