/*
 * Lists the logged-in customer's subscriptions. onCreate sets the analytics screen name, injects
 * the views, and fetches the customer care number only when the network is online. Each onResume
 * re-enables the add-subscriber button and posts the customer id to load subscription info, then
 * shows either a subscribe prompt or a list adapter. Both requests go through the shared Volley
 * queue with a 5-second initial timeout. Adding a subscriber opens ChildDetailActivity for a
 * result, and onActivityResult stores a refresh flag taken from that result.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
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
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.belrelia.BelreLia;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.adapters.ManageSubscriptionAdapter;
import com.belrelia.models.CustomerCareNumber;
import com.belrelia.models.MSItemDetail;
import com.belrelia.models.MSItemMain;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageSubscriptionActivity extends Activity {

    /**
     * Request codes compared with requestCode in onActivityResult. Only
     * ADD_SUBSCRIBER_REQUEST_CODE is used to start an activity in this class.
     */
    public static final int HISTORY_REQUEST_CODE = 0x66;
    public static final int RENEW_REQUEST_CODE = 0x67;
    public static final int EDIT_SUBSCRIPTION = 0x6a;
    public static final int ADD_SUBSCRIBER_REQUEST_CODE = 0x68;
    public static final int EDIT_CHILD_PROFILE = 0x69;
    public static final int EDIT_PAY = 0x6a;
    /**
     * Extra key read from the data that a renew or add-subscriber screen returns.
     */
    public static final String REFRESH = "refresh";

    /**
     * Set from the care number response and appended to the customer care text.
     */
    private long customerNumber;
    /**
     * Starts true and is overwritten in onActivityResult on every returned result.
     */
    private boolean refresh = true;


    @InjectView(R.id.child_list) ListView mChildList;
    @InjectView(R.id.progressBar) ProgressBar mProgressBar;
    @InjectView(R.id.subscribe) BoxTextView mSubscribe;
    @InjectView(R.id.customer_care_text) BoxTextView mCustomerCareText;
    @InjectView(R.id.add_subscriber) BoxTextView mAddSubscriber;

    private Tracker t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_subscription);

        // Get tracker.
        t = ((BelreLia) getApplication()).getTracker(BelreLia.TrackerName.APP_TRACKER);
        t.setScreenName(getResources().getString(R.string.manage_subscription_screen));

        // Must come after setContentView and before onResume, which uses mAddSubscriber and the
        // other bound fields.
        ButterKnife.inject(this);

        // When offline, only a toast appears and the care number is not fetched. fetchData still
        // runs in onResume whatever the connectivity.
        if(!AndroidUtils.isNetworkOnline(this)){
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }else{
            fetchCustomerCareNumber();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ManageSubscriptionActivity::", "onResume::");
        // addSubscriber disables the button to block repeated taps, and returning to this screen
        // enables it again.
        mAddSubscriber.setClickable(true);
        // Runs on every resume, so the list reloads after returning from any other screen.
        fetchData();
    }

    private void fetchCustomerCareNumber() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.mealplan.example/api/getcustomercareno", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("ManageSubscriptionActivity::", "Response::" + jsonObject.toString());

                CustomerCareNumber customerCareNumber;
                try{
                    // If parsing yields null, the getter call throws NullPointerException, which
                    // is caught and printed, so the text keeps its layout value.
                    customerCareNumber = new Gson().fromJson(jsonObject.toString(),CustomerCareNumber.class);
                    customerNumber = customerCareNumber.getCustomerCareNumber();
                    // The resource text, a space, then the number: a number of 18001234 gives the
                    // text followed by " 18001234".
                    mCustomerCareText.setText(getResources().getString(R.string.change_in_manage_subsc_txt)+" "+ customerNumber);
                }catch (NullPointerException npe){
                    npe.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("ParentsZoneActivity::", "Error::" + volleyError.toString());
                // Only timeout and network errors raise a toast. Volley's NoConnectionError
                // extends NetworkError, so a lost connection shows the network toast here, and any
                // other error is only logged.
                if(volleyError instanceof TimeoutError){
                    Toast.makeText(ManageSubscriptionActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                }else if(volleyError instanceof NetworkError){
                    Toast.makeText(ManageSubscriptionActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                }
            }
        });

        RequestQueue queue = BoxRequestQueue.getInstance(ManageSubscriptionActivity.this).getRequestQueue();
        // add returns the same request, so the policy is set on it: a 5000 ms first timeout with
        // Volley's default retry count and backoff multiplier.
        queue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void fetchData(){
        //Show progressBar
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://api.mealplan.example/api/subscribersubscriptioninfo";

        // The stored user's customer id is sent as customer_id in the POST body.
        User user = BoxDataManager.init(ManageSubscriptionActivity.this).getUser();
        JSONObject object = new JSONObject();
        try {
            object.put("customer_id", user.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ManageSubscriptionActivity::", "Customer ID::" + user.getCustomerId());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("ManageSubscriptionActivity::", "Response::" + jsonObject.toString());
                MSItemMain msItemMain;
                try{
                    msItemMain = new Gson().fromJson(jsonObject.toString(),MSItemMain.class);
                    // If the details list itself is null, size() throws and the catch leaves the
                    // progress bar showing.
                    if(msItemMain != null){
                        ArrayList<MSItemDetail> msItemDetails = msItemMain.getMsItemDetails();
                        // With an empty list the subscribe prompt appears and the list's previous
                        // adapter, if any, is left in place.
                        if(msItemDetails.size() == 0){
                            mSubscribe.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        }else{
                            // With a non-empty list the prompt is hidden and setAdapter hides the
                            // bar.
                            mSubscribe.setVisibility(View.GONE);
                            setAdapter(msItemDetails);
                        }
                    }
                }catch (NullPointerException npe){
                    npe.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //Hide the progressbar
                mProgressBar.setVisibility(View.GONE);
                // Checked before NetworkError because NoConnectionError is its subclass, and this
                // dialog branch would otherwise never be reached.
                if(volleyError instanceof NoConnectionError){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ManageSubscriptionActivity.this);
                    alertDialog.setMessage(R.string.noconnectionerror).show();
                }else if(volleyError instanceof TimeoutError){
                    Toast.makeText(ManageSubscriptionActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                }else if(volleyError instanceof NetworkError){
                    Toast.makeText(ManageSubscriptionActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                }
                Log.d("ManageSubscriptionActivity::", "Error::" + volleyError.toString());
            }
        });

        RequestQueue queue = BoxRequestQueue.getInstance(ManageSubscriptionActivity.this).getRequestQueue();
        queue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void setAdapter(ArrayList<MSItemDetail> msItemDetails) {

        Log.d("ManageSubscriptionActivity::", "setadapter::"+msItemDetails.size());
        // A new adapter is built for each load, replacing the whole list content.
        ManageSubscriptionAdapter manageSubscriptionAdapter = new ManageSubscriptionAdapter(ManageSubscriptionActivity.this, msItemDetails);
        mChildList.setAdapter(manageSubscriptionAdapter);
        mProgressBar.setVisibility(View.GONE);
    }


    @OnClick(R.id.back)
    public void backClicked(View view){
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics see matching start and stop
        // calls.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @OnClick(R.id.add_subscriber)
    public void addSubscriber(View view){
        // Stays disabled until the next onResume.
        mAddSubscriber.setClickable(false);
        Intent childDetailIntent = new Intent(ManageSubscriptionActivity.this,ChildDetailActivity.class);
        // The is_add_subscriber extra is set to true for ChildDetailActivity.
        childDetailIntent.putExtra("is_add_subscriber",true);
        startActivityForResult(childDetailIntent, ADD_SUBSCRIBER_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ManageSubscriptionActivity::", "onActivityResult::" + requestCode + " " + resultCode);
        // History with OK gives false. Renew or add-subscriber with OK and data takes the REFRESH
        // extra, defaulting to false. Anything else, including a cancel, gives false. For example,
        // add-subscriber returning RESULT_OK with refresh true sets refresh to true. Android calls
        // this before onResume, which reloads the list either way.
        if(requestCode == HISTORY_REQUEST_CODE && resultCode == RESULT_OK){
            refresh = false;
        }else if(requestCode == RENEW_REQUEST_CODE && resultCode == RESULT_OK && data != null){
            refresh = data.getBooleanExtra(REFRESH, false);
        }else if(requestCode == ADD_SUBSCRIBER_REQUEST_CODE && resultCode == RESULT_OK && data != null){
            refresh = data.getBooleanExtra(REFRESH, false);
        }else{
            refresh = false;
        }
    }
}
