/*
 * Collects credit card details from a form and submits a payment through the payment SDK client,
 * reporting failures both to the user and to a remote logging endpoint. getInstance stores the
 * amount and order ids in the arguments bundle, onActivityCreated reads them back, and onAttach
 * supplies the context that the other methods use for toasts, dialogs and lookups. A pay click
 * runs validateFields, then makePayment builds the card option and user from the stored profile
 * and calls pgPayment. The isClickable flag blocks repeat taps while a payment is in flight. On
 * success the transaction id goes to the hosting activity; on error logToServer posts a JSON
 * record and a dialog shows the message.
 */
package com.belrelia.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.belretia.sdk.Callback;
import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.CitrusUser;
import com.belretia.sdk.TransactionResponse;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.classes.CitrusException;
import com.belretia.sdk.classes.Month;
import com.belretia.sdk.classes.Year;
import com.belretia.sdk.payment.CreditCardOption;
import com.belretia.sdk.payment.PaymentType;
import com.belretia.sdk.response.CitrusError;
import com.belretia.widgets.CardNumberEditText;
import com.belretia.widgets.ExpiryDate;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Utils.Constants;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.activities.CitrusPaymentActivity;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardFragment extends Fragment {

    @InjectView(R.id.cardHolderNumber)
    CardNumberEditText mCardNumber;

    @InjectView(R.id.cardHolderName)
    BoxEditText mCardHolderName;

    @InjectView(R.id.cardHolderNickName)
    BoxEditText mCardHolderNickName;

    @InjectView(R.id.cardExpiry)
    ExpiryDate mCardExpiry;

    @InjectView(R.id.cardCvv)
    BoxEditText mCardCvv;

    @InjectView(R.id.pay)
    BoxTextView mPay;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so inflation and
     * toasts can rely on it.
     */
    private Context mContext;
/**
 * Cleared when a payment attempt starts. It is set again after a validation failure, an SDK error,
 * a CitrusException, or onResume.
 */
boolean isClickable = true;
    /**
     * Name passed to the payment user: the profile's first name, or an empty string when that name
     * is empty.
     */
    String citrusname;

    public static final String PAYMENT_AMOUNT = "payment_amount";
    private static final String SUBSCRIBER_ORDER_IDS = "subscriber_order_ids";
    private static final String CUSTOMER_SAMPLE_ORDER_ID = "customer_sample_order_id";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int paymentAmount;
    /**
     * Stays null when null was passed to getInstance, which is why logToServer checks for null
     * before stripping brackets.
     */
    private String subsriberOrderIds = "";
    private int customerSampleOrderId = 0;

    /**
     * Values go into the arguments bundle rather than fields, so Android can restore them if it
     * recreates the fragment.
     */
    public static CreditCardFragment getInstance(int amount, String subscriberOrderIds, int mCustomerSampleOrderId) {
        CreditCardFragment fragment = new CreditCardFragment();
        Bundle args = new Bundle();
        args.putInt(PAYMENT_AMOUNT, amount);
        args.putString(SUBSCRIBER_ORDER_IDS, subscriberOrderIds);
        args.putInt(CUSTOMER_SAMPLE_ORDER_ID, mCustomerSampleOrderId);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, and ButterKnife then fills the @InjectView fields from the new
        // view tree.
        View rootView = View.inflate(mContext, R.layout.fragment_credit_card,null);
        ButterKnife.inject(this,rootView);

        // Only warns when offline; the form is still shown so the user can fill it in.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            paymentAmount = getArguments().getInt(PAYMENT_AMOUNT);
            subsriberOrderIds = getArguments().getString(SUBSCRIBER_ORDER_IDS);
            customerSampleOrderId = getArguments().getInt(CUSTOMER_SAMPLE_ORDER_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The flag drops before validation so a second tap is ignored. If validation fails, the flag
     * is restored so the user can correct the form and tap again. For example, an empty card
     * number shows "Enter Card Number." and re-enables the button.
     */
    @OnClick(R.id.pay)
    public void payClicked(View view)
    {
        if(isClickable)
        {
            isClickable=false;
            if (validateFields() != null) {
              isClickable=true;
                Toast.makeText(mContext,validateFields(), Toast.LENGTH_SHORT).show();
            } else {
                makePayment();
            }
        }


    }

    /**
     * Checks, in order, the number, holder name, expiry and CVV, and returns the first missing
     * field's message, or null when all four are non-empty. Only emptiness is tested, and the
     * nickname is never checked.
     */
    private String validateFields() {


        if (mCardNumber.getText().toString().isEmpty()) {
            return "Enter Card Number.";
        } if (mCardHolderName.getText().toString().isEmpty()) {
            return "Enter Card Holder Name.";
        } if (mCardExpiry.getText().toString().isEmpty()) {
            return "Enter Card Expiry Date.";
        } if (mCardCvv.getText().toString().isEmpty()) {
            return "Enter Cvv.";
        }


        return null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables pay whenever the fragment returns to the foreground, including after a
        // successful payment left the flag cleared.
        isClickable=true;

    }

    public  void makePayment() {

        // When offline, only a toast is shown and no payment is attempted.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
else {
            String cardHolderName = mCardHolderName.getText().toString();
            String cardNumber = mCardNumber.getText().toString();
            String cardCVV = mCardCvv.getText().toString();
            Month cardMonth = mCardExpiry.getMonth();
            Year cardYear = mCardExpiry.getYear();
            CitrusClient citrusClient = CitrusClient.getInstance(mContext);

            CreditCardOption creditCardOption = new CreditCardOption(cardHolderName, cardNumber, cardCVV, cardMonth, cardYear);

            // The amount goes to the SDK as a decimal string; for example, 500 becomes "500".
            Amount amount = new Amount(String.valueOf(paymentAmount));
            PaymentType.PGPayment pgPayment = null;
            try {
                User user =  BoxDataManager.init(mContext).getUser();
                Log.d("CreditCardFragment::","getEmail1::"+user.getEmail1());
                Log.d("CreditCardFragment::","getPhone1::"+user.getPhone1());


                if(user.getFirstName().isEmpty())
                {
                    citrusname = "";
                }
                else{
                    citrusname = user.getFirstName();
                }
                // The payment user is built from the profile's email, phone and chosen name, with
                // an empty second name and the SDK's default address.
                pgPayment = new PaymentType.PGPayment(amount,Constants.BILL_URL, creditCardOption,
                        new CitrusUser(user.getEmail1(), user.getPhone1(),citrusname, "",
                                CitrusUser.Address.DEFAULT_ADDRESS));
                Log.d("lathacitrus", String.valueOf(pgPayment));
            } catch (CitrusException e) {
                e.printStackTrace();
                // Restores the button and shows the exception text. The return skips pgPayment,
                // because pgPayment would still be null here.
                isClickable=true;
                showDialog(e.getMessage());
                return;
            }

            // Results arrive through this callback. On success the flag stays cleared and the
            // transaction id goes to the hosting activity, which the cast requires to be a
            // CitrusPaymentActivity.
            citrusClient.pgPayment(pgPayment, new Callback<TransactionResponse>() {
                @Override
                public void success(TransactionResponse transactionResponse) {
                    Log.d("CreditCardFragment::", "Success::" + transactionResponse.toString());
                    String transactionId = transactionResponse.getTransactionId();

                    ((CitrusPaymentActivity)mContext).saveTransactionId(transactionId);

                }

                @Override
                public void error(CitrusError error) {
                    Log.d("CreditCardFragment::", "CitrusError::" + error.toString());
                    // Re-enables pay, records the failure remotely, then shows the SDK's message
                    // to the user.
                    isClickable=true;


                    logToServer(error.getMessage());
                    Log.d("CreditCardFragment::", "CitrusError::" + error.toString());
                    Log.d("CreditCardFragment::", "CitrusError::" + error.getMessage());
                    showDialog(error.getMessage());

                }
            });
        }

    }

    /**
     * Shows the message in an untitled dialog that cannot be cancelled, so only the OK view
     * dismisses it; the back key and outside taps do not.
     */
    private void showDialog(String message) {


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);

        dialog.setCancelable(false);

        BoxTextView tvMessage = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView tvOk = (BoxTextView) dialog.findViewById(R.id.ok);
        tvMessage.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();



    }
    private void logToServer(String m) {

        // When offline, the user sees a toast and nothing is logged.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("CitrusPaymentActivity::","logToServer::"+m);

        if(subsriberOrderIds != null && !subsriberOrderIds.isEmpty() )
        {
            // Strips list brackets, so "[12, 15]" becomes "12, 15". The field itself is
            // overwritten, and repeat calls leave it unchanged.
            subsriberOrderIds = subsriberOrderIds.replace("[","").replace("]","");

        }


        User user = BoxDataManager.init(mContext).getUser();
        JSONObject params = new JSONObject();
        try {


            // The transaction id is sent empty, and the record is tagged as a credit card payment
            // with the amount and order ids.
            params.put("TransactionID", "");
            params.put("PaymentType", "CREDIT CARD");
            params.put("SubscriptionAmount", paymentAmount);
            params.put("UpdatedBy", user.getFirstName());
            params.put("CustomerID", user.getCustomerId());
            params.put("SubscriberOrderIDs", subsriberOrderIds);
            params.put("CustomerSampleOrderID", customerSampleOrderId);
            params.put("ResponseMessage", m);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d("CitrusPaymentActivitycreditcard::", "params::" + params);

        // Posts the JSON record; a successful response is only logged.
        JsonObjectRequest requestSubmit = new JsonObjectRequest(Request.Method.POST, "https://api.payments.example/api/addpaymentinfolog", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)  {

                Log.d("CitrusPaymentActivity::","Log Response::"+response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {






                // NoConnectionError is a Volley subclass of NetworkError, so it must be tested
                // first to get its dialog rather than the generic network toast. Other failures,
                // such as server errors, are only logged.
                if(error instanceof NoConnectionError) {
                    new AlertDialog.Builder(mContext).setMessage(R.string.noconnectionerror).show();
                }


// Show timeout error message
                else if(error instanceof TimeoutError) {
                    Toast.makeText(mContext,
                            R.string.timeouterror,
                            Toast.LENGTH_SHORT).show();
                }

                // Show network error message
                else if(error instanceof NetworkError) {
                    Toast.makeText(mContext,
                            R.string.networkerror,
                            Toast.LENGTH_SHORT).show();
                }

                Log.d("CitrusPaymentActivity::","Log Error Response::"+error.toString());
            }
        });


        /** Add this request to the request queue */
        RequestQueue queue = BoxRequestQueue.getInstance(mContext).getRequestQueue();
        // Sets an initial timeout of 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        queue.add(requestSubmit).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


}
