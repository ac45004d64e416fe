/*
 * Lets a customer pay for sample orders by net banking, debit card or credit card, then reports
 * the payment to the server. The order ids and amount come from the launching intent. A tap on one
 * of the three layouts records paymentType and starts CitrusPaymentActivity for a result. When
 * that activity returns RESULT_OK with data, the transaction id it supplies is posted with the
 * user's details, order ids and amount to addsampleorderpaymentinfo_multiple. A reply whose
 * retMessage contains placed opens a dialog whose OK button returns to NewSampleOrderActivity.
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
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderSamplePaymentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ties startActivityForResult in sendData to the check in onActivityResult; the two must stay
     * equal or a successful payment is never submitted.
     */
    private static final int ORDER_SAMPLE_REQUEST_CODE = 201;
    public static final String CUSTOMER_SAMPLE_ORDER_ID = "customer_sample_order_id";
    /**
     * Key under which the payment activity's result intent carries the transaction id.
     */
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String ORDER_ADDRESS = "order_address";
    public static final String CUSTOMER_DELIVERY_ADDRESS = "customer_delivery_address";
    public static final String DELIVERY_TIME = "delivery_time";
    public static final String CUSTOMER_DELIVERY_PIN = "customer_delivery_pin";
    public static final String COMBO_TYPE = "combo_type";
    public static final String CUSTOMER_ORDER_COST = "customer_order_cost";
    public static final String FINISH_ACTIVITY = "finish_activity";
    ProgressBar progress_bar;
    RelativeLayout netBankingLayout,debitcardLayout,creditcardLayout;
    /**
     * Whole-number amount from the amount extra, 0 if missing; it is shown, passed to the payment
     * activity and sent to the server.
     */
    int totalCOst;
    MbBoldTextView toPayAmount;
    /**
     * paymentType is set by onClick before the payment activity starts and is read again in
     * onActivityResult, so it must keep the choice across that round trip.
     */
    String sampleOrderIDSvalue,paymentType;
    private String transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_sample_payment);
        // Wires the back view to backClicked; this needs the content view to be set first.
        ButterKnife.inject(this);

        Intent i = getIntent();
        sampleOrderIDSvalue = i.getStringExtra("sampleOrderIds");
        Log.d("sampleordeeridpa",sampleOrderIDSvalue);
        totalCOst = i.getIntExtra("amount",0);
        Log.d("sampleordeeridpay","cost"+totalCOst);

        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);

        netBankingLayout = (RelativeLayout)findViewById(R.id.netBankingLayout);
        debitcardLayout = (RelativeLayout)findViewById(R.id.debitcardLayout);
        creditcardLayout = (RelativeLayout)findViewById(R.id.creditcardLayout);

        netBankingLayout.setOnClickListener(this);
        debitcardLayout.setOnClickListener(this);
        creditcardLayout.setOnClickListener(this);

        toPayAmount = (MbBoldTextView)findViewById(R.id.toPayAmount);
        // An amount of 150, for example, shows as Rs. 150/-.
        toPayAmount.setText("Rs. "+totalCOst+"/-");
        progress_bar.setVisibility(View.GONE);

    }

    @OnClick(R.id.back)
    public void backClicked(View v) {
        // Calls the superclass back handling directly, closing this screen as a system back press
        // would.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the payment type string; all three then launch the same
        // payment flow.
        switch (v.getId()) {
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

        }
    }

    /**
     * Hands the amount and chosen method to CitrusPaymentActivity, with the sample order id extra
     * fixed at 0, empty subscriber order ids and is_order_a_sample_payment_activity set to true.
     * The sample order ids themselves are not passed here; submitToServer sends them to the server
     * afterwards.
     */
    public void sendData(){

        Intent intent = new Intent(NewOrderSamplePaymentActivity.this, CitrusPaymentActivity.class);
        intent.putExtra("payment_type", paymentType);
        intent.putExtra("payment_amount",totalCOst);
        intent.putExtra(CUSTOMER_SAMPLE_ORDER_ID,0);
        intent.putExtra("subscriber_order_ids","");
        intent.putExtra("is_order_a_sample_payment_activity",true);
        startActivityForResult(intent, ORDER_SAMPLE_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("OrderASamplePaymentActivity123::", "onActivityResult");
        Log.d("OrderASamplePaymentActivity123::", "requestCode::" + requestCode);
        Log.d("OrderASamplePaymentActivity123::", "resultCode::" + resultCode);
        Log.d("OrderASamplePaymentActivity123::", "data::" + data);
        // A cancelled payment, another request code or a missing result intent submits nothing and
        // leaves the screen as it was.
        if (requestCode == ORDER_SAMPLE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            transactionId = data.getStringExtra(TRANSACTION_ID);
            submitToServer(paymentType, transactionId);
        }
    }

    /**
     * The parameters shadow the fields of the same names, and onActivityResult passes the field
     * values through; TransactionCode and ReferenceCode are always sent empty.
     */
    public void submitToServer(String  paymentType, String transactionId) {

        progress_bar.setVisibility(View.VISIBLE);

        User user = BoxDataManager.init(NewOrderSamplePaymentActivity.this).getUser();

        JSONObject params = new JSONObject();
        try {
            params.put("TransactionID", transactionId);
            params.put("PaymentType", paymentType);
            params.put("TransactionCode", "");
            params.put("ReferenceCode", "");
            params.put("UpdatedBy",user.getFirstName());
            params.put("CustomerID",user.getCustomerId());
            params.put("CustomerSampleOrderIDs",sampleOrderIDSvalue);
            params.put("amount", totalCOst);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("OrderASamplePaymentActivity1", "params::" + params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://api.lunchservice.example/api/addsampleorderpaymentinfo_multiple", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("OrderASamplePaymentActivity1", "Response::" + jsonObject.toString());
                        progress_bar.setVisibility(View.GONE);

                        try {

                            // Copies the reply into a fresh JSONObject before reading it.
                            // getString throws JSONException when retMessage is absent; that
                            // exception is caught and logged, with the progress bar already hidden
                            // and no message shown.
                            JSONObject normal2JSON = new JSONObject(jsonObject.toString());
                            String result = normal2JSON.getString("retMessage");
                            // This is a case-insensitive substring test, so any message containing
                            // placed, such as Order Placed, counts as success and opens the dialog
                            // with boo true.
                            if (result.toLowerCase().contains("placed")) {
                                showResponseDialog(getResources().getString(R.string.payment_response),true);
                            } else {
                                Toast.makeText(NewOrderSamplePaymentActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("OrderASamplePaymentActivity1", "Error::" + volleyError.toString());
                        progress_bar.setVisibility(View.GONE);
                        // Order matters: Volley's NoConnectionError is a subclass of NetworkError,
                        // so it must be tested first to get the dialog instead of the network
                        // toast. TimeoutError is tested separately, and every other error falls to
                        // the no_response toast.
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(NewOrderSamplePaymentActivity.this)
                                    .setMessage(R.string.noconnectionerror).show();
                        } else if (volleyError instanceof TimeoutError) {
                            {
                                Toast.makeText(NewOrderSamplePaymentActivity.this, getResources().getString(R.string.timeouterror),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (volleyError instanceof NetworkError){
                            Toast.makeText(NewOrderSamplePaymentActivity.this, getResources().getString(R.string.networkerror),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewOrderSamplePaymentActivity.this, getResources().getString(R.string.no_response),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Same retry policy as elsewhere: a 5000 ms initial timeout with Volley's default retry
        // count and backoff multiplier.
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Shows message in a dialog with no title that cannot be cancelled, so tapping OK is the only
     * way to close it. With boo true, OK starts NewSampleOrderActivity with CLEAR_TOP; if that
     * activity is already in the back stack, this screen and anything else above it are finished.
     * With boo false, OK only dismisses the dialog.
     */
    public void showResponseDialog(String message, final boolean boo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        dialog.setCancelable(false);
        BoxTextView messageTv = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView okTv = (BoxTextView) dialog.findViewById(R.id.ok);
        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();

                if (boo == true){
                    Intent intent = new Intent(NewOrderSamplePaymentActivity.this, NewSampleOrderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
