/*
 * Shows the launch screen, waits one second, then closes the app if offline or asks the server for
 * build info. The JSON reply is parsed with Gson and compared with the installed version code to
 * pick a forced update dialog, an optional one, or going straight on. finishSplash is the shared
 * exit: it opens the order list for a logged-in user and the login screen otherwise. Analytics
 * start and stop calls follow onStart and onStop.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.belrelia.BelreLia;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.models.UpgradeAPI;

import org.json.JSONObject;

public class SplashActivity extends Activity {
    public static final String MyPREFERENCES = "MyPrefs";
    int sharedValues;
    SharedPreferences sharedpreferences;
    private Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every launch, before the layout is set and before the delayed network check.
        BoxDataManager.init(SplashActivity.this).saveForDate("");
        setContentView(R.layout.activity_splash);
        t = ((BelreLia) getApplication())
                .getTracker(BelreLia.TrackerName.APP_TRACKER);
        t.setScreenName(getResources().getString(R.string.splash_screen));

        // The Handler is made on the main thread, so this runs there one second after onCreate;
        // when offline the activity finishes after the toast without opening any other screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AndroidUtils.isNetworkOnline(SplashActivity.this)) {
                    Toast.makeText(SplashActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    SplashActivity.this.finish();
                } else {
                    fetchForceUpgrade();
                }
            }
        }, 1000);
    }

    /**
     * Every error path, whatever its type, still ends in finishSplash, so a failed version check
     * lets the user into the app; only a successful reply can stop at an update dialog.
     */
    public void fetchForceUpgrade() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.vendor.example/api/getbuildinfo", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responseStr = response.toString();
                Log.d("SplashActivity::", "Response::" + responseStr);
                try {
                    Gson gson = new Gson();
                    UpgradeAPI upgradeAPI = gson.fromJson(response.toString(), UpgradeAPI.class);
                    checkForUpgrade(upgradeAPI);
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handle Error
                if (error instanceof NoConnectionError) {
                    // NoConnectionError extends NetworkError in Volley, so it is tested first to
                    // get the dialog rather than the generic toast; other error types are only
                    // logged.
                    new AlertDialog.Builder(SplashActivity.this).setMessage(R.string.noconnectionerror).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(SplashActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SplashActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("SplashActivity::", "volleyError::" + error.toString());
                finishSplash();
            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(SplashActivity.this).getRequestQueue();
        // The first attempt waits 5000 ms; with Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 5000 + 5000 × 1 = 10000 ms, about 15 s in all before
        // the error listener runs.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The installed version code is parsed from a string, so a non-numeric value throws
     * NumberFormatException. Example: server build 42, installed 40, flag 1 gives the forced
     * dialog and flag 0 the optional one; any other flag, or a server build of 40 or lower, goes
     * straight to finishSplash.
     */
    private void checkForUpgrade(UpgradeAPI upgradeAPI) {
        if (upgradeAPI.getBuildNo() > Integer.parseInt(AndroidUtils.getAppVersionCode(SplashActivity.this))
                && upgradeAPI.getIsForceUpdate() == 1) {
            showForceUpgradeDialog(true);
        } else if (upgradeAPI.getBuildNo() > Integer.parseInt(AndroidUtils.getAppVersionCode(SplashActivity.this))
                && upgradeAPI.getIsForceUpdate() == 0) {
            showForceUpgradeDialog(false);
        } else {
            finishSplash();
        }
    }

    /**
     * Reuses a two-button layout with relabelled buttons. When forced, the cancel button is hidden
     * and back or outside touch cannot cancel, leaving UPDATE as the only way out.
     */
    private void showForceUpgradeDialog(boolean isForceUpgrade) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel);
        BoxTextView no = (BoxTextView) dialog.findViewById(R.id.no);
        BoxTextView yes = (BoxTextView) dialog.findViewById(R.id.yes);
        no.setText("CANCEL");
        yes.setText("UPDATE");
        BoxTextView message = (BoxTextView) dialog.findViewById(R.id.message);

        if (isForceUpgrade) {
            no.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        message.setText("A new version of BelreLia app is available. Upgrade to the latest version.");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The splash finishes before the store page opens, so this path never reaches
                // login or the order list.
                SplashActivity.this.finish();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.belrelia&hl=en"));
                startActivity(marketIntent);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so finishSplash runs only once
                // here.
                dialog.dismiss();
                finishSplash();
            }
        });
        // Reached only for the optional dialog, since the forced one is not cancelable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finishSplash();
            }
        });
        dialog.show();
    }

    /**
     * Both branches finish the splash so back from the next screen skips it;
     * FLAG_ACTIVITY_SINGLE_TOP reuses a login activity already on top of the task instead of
     * stacking another.
     */
    private void finishSplash() {
        if (BoxDataManager.init(this).IsUserLoggedIn()) {
            Intent intent = new Intent(SplashActivity.this,
                    OrderListActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void updateLocaldatabase() {
        final int sharedValues = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE).getInt("dbUpdateValue", 0);
        Log.d("dbUpdateValue", String.valueOf(sharedValues));
        if (sharedValues == 2) {
            Log.d("dbUpdateValue", "if part");
            Intent intent = new Intent(SplashActivity.this, OrderListActivity.class);
            startActivity(intent);
            finish();
        } else {
            Log.d("dbUpdateValue", "else part");
        }

    }

    /**
     * Paired with reportActivityStop in onStop so analytics sees this activity's start and stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
