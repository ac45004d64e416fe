/*
 * Shows a customer's sample orders for one date and totals their price before handing off to
 * payment. onCreate reads the date parts from the launching intent, fills the date header and
 * calls getReviewinfo. That posts the customer id and date, parses the reply into a schedule model
 * for the list, and records the first schedule's order ids and count. Only after that reply does
 * fetchSampleOrderCost ask for the per-order cost, so the total uses the count already set.
 * proceedtoPayment passes the joined ids and that total to the payment screen. The other button
 * restarts order entry and closes this screen.
 */
package com.belrelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.NewSOReviewPayAdapter;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own two action layouts through onClick, and also passes itself to the adapter as
 * its third argument.
 */
public class NewSOReviewPayActivity extends AppCompatActivity implements View.OnClickListener {
    MbBoldTextView month, calendar_date;
    MbTextView day, proceedtoPay;
    RecyclerView reviewlist;
    NewSOReviewPayAdapter newSOReviewPayAdapter;
    /**
     * Values from the intent extras: selectedDate is sent to the server as scheduled_dt, and the
     * others only label the date header.
     */
    String selectedDate, splitdate, days, months;
    RelativeLayout addAnotherSoLayout, proceedpay_layout;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    /**
     * Ids of the sample orders in the first menu schedule, refilled on each review reply and
     * joined by proceedtoPayment.
     */
    ArrayList<String> sampleOrderId = new ArrayList<>();
    ProgressBar progress_bar;
    /**
     * totalCost is sampleOrderCount times sampleOrderCost, e.g. 3 orders at 150 each give 450. It
     * stays 0 until both requests have answered.
     */
    int sampleOrderCount, sampleOrderCost, totalCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_soreview_pay);
        ButterKnife.inject(this);

        month = (MbBoldTextView) findViewById(R.id.month);
        calendar_date = (MbBoldTextView) findViewById(R.id.calendar_date);
        day = (MbTextView) findViewById(R.id.day);
        proceedtoPay = (MbTextView) findViewById(R.id.proceedtoPay);
        reviewlist = (RecyclerView) findViewById(R.id.reviewlist);
        addAnotherSoLayout = (RelativeLayout) findViewById(R.id.addAnotherSoLayout);
        proceedpay_layout = (RelativeLayout) findViewById(R.id.proceedpay_layout);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        Intent i = getIntent();
        selectedDate = i.getStringExtra("selectedDate");
        days = i.getStringExtra("day");
        months = i.getStringExtra("month");
        splitdate = i.getStringExtra("splitdate");
        Log.d("reviewpay", selectedDate);
        Log.d("reviewpay", days);
        Log.d("reviewpay", months);
        Log.d("reviewpay", splitdate);
        // The request runs asynchronously and Volley delivers its reply later on the main thread,
        // so the listeners and texts set below are in place before it arrives.
        getReviewinfo();
        proceedpay_layout.setOnClickListener(this);
        addAnotherSoLayout.setOnClickListener(this);


        // The month extra must have at least three characters, since only its first three are
        // shown, e.g. "January" gives "Jan".
        month.setText(months.substring(0, 3));
        day.setText(days);

        calendar_date.setText(splitdate);
    }

    /**
     * The generated injector calls this when the back view is clicked, and it runs the default
     * back handling.
     */
    @OnClick(R.id.back)
    public void backClicked() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two layouts do nothing.
        switch (v.getId()) {
            case R.id.addAnotherSoLayout:
                addAnotherMethod();
                break;
            case R.id.proceedpay_layout:
                proceedtoPayment();
                break;
        }
    }

    public void proceedtoPayment() {
        // Comma-separated ids without brackets or spaces
        String sampleOrderIds = sampleOrderId.toString().replace("[", "").replace("]", "").replace(" ", "");
        Log.d("sampleOrderId", "idss" + sampleOrderIds);
        // ArrayList.toString gives "[12, 15]", which becomes "12,15", and any space inside an id
        // is dropped too. An empty list gives "[]" and so the empty string, which stops the
        // hand-off here.
        if (sampleOrderIds.equals("")) {
            Toast.makeText(this, "No Sample Order", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(NewSOReviewPayActivity.this, NewOrderSamplePaymentActivity.class);
            i.putExtra("sampleOrderIds", sampleOrderIds);
            // Sent as an int extra, and it is still 0 if the cost reply has not arrived or could
            // not be parsed.
            i.putExtra("amount", totalCost);
            startActivity(i);
        }
    }

    public void addAnotherMethod() {
        Intent i = new Intent(NewSOReviewPayActivity.this, NewSampleOrderActivity.class);
        startActivity(i);
        // finish() closes this screen, so backing out of the new order screen does not come back
        // here. When this activity is started again, onCreate fetches the review anew.
        finish();
    }

    /**
     * In this code it is started only from the review reply, so sampleOrderCount is already set
     * when the cost reply multiplies it.
     */
    public void fetchSampleOrderCost() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://api.lunchorder.example/api/getsampleordercost", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sampleOrderCost::", "Response::" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // getInt throws JSONException when sampleordercost is missing or not
                            // numeric. The cost, the total and the button text then keep their
                            // earlier values.
                            sampleOrderCost = jsonObject.getInt("sampleordercost");
                            Log.d("sampleOrderCost", "cost from api" + String.valueOf(sampleOrderCost));
                            totalCost = sampleOrderCount * sampleOrderCost;
                            Log.d("sampleordercount", String.valueOf(totalCost));
                            // For 3 orders at 150 each, the button reads "Proceed to pay Rs
                            // 450/-".
                            proceedtoPay.setText("Proceed to pay Rs " + totalCost + "/-");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("sampleOrderCost::", "Error::" + error.toString());
                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError, and it gets a dialog rather than a toast. Other errors
                // are only logged.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(NewSOReviewPayActivity.this)
                            .setMessage(R.string.noconnectionerror)
                            .show();

                } else if (error instanceof TimeoutError) {
                    Toast.makeText(NewSOReviewPayActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(NewSOReviewPayActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The app's one shared queue. The policy is a 5 second timeout with one retry.
        BoxRequestQueue.getInstance(this).getRequestQueue()
                .add(request)
                .setRetryPolicy(new DefaultRetryPolicy(
                        5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void getReviewinfo() {
        // The bar is hidden only when a reply arrives, not in the error listener.
        progress_bar.setVisibility(View.VISIBLE);

        BoxDataManager dataManager = BoxDataManager.init(NewSOReviewPayActivity.this);
        User user = dataManager.getUser();
        Log.d("reviewpay", "customerid value " + user.getCustomerId());
        JSONObject params = new JSONObject();
        try {
            params.put("customer_id", user.getCustomerId());
            params.put("scheduled_dt", selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("reviewpay::", "Params::" + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.lunchorder.example/api/Get_Customer_Sample_Order_ReviewInfo_Option_Type", params,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("reviewpay:: reviewpay", "Response::" + response.toString());
                        // The adapter gets the whole parsed model plus this activity.
                        newSampleOrderMenuSchedule = new Gson().fromJson(response.toString(), NewSampleOrderMenuSchedule.class);
                        newSOReviewPayAdapter = new NewSOReviewPayAdapter(NewSOReviewPayActivity.this, newSampleOrderMenuSchedule, NewSOReviewPayActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewSOReviewPayActivity.this, LinearLayoutManager.VERTICAL, false);
                        reviewlist.setLayoutManager(mLayoutManager);
                        reviewlist.setItemAnimator(new DefaultItemAnimator());
                        reviewlist.setAdapter(newSOReviewPayAdapter);
                        newSOReviewPayAdapter.notifyDataSetChanged();

                        // Only the first menu schedule is counted; an empty schedule list counts 0.
                        sampleOrderCount = newSampleOrderMenuSchedule.getMenuschedules().isEmpty() ? 0 : newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().size();
                        Log.d("sampleordercount", String.valueOf(sampleOrderCount));
                        // The cost request starts only now, so the total always uses this count.
                        // Its reply comes later on the main thread, after the id loop below has
                        // run.
                        fetchSampleOrderCost();
                        // Cleared first so that ids from an earlier reply are not repeated.
                        sampleOrderId.clear();
                        // The bound equals the size of the first schedule's id list, so each
                        // get(i) is in range.
                        for (int i = 0; i < sampleOrderCount; i++) {
                            sampleOrderId.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(i).getSample_order_id());
                        }

                        progress_bar.setVisibility(View.GONE);


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Here a NoConnectionError falls into the NetworkError branch and shows a toast.
                // Other errors are only logged, and the progress bar stays visible.
                if (error instanceof TimeoutError) {
                    Toast.makeText(NewSOReviewPayActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(NewSOReviewPayActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("reviewpay::", "Error::" + error.toString());
            }
        });

        // Same shared queue and retry policy as the cost request.
        BoxRequestQueue.getInstance(this).getRequestQueue()
                .add(request)
                .setRetryPolicy(new DefaultRetryPolicy(
                        5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


}
