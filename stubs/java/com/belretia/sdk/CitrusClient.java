// Stand-in for the payment SDK's CitrusClient (the SDK is not served by any registry). It is a
// billing service that takes no payments: every pgPayment ends in the error callback, unless a
// test's own call to setPaymentSucceedsForTest(true) lets complete payments succeed with a
// generated transaction id. Nothing in the app, a setting or the start command calls that switch.
// Net banking options are the stand-in's own list of banks. It loads no native library, so both
// native-library flags stay false. Callbacks are delivered on the main looper.
package com.belretia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belretia.sdk.payment.MerchantPaymentOption;
import com.belretia.sdk.payment.NetbankingOption;
import com.belretia.sdk.payment.PaymentType;
import com.belretia.sdk.response.CitrusError;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class CitrusClient {

    public static boolean isCitrusNativeLibraryLoaded = false;
    public static boolean isFacebookNativeLibraryLoaded = false;

    private static final ArrayList<NetbankingOption> BANKS = new ArrayList<>(Arrays.asList(
            new NetbankingOption("First Example Bank", "FEB01"),
            new NetbankingOption("Second Example Bank", "SEB02"),
            new NetbankingOption("Third Example Bank", "TEB03")));

    private static CitrusClient instance;
    private static volatile boolean paymentSucceeds = false;

    private Context context;

    private CitrusClient() {
    }

    public static synchronized CitrusClient getInstance(Context context) {
        if (instance == null) {
            instance = new CitrusClient();
        }
        Context appContext = context.getApplicationContext();
        instance.context = appContext != null ? appContext : context;
        return instance;
    }

    /**
     * Test-only switch: with true, a payment with complete details succeeds; the default is false.
     */
    public static void setPaymentSucceedsForTest(boolean succeeds) {
        paymentSucceeds = succeeds;
    }

    /**
     * The stand-in keeps no merchant account, so the keys and environment are not used.
     */
    public void init(String signUpId, String signUpSecret, String signInId, String signInSecret, String vanity, Environment environment) {
    }

    public void pgPayment(PaymentType.PGPayment pgPayment, final Callback<TransactionResponse> callback) {
        if (pgPayment == null) {
            postError(callback, "Transaction failed: no payment details.");
            return;
        }
        String invalid = pgPayment.getPaymentOption().validate();
        if (invalid != null) {
            postError(callback, "Transaction failed: " + invalid);
        } else if (!paymentSucceeds) {
            postError(callback, "Transaction failed: the payment was declined.");
        } else {
            final TransactionResponse response = new TransactionResponse(
                    UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(),
                    "SUCCESSFUL", pgPayment.getAmount());
            post(new Runnable() {
                @Override
                public void run() {
                    callback.success(response);
                }
            });
        }
    }

    public void getMerchantPaymentOptions(final Callback<MerchantPaymentOption> callback) {
        final MerchantPaymentOption option = new MerchantPaymentOption(new ArrayList<>(BANKS));
        post(new Runnable() {
            @Override
            public void run() {
                callback.success(option);
            }
        });
    }

    /**
     * Conceal's crypto over a key chain in this app's preferences. Its native library does not
     * load here, which is why the native-library flags are false.
     */
    public Crypto getCrypto() {
        return new Crypto(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256),
                new SystemNativeCryptoLibrary(), CryptoConfig.KEY_256);
    }

    private void postError(final Callback<?> callback, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.error(new CitrusError(message, "FAILED"));
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
