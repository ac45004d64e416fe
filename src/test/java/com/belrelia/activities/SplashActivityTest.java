/*
 * Builds the splash screen in five situations: signed in, a forced newer build, an optional newer
 * build dismissed with No or with back, and no network. Each test checks which screen starts next,
 * or which dialog appears and how it can be closed. newerBuild changes Store.data's build entry
 * before the activity is built, so the version check reads the changed values.
 */
package com.belrelia.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.belrelia.AppHarness;
import com.belrelia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppHarness {

    @Test
    public void signedInLaunchOpensTheOrderList() {
        // The stored session makes the splash go straight to the order list.
        signIn("9000000001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newerForcedBuildShowsTheUpgradeDialogWithoutCancel() {
        newerBuild(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after the version answer comes back, hence the wait.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In a forced update only Yes is visible, the dialog cannot be cancelled, the splash stays
        // open and nothing is started.
        assertEquals(View.GONE, dialog.findViewById(R.id.no).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yes).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void cancellingAnOptionalUpgradeGoesOn() {
        newerBuild(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        // Being not signed in, the app goes on to sign-in once No closes the optional dialog.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOnAnOptionalUpgradeGoesOn() {
        newerBuild(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Back on an optional dialog continues the same way as No.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineLaunchShowsTheMessageAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows its toast and closes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(splash::isFinishing));
        assertEquals(app().getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // It finishes without starting any other screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The server announces a build above the installed versionCode. */
    private static void newerBuild(int forced) {
        // 1000 has to exceed the app's versionCode for the dialog to appear. is_force_update is 1
        // for the forced case and 0 for the optional one in these tests.
        Store.data.getAsJsonObject("build").addProperty("buildno", 1000);
        Store.data.getAsJsonObject("build").addProperty("is_force_update", forced);
    }
}
