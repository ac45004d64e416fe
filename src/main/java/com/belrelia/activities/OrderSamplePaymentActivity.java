/*
 * Runs the sample-order payment screen: it fetches and shows the sample order cost, lets the user
 * pick a payment mode, hands off to CitrusPaymentActivity for the payment, then records it on the
 * server and asks the server to email the customer. onCreate stores the order details from intent
 * extras in fields that the later requests read. The pay button's label acts as a two-step state:
 * checking card or net banking sets it to the next label, and only that label launches the payment
 * screen. The payment result then flows through onActivityResult to submitToServer,
 * sendEmailToCustomer and showResponseDialog, which can finish with a result for the caller.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSamplePaymentActivity extends Activity {


    /**
     * ButterKnife.inject in onCreate fills these view fields, so they are null before that call.
     */
    @InjectView(R.id.total_cost)
    BoxTextView mTotalCost;
    @InjectView(R.id.pay)
    BoxTextView mPay;
    @InjectView(R.id.address)
    BoxTextView mDeliveryAddress;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.radio_cod)
    RadioButton mRadioCod;
    @InjectView(R.id.radio_credit_card)
    RadioButton mRadioCreditCard;
    @InjectView(R.id.radio_debit_card)
    RadioButton mRadioDebitCard;
    @InjectView(R.id.radio_net_banking)
    RadioButton mRadioNetBanking;
    /**
     * Result extra set to true when OK is pressed on a success dialog, returned to whoever started
     * this screen.
     */
    public static final String FINISH_ACTIVITY = "finish_activity";
    /**
     * Keys the launching intent may carry; each one is read in onCreate only if present.
     */
    public static final String CUSTOMER_SAMPLE_ORDER_ID = "customer_sample_order_id";
    public static final String CUSTOMER_ORDER_COST = "customer_order_cost";
    public static final String CUSTOMER_DELIVERY_ADDRESS = "customer_delivery_address";
    public static final String CUSTOMER_DELIVERY_PIN = "customer_delivery_pin";
    public static final String DELIVERY_TIME = "delivery_time";
    public static final String ORDER_ADDRESS = "order_address";
    public static final String COMBO_TYPE = "combo_type";
    /**
     * Compared in onActivityResult; payClicked passes the literal 201, which is the same value.
     */
    private static final int ORDER_SAMPLE_REQUEST_CODE = 201;
    /**
     * Stays 0 when the extra is missing; sent both to the payment screen and in the submit
     * payload.
     */
    private int customerSampleOrderId;
    /**
     * Passed to the payment screen as payment_amount; the cost shown in mTotalCost comes from the
     * server and is not stored.
     */
    private int customerOrderCost;
    private String deliveryAdddress;
    private String deliveryPin;
    private String deliveryTime;
    private String orderAddress;
    private String comboType;
    /**
     * Written only by the three listeners in setRadioButtonsClicks, so it is null until one of
     * those buttons is checked.
     */
    private String paymentType;
    /**
     * Filled from the payment screen's result and sent to the server as TransactionID.
     */
    private String transactionId;


    public static final String TRANSACTION_ID = "transaction_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_order_sample);
        // Must follow setContentView so the ids resolve in the inflated layout; every view call
        // below depends on it.
        ButterKnife.inject(this);
        // The request is queued asynchronously and proceeds even when the offline toast below is
        // shown.
        fetchSampleOrderCost();
        if (!AndroidUtils.isNetworkOnline(OrderSamplePaymentActivity.this)) {
            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The font is loaded from assets each time onCreate runs and applied to all four payment
        // options.
        final Typeface tf = Typeface.createFromAsset(OrderSamplePaymentActivity.this.getResources().getAssets(), "opensans_light.ttf");
        mRadioCod.setTypeface(tf);
        mRadioCreditCard.setTypeface(tf);
        mRadioDebitCard.setTypeface(tf);
        mRadioNetBanking.setTypeface(tf);
        setRadioButtonsClicks();
        // Logs before the extras are read, so this line shows the field's default 0.
        Log.d("OrderASamplePaymentActivity::", "customerSampleOrderId" + customerSampleOrderId);
        if (getIntent().hasExtra(CUSTOMER_SAMPLE_ORDER_ID)) {
            customerSampleOrderId = getIntent().getIntExtra(CUSTOMER_SAMPLE_ORDER_ID, 0);
            Log.d("OrderASamplePaymentActivity::", "customerSampleOrderId" + customerSampleOrderId);
        }

        if (getIntent().hasExtra(CUSTOMER_ORDER_COST)) {
            customerOrderCost = getIntent().getIntExtra(CUSTOMER_ORDER_COST, 0);
        }

        if (getIntent().hasExtra(CUSTOMER_DELIVERY_ADDRESS)) {
            deliveryAdddress = getIntent().getStringExtra(CUSTOMER_DELIVERY_ADDRESS);
        }

        if (getIntent().hasExtra(CUSTOMER_DELIVERY_PIN)) {
            deliveryPin = getIntent().getStringExtra(CUSTOMER_DELIVERY_PIN);
        }

        if (getIntent().hasExtra(DELIVERY_TIME)) {
            deliveryTime = getIntent().getStringExtra(DELIVERY_TIME);
        }

        if (getIntent().hasExtra(ORDER_ADDRESS)) {
            orderAddress = getIntent().getStringExtra(ORDER_ADDRESS);
        }

        if (getIntent().hasExtra(COMBO_TYPE)) {
            comboType = getIntent().getStringExtra(COMBO_TYPE);
        }

        // A missing address or pin extra leaves its field null, which string concatenation renders
        // as the text null.
        mDeliveryAddress.setText(deliveryAdddress + "\nPin : " + deliveryPin);
    }

    /**
     * Only the credit card, debit card and net banking buttons get listeners; checking one
     * switches the pay label to next, highlights it and records the type string later sent to the
     * server. The false (unchecked) callback changes nothing, so the label and type keep the
     * values from the last checked button.
     */
    private void setRadioButtonsClicks() {

        mRadioCreditCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("PaymentActivity::", "Credit Card onCheckedChanged:" + b);
                if (b) {
                    mPay.setText(getResources().getString(R.string.next));
                    setTextColor(mRadioCreditCard);
                    paymentType = "credit_card";
                }
            }
        });

        mRadioDebitCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("PaymentActivity::", "Credit Card onCheckedChanged:" + b);
                if (b) {
                    mPay.setText(getResources().getString(R.string.next));
                    setTextColor(mRadioDebitCard);
                    paymentType = "debit_card";
                }
            }
        });

        mRadioNetBanking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("PaymentActivity::", "Net Banking onCheckedChanged:" + b);
                if (b) {
                    mPay.setText(getResources().getString(R.string.next));
                    setTextColor(mRadioNetBanking);
                    paymentType = "net_banking";
                }
            }
        });

    }

    /**
     * Paints all four options grey first and then the given one with box_bg; the order matters
     * because the selected button is also among the four and would otherwise be greyed again.
     */
    public void setTextColor(RadioButton mRadioSelectedBtn) {
        mRadioCod.setTextColor(ContextCompat.getColor(OrderSamplePaymentActivity.this, R.color.dialog_grey_bg));
        mRadioCreditCard.setTextColor(ContextCompat.getColor(OrderSamplePaymentActivity.this, R.color.dialog_grey_bg));
        mRadioDebitCard.setTextColor(ContextCompat.getColor(OrderSamplePaymentActivity.this, R.color.dialog_grey_bg));
        mRadioNetBanking.setTextColor(ContextCompat.getColor(OrderSamplePaymentActivity.this, R.color.dialog_grey_bg));
        mRadioSelectedBtn.setTextColor(ContextCompat.getColor(OrderSamplePaymentActivity.this, R.color.box_bg));
    }

    /*
       Http Requests Method
    */
    private void fetchSampleOrderCost() {
        // Stays visible until either the success or the error callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.GET, "http://api.samplestore.example/api/getsampleordercost", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OrderASampleActivity::", "Response::" + jsonObject.toString());
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            // Parses the response again from its string form; if sampleordercost
                            // is missing or not an int, getInt throws JSONException, which is
                            // caught and leaves the total text unchanged. For a value of 199 the
                            // label reads Rs.199 /-.
                            JSONObject responseObj = new JSONObject(jsonObject.toString());
                            int sampleOrderCost = responseObj.getInt("sampleordercost");
                            mTotalCost.setText("Rs." + sampleOrderCost + " /-");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mProgressBar.setVisibility(View.GONE);
                        Log.d("OrderASampleActivity::", "Error::" + volleyError.toString());
                        // The order of checks matters because Volley's NoConnectionError extends
                        // NetworkError, so testing it first gives the dialog instead of the
                        // network toast. Errors of other types, such as server errors, show
                        // nothing.
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(OrderSamplePaymentActivity.this).setMessage(R.string.noconnectionerror).show();

                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderSamplePaymentActivity.this).getRequestQueue();
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier; the policy is set on the request that add returns.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables pay on return from the payment screen, because the next branch of payClicked
        // disables it to block a second launch.
        mPay.setClickable(true);
    }

    @OnClick(R.id.pay)
    public void payClicked(View view) {
        {
            // Chooses by network state and the current pay label: offline shows a toast; the
            // payment label moves on only if credit card is checked; the next label launches the
            // payment screen. Any other label does nothing.
            if (!AndroidUtils.isNetworkOnline(OrderSamplePaymentActivity.this)) {
                //Network Failure Cases
                Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else if (mPay.getText().toString().equalsIgnoreCase(getResources().getString(R.string.payment))) {
                Log.d("PaymentActivityCitrusTest::", "Pay Clicked Payment::" + mPay.getText().toString());
                // Do Payment only If user selects a radio button
                if (mRadioCreditCard.isChecked()) {
                    mPay.setText(getResources().getString(R.string.next));
                    setTextColor(mRadioCreditCard);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select payment mode", Toast.LENGTH_SHORT).show();
                }
            } else if (mPay.getText().toString().equalsIgnoreCase(getResources().getString(R.string.next))) {
                Log.d("PaymentActivityCitrusTest::", "Pay Clicked Next::" + mPay.getText().toString());
                // Stays disabled until onResume or an error callback in a later request makes it
                // clickable again.
                mPay.setClickable(false);
                Intent paymentIntent = new Intent(this, CitrusPaymentActivity.class);
                paymentIntent.putExtra("payment_type", paymentType);
                paymentIntent.putExtra("payment_amount", customerOrderCost);
                paymentIntent.putExtra("customer_sample_order_id", customerSampleOrderId);
                paymentIntent.putExtra("subscriber_order_ids", "");
                paymentIntent.putExtra("is_order_a_sample_payment_activity", true);
                // The request code 201 equals ORDER_SAMPLE_REQUEST_CODE, which onActivityResult
                // requires before it submits anything.
                startActivityForResult(paymentIntent, 201);
            }
        }
    }

    @OnClick(R.id.back)
    public void backClicked(View view) {
        // Calls Activity's own back handling, so the back view behaves like the system back key.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("OrderASamplePaymentActivity::", "onActivityResult");
        Log.d("OrderASamplePaymentActivity::", "requestCode::" + requestCode);
        Log.d("OrderASamplePaymentActivity::", "resultCode::" + resultCode);
        Log.d("OrderASamplePaymentActivity::", "data::" + data);
        // Only an OK result with a data intent leads to submission; a cancelled payment just
        // returns here, and onResume re-enables pay.
        if (requestCode == ORDER_SAMPLE_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && null != data) {
            // Null if the result carries no such extra; org.json's put with a null value removes
            // the key, so TransactionID would be left out of the payload.
            transactionId = data.getStringExtra(TRANSACTION_ID);
            submitToServer(paymentType, transactionId);
        }

    }

    /*
        Http Requests Method
     */
    private void submitToServer(String paymentType, String transactionId) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The saved user supplies UpdatedBy and CustomerID; the order id comes from the launching
        // intent.
        User user = BoxDataManager.init(this).getUser();
        JSONObject params = new JSONObject();
        try {
            params.put("TransactionID", transactionId);
            params.put("PaymentType", paymentType);
            params.put("TransactionCode", "");
            params.put("ReferenceCode", "");
            params.put("UpdatedBy", user.getFirstName());
            params.put("CustomerID", user.getCustomerId());
            params.put("CustomerSampleOrderID", customerSampleOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSONException from put is only logged, so the request still goes out with whatever keys
        // were added before it.
        Log.d("OrderASamplePaymentActivity", "params::" + params);
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, "https://api.samplestore.example/api/addsampleorderpaymentinfo", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OrderASamplePaymentActivity", "Response::" + jsonObject.toString());
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            JSONObject responseObj = new JSONObject(jsonObject.toString());
                            String result = responseObj.getString("retMessage");
                            // Matches by substring in any case, so a retMessage such as Order
                            // Placed starts the email request; anything else shows a Failed toast.
                            // sendEmailToCustomer shows the progress bar again right after it was
                            // hidden above.
                            if (result.toLowerCase().contains("placed")) {
                                sendEmailToCustomer();
                            } else {
                                Toast.makeText(OrderSamplePaymentActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("OrderASamplePaymentActivity", "Error::" + volleyError.toString());
                        mProgressBar.setVisibility(View.GONE);
                        // Pay is made clickable again and its label is still next, so another tap
                        // opens the payment screen anew.
                        mPay.setClickable(true);
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(OrderSamplePaymentActivity.this).setMessage(R.string.noconnectionerror).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderSamplePaymentActivity.this).getRequestQueue();
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /*
        Http Requests Method
     */
    private void sendEmailToCustomer() {
        // Reached only after submitToServer's response reports placed; the values come from the
        // extras stored in onCreate and from the saved user.
        mProgressBar.setVisibility(View.VISIBLE);
        User user = BoxDataManager.init(this).getUser();
        JSONObject params = new JSONObject();
        try {
            params.put("customer_name", user.getFirstName());
            params.put("combo_type", comboType);
            params.put("sample_order_address", orderAddress);
            // The delivery address field holds only the address extra; the pin is not sent.
            params.put("delivery_date_address", deliveryAdddress);
            params.put("customer_contact_no", user.getPhone1());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, "https://api.samplestore.example/api/sendcustomersampleorderemail", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OrderSamplePaymentActivity", "Response::" + jsonObject.toString());
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            JSONObject responseObj = new JSONObject(jsonObject.toString());
                            String result = responseObj.getString("retMessage");
                            // Here the match is exact after lowercasing, so Success passes but
                            // Success. does not; both outcomes go through showResponseDialog.
                            if (result.toLowerCase().equals("success")) {
                                showResponseDialog(getResources().getString(R.string.payment_response), true);
                            } else {
                                showResponseDialog("Failed, Please try again.", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Mirrors submitToServer's error handling so the user can retry from the
                        // pay button.
                        mPay.setClickable(true);
                        mProgressBar.setVisibility(View.GONE);
                        Log.d("OrderSamplePaymentActivity", "Error::" + volleyError.toString());
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(OrderSamplePaymentActivity.this).setMessage(R.string.noconnectionerror).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderSamplePaymentActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderSamplePaymentActivity.this).getRequestQueue();
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Builds a custom untitled dialog with one message and an OK view. OK always dismisses it;
     * when boo is true it also sets RESULT_OK with FINISH_ACTIVITY true and finishes this screen,
     * while with boo false the user stays here.
     */
    public void showResponseDialog(String message, final boolean boo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        // Not cancelable, so back and outside taps cannot dismiss it and the OK view is the only
        // way out.
        dialog.setCancelable(false);
        BoxTextView messageTv = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView okTv = (BoxTextView) dialog.findViewById(R.id.ok);
        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (boo) {
                    Intent output = new Intent();
                    output.putExtra(FINISH_ACTIVITY, true);
                    setResult(Activity.RESULT_OK, output);
                    finish();
                }
            }
        });
        dialog.show();
    }
}
