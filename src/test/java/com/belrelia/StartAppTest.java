package com.belrelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command runs this class: it starts the manifest's launcher activity against
 * the backend's replacement, follows each screen that the app opens and prints what it shows.
 * Signed out, the launch ends on the sign-in screen.
 */
public class StartAppTest extends AppHarness {

    @Test
    public void launchSignedOutEndsOnSignIn() throws Exception {
        // The launch begins from the launcher intent, just as the device would start the app.
        Activity screen = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity last = screen;
        while (screen != null) {
            last = screen;
            // The screen is described only after the wait, so it shows its state at hand-over:
            // marked closed if it finished, and including any dialog or toast it raised late.
            Activity shown = screen;
            // Null means no further screen was started, which ends the walk.
            Intent next = nextStarted(5000);
            System.out.println(describe(shown));
            screen = next == null ? null : open(next);
        }
        assertTrue(last instanceof LoginActivity);
    }

    /** The screen's name, then each text that its visible views, dialog and last toast show. */
    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (closed)" : "") + " ==");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n  -- dialog --");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("\n  -- toast: ").append(ShadowToast.getTextOfLatestToast());
            // Reset so the next screen does not repeat this toast.
            ShadowToast.reset();
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("\n  ").append(text.getText());
            } else if (text.getHint() != null) {
                out.append("\n  [").append(text.getHint()).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
