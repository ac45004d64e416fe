/*
 * Tests the add-child form opened in add mode for a signed-in customer. The form is filled through
 * the Forms helpers, and each test checks whether next is enabled, what row lands in
 * Store.subscribers and which screen follows. Setup waits until the area list and the prompt row's
 * school list have loaded, then settles, so the tests' choices are not overwritten by late
 * answers. Choosing an area loads that area's schools, so fills always pick the area before the
 * school. A picked birth date goes through an age check that may refuse it with a toast and clear
 * the field.
 */
package com.belrelia.children;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.ChildDetailActivity;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.models.User;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Store;

import static com.belrelia.children.Forms.choose;
import static com.belrelia.children.Forms.dob;
import static com.belrelia.children.Forms.pickDate;
import static com.belrelia.children.Forms.text;
import static com.belrelia.children.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding a child from Manage Subscription's add button (ChildDetailActivity). */
public class ChildDetailActivityTest extends AppHarness {

    /**
     * Computed once when the class loads. Five years back passes the age check, unlike the two
     * years used in the refusal test.
     */
    private static final LocalDate FIVE_YEARS_AGO = LocalDate.now().minusYears(5);

    /**
     * Set fresh in setup for every test.
     */
    private User user;
    private ChildDetailActivity screen;

    @Before
    public void openAddChild() {
        user = signIn("9000000001");
        // The is_add_subscriber extra opens the screen in add mode, as Manage Subscription's add
        // button does.
        Intent intent = new Intent(app(), ChildDetailActivity.class).putExtra("is_add_subscriber", true);
        screen = Robolectric.buildActivity(ChildDetailActivity.class, intent).setup().get();
        // the area list, then the prompt row's (empty) school list, have come
        assertTrue(waitFor(() -> ((Spinner) screen.findViewById(R.id.schoolName)).getCount() > 0));
        Forms.settle();
    }

    /** Every field but the date of birth, which each test sets last. */
    private void fillAllButBirthDate(String school, String area) {
        // The area is chosen before the school because the school spinner holds only the chosen
        // area's schools.
        type(screen, R.id.full_name, "Asha");
        choose(screen, R.id.genderSpinner, "Girl");
        choose(screen, R.id.schoolLocation, area);
        choose(screen, R.id.schoolName, school);
        choose(screen, R.id.className, "UKG");
        type(screen, R.id.sectionName, "B");
        // The click ticks the no-allergies box, without which next stays off, as the
        // field-by-field test shows.
        screen.findViewById(R.id.allergies_check_boxs).performClick();
    }

    /**
     * Forms.enabled decides from the pair of layouts, nextLayout and nextLayoutTrans.
     */
    private boolean nextEnabled() {
        return Forms.enabled(screen, R.id.nextLayout, R.id.nextLayoutTrans);
    }

    @Test
    public void addingAChildOpensThePlanScreenForIt() {
        fillAllButBirthDate("Little Oaks Montessori", "Lake Town");
        pickDate(screen, R.id.date_of_birth, FIVE_YEARS_AGO);
        assertTrue(nextEnabled());
        screen.findViewById(R.id.nextLayout).performClick();

        Intent next = nextStarted();
        assertEquals(NewSubscriptionPlanActivity.class.getName(), next.getComponent().getClassName());
        JsonObject child = Store.find(Store.subscribers, "customer_id", user.getCustomerId());
        assertEquals("Asha", child.get("first_name").getAsString());
        assertEquals("Girl", child.get("gender").getAsString());
        assertEquals(dob(FIVE_YEARS_AGO), child.get("date_of_birth").getAsString());
        assertEquals("UKG", child.get("class").getAsString());
        assertEquals("B", child.get("section").getAsString());
        // Centre id 2 is the id stored for the school chosen in the list, not the index of its
        // row.
        assertEquals(2, child.get("activity_centre_id").getAsInt());
        assertEquals("Lake Town", child.get("areainfo").getAsString());
        // The plan screen gets the new row's id, the child's name and "Child" as the calling
        // screen.
        assertEquals(child.get("subscriber_id").getAsInt(), next.getIntExtra("subscriberIDs", 0));
        assertEquals("Asha", next.getStringExtra("subscriberName"));
        assertEquals("Child", next.getStringExtra("subscriberScreen"));
        // Adding the first child raises number_of_kids to 1, and the local store marks the
        // customer as subscribed.
        assertEquals(1, Store.customer(user.getCustomerId()).get("number_of_kids").getAsInt());
        assertTrue(BoxDataManager.init(app()).isSubscribed());
    }

    @Test
    public void aChildWhoseSchoolTakesNoSubscriptionGoesToManageSubscription() {
        // This school takes no subscription, so the form goes to Manage Subscription and closes,
        // though the child is still stored once.
        fillAllButBirthDate("Riverside Public School", "River Side");
        pickDate(screen, R.id.date_of_birth, FIVE_YEARS_AGO);
        screen.findViewById(R.id.nextLayout).performClick();

        assertEquals(ManageSubscriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(1, Store.subscribers.size());
    }

    @Test
    public void aChildAddedBeforeShowsTheServersMessage() {
        // An identical child is stored first, so the server answers with its "Already" message
        // instead of adding a second row.
        Forms.addChild(user.getCustomerId(), "Asha", "Girl", dob(FIVE_YEARS_AGO), "UKG", "B", 2);
        fillAllButBirthDate("Little Oaks Montessori", "Lake Town");
        pickDate(screen, R.id.date_of_birth, FIVE_YEARS_AGO);
        screen.findViewById(R.id.nextLayout).performClick();

        // The condition also needs a message view, so a dialog without one that comes first does
        // not end the wait.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("Already"));
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(ManageSubscriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, Store.subscribers.size());
        // After the message neither the row count nor number_of_kids has grown.
        assertEquals(1, Store.customer(user.getCustomerId()).get("number_of_kids").getAsInt());
    }

    @Test
    public void nextIsOnOnlyWhileEveryFieldIsValid() {
        // A fresh form starts with next off. Filling every field except the box keeps it off, and
        // then clearing the name or choosing the class prompt turns it off again.
        assertFalse(nextEnabled());
        type(screen, R.id.full_name, "Asha");
        choose(screen, R.id.genderSpinner, "Girl");
        choose(screen, R.id.schoolLocation, "Lake Town");
        choose(screen, R.id.schoolName, "Little Oaks Montessori");
        choose(screen, R.id.className, "UKG");
        type(screen, R.id.sectionName, "B");
        pickDate(screen, R.id.date_of_birth, FIVE_YEARS_AGO);
        assertFalse("the no-allergies box is not ticked", nextEnabled());

        screen.findViewById(R.id.allergies_check_boxs).performClick();
        assertTrue(nextEnabled());
        type(screen, R.id.full_name, "");
        assertFalse(nextEnabled());
        type(screen, R.id.full_name, "Asha");
        // "Select Class" is the prompt row, and choosing it counts as no class chosen.
        choose(screen, R.id.className, "Select Class");
        assertFalse(nextEnabled());
        // Tapping a disabled next stores nothing within the short wait.
        screen.findViewById(R.id.nextLayout).performClick();
        assertFalse(waitFor(() -> !Store.subscribers.isEmpty(), 500));
    }

    @Test
    public void aBirthDateUnderThreeYearsIsRefused() {
        fillAllButBirthDate("Little Oaks Montessori", "Lake Town");
        // Two years is under the limit, so the toast shows, the field is cleared and next stays
        // off.
        pickDate(screen, R.id.date_of_birth, LocalDate.now().minusYears(2));

        assertEquals("Age should be more than 3", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.date_of_birth));
        assertFalse(nextEnabled());
        // Changing another field reruns the check, but the date is still missing.
        type(screen, R.id.sectionName, "C");
        assertFalse("a refused date still leaves the date missing", nextEnabled());

        // Three years and one day passes, so a date just over three years back is accepted.
        pickDate(screen, R.id.date_of_birth, LocalDate.now().minusYears(3).minusDays(1));
        assertTrue(nextEnabled());
    }

    @Test
    public void choosingAreasStartsNoNewRequestThreads() {
        choose(screen, R.id.schoolLocation, "Lake Town");
        Forms.settle();
        // The thread count is taken after the first area's schools have settled. Switching to
        // another area and back must leave the count unchanged, so choices do not pile up request
        // threads.
        long threads = requestThreads();
        choose(screen, R.id.schoolLocation, "River Side");
        choose(screen, R.id.schoolLocation, "Lake Town");
        Forms.settle();
        assertEquals(threads, requestThreads());
    }

    @Test
    public void turningTheScreenCountsTheChildOnce() {
        // A second screen, built without the add extra, is recreated as a screen turn would do,
        // and the local children count must not change.
        ActivityController<ChildDetailActivity> child = Robolectric.buildActivity(ChildDetailActivity.class).setup();
        int count = BoxDataManager.init(app()).getChildrenCount();
        child.recreate();
        Forms.settle();
        assertEquals(count, BoxDataManager.init(app()).getChildrenCount());
    }

    @Test
    public void theEarlierFormsNextChecksTheSchoolChosenInTheList() {
        fillAllButBirthDate("Little Oaks Montessori", "Lake Town");
        pickDate(screen, R.id.date_of_birth, FIVE_YEARS_AGO);
        // The same screen also has the *_et fields, gender_spinner, allergies_check_box and
        // next_btn. Filling those and tapping next_btn reaches the plan screen using the school
        // chosen in the main list.
        type(screen, R.id.full_name_et, "Asha");
        type(screen, R.id.date_of_birth_et, dob(FIVE_YEARS_AGO));
        choose(screen, R.id.gender_spinner, "Girl");
        type(screen, R.id.section_et, "B");
        ((CheckBox) screen.findViewById(R.id.allergies_check_box)).setChecked(true);
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(NewSubscriptionPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
