/*
 * Tests the about screen and the help screens against the fake server. The about text must appear
 * as stored in the server's data, with the progress bar gone. Each help topic must start the web
 * view screen with its document's address, which the web view then loads through an embedded
 * document viewer.
 */
package com.belrelia.manage;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrelia.AppHarness;
import com.belrelia.R;
import com.belrelia.activities.AboutUsActivity;
import com.belrelia.activities.HelpActivity;
import com.belrelia.activities.HelpWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutHelpTest extends AppHarness {

    @Test
    public void aboutUsShowsTheServersText() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView text = about.findViewById(R.id.about_us_text);
        // The expected text is read from the same store the fake server answers from, so the test
        // holds for whatever about text that data holds.
        String expected = Store.data.getAsJsonObject("texts").get("about_us").getAsString();
        assertTrue(waitFor(() -> text.getText().toString().equals(expected)));
        assertEquals(View.GONE, about.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void eachHelpTopicOpensTheWebViewOnItsDocument() throws Exception {
        // topics and documents are paired by index, so both arrays must keep the same length and
        // order.
        int[] topics = {R.id.register_subscribing, R.id.ordering_a_sample, R.id.order_food,
                R.id.cancellation_of_meals, R.id.edit_profile, R.id.renew};
        String[] documents = {"Registering_and_subscribing", "Order_a_sample", "Order_food",
                "Cancellation", "Edit_profile", "Renew_subscription"};
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int i = 0; i < topics.length; i++) {
            help.findViewById(topics[i]).performClick();
            Intent intent = nextStarted(0);
            // The expected extra is the fixed document base plus the topic's name and the .pdf
            // suffix.
            String document = "http://api.mealplan.example/image/pdf/" + documents[i] + ".pdf";
            assertEquals(document, intent.getStringExtra(HelpWebviewActivity.URL));
            HelpWebviewActivity web = (HelpWebviewActivity) open(intent);
            // The document address is appended to the viewer address as is, without URL encoding.
            assertEquals("https://docs.google.com/gview?embedded=true&url=" + document,
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
