package com.belrelia.Utils;

import com.belretia.sdk.Environment;

/**
 * Settings of the payment SDK. The values are names for the SDK's stand-in, not real keys.
 */
public class Constants {

    public static final String SIGNUP_ID = "belrelia-signup";
    public static final String SIGNUP_SECRET = "signup-secret";
    public static final String SIGNIN_ID = "belrelia-signin";
    public static final String SIGNIN_SECRET = "signin-secret";
    public static final String VANITY = "belrelia";
    /**
     * Every payment setting in this class goes with the SDK's SANDBOX environment.
     */
    public static final Environment environment = Environment.SANDBOX;

    /**
     * Where the payment gateway gets the signed bill for an amount.
     */
    public static final String BILL_URL = "https://api.payments.example/api/billgenerator";
}
