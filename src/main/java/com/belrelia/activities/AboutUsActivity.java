/*
 * Screen that shows an about-us text fetched from the server. onCreate sets the layout, binds the
 * text view, progress bar and back button through ButterKnife, then queues one GET request. The
 * binding must come before the request because both listeners use the bound fields. On success the
 * retMessage string of the JSON reply becomes the text; on either success or error the progress
 * bar is hidden, and connection, timeout and network failures are reported to the user.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends Activity {

    /*
    * UI Objects Declared
    * */
    @InjectView(R.id.about_us_text)
    BoxTextView mAboutUsText;
    @InjectView(R.id.progressBar)
    ProgressBar mPBar;

    @OnClick(R.id.back)
    public void backClicked() {
        // Calls the base Activity back handling directly, so a tap on the back view acts like the
        // system back press.
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.inject(this);

        fetchAboutUsText();
    }

    /*
    * Method for fetching data from server,
    * Method called from OnCreate
    * */
    private void fetchAboutUsText() {
        JsonObjectRequest mVolleyJsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                "http://api.service.example/api/aboutus",//final Url
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("AboutUsActivity::", "Response::" + response.toString());
                        mPBar.setVisibility(View.GONE);
                        try {
                            // The reply is parsed again from its string form; getString throws
                            // JSONException when retMessage is absent, and the text then keeps
                            // whatever the layout gave it.
                            JSONObject jsonResponse = new JSONObject(response.toString());
                            String aboutUsText = jsonResponse.getString("retMessage");
                            mAboutUsText.setText(aboutUsText);

                        } catch (JSONException e) {
                            Log.d("AboutUsActivity::", "Exception::" + e.toString());
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mPBar.setVisibility(View.GONE);
                        // Volley's NoConnectionError is a subclass of NetworkError, so it has to
                        // be tested first or it would get the toast instead of the dialog; server,
                        // parse and other errors reach only the log.
                        if (error instanceof NoConnectionError) {
                            new AlertDialog.Builder(AboutUsActivity.this)
                                    .setMessage(R.string.noconnectionerror)
                                    .show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("AboutUsActivity::", "Error::" + error.toString());
                    }
                });

        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Each attempt waits 5000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        queue.add(mVolleyJsonObjectRequest)
                .setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
