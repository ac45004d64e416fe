/*
 * Hosts one card or net-banking payment form. onCreate sets up the payment client, copies launch
 * extras into fields and places a fragment chosen by the payment type into the container. That
 * fragment receives the amount, order ids and sample order id. A transaction id later handed to
 * saveTransactionId is always stored; in the sample-order, immediate-renewal and child flows it is
 * also returned to the caller with RESULT_OK before the activity closes. Toolbar back clicks go to
 * the default back handling.
 */
package com.belrelia.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.classes.CitrusConfig;
import com.belrelia.R;
import com.belrelia.Utils.Constants;
import com.belrelia.Views.BoxTextView;
import com.belrelia.fragments.CreditCardFragment;
import com.belrelia.fragments.DebitCardFragment;
import com.belrelia.fragments.NetBankingFragment;

public class CitrusPaymentActivity extends AppCompatActivity {
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Field initializer that refers to the activity itself, so it can serve as the payment
     * client's context from the first line of onCreate.
     */
    Context mContext = this;
    @InjectView(R.id.tool_bar_text)
    BoxTextView mToolBarText;

    private String transactionId, errorTransactionId, errorMessage;

    private String subscriberOrderIds;
    private int paymentAmount, addSubscriberId;
    private boolean isAddSubscriber, isRenew, isOrderASamplePayment, isRenewImmadiate, isChild;

    // Constants
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String SUBSCRIBER_ORDER_IDS = "subscriber_order_ids";
    public static final String PAYMENT_AMOUNT = "payment_amount";
    public static final String ADD_SUBSCRIBER_ID = "add_subscriber_id";
    public static final String IS_ADD_SUBSCRIBER = "is_add_subscriber";
    public static final String IS_RENEW = "is_renew";
    public static final String IS_ORDER_A_SAMPLE_PAYMENT_ACTIVITY = "is_order_a_sample_payment_activity";
    public static final String IS_RENEW_IMMEDIATE = "is_renew_immediate";
    public static final String CUSTOMER_SAMPLE_ORDER_ID = "customer_sample_order_id";
    public static final String IS_CHILD_ACTIVITY_FLOW = "child";
    /**
     * Sample order id from the launch extras; stays 0 when the extra is absent and is passed to
     * whichever payment fragment is created.
     */
    private int mCustomerSampleOrderId;

    private CitrusClient citrusClient;
    private CitrusConfig citrusConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citrus_payment);
        // Views must be injected before the toolbar text is set further down, or mToolBarText
        // would still be null.
        ButterKnife.inject(this);

        //Citrus Payment
        try {
            // Any failure while creating or configuring the payment client is only logged, so the
            // screen still opens and citrusClient or citrusConfig may then stay null.
            citrusClient = CitrusClient.getInstance(mContext);

            citrusClient.init(Constants.SIGNUP_ID, Constants.SIGNUP_SECRET, Constants.SIGNIN_ID, Constants.SIGNIN_SECRET, Constants.VANITY, Constants.environment);

            citrusConfig = CitrusConfig.getInstance();
        } catch (Exception exception) {
            Log.d("CitrusPaymentActivity::", "Exception::" + exception.toString());
        }

        // Nothing is read and no fragment is shown unless the payment type extra is present. Each
        // optional extra below is read only when present, so an absent one leaves its field at 0,
        // null or false.
        if (getIntent().hasExtra(PAYMENT_TYPE)) {
            if (getIntent().hasExtra(PAYMENT_AMOUNT)) {
                paymentAmount = getIntent().getIntExtra(PAYMENT_AMOUNT, 0);
            }

            if (getIntent().hasExtra(SUBSCRIBER_ORDER_IDS)) {
                subscriberOrderIds = getIntent().getStringExtra(SUBSCRIBER_ORDER_IDS);
            }

            if (getIntent().hasExtra(ADD_SUBSCRIBER_ID)) {
                addSubscriberId = getIntent().getIntExtra(ADD_SUBSCRIBER_ID, 0);
            }


            if (getIntent().hasExtra(IS_ADD_SUBSCRIBER)) {
                isAddSubscriber = getIntent().getBooleanExtra(IS_ADD_SUBSCRIBER, false);
            }

            if(getIntent().hasExtra(CUSTOMER_SAMPLE_ORDER_ID)){
                mCustomerSampleOrderId = getIntent().getIntExtra(CUSTOMER_SAMPLE_ORDER_ID, 0);

                Log.d("mCustomerSampleOrderId", String.valueOf(mCustomerSampleOrderId));
            }

            if (getIntent().hasExtra(IS_RENEW)) {
                isRenew = getIntent().getBooleanExtra(IS_RENEW, false);
            }
            if (getIntent().hasExtra(IS_ORDER_A_SAMPLE_PAYMENT_ACTIVITY)) {
                isOrderASamplePayment = getIntent().getBooleanExtra(IS_ORDER_A_SAMPLE_PAYMENT_ACTIVITY, false);
            }
            if (getIntent().hasExtra(IS_RENEW_IMMEDIATE)) {
                isRenewImmadiate = getIntent().getBooleanExtra(IS_RENEW_IMMEDIATE, false);
            }
            if (getIntent().hasExtra(IS_CHILD_ACTIVITY_FLOW)) {
                isChild = getIntent().getBooleanExtra(IS_CHILD_ACTIVITY_FLOW, false);
            }

            // The payment type picks both the toolbar title and the form, "credit_card",
            // "net_banking" or "debit_card", and each form gets the same amount, order ids and
            // sample order id.
            Fragment fragment = null;
            if (getIntent().getStringExtra(PAYMENT_TYPE).equals("credit_card")) {
                Log.d("CitrusPaymentActivity::", "OnCreate::" + paymentAmount);
                Log.d("CitrusPaymentActivity::", "Payment Type::");
                mToolBarText.setText(getResources().getString(R.string.credit_card));
                fragment = CreditCardFragment.getInstance(paymentAmount, subscriberOrderIds, mCustomerSampleOrderId);
            } else if (getIntent().getStringExtra(PAYMENT_TYPE).equals("net_banking")) {
                mToolBarText.setText(getResources().getString(R.string.net_banking));
                fragment = NetBankingFragment.getInstance(paymentAmount, subscriberOrderIds, mCustomerSampleOrderId);
            } else if (getIntent().getStringExtra(PAYMENT_TYPE).equals("debit_card")) {
                mToolBarText.setText(getResources().getString(R.string.debit_card));
                fragment = DebitCardFragment.getInstance(paymentAmount, subscriberOrderIds, mCustomerSampleOrderId);
            }

            // Replace rather than add, so the container holds just the chosen fragment.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.citrus_payment_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Always records the id. The first flag that is set, checked in the order sample order,
     * immediate renewal, child, decides the exit; each returns the id under "transaction_id" with
     * RESULT_OK and closes. With none of them set the activity stays open, so isRenew alone only
     * logs and stores the id.
     */
    public void saveTransactionId(String id) {
        transactionId = id;
        Log.d("CitrusPaymentActivity::", "transactionId::" + transactionId);
        Log.d("CitrusPaymentActivity::", "isRenew::" + isRenew);
        Log.d("CitrusPaymentActivity::", "subscriberOrderIds size::" + subscriberOrderIds);

        if (isOrderASamplePayment) {
            Log.d("CitrusPaymentActivity::", "From Order A Sample Payment");
            Intent intent = new Intent();
            intent.putExtra("transaction_id", id);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isRenewImmadiate) {
            Log.d("CitrusPaymentActivity::", "From Renew Immediate");
            Intent intent = new Intent();
            intent.putExtra("transaction_id", id);
            setResult(RESULT_OK, intent);
            finish();
        }else if (isChild) {
            Log.d("CitrusPaymentActivity::", "From child");
            Intent intent = new Intent();
            intent.putExtra("transaction_id", id);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Bound by the injector to the back view. It uses the standard back behaviour, and no result
     * is set here, so the caller receives RESULT_CANCELED unless a result was set earlier.
     */
    @OnClick(R.id.back)
    public void backClicked(View view) {
        super.onBackPressed();
    }
}
