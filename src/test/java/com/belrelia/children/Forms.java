package com.belrelia.children;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import server.ChildrenApi;

import static com.belrelia.AppHarness.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the child and profile forms as a user does: spinner rows, the date picker, texts. */
final class Forms {

    private Forms() {
    }

    /** Selects the row showing item once the spinner's list holds it (lists come from the server). */
    static void choose(Activity screen, int spinnerId, String item) {
        // Items are compared with equals, so the spinner's rows must be the strings themselves.
        Spinner spinner = screen.findViewById(spinnerId);
        // The list is filled from a server answer, so poll until the row exists; the failure
        // message names the missing item.
        assertTrue("no " + item, waitFor(() -> indexOf(spinner, item) >= 0));
        // The selection is by position, so look it up again now that the list is known to hold the
        // item.
        spinner.setSelection(indexOf(spinner, item));
        // Run the main looper so the spinner's selection listener has acted before the caller
        // reads anything it changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until every school list that the screen asked for on opening has come, so that a late
     * answer can't replace the list after a test's next step.
     */
    static void settle() {
        assertTrue(waitFor(AppHarness::schoolListsAnswered));
    }

    /**
     * Returns the first matching position, or -1 when the list lacks the item; a null item throws.
     */
    static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    static String selected(Activity screen, int spinnerId) {
        // A spinner with nothing selected gives "null" here rather than null.
        return String.valueOf(((Spinner) screen.findViewById(spinnerId)).getSelectedItem());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the date field and sets that date in the picker that it opens. */
    static void pickDate(Activity screen, int fieldId, LocalDate date) {
        screen.findViewById(fieldId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0 and LocalDate from 1: March 2025 is passed as (2025, 2,
        // d).
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's date listener runs on the main looper; idle it so the field holds the date
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's text for a date: yyyy-M-d. */
    static String dob(LocalDate date) {
        // No zero padding: 5 March 2025 gives "2025-3-5".
        return date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth();
    }

    /** Next (or Update) is on: its cover is gone and a tap reaches the screen. */
    static boolean enabled(Activity screen, int buttonId, int coverId) {
        // Both must hold: a hidden cover alone is not enough if the button has no click listener.
        return screen.findViewById(coverId).getVisibility() == View.GONE && screen.findViewById(buttonId).hasOnClickListeners();
    }

    /** Adds a child for the customer through the server's own addsubscriberinfo; returns its id. */
    static int addChild(int customerId, String name, String gender, String dob, String grade, String section, int schoolId) {
        JsonObject request = new JsonObject();
        request.addProperty("CustomerId", customerId);
        request.addProperty("FirstName", name);
        request.addProperty("Gender", gender);
        request.addProperty("DOB", dob);
        request.addProperty("Grade", grade);
        request.addProperty("Section", section);
        request.addProperty("ActivityCentreID", schoolId);
        request.addProperty("SubscriberId", 0);
        JsonObject answer = ChildrenApi.addSubscriber(request).getAsJsonObject();
        // Reads the id from the first entry of the answer's Subscriber array; an empty array
        // throws.
        return answer.getAsJsonArray("Subscriber").get(0).getAsJsonObject().get("subscriber_id").getAsInt();
    }
}
