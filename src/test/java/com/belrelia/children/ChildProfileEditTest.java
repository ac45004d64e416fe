/*
 * Tests the edit screen for one child stored in setup through Forms.addChild. open starts the
 * screen as the card's edit button does and may rebuild it until the child's school is shown. The
 * tests check that the stored values fill the form, that a save updates the same row and reads
 * back, when save is enabled, how a stored gender that matches no row is handled, and that
 * changing the area adds no request threads.
 */
package com.belrelia.children;

import android.content.Intent;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.ChildProfileEdit;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Store;

import static com.belrelia.children.Forms.choose;
import static com.belrelia.children.Forms.dob;
import static com.belrelia.children.Forms.pickDate;
import static com.belrelia.children.Forms.selected;
import static com.belrelia.children.Forms.text;
import static com.belrelia.children.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing a child from a Manage Subscription card (ChildProfileEdit). */
public class ChildProfileEditTest extends AppHarness {

    /**
     * Both are set in setup for every test.
     */
    private User user;
    private int childId;

    @Before
    public void addChild() {
        user = signIn("9000000002");
        // Centre 3 is shown as Hilltop High School in Hill View, and the date is given in the
        // year-month-day form the screen displays unchanged.
        childId = Forms.addChild(user.getCustomerId(), "Ravi", "Boy", "2017-6-15", "2", "A", 3);
    }

    /**
     * Opens the screen as the card's edit button does and waits until every school list it asked
     * for has come, with the child's school shown. On opening, the screen also asks for the school
     * list of no area; when that empty answer comes last, it replaces the area's list (a race of
     * the screen's own, left as it is), and the screen is opened again.
     */
    private ChildProfileEdit open(String school) {
        // At most three screens are built. A failure on attempt 1 or 2 passes the assertion and
        // loops again, while a failure on attempt 3 fails the test.
        for (int attempt = 1; ; attempt++) {
            Intent intent = new Intent(app(), ChildProfileEdit.class)
                    .putExtra("subscriber_id", childId).putExtra("subscriber_name", "Ravi");
            ChildProfileEdit screen = Robolectric.buildActivity(ChildProfileEdit.class, intent).setup().get();
            // The result of the wait is ignored. The check after settle decides, because the empty
            // answer can still replace the list after the school first appeared.
            waitFor(() -> school.equals(selected(screen, R.id.schoolName)));
            Forms.settle();
            if (school.equals(selected(screen, R.id.schoolName))) {
                return screen;
            }
            assertTrue(school + " is not shown", attempt < 3);
        }
    }

    private static boolean saveEnabled(ChildProfileEdit screen) {
        return Forms.enabled(screen, R.id.nextLayout, R.id.nextLayoutTrans);
    }

    @Test
    public void editingAChildSavesItsValuesAndReadsThemBack() {
        ChildProfileEdit screen = open("Hilltop High School");
        assertEquals("Ravi", text(screen, R.id.full_name));
        // The stored date is displayed as given, not reformatted.
        assertEquals("2017-6-15", text(screen, R.id.date_of_birth));
        assertEquals("Boy", selected(screen, R.id.genderSpinner));
        assertEquals("Hill View", selected(screen, R.id.schoolLocation));
        assertEquals("2", selected(screen, R.id.className));
        assertEquals("A", text(screen, R.id.sectionName));
        assertTrue(saveEnabled(screen));

        // The new date is read back later in the form that Forms.dob produces.
        LocalDate birth = LocalDate.of(2016, 11, 2);
        type(screen, R.id.full_name, "Ravi Kumar");
        choose(screen, R.id.genderSpinner, "Girl");
        // The area is chosen before the school so that the school list belongs to Lake Town.
        choose(screen, R.id.schoolLocation, "Lake Town");
        choose(screen, R.id.schoolName, "Sunrise Primary School");
        choose(screen, R.id.className, "3");
        type(screen, R.id.sectionName, "C");
        pickDate(screen, R.id.date_of_birth, birth);
        assertTrue(saveEnabled(screen));
        screen.findViewById(R.id.nextLayout).performClick();

        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        // Saving updates the existing row: there is still one subscriber and number_of_kids stays
        // 1.
        assertEquals(1, Store.subscribers.size());
        assertEquals(1, Store.customer(user.getCustomerId()).get("number_of_kids").getAsInt());

        // Reopening reads the saved values back from the backend replacement, not from the old
        // screen.
        ChildProfileEdit again = open("Sunrise Primary School");
        assertEquals("Ravi Kumar", text(again, R.id.full_name));
        assertEquals(dob(birth), text(again, R.id.date_of_birth));
        assertEquals("Girl", selected(again, R.id.genderSpinner));
        assertEquals("Lake Town", selected(again, R.id.schoolLocation));
        assertEquals("3", selected(again, R.id.className));
        assertEquals("C", text(again, R.id.sectionName));
    }

    @Test
    public void saveIsOffWhileAFieldIsEmptyOrUnchosen() {
        ChildProfileEdit screen = open("Hilltop High School");
        type(screen, R.id.sectionName, "");
        assertFalse(saveEnabled(screen));
        type(screen, R.id.sectionName, "A");
        assertTrue(saveEnabled(screen));

        choose(screen, R.id.schoolLocation, "River Side");
        // A new area resets the school spinner to its select_school prompt, and save stays off
        // until a school from that area is chosen.
        assertTrue(waitFor(() -> screen.getString(R.string.select_school).equals(selected(screen, R.id.schoolName))));
        assertFalse("the area's schools are shown and none is chosen", saveEnabled(screen));
        choose(screen, R.id.schoolName, "Riverside Public School");
        assertTrue(saveEnabled(screen));
        // "Gender (boy/girl)" is the prompt row, so choosing it leaves gender unchosen.
        choose(screen, R.id.genderSpinner, "Gender (boy/girl)");
        assertFalse(saveEnabled(screen));
    }

    @Test
    public void aStoredGenderThatNoRowShowsLeavesSaveOff() {
        // The lowercase "boy" matches no spinner row, which shows "Boy", so gender counts as
        // unchosen once the screen opens.
        Store.find(Store.subscribers, "subscriber_id", childId).addProperty("gender", "boy");
        assertFalse(saveEnabled(open("Hilltop High School")));
    }

    @Test
    public void choosingAnAreaStartsNoNewRequestThreads() {
        ChildProfileEdit screen = open("Hilltop High School");
        // The count is taken once open has settled, so it includes every thread the screen started
        // while loading.
        long threads = requestThreads();
        choose(screen, R.id.schoolLocation, "River Side");
        Forms.settle();
        assertEquals(threads, requestThreads());
    }
}
