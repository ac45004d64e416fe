/*
 * Shows a subscription summary and takes its payment. onCreate reads the order details from the
 * launching intent and fills the views. Tapping one of three payment layouts records a payment
 * type and starts a separate payment activity for a result. When that activity returns OK with a
 * transaction id, sendToServer posts the payment details, and a dialog reports success or failure;
 * success leads on to the order list. The promo control posts a code on its own request and shows
 * "Applied" when it succeeds. The paymentType field is written by the click handler and read again
 * when the result arrives, so it must be set before sendData.
 */
package com.belrelia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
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
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.NewSubscriptionInfo;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so one onClick handles the three payment layouts and the
 * promo apply control by switching on the view id.
 */
public class NewPaymentScreen extends AppCompatActivity implements View.OnClickListener {

    MbTextView kidName, subscriptionNames, daysValue;
    MbBoldTextView cost;
    /**
     * Filled from intent extras in onCreate, each defaulting to 0 when its extra is absent;
     * isExpectedEndDate later chooses the plan_type passed on success.
     */
    int subscriberOrderId, subscriberId, subscriptionId, subscriptionCost, days, subscriptionsMrp,isExpectedEndDate;
    String firstName, subscriptionName;
    RelativeLayout netBankingLayout, debitcardLayout, creditcardLayout, promoCodeLayout;
    /**
     * onActivityResult matches this code to recognise the result of the activity started in
     * sendData.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Set in onClick just before sendData and read again in onActivityResult, so it carries the
     * chosen method across the payment activity's round trip.
     */
    String paymentType;
    ProgressBar progress_bar;
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String FINISH_ACTIVITY = "payment_activity";

    /**
     * Holds the parsed reply from the payment-info post; a non-null value is what triggers the
     * success dialog.
     */
    NewSubscriptionInfo newSubscriptionInfo;

    BoxEditText promoCodeEditText;
    MbTextView promoCodeApply, promoValidOrInvalidText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment_screen);
        // Runs the generated injector, which wires only the back control to backClicked; every
        // other view is looked up by hand below.
        ButterKnife.inject(this);

        Intent getSubscriptionValueIntent = getIntent();
        // Missing int extras read as 0 and missing string extras as null.
        subscriberOrderId = getSubscriptionValueIntent.getIntExtra("subscriberOrderId", 0);
        subscriberId = getSubscriptionValueIntent.getIntExtra("subscriberId", 0);
        subscriptionId = getSubscriptionValueIntent.getIntExtra("subscriptionId", 0);
        subscriptionCost = getSubscriptionValueIntent.getIntExtra("subscriptionCost", 0);
        days=getSubscriptionValueIntent.getIntExtra("days",0);
        firstName=getSubscriptionValueIntent.getStringExtra("firstName");
        subscriptionName=getSubscriptionValueIntent.getStringExtra("subscriptionName");
        subscriptionsMrp=getSubscriptionValueIntent.getIntExtra("subscriptionsMrp",0);
        isExpectedEndDate = getSubscriptionValueIntent.getIntExtra("isExpectedEndDate",0);
        Log.d("inttttttv","orid->"+subscriberOrderId+" suid->"+subscriberId+" subid->"+subscriptionId+" cost->"+subscriptionCost+" day->"+days+" nam->"+firstName+" subna->"+subscriptionName);





        kidName = (MbTextView) findViewById(R.id.kidName);
        daysValue = (MbTextView) findViewById(R.id.daysValue);
        subscriptionNames = (MbTextView) findViewById(R.id.subscriptionName);

        cost = (MbBoldTextView) findViewById(R.id.cost);

        netBankingLayout = (RelativeLayout) findViewById(R.id.netBankingLayout);
        debitcardLayout = (RelativeLayout) findViewById(R.id.debitcardLayout);
        creditcardLayout = (RelativeLayout) findViewById(R.id.creditcardLayout);
        promoCodeLayout = (RelativeLayout) findViewById(R.id.promoCodeLayout);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        promoCodeEditText=(BoxEditText)findViewById(R.id.promoCodeEditText);
        promoCodeApply=(MbTextView)findViewById(R.id.promoCodeApply);
        promoValidOrInvalidText=(MbTextView)findViewById(R.id.promoValidOrInvalidText);

        netBankingLayout.setOnClickListener(this);
        debitcardLayout.setOnClickListener(this);
        creditcardLayout.setOnClickListener(this);
        promoCodeApply.setOnClickListener(this);

        kidName.setText(firstName);
        // For example, days 30 shows "30 day subscription" and a cost of 499 shows "Rs. 499/-".
        daysValue.setText(days +" day subscription");
        subscriptionNames.setText(subscriptionName);
        cost.setText("Rs. " + subscriptionCost + "/-");


        // Stays hidden until sendToServer starts a request.
        progress_bar.setVisibility(View.GONE);
    }

    @OnClick(R.id.back)
    public void backClicked(View view) {
        // Leaves the screen the same way as the system back key.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each payment layout sets paymentType and then starts the payment; any other id falls
        // through and does nothing.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.netBankingLayout:
                paymentType = "net_banking";
                sendData();
                break;
            case R.id.debitcardLayout:
                paymentType = "debit_card";
                sendData();
                break;
            case R.id.creditcardLayout:
                paymentType = "credit_card";
                sendData();
                break;
            case R.id.promoCodeApply:

                normalPromoCodeFlow();

                break;
        }
    }


    private void normalPromoCodeFlow() {
        // Read before the empty-code check; its first name is sent as updated_by.
        User user = BoxDataManager.init(this).getUser();

        String promoCode=promoCodeEditText.getText().toString();

        // An empty field only shows a toast, so no request is sent and the apply listener stays
        // attached.
        if (promoCode.equals("") || promoCode.isEmpty()) {

            Toast.makeText(this, "Please enter the code", Toast.LENGTH_SHORT).show();

        } else {
            // Block repeated taps until the server answers
            promoCodeApply.setOnClickListener(null);

            // A JSONException from put is only logged, so the request still goes out with
            // whichever fields were already added.
            JSONObject params = new JSONObject();
            try {
                // subscriberId goes under the plural key subscriber_ids as a single int.
                params.put("subscriber_ids", subscriberId);
                params.put("promo_code", promoCode);
                params.put("updated_by", user.getFirstName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("PaymentActivity::", "Params::" + params.toString());

            // The shared queue; the request below goes on it too.
            BoxRequestQueue.getInstance(this).getRequestQueue();

            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.shop.example/api/applyPromo", params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            Log.d("PaymentActivity::", "Response::" + response.toString());
                            try {
                                // Only a retMessage of exactly "success" counts as applied; a
                                // reply without retMessage throws a JSONException, which is only
                                // logged.
                                if (response.getString("retMessage").equals("success")) {

                                    promoValidOrInvalidText.setVisibility(View.VISIBLE);
                                    promoValidOrInvalidText.setText("Applied");

                                    // With its listener already removed and the control now
                                    // hidden, the same code can't be applied a second time.
                                    promoCodeApply.setVisibility(View.GONE);

                                } else {
                                    // Reattaches the listener so another code can be tried;
                                    // promoValidOrInvalidText is made visible with whatever text
                                    // it already holds.
                                    promoCodeApply.setOnClickListener(NewPaymentScreen.this);
                                    promoValidOrInvalidText.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every failure restores the listener, so the user can tap apply
                            // again.
                            promoCodeApply.setOnClickListener(NewPaymentScreen.this);
                            // Error types other than timeout and network, such as a server error
                            // status, give no feedback.
                            if (error instanceof TimeoutError) {
                                Toast.makeText(NewPaymentScreen.this, getResources().getString(R.string.timeouterror),
                                        Toast.LENGTH_SHORT).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(NewPaymentScreen.this, getResources().getString(R.string.networkerror),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            RequestQueue mRequestQueue = BoxRequestQueue.getInstance(NewPaymentScreen.this).getRequestQueue();
            // Uses a 5000 ms initial timeout with Volley's default retry count and backoff
            // multiplier.
            mRequestQueue.add(jsObjRequest).setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }
    }





    /**
     * Hands the order to the payment activity: payment_amount is the int cost, and
     * subscriber_order_ids is the order id as a string, so 42 becomes "42". The result returns
     * through onActivityResult under REQUEST_CODE.
     */
    public void sendData() {
        Intent intent=new Intent(this,CitrusPaymentActivity.class);
        intent.putExtra("payment_type",paymentType);
        intent.putExtra("payment_amount",subscriptionCost);
        intent.putExtra("subscriber_order_ids",String.valueOf(subscriberOrderId));
        intent.putExtra("add_subscriber_id",subscriberId);
        intent.putExtra("is_add_subscriber",true);
        intent.putExtra("customer_sample_order_id",0);
        intent.putExtra("child",true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Continues only for an OK result that carries data; a cancelled or failed payment returns
        // here without any post to the server.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String transactionId = data.getStringExtra("transaction_id");
                    Log.d("NewPaymentActivity", transactionId);
                    // Uses the paymentType field set by the tap that started this payment.
                    sendToServer(paymentType, transactionId);
                }
            }
        }
    }

    public void sendToServer(String paymentType, String transactionId) {
        // Shown first, so the offline branch below has to hide it again.
        progress_bar.setVisibility(View.VISIBLE);

        // When offline, only a toast is shown and nothing is posted.
        if (!AndroidUtils.isNetworkOnline(this)) {
            progress_bar.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            User child = BoxDataManager.init(this).getUser();
            JSONObject params = new JSONObject();
            try {
                params.put("TransactionID", transactionId);
                params.put("PaymentType", paymentType);
                params.put("TransactionCode", "");
                params.put("ReferenceCode", "");
                params.put("SubscriptionAmount", subscriptionCost);
                params.put("UpdatedBy", child.getFirstName());
                params.put("CustomerID", child.getCustomerId());
                // Sent as a string, matching the subscriber_order_ids extra given to the payment
                // activity.
                params.put("SubscriberOrderIDs", String.valueOf(subscriberOrderId));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("NewPaymentActivity::", "Params::" + params.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, "https://api.shop.example/api/addpaymentinfo", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The subscribed flag is saved on any successful HTTP reply, before the body
                    // is parsed or checked.
                    BoxDataManager.init(NewPaymentScreen.this).saveSubscribed(true);
                    Log.d("NewPaymentActivity::", "Response::" + response.toString());
                    // Gson maps the whole response into NewSubscriptionInfo; if the result is
                    // null, the else branch only logs and no dialog appears.
                    newSubscriptionInfo = new Gson().fromJson(response.toString(), NewSubscriptionInfo.class);

                    progress_bar.setVisibility(View.GONE);

                    if (newSubscriptionInfo != null) {
                        showDialog(getResources().getString(R.string.transaction_success_msg), true);
                    } else {
                        Log.d("NewPaymentActivity","else part");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The failure dialog is shown for every error type; a no-connection error also
                    // opens a separate alert, and timeout and network errors add a toast.
                    progress_bar.setVisibility(View.GONE);


                    showDialog(getResources().getString(R.string.transaction_failed), false);

                    if (error instanceof NoConnectionError) {
                        new AlertDialog.Builder(NewPaymentScreen.this).setMessage(com.belrelia.R.string.noconnectionerror).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(NewPaymentScreen.this, getResources().getString(R.string.timeouterror),
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(NewPaymentScreen.this, getResources().getString(R.string.networkerror),
                                Toast.LENGTH_SHORT).show();
                    }

                    Log.d("PaymentActivity::", "Error::" + error.toString());
                }
            }
            );
            RequestQueue mRequestQueue = BoxRequestQueue.getInstance(NewPaymentScreen.this).getRequestQueue();
            // Same 5000 ms timeout and default retries as the promo request.
            mRequestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }
    }


    /**
     * Shows msg in a custom dialog with no title, and boo decides what OK does. With boo true, OK
     * opens the order list with payment_complete 10, and plan_type is 10 when isExpectedEndDate is
     * 10, otherwise 0. With boo false, OK only dismisses the dialog.
     */
    private void showDialog(String msg, final boolean boo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        // Not cancelable, so the back key and outside taps don't close it and OK is the only way
        // out.
        dialog.setCancelable(false);

        BoxTextView message = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView ok = (BoxTextView) dialog.findViewById(R.id.ok);
        message.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (boo) {
                    Intent paymentIntent = new Intent(NewPaymentScreen.this, OrderListActivity.class);
                    paymentIntent.putExtra("payment_complete", 10);
                    if(isExpectedEndDate==10)
                    {
                        paymentIntent.putExtra("plan_type", 10);
                    }
                    else {
                        paymentIntent.putExtra("plan_type", 0);
                    }

                    // If the order list is already in the task, the activities above it, this one
                    // included, are finished so that the order list ends up on top.
                    paymentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(paymentIntent);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }
}
