/*
 * Fetches and lists the signed-in customer's notifications. onCreate checks connectivity and calls
 * fetchNotifications only when online. That method posts the customer id, and its success callback
 * hands the JSON text to parseResponse, which unwraps parent, then child, then GCMItem list, and
 * either sets the adapter or shows the empty message. Tapping a row that is not expired opens
 * ManageSubscriptionActivity or OrderListActivity depending on the item's type. The progress bar
 * is shown when the request starts and hidden in both callbacks.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.adapters.NotificationAdapter;
import com.belrelia.models.GCMItem;
import com.belrelia.models.NotificationChild;
import com.belrelia.models.NotificationParent;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends Activity implements AdapterView.OnItemClickListener{

    @InjectView(R.id.notification_list)
    ListView mNotificationList;
    @InjectView(R.id.no_notifications)
    BoxTextView noNotifications;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        ButterKnife.inject(this);
        boolean isInternetConnection = AndroidUtils.isNetworkOnline(this);
        // When offline, only a toast appears: no request is made and nothing retries later on this
        // screen.
        if(!isInternetConnection){
            Toast.makeText(this,getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }else{
            fetchNotifications();
        }

    }

    private void fetchNotifications(){
        progress_bar.setVisibility(View.VISIBLE);
        User user = BoxDataManager.init(this).getUser();
        JSONObject params = new JSONObject();
        try {
            // The request body is a single key, "customerid", holding the stored user's customer
            // id.
            params.put("customerid",user.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("NotificationActivity::","Params::"+params.toString());

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST,
                "https://api.mealplan.example/api/getnotifications_list",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("NotificationActivity::","Response::"+response.toString());
                        parseResponse(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_bar.setVisibility(View.GONE);
                        Log.d("NotificationActivity::","Error::"+error.toString());
                        // Volley's NoConnectionError extends NetworkError, so it must be tested
                        // first or it would get the network toast instead of the dialog. Other
                        // error types only hide the spinner and log.
                        if (error instanceof NoConnectionError)
                        {
                            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(NotificationActivity.this);
                            dlgAlert.setMessage( R.string.noconnectionerror);
                            dlgAlert.show();

                        }  else if (error instanceof TimeoutError) {
                            Toast.makeText(NotificationActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(NotificationActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        RequestQueue requestQueue=BoxRequestQueue.getInstance(this).getRequestQueue();
        // Applies a 5000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Also registers this activity as the row click handler, so onItemClick runs only once a
     * non-empty list has been shown.
     */
    private void setAdapter(ArrayList<GCMItem> notificationItems){
        NotificationAdapter notificationAdapter = new NotificationAdapter(this,notificationItems);
        mNotificationList.setAdapter(notificationAdapter);
        mNotificationList.setOnItemClickListener(this);
    }

    @OnClick(R.id.back)
    public void onBackClicked(View view)
    {
        super.onBackPressed();
    }


    /**
     * Expects the reply to contain a child object with a non-null item list, since both are
     * dereferenced directly. An empty list shows noNotifications instead of setting an adapter.
     */
    public void parseResponse(String response){
        progress_bar.setVisibility(View.GONE);
        Gson gson=new Gson();
        NotificationParent notificationParent=gson.fromJson(response,NotificationParent.class);
        NotificationChild notificationChild=notificationParent.getNotificationChild();
        ArrayList<GCMItem> notificationItems=notificationChild.getGcmItems();
        Log.d("NotificationActivity::","NotificationItems::"+notificationItems.size());
        if(notificationItems.size()!=0){
            setAdapter(notificationItems);
        }else{
            noNotifications.setVisibility(View.VISIBLE);
            Log.d("NotificationActivity::","OnResponse empty::");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("NotificationACTIVITY","onItemClick::"+position);
        GCMItem clickedItem=(GCMItem)parent.getAdapter().getItem(position);
        Log.d("NotificationACTIVITY","clickedItem::"+clickedItem.getForDate());
        Log.d("NotificationACTIVITY","clickedItem::"+clickedItem.getIsExpired());
        Log.d("NotificationACTIVITY","clickedItem::"+clickedItem.getType());
        // isExpired and type are numeric strings. A null isExpired or a value of 1 shows the
        // expired toast. For example, isExpired "0" with type "3" or a null type opens
        // ManageSubscriptionActivity, while isExpired "0" with type "2" opens OrderListActivity. A
        // non-numeric value throws NumberFormatException.
        if(clickedItem.getIsExpired()!=null && Integer.parseInt(clickedItem.getIsExpired())!=1){
            if(clickedItem.getType()==null || Integer.parseInt(clickedItem.getType())==3){
                Intent orderlistIntent = new Intent(this, ManageSubscriptionActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing ManageSubscriptionActivity in the
                // task: the activities above it are finished and the existing instance receives
                // the intent instead of a new copy being started.
                orderlistIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                orderlistIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(orderlistIntent);
            }else{
                Intent orderlistIntent = new Intent(this, OrderListActivity.class);
                // OrderListActivity receives the item's date under the extra key
                // "for_date_from_gcm".
                orderlistIntent.putExtra("for_date_from_gcm",clickedItem.getForDate());
                startActivity(orderlistIntent);
            }

        }else{
            Toast.makeText(this,"Notification is expired",Toast.LENGTH_SHORT).show();
        }

    }
}
