/*
 * Posts the trimmed phone number as JSON to the customer-login endpoint through the app's shared
 * Volley queue. On success it writes the user, the login flag, the phone number and the kid count
 * to BoxDataManager, then opens OrderListActivity and finishes. Both Volley callbacks run on the
 * main thread, so they touch the views directly. While a request is out, the login button has no
 * listener and the progress bar shows; the error callback restores both.
 */
package com.belrelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxEditText;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with a phone number: the server answers the customer, who is kept as the signed-in
 * user, and the order list opens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    BoxEditText phoneNumber;
    RelativeLayout loginLayout;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneNumber = (BoxEditText) findViewById(R.id.phoneNumber);
        loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginLayout:
                login();
                break;
        }
    }

    /**
     * The listener is cleared while the request runs and given back on an error.
     */
    private void login() {
        // Surrounding spaces are dropped, so input of only spaces counts as empty and nothing is
        // sent.
        final String number = phoneNumber.getText().toString().trim();
        if (number.isEmpty()) {
            Toast.makeText(LoginActivity.this, "Please enter your phone number", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("phone_1", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.shop.example/api/customerlogin";
        Log.d("LoginActivity::", "Params::" + params.toString());
        // Taking the listener off stops a second tap from sending a second request while the first
        // still runs.
        loginLayout.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("LoginActivity::", "Response::" + response.toString());
                progressBar.setVisibility(View.GONE);
                // Gson maps the response's customer fields onto User; a missing number_of_kids
                // reads as 0.
                User user = new Gson().fromJson(response.toString(), User.class);
                BoxDataManager.init(LoginActivity.this).saveUser(user);
                BoxDataManager.init(LoginActivity.this).saveUserLoggedIn(true);
                BoxDataManager.init(LoginActivity.this).savePhoneNumber(number);
                BoxDataManager.init(LoginActivity.this).saveChildrenCount(user.getNumberOfKids());
                Intent intent = new Intent(LoginActivity.this, OrderListActivity.class);
                startActivity(intent);
                // finish() takes the login screen off the back stack, so Back from the order list
                // does not return here.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                loginLayout.setOnClickListener(LoginActivity.this);
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // first, or its dialog would never show.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.noconnectionerror).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                }
                Log.d("LoginActivity::", "Error::" + error.toString());
            }
        });
        // The first attempt times out after 5000 ms. DEFAULT_MAX_RETRIES is 1 and
        // DEFAULT_BACKOFF_MULT is 1, so the one retry gets 5000 + 5000 × 1 = 10000 ms before
        // onErrorResponse receives a TimeoutError.
        BoxRequestQueue.getInstance(this).getRequestQueue().add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
