/*
 * Lists net banking options fetched from the payment SDK and starts a gateway payment when the
 * user taps one. getInstance packs the amount, subscriber order ids and sample order id into
 * arguments, which onActivityCreated copies into fields, while onAttach supplies the context that
 * every later step uses. onCreateView binds views, wires the adapter and tap listener, and
 * requests merchant payment options asynchronously, swapping the fetched list into both the
 * adapter and the field getItem reads. A tap builds a PGPayment from the stored amount and the
 * saved user; success hands the transaction id to the host activity, and failure posts a log
 * record to the backend and shows a message dialog.
 */
package com.belrelia.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.belretia.sdk.payment.MerchantPaymentOption;
import com.belretia.sdk.payment.NetbankingOption;
import com.belretia.sdk.payment.PaymentType;
import com.belretia.sdk.response.CitrusError;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Utils.Constants;
import com.belrelia.Views.BoxTextView;
import com.belrelia.activities.CitrusPaymentActivity;
import com.belrelia.adapters.NetbankingAdapter;
import com.belrelia.adapters.RecyclerItemClickListener;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetBankingFragment extends Fragment {

    /**
     * Argument keys for the subscriber order id text and the sample order id that getInstance
     * stores and onActivityCreated reads back.
     */
    private static final String SUBSCRIBER_ORDER_IDS = "subscriber_order_ids";
    private static final String CUSTOMER_ORDER_SAMPLE_ID = "customer_sample_order_id";

    @InjectView(R.id.recycler_view_netbanking)
    RecyclerView mRecyclerViewNetBanking;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    public static final String PAYMENT_AMOUNT = "payment_amount";

    private MerchantPaymentOption mMerchantPaymentOption;
    /**
     * Starts empty so the adapter built in onCreateView has a list before the SDK answers; the
     * success callback replaces it with the fetched list.
     */
    private ArrayList<NetbankingOption> mNetbankingOptionsList = new ArrayList<>();

    private int paymentAmount;
    private Context mContext;
    String citrusname;
    /**
     * Overwritten from the arguments in onActivityCreated; logToServer later strips square
     * brackets from it in place.
     */
    private String subsriberOrderIds = "";
    private int customerOrderSampleId = 0;

    /**
     * Values travel in the arguments Bundle rather than constructor fields because the system
     * restores arguments when it re-creates the fragment.
     */
    public static NetBankingFragment getInstance(int amount, String ids, int mCustomerSampleOrderId) {

        NetBankingFragment f = new NetBankingFragment();
        Bundle args = new Bundle();
        args.putInt(PAYMENT_AMOUNT, amount);
        args.putString(SUBSCRIBER_ORDER_IDS, ids);
        args.putInt(CUSTOMER_ORDER_SAMPLE_ID, mCustomerSampleOrderId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_net_banking, null);

        // Must run before mRecyclerViewNetBanking and mProgressBar are touched below, since it is
        // what assigns them through the generated injector.
        ButterKnife.inject(this, rootView);

        // Only warns when offline; the options request below is still sent.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

        final NetbankingAdapter netbankingAdapter = new NetbankingAdapter(mContext, mNetbankingOptionsList);

        mRecyclerViewNetBanking.setAdapter(netbankingAdapter);
        mRecyclerViewNetBanking.setHasFixedSize(true);

        // Stays visible until either SDK callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewNetBanking.setLayoutManager(mLayoutManager);
        mRecyclerViewNetBanking.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new OnItemClickListener()));

        Log.d("NetBankingFragment", "Payment type else::");
        // Asynchronous, so onCreateView returns with an empty list and the callback fills it in
        // later.
        CitrusClient.getInstance(mContext).getMerchantPaymentOptions(new com.belretia.sdk.Callback<MerchantPaymentOption>() {
            @Override
            public void success(MerchantPaymentOption merchantPaymentOption) {
                mProgressBar.setVisibility(View.GONE);
                mMerchantPaymentOption = merchantPaymentOption;
                netbankingAdapter.setNetbankingOptionList(mMerchantPaymentOption.getNetbankingOptionList());
                netbankingAdapter.notifyDataSetChanged();
                Log.d("NetBankingFragment", "On success::" + mMerchantPaymentOption.getNetbankingOptionList().toString());

                // Keeps getItem indexing the same list the adapter displays, so a tapped row
                // position maps to the option shown at that row.
                mNetbankingOptionsList = mMerchantPaymentOption.getNetbankingOptionList();

                Log.d("NetBankingFragment", "mNetbankingOptionsList::" + mNetbankingOptionsList.toString());
            }

            @Override
            public void error(CitrusError error) {
                // On failure the spinner is hidden and the list stays empty, so taps find no
                // option.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                Log.d("NetBankingFragment", "error::" + error.getMessage());
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Android calls onAttach before onCreateView, so mContext is already set when the view is
        // built and the SDK is queried.
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView but before any row can be tapped, so paymentAmount and the ids
        // are in place when a payment or log record needs them.
        paymentAmount = getArguments().getInt(PAYMENT_AMOUNT);
        subsriberOrderIds = getArguments().getString(SUBSCRIBER_ORDER_IDS);
        customerOrderSampleId = getArguments().getInt(CUSTOMER_ORDER_SAMPLE_ID);

    }

    private class OnItemClickListener extends RecyclerItemClickListener.SimpleOnItemClickListener {

        @Override
        public void onItemClick(View childView, int position) {

            // Null when the position is outside the current list, as before options have loaded.
            final NetbankingOption netbankingOption = getItem(position);

            final CitrusClient client = CitrusClient.getInstance(mContext);

            final Callback<TransactionResponse> transactionResponseCallback = new com.belretia.sdk.Callback<TransactionResponse>() {
                @Override
                public void success(TransactionResponse response) {

                    Log.d("NetBankingFragment", "onItemClick success");

                    // The cast requires the host activity to be a CitrusPaymentActivity; any other
                    // host throws ClassCastException here.
                    String txnID = response.getTransactionId();
                    ((CitrusPaymentActivity) mContext).saveTransactionId(txnID);
                }

                @Override
                public void error(CitrusError error) {
                    Log.d("NetBankingFragment", "onItemClick error");

                    // The failure is reported to the backend first, then shown to the user in the
                    // dialog.
                    logToServer(error.getMessage());

                    Log.d("CreditCardFragment::", "CitrusError::" + error.toString());
                    Log.d("CreditCardFragment::", "CitrusError::" + error.getMessage());

                    showDialog(error.getMessage());
                }
            };

            // The saved user is read on every tap, so profile changes made between taps are picked
            // up.
            final User user = BoxDataManager.init(mContext).getUser();

            Log.d("NetBankingFragment", "onItemClick else PG_PAYMENT");

            if (user.getFirstName().isEmpty()) {
                citrusname = "";
            } else {
                citrusname = user.getFirstName();
            }

            PaymentType paymentType = null;
            try {
                // The int amount becomes a decimal string, so 499 gives "499"; the user gets an
                // empty last name and the SDK's default address.
                paymentType = new PaymentType.PGPayment(new Amount(String.valueOf(paymentAmount)),
                        Constants.BILL_URL, netbankingOption,
                        new CitrusUser(user.getEmail1(), user.getPhone1(), citrusname, "", CitrusUser.Address.DEFAULT_ADDRESS)
                );
                client.pgPayment((PaymentType.PGPayment) paymentType, transactionResponseCallback);

            } catch (CitrusException e) {
                // When the SDK rejects the payment data, nothing is sent and neither callback
                // runs; only the stack trace is printed.
                e.printStackTrace();
            }

        }
    }

    private NetbankingOption getItem(int position) {


        Log.d("NetBankingFragment", "NetbankingOption getItem::" + position);

        // Guards both ends: with three options, position 3 and position -1 each fall through to
        // null.
        if (mNetbankingOptionsList != null && mNetbankingOptionsList.size() > position) {
            if (position >= 0) {
                return mNetbankingOptionsList.get(position);
            }
        }

        return null;
    }

    private void showDialog(String message) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        // Back presses and outside touches do not close it, so the OK text's click listener is the
        // only way out.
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

    // Reports a failed net banking payment to the backend payment log
    private void logToServer(String message) {

        // When offline, the failure only produces a toast and no log record is posted.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            String url = "https://api.vendor.example/api/addpaymentinfolog";

            Log.d("CitrusPaymentActivity::", "logToServer::" + message);

            if (subsriberOrderIds != null && !subsriberOrderIds.isEmpty()) {
                // Strips list brackets, so "[12, 15]" becomes "12, 15"; the field itself is
                // changed, and a second call leaves it as it is.
                subsriberOrderIds = subsriberOrderIds.replace("[", "").replace("]", "");
            }

            User user = BoxDataManager.init(mContext).getUser();

            JSONObject params = new JSONObject();
            try {
                // Sent empty because a failed payment reaches here without a transaction id.
                params.put("TransactionID","");
                params.put("PaymentType", "NET BANKING");
                params.put("SubscriptionAmount", paymentAmount);
                params.put("UpdatedBy", user.getFirstName());
                params.put("CustomerID", user.getCustomerId());
                params.put("SubscriberOrderIDs", subsriberOrderIds);
                params.put("CustomerSampleOrderID", customerOrderSampleId);
                params.put("ResponseMessage", message);
            } catch (JSONException e) {
                // A JSON failure is only printed, and the request still goes out with whatever
                // fields were set before it.
                e.printStackTrace();
            }

            Log.d("CitrusPaymentActivitynetbanking::", "params::" + params);
            JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {

                            Log.d("CitrusPaymentActivity::", "Log Response::" + response.toString());

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // In Volley, NoConnectionError is a subclass of NetworkError, so it
                            // must be tested first or the NetworkError branch would catch it;
                            // other error kinds are only logged.
                            if (error instanceof NoConnectionError) {

                                new AlertDialog.Builder(mContext)
                                        .setMessage(R.string.noconnectionerror)
                                        .show();

                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(mContext, R.string.timeouterror, Toast.LENGTH_SHORT).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(mContext, R.string.networkerror, Toast.LENGTH_SHORT).show();
                            }

                            Log.d("CitrusPaymentActivity::", "Log Error Response::" + error.toString());
                        }
                    });

            // The app's one shared queue.
            RequestQueue requestQueue = BoxRequestQueue.getInstance(mContext).getRequestQueue();
            // Volley's add returns the same request, so the policy lands on it: a 5000 ms initial
            // timeout with Volley's default retry count and backoff multiplier.
            requestQueue.add(jr).setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

}
