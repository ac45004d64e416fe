/*
 * Checks that a declined debit-card payment on CitrusPaymentActivity shows a failure dialog, logs
 * one failed payment in the server's state and leaves the screen open. The activity is started
 * directly from a hand-built intent rather than from a payment screen.
 */
package com.belrelia.subscription;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.CitrusPaymentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static com.belrelia.subscription.Plans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CitrusPaymentActivityTest extends AppHarness {

    @Test
    public void aDeclinedDebitCardIsLoggedAndShownAndTheScreenStays() {
        // The payment rows are only written for a signed-in customer, so the sign-in comes before
        // the activity is built.
        signIn("9000000041");
        // The extras mirror what a payment screen would send: a 1650 amount, no subscriber order
        // ids, and the renewal flag set.
        Intent intent = new Intent(app(), CitrusPaymentActivity.class).putExtra("payment_type", "debit_card")
                .putExtra("payment_amount", 1650).putExtra("subscriber_order_ids", "").putExtra("add_subscriber_id", 0)
                .putExtra("is_add_subscriber", false).putExtra("customer_sample_order_id", 0).putExtra("is_renew_immediate", true);
        // The toolbar title is derived from the "payment_type" extra, so "debit_card" yields
        // "Debit Card".
        Activity citrus = Robolectric.buildActivity(CitrusPaymentActivity.class, intent).setup().get();
        assertEquals("Debit Card", text(citrus, R.id.tool_bar_text));

        ((EditText) citrus.findViewById(R.id.cardHolderNumber)).setText("5105105105105100");
        ((EditText) citrus.findViewById(R.id.cardHolderName)).setText("Ravi Rao");
        ((EditText) citrus.findViewById(R.id.cardExpiry)).setText("0931");
        ((EditText) citrus.findViewById(R.id.cardCvv)).setText("321");
        // The payment-success flag is never turned on in this class, so the CitrusClient call
        // declines.
        citrus.findViewById(R.id.pay).performClick();

        assertEquals("Transaction failed: the payment was declined.", Plans.dialogMessage());
        assertTrue(waitFor(() -> Store.payments.size() == 1));
        JsonObject log = Store.payments.get(0);
        // The logged type is the upper-cased form of the toolbar title, not the raw extra value.
        assertEquals("DEBIT CARD", log.get("payment_type").getAsString());
        assertEquals(1650, log.get("amount").getAsInt());
        assertEquals("failed", log.get("status").getAsString());
        // A declined payment keeps the activity open, so the customer can try another card.
        assertFalse(citrus.isFinishing());
    }
}
