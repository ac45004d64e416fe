/*
 * Shows the cost of renewing one subscriber's subscription, lets the user apply a promo code,
 * hands payment to a separate payment activity and then records the renewal on the server.
 * onCreate reads the subscriber and plan details from the launching intent and at once posts for
 * the renewal cost. That response fills subscriptionCostDetails and, through setView, the payable
 * amount and final credit fields. Tapping a payment option launches the payment activity for a
 * result only after the cost has arrived. A successful result with a transaction id triggers
 * sendToServer, which reuses the stored paymentType, payableAmounts, finalCredits and
 * isPaymentUpdated, and a dialog then reports success, which leads to the order list, or failure.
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
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.SubscriptionCostDetails;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the three payment layouts and the promo apply view, so
 * onClick dispatches on the view id.
 */
public class NewRenewPaymentScreen extends AppCompatActivity implements View.OnClickListener{

    MbTextView subscriberName, daysName, mealPlanName, availableCredit,subscriptionCost,futureOrder,finalCredit;
    MbBoldTextView payableAmount;
    RelativeLayout netBankingLayout;
    RelativeLayout debitcardLayout;
    RelativeLayout creditcardLayout;
    ProgressBar progress_bar;

    /**
     * Matched in onActivityResult so that only the payment launched from sendData can lead to
     * sendToServer.
     */
    private static final int RENEW_IMMIDIATE_REQUEST_CODE = 304;
    int subscriberId;
    String subscribersName;
    int subscriptionId;
    /**
     * sendSelectedDate is taken from the intent and sent unchanged as start_date when the renewal
     * is recorded; it is not shown on screen.
     */
    String renewMealPlanName,sendSelectedDate;
    /**
     * isExpectedEndDate decides the plan_type extra after a successful renewal: 10 passes 10 and
     * any other value passes 0.
     */
    int renewNumberOfdays,subscriptionsMrp,isExpectedEndDate;

    SubscriptionCostDetails subscriptionCostDetails;
    BoxEditText promoCodeEditText;
    MbTextView promoValidOrInvalidText,promoCodeApply;
    /**
     * payableAmounts and finalCredits are filled by setView from the cost response and stay 0
     * until it arrives. isPaymentUpdated is 1 when the server reports a different plan, else 0,
     * and is sent as isPlanChanged.
     */
    int payableAmounts,finalCredits,isPaymentUpdated;
    /**
     * Extra key read from the payment activity's result intent to get the transaction id.
     */
    public static final String TRANSACTION_ID = "transaction_id";
    /**
     * Set in onClick before payment starts and read again in onActivityResult, so it must still
     * hold the chosen option when the payment returns.
     */
    String paymentType;
    public static final String FINISH_ACTIVITY = "finish_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_renew_payment_screen);
        // The injector binds only the back click; the other views are looked up by hand below.
        ButterKnife.inject(this);

        subscriberName = (MbTextView)findViewById(R.id.subscriberName);
        daysName = (MbTextView)findViewById(R.id.daysName);
        mealPlanName = (MbTextView)findViewById(R.id.mealPlanName);
        availableCredit = (MbTextView)findViewById(R.id.availableCredit);
        subscriptionCost = (MbTextView)findViewById(R.id.subscriptionCost);
        futureOrder = (MbTextView)findViewById(R.id.futureOrder);
        finalCredit = (MbTextView)findViewById(R.id.finalCredit);
        payableAmount = (MbBoldTextView)findViewById(R.id.payableAmount);
        netBankingLayout = (RelativeLayout)findViewById(R.id.netBankingLayout);
        debitcardLayout = (RelativeLayout)findViewById(R.id.debitcardLayout);
        creditcardLayout = (RelativeLayout)findViewById(R.id.creditcardLayout);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        promoCodeEditText = (BoxEditText)findViewById(R.id.promoCodeEditText);
        promoCodeApply = (MbTextView) findViewById(R.id.promoCodeApply);
        promoValidOrInvalidText = (MbTextView) findViewById(R.id.promoValidOrInvalidText);
        // promoCodeApply's listener is detached and reattached by normalPromoCodeFlow while a
        // promo request is pending.
        promoCodeApply.setOnClickListener(this);
        netBankingLayout.setOnClickListener(this);
        debitcardLayout.setOnClickListener(this);
        creditcardLayout.setOnClickListener(this);
        Intent intent = getIntent();
        // Missing int extras default to 0 and missing string extras to null.
        subscriberId = intent.getIntExtra("subscriberId",0);
        subscribersName = intent.getStringExtra("subscriberName");
        subscriptionId = intent.getIntExtra("subscriptionId", 0);
        renewMealPlanName = intent.getStringExtra("renewMealPlanName");
        renewNumberOfdays = intent.getIntExtra("renewNumberOfdays", 0);
        sendSelectedDate = intent.getStringExtra("sendSelectedDate");
        subscriptionsMrp = intent.getIntExtra("subscriptionsMrp",0);
        isExpectedEndDate = intent.getIntExtra("isExpectedEndDate",0);

        Log.d("newrenewpay", "getddd " + subscriberId+ "," + subscribersName+ "," + subscriptionId+ "," +
                renewMealPlanName+ "," + renewNumberOfdays + "," + sendSelectedDate);
        // Called last so that every field read by the request and its callback is already set; the
        // progress bar shown there is hidden by setView.
        fetchRenewSubscriptionCost();
    }

    @OnClick(R.id.back)
    public void backClicked(View view){
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each payment option records its type before sendData, which does nothing until the cost
        // details exist; the promo view starts the promo request instead.
        switch (view.getId()) {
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
            default:
                break;
        }
    }

    /**
     * Posts the entered promo code for this subscriber, or only shows a toast when the field is
     * empty. A success hides the apply view and marks the code as applied. Any other retMessage
     * reattaches the apply listener and makes the status text visible without changing its text.
     */
    private void normalPromoCodeFlow() {
        BoxDataManager dataManager = BoxDataManager.init(this);
        User user = dataManager.getUser();
        String promoCodeEditTexts = promoCodeEditText.getText().toString();

        // Both checks test for the empty string, so whitespace-only input counts as a code and is
        // sent.
        if (!promoCodeEditTexts.equals("") && !promoCodeEditTexts.isEmpty()) {
            // Disabled while the request is pending to avoid duplicate submissions
            promoCodeApply.setOnClickListener(null);
            JSONObject params = new JSONObject();
            try {
                params.put("subscriber_ids", subscriberId);
                params.put("promo_code", promoCodeEditTexts);
                params.put("updated_by", user.getFirstName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("PaymentActivity::", "Params::" + params.toString());
            BoxRequestQueue.getInstance(this).getRequestQueue();

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.tiffin.example/api/applyPromo", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            Log.d("PaymentActivity::", "Response::" + response.toString());

                            try {
                                // Only the exact string success counts as applied; any other value
                                // takes the else branch.
                                if (response.getString("retMessage").equals("success")) {
                                    promoValidOrInvalidText.setVisibility(View.VISIBLE);
                                    promoValidOrInvalidText.setText("Applied");
                                    promoCodeApply.setVisibility(View.GONE);
                                } else {
                                    // Reattaching the listener lets the user correct the code and
                                    // try again.
                                    promoCodeApply.setOnClickListener(NewRenewPaymentScreen.this);
                                    promoValidOrInvalidText.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The listener is restored on every error, but only timeouts and network
                    // errors also show a toast. In Volley NoConnectionError is a subclass of
                    // NetworkError, so a missing connection gets the network toast here.
                    promoCodeApply.setOnClickListener(NewRenewPaymentScreen.this);
                    if (error instanceof TimeoutError) {
                        Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Queued with a 5000 ms initial timeout and Volley's default retry count and backoff
            // multiplier, the same policy used by the other two requests.
            BoxRequestQueue.getInstance(this).getRequestQueue().add(jsObjRequest).setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        else {
            Toast.makeText(this,"Please enter the code", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Returns without effect until the cost response has been parsed, so taps on a payment option
     * before then are ignored. The amount passed is payableAmounts from setView. The other extras
     * are fixed: empty subscriber order ids, no added subscriber, no sample order id, and
     * is_renew_immediate true.
     */
    public void sendData() {
        if (subscriptionCostDetails == null) {
            return;
        }
        Intent renewImmidiate = new Intent(this, CitrusPaymentActivity.class);
        renewImmidiate.putExtra("payment_type",paymentType);
        renewImmidiate.putExtra("payment_amount",payableAmounts);
        renewImmidiate.putExtra("subscriber_order_ids","");
        renewImmidiate.putExtra("add_subscriber_id",0);
        renewImmidiate.putExtra("is_add_subscriber",false);
        renewImmidiate.putExtra("customer_sample_order_id",0);
        renewImmidiate.putExtra("is_renew_immediate",true);
        // Starting for a result is what lets onActivityResult receive the transaction id.
        startActivityForResult(renewImmidiate,RENEW_IMMIDIATE_REQUEST_CODE);
    }

    /**
     * Requests the renewal cost for this subscriber and subscription. On success Gson maps the
     * whole response onto SubscriptionCostDetails, the plan-change flag is derived, and setView
     * fills the screen. On error only a message is shown, and subscriptionCostDetails stays null,
     * so the payment options do nothing.
     */
    private void fetchRenewSubscriptionCost(){
        progress_bar.setVisibility(View.VISIBLE);

        final JSONObject params = new JSONObject();
        try {
            // Key spelling and case differ between endpoints (SubscriberID here, subscriber_id in
            // sendToServer) and must match what each endpoint expects.
            params.put("SubscriberID",subscriberId);
            params.put("SubscriptionId",subscriptionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("newrenewpay", "Params:: " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.tiffin.example/api/getRenewSubscriptionCostInfo", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("newrenewpay", "Response:: " + response.toString());
                        // Gson fills fields by matching names: JSON keys with no matching field
                        // are ignored, and absent keys leave the field at its default.
                        subscriptionCostDetails = new Gson().fromJson(response.toString(), SubscriptionCostDetails.class);
                        // Example: isDifferentPlan true gives isPaymentUpdated 1, which
                        // sendToServer later sends as isPlanChanged 1.
                        if(subscriptionCostDetails.isDifferentPlan()){
                            isPaymentUpdated = 1;
                        }
                        else {
                            isPaymentUpdated = 0;
                        }
                        setView();
                    }
                },

                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // NoConnectionError is tested before NetworkError because it is a
                        // subclass; in the other order it would get the network toast instead of
                        // the alert.
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(NewRenewPaymentScreen.this).setMessage(R.string.noconnectionerror).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("newrenewpay", "volleyError:: "+volleyError.toString());
                    }
                }
        );
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Must run only after subscriptionCostDetails is set, because every cost line reads from it.
     * It also copies the final credit and payable amount into fields that sendData and
     * sendToServer send later.
     */
    private void setView(){

        subscriberName.setText(subscribersName);
        // Example: renewNumberOfdays 30 shows "30 days subscription".
        daysName.setText(renewNumberOfdays+" days subscription");
        mealPlanName.setText("You have chosen : "+ renewMealPlanName);
        availableCredit.setText("Available credits : "+subscriptionCostDetails.getAvailableCredit()+"/-");
        subscriptionCost.setText("Subscription cost : "+subscriptionCostDetails.getNewSubscriptionCost()+"/-");
        // getFSDO must return a non-null string here. An empty one hides the future-order line;
        // otherwise its value is shown in the cancellation notice.
        if(subscriptionCostDetails.getFSDO().isEmpty()){
            futureOrder.setVisibility(View.GONE);
        } else {
            futureOrder.setVisibility(View.VISIBLE);
            futureOrder.setText("Your future order will be cancelled for : " + subscriptionCostDetails.getFSDO() + ".");
        }
        finalCredits = subscriptionCostDetails.getFinalCredit();
        finalCredit.setText("Final Credit : "+finalCredits +"/-");
        payableAmounts = subscriptionCostDetails.getPayableAmount();
        // Example: a payable amount of 450 shows "Rs. 450/-".
        payableAmount.setText("Rs. "+ payableAmounts +"/-");

        // Hidden last so the progress bar disappears only once every field is filled.
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("newrenewpaymentss","onActivityResult::"+requestCode+resultCode+data);
        // All three conditions must hold. A cancelled or failed payment, or a result without data,
        // records nothing and leaves the screen as it is.
        if (requestCode == RENEW_IMMIDIATE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String transactionId = data.getStringExtra(TRANSACTION_ID);
            Log.d("newrenewpaymentss",transactionId);
            // paymentType still holds the option tapped before payment was launched, so it is sent
            // as the payment mode.
            sendToServer(paymentType,transactionId);
        }
    }

    /**
     * Records the paid renewal on the server. It sends the transaction id from the payment
     * activity, the start date from the launching intent, and the amount, final credit and
     * plan-change flag taken from the cost response. Success hides the progress bar and shows the
     * success dialog; failure shows the failure dialog along with any connection message.
     */
    private void sendToServer(String orderMode,String transactionId){
        progress_bar.setVisibility(View.VISIBLE);
        BoxDataManager dataManager = BoxDataManager.init(this);
        User user = dataManager.getUser();

        final JSONObject params = new JSONObject();
        try {
            // The customer id and updated-by name come from the user held by BoxDataManager, not
            // from the intent.
            params.put("CustomerID",user.getCustomerId());
            params.put("subscriber_id",subscriberId);
            params.put("subscription_id",subscriptionId);
            params.put("start_date", sendSelectedDate);
            params.put("PayableAmount", payableAmounts);
            params.put("UpdatedBy",user.getFirstName());
            params.put("PaymentType",orderMode);
            params.put("TransactionID",transactionId);
            params.put("TransactionCode","");
            params.put("ReferenceCode","");
            params.put("FinalCredit",finalCredits);
            params.put("isPlanChanged",isPaymentUpdated);
            params.put("address_line1","address1");
            params.put("address_line2","address2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("newrenewpaymentss","Params::"+params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.tiffin.example/api/addrenewsubscriptioninfo", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("newrenewpaymentss","Response::"+response.toString());
                        progress_bar.setVisibility(View.GONE);
                        showResponseDialog(getResources().getString(R.string.successfully_renewed), true);
                    }
                },

                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The failure dialog opens first, so for NoConnectionError the alert built
                        // below opens over it.
                        showResponseDialog(getResources().getString(R.string.transaction_failed), false);
                        if (volleyError instanceof NoConnectionError) {
                            new AlertDialog.Builder(NewRenewPaymentScreen.this).setMessage(R.string.noconnectionerror).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(NewRenewPaymentScreen.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("newrenewpaymentss","Error::"+volleyError.toString());
                    }
                }
        );
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Shows the message in a non-cancellable dialog that closes only through its OK view. When boo
     * is true, OK opens OrderListActivity with payment_complete 10 and FLAG_ACTIVITY_CLEAR_TOP. If
     * an OrderListActivity is already in the task, the activities above it, this one among them,
     * are finished. When boo is false, OK only dismisses the dialog.
     */
    public void showResponseDialog(final String message, final boolean boo) {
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
                Log.d("newrenewpaymentss","showResponseDialog boo::"+boo);
                if(boo){
                    Intent intent = new Intent(NewRenewPaymentScreen.this, OrderListActivity.class);
                    intent.putExtra("payment_complete", 10);
                    // Example: isExpectedEndDate 10 passes plan_type 10, while 0 or any other
                    // value passes plan_type 0.
                    if(isExpectedEndDate == 10)
                    intent.putExtra("plan_type", 10);
                    else
                        intent.putExtra("plan_type", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else {
                    dialog.dismiss();
                }
            }
        });
        // Skipping show while the activity is finishing avoids attaching a dialog window to an
        // activity that is going away.
        if(!NewRenewPaymentScreen.this.isFinishing())
            dialog.show();

        dialog.setCancelable(false);

    }
}
