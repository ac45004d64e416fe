/*
 * Collects debit card details, checks that the required fields are filled, and submits a card
 * payment through the payment SDK client. The host creates the fragment with getInstance, and
 * onActivityCreated reads that arguments bundle back into the amount and order fields; onAttach
 * supplies the context that every later step uses. A tap on pay runs payClicked, which validates
 * and then calls makePayment. An SDK success hands the transaction id to the host activity, while
 * an SDK error is posted to a logging endpoint by logToServer and shown in a dialog. The shared
 * isClickable flag blocks repeated taps while a payment is pending.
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
import com.belretia.sdk.payment.DebitCardOption;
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

/**
 * Fragment for debit card details
 *
 */
public class DebitCardFragment extends Fragment {

    /**
     * ButterKnife.inject fills these fields in onCreateView; they are not private because the
     * generated injector assigns them directly.
     */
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
     * Set in onAttach and used for toasts, dialogs, the SDK client and the request queue; the
     * success callback also casts it to the host activity.
     */
    private Context mContext;

    /**
     * Cleared when a payment attempt starts; it is set again on validation failure, offline, SDK
     * exception, SDK error and onResume, but not on success.
     */
    boolean isClickable = true;

    public static final String PAYMENT_AMOUNT = "payment_amount";
    private static final String SUBSCRIBER_ORDER_IDS = "subscriber_order_ids";
    private static final String CUSTOMER_SAMPLE_ORDER_ID = "customer_sample_order_id";

    /**
     * These defaults of 0, "" and 0 stay in place when the fragment has no arguments bundle.
     */
    private int paymentAmount;
    private String subsriberOrderIds = "";
    private int customerSampleOrderId = 0;

    String citrusname;

    /**
     * Get instance of fragment
     *
     * @param paymentAmount      payment amount
     * @param subscriberOrderIds subscriber order ids
     * @return DebitCardFragment instance
     */
    public static DebitCardFragment getInstance(int paymentAmount, String subscriberOrderIds, int mCustomerSampleOrderId) {

        // The values travel in the arguments bundle, which the system reattaches when it
        // re-creates the fragment, so they are not lost.
        DebitCardFragment debitCardFragment = new DebitCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAYMENT_AMOUNT, paymentAmount);
        bundle.putString(SUBSCRIBER_ORDER_IDS, subscriberOrderIds);
        bundle.putInt(CUSTOMER_SAMPLE_ORDER_ID, mCustomerSampleOrderId);

        debitCardFragment.setArguments(bundle);

        return debitCardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation uses mContext with no parent, which works because onAttach always runs before
        // onCreateView.
        View view = View.inflate(mContext, R.layout.fragment_credit_card, null);

        ButterKnife.inject(this, view);

        // Being offline only shows a warning here; the view is still returned and usable.
        if (!AndroidUtils.isNetworkOnline(mContext)) {

            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {

            paymentAmount = getArguments().getInt(PAYMENT_AMOUNT);
            // If the bundle exists but lacks this key, getString yields null; logToServer checks
            // for null before stripping brackets.
            subsriberOrderIds = getArguments().getString(SUBSCRIBER_ORDER_IDS);
            customerSampleOrderId = getArguments().getInt(CUSTOMER_SAMPLE_ORDER_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @OnClick(R.id.pay)
    public void payClicked(View view) {

        // Clearing the flag before any work means a second tap during validation or payment does
        // nothing.
        if (isClickable) {

            isClickable = false;

            // Validation is computed again for the toast text; a null result means every required
            // field is filled.
            if (validateFields() != null) {

                // The flag is re-enabled so the user can correct the field and tap again.
                isClickable = true;

                Toast.makeText(mContext, validateFields(), Toast.LENGTH_SHORT).show();

            } else {

                makePayment();
            }
        }
    }

    /**
     * Check if fields are  empty
     *
     * @return string for empty field
     */
    private String validateFields() {

        // Fields are checked in the order number, name, expiry, CVV, and only the first empty one
        // is reported. For example, with the name and CVV both empty, the result is "Enter Card
        // Holder Name.".
        String error = null;

        if (mCardNumber.getText().toString().isEmpty()) {

            error = "Enter Card Number.";

        } else if (mCardHolderName.getText().toString().isEmpty()) {

            error = "Enter Card Holder Name.";

        } else if (mCardExpiry.getText().toString().isEmpty()) {

            error = "Enter Card Expiry Date.";

        } else if (mCardCvv.getText().toString().isEmpty()) {

            error = "Enter Cvv.";
        }

        return error;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen re-enables pay, including after a success, which leaves the
        // flag cleared.
        isClickable = true;
    }

    /**
     * Method to make debit card payments
     */
    public void makePayment() {

        if (!AndroidUtils.isNetworkOnline(mContext)) {

            // The flag is reset because no payment was sent.
            isClickable = true;

            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        } else {

            String cardHolderName = mCardHolderName.getText().toString();
            String cardNumber = mCardNumber.getText().toString();
            String cardCVV = mCardCvv.getText().toString();
            // The month and year come from the expiry widget's own parsing of its text.
            Month expiryMonth = mCardExpiry.getMonth();
            Year expiryYear = mCardExpiry.getYear();

            CitrusClient citrusClient = CitrusClient.getInstance(mContext);

            DebitCardOption debitCardOption = new DebitCardOption(cardHolderName, cardNumber, cardCVV, expiryMonth, expiryYear);

            // The SDK takes the amount as a string, so 499 becomes "499".
            Amount amount = new Amount(String.valueOf(paymentAmount));

            //Create payment object
            PaymentType.PGPayment pgPayment = null;

            try {

                User user = BoxDataManager.init(mContext).getUser();

                Log.d("DebitCardFragment::", "getEmail1::" + user.getEmail1());
                Log.d("DebitCardFragment::", "getPhone1::" + user.getPhone1());

                // An empty first name is passed on as an empty string rather than as the stored
                // value.
                if (user.getFirstName().isEmpty()) {

                    citrusname = "";
                } else {

                    citrusname = user.getFirstName();
                }


                // The payer is built with the stored email and phone, an empty last name and the
                // SDK's default address.
                pgPayment = new PaymentType.PGPayment(amount, Constants.BILL_URL, debitCardOption, new CitrusUser(user.getEmail1(), user.getPhone1(), citrusname, "", CitrusUser.Address.DEFAULT_ADDRESS));

            } catch (CitrusException e) {
                // If building the payment throws, the code re-enables pay, shows the message and
                // returns early, so the SDK is never called with a null payment.
                e.printStackTrace();
                isClickable = true;
                showDialog(e.getMessage());
                return;
            }

            // The callback runs asynchronously, after makePayment has returned.
            citrusClient.pgPayment(pgPayment, new Callback<TransactionResponse>() {
                @Override
                public void success(TransactionResponse transactionResponse) {


                    Log.d("DebitCardFragment::", "Success::" + transactionResponse.toString());

                    // The id goes to the host activity; this assumes mContext is a
                    // CitrusPaymentActivity, otherwise the cast throws.
                    String transactionId = transactionResponse.getTransactionId();

                    ((CitrusPaymentActivity) mContext).saveTransactionId(transactionId);

                }

                @Override
                public void error(CitrusError error) {

                    Log.d("DebitCardFragment::", "CitrusError::" + error.toString());

                    // Pay is re-enabled before logging and showing the error, so the user can
                    // retry once the dialog is closed.
                    isClickable = true;
                    logToServer(error.getMessage());

                    Log.d("DebitCardFragment::", "CitrusError::" + error.toString());
                    Log.d("DebitCardFragment::", "CitrusError::" + error.getMessage());

                    showDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Show error dialog
     *
     * @param message error message
     */
    private void showDialog(String message) {

        // The dialog cannot be cancelled by back or an outside tap, so the OK button is the only
        // way to close it.
        final Dialog dialog = new Dialog(mContext);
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
            }
        });

        dialog.show();
    }

    /**
     * Log payment failure response
     */
    private void logToServer(String message) {

        // When offline, only a toast is shown and nothing is logged.
        if (!AndroidUtils.isNetworkOnline(mContext)) {

            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

        } else {

            Log.d("DebitCardFragment::", "logToServer::" + message);

            if (subsriberOrderIds != null && !subsriberOrderIds.isEmpty()) {
                // The result is written back to the field, so "[12, 15]" becomes "12, 15" and
                // later calls strip nothing more.
                subsriberOrderIds = subsriberOrderIds.replace("[", "").replace("]", "");
            }

            User user = BoxDataManager.init(mContext).getUser();

            JSONObject params = new JSONObject();

            // A JSONException is only printed, and the request is still sent with whatever keys
            // were already added.
            try {

                // The transaction id is sent empty because this path runs only for failed
                // payments.
                params.put("TransactionID", "");
                params.put("PaymentType", "DEBIT CARD");
                params.put("SubscriptionAmount", paymentAmount);
                params.put("UpdatedBy", user.getFirstName());
                params.put("CustomerID", user.getCustomerId());
                params.put("SubscriberOrderIDs", subsriberOrderIds);
                params.put("CustomerSampleOrderID", customerSampleOrderId);
                params.put("ResponseMessage", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("CitrusPaymentActivitydebitcard::", "params::" + params);

            // The request posts the params object as its JSON body; a successful response is only
            // logged.
            JsonObjectRequest addPaymentInfoReq = new JsonObjectRequest(Request.Method.POST, "https://api.shop.example/api/addpaymentinfolog", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    Log.d("DebitCardFragment::", "Log Response::" + response.toString());
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Volley's NoConnectionError is a subclass of NetworkError, so it must be
                    // tested first. Server and parse errors match none of these branches and are
                    // only logged.
                    if (error instanceof NoConnectionError) {

                        new AlertDialog.Builder(mContext).setMessage(R.string.noconnectionerror).show();

                    } else if (error instanceof TimeoutError) {

                        Toast.makeText(mContext, R.string.timeouterror, Toast.LENGTH_SHORT).show();

                    } else if (error instanceof NetworkError) {

                        Toast.makeText(mContext, R.string.networkerror, Toast.LENGTH_SHORT).show();
                    }

                    Log.d("DebitCardFragment::", "Log Error Response::" + error.toString());

                }
            });

            RequestQueue queue = BoxRequestQueue.getInstance(mContext).getRequestQueue();
            // The app's one shared queue; the timeout is 5 seconds with Volley's default retry count and
            // backoff.
            queue.add(addPaymentInfoReq).setRetryPolicy(new DefaultRetryPolicy(5 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }
}
