/*
 * Keeps an app's login data in the private "UserStorage" SharedPreferences file: OAuth token JSON
 * stored under a key that names the token kind, the user's email and mobile number, the chosen
 * Environment, and CVV entries keyed by a Base64 fingerprint. createToken builds an expiry-stamped
 * copy of a server token and writes it under token_type, so token_type must be set first, either
 * through a constructor or one of the get...Token methods. CVV lookup goes through
 * isFingerPrintPresent, which decrypts each candidate key with Conceal's Crypto and a caller-given
 * seed. jsontoken is shared between createToken, storeToken and getEncryptedToken.
 */
package com.belretia.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.Environment;
import com.belretia.sdk.classes.AccessToken;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthToken {
	private Activity activity;
	private Context context;
	private String signinId = null;
	private String signinSecret = null;
	/**
	 * One preferences file holds tokens, user details, environment and CVVs together, so
	 * clearToken and getCVV both see all of them.
	 */
	private SharedPreferences tokenPrefs;
	private com.belretia.sdk.Callback callback;
	/**
	 * Used as the preferences key for the token and as part of the encryption seed; it may be null
	 * when the one-argument constructor is used.
	 */
	private String token_type;
	/**
	 * Holds the last token built by createToken; storeToken and getEncryptedToken read it.
	 */
	private JSONObject jsontoken;
	private CitrusClient citrusClient;

	//Constructor to initiate context variables.
	public OauthToken(Context context) {
		this.context = context;
		this.tokenPrefs = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);

	}

	public OauthToken(Context context, String token_type) {
		this.context = context;
		this.tokenPrefs = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
		this.token_type = token_type;

	}

	public OauthToken(Context context, String token_type, String signinId,
			String signinSecret) {
		this.context = context;
		this.tokenPrefs = this.context.getSharedPreferences("UserStorage", Context.MODE_PRIVATE);
		this.token_type = token_type;
		this.signinId = signinId;
		this.signinSecret = signinSecret;

	}

	//To generate authentication Token, parsing from JSONObject
	public boolean createToken(JSONObject usertoken) {

		jsontoken = new JSONObject();
		long expiry = new Date().getTime() / 1000;
		try {

			// Turns the relative lifetime into an absolute time in epoch seconds, e.g. a current
			// time of 1,000,000 s plus an expires_in of 3600 gives an expiry of 1,003,600. If
			// expires_in is missing, the error is only printed and no expiry is stored.
			expiry += (usertoken.getLong("expires_in"));
			jsontoken.put("expiry", expiry);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Copies every field of the server token after expiry is set, so a field named "expiry" in
		// the input would overwrite the computed value.
		final Iterator<?> keys = usertoken.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
				try {
					jsontoken.put(key, usertoken.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}

		}
		if (storeToken()) {
			return true;
		} else {
			return false;
		}

	}

	//To store the authentication Token, return boolean as to whether success of storing or failure.
	private boolean storeToken() {
		SharedPreferences.Editor editor = tokenPrefs.edit();
		// A later token of the same type replaces the earlier one, because the key is just the
		// type name.
		editor.putString(token_type, jsontoken.toString());
		return editor.commit();
	}

	//To Get Token, return string form of access token.
	private String getEncryptedToken() {

		// The seed is built by string concatenation, so null fields become the text "null" in the
		// seed.
		String seed = token_type + signinId + signinSecret;
		// When neither native crypto library is loaded, the token is returned as plain JSON text
		// instead of being encrypted.
		if (CitrusClient.isCitrusNativeLibraryLoaded || CitrusClient.isFacebookNativeLibraryLoaded){
                 Crypto crypto = citrusClient.getCrypto();
                 Entity myEntity = new Entity(seed);
                 String encryptedtoken = null;
              try {
        		 
                    byte[] encrypted = crypto.encrypt(jsontoken.toString().getBytes(), myEntity);
        		 encryptedtoken = Base64.encodeToString(encrypted,Base64.DEFAULT);
        		
                  } catch (KeyChainException e) {
                    Logger.d("KeyChainException ");
                } catch (CryptoInitializationException e) {
                    Logger.d("CryptoInitializationException");
                } catch (IOException e) {
                	 Logger.d("IOException");
                }
        return encryptedtoken;
    	}
    	else
    	{
    		return jsontoken.toString();
    	}
	}

	public synchronized void getSignUpToken(com.belretia.sdk.Callback<AccessToken> callback) {

		// These methods only select the key that later createToken calls store under; the callback
		// is not touched.
		token_type = "signup_token";

	}

	

	public synchronized void getSignInToken(com.belretia.sdk.Callback<AccessToken> callback) {

		token_type = "signin_token";

	}

	public synchronized void getPrepaidToken(com.belretia.sdk.Callback<AccessToken> callback) {

		token_type = "prepaid_token";

	}

	public synchronized void getPayUsingCitrusCashToken(com.belretia.sdk.Callback<AccessToken> callback) {

		token_type = "pay_using_citrus_cash_token";

	}

	//To Clear all stored cvv and token values.
	public boolean clearToken() {

		SharedPreferences.Editor editor = tokenPrefs.edit();

		// Removes every entry in "UserStorage", including email, mobile number, environment and
		// saved CVVs, not just the tokens.
		editor.clear();

		if (editor.commit()) {
			return true;
		} else {
			return false;
		}

	}

	//To Save User Details like EmailId and Mobile number.
	public boolean saveUserDetails(String emailID, String mobile) {
		SharedPreferences.Editor editor = tokenPrefs.edit();
		editor.putString("email_id", emailID);
		editor.putString("mobile_no", mobile);
		if (editor.commit())
			return true;
		else
			return false;
	}

	public String getEmailId() {
		return tokenPrefs.getString("email_id", null);

	}

	public String getMobileNumber() {
		return tokenPrefs.getString("mobile_no", null);
	}


	public boolean saveEnvironment(Environment environment){
		SharedPreferences.Editor editor = tokenPrefs.edit();
		editor.putString("environment",environment.toString());
		if (editor.commit())
			return true;
		else
			return false;
	}

	public Environment getCurrentEnvironment(){
		String strEnvironment = tokenPrefs.getString("environment", null);
		if(strEnvironment == null){
			return Environment.NONE;
		}else{
			// Enum.valueOf throws IllegalArgumentException if the stored text does not match a
			// constant name of Environment.
			return Environment.valueOf(strEnvironment);
		}
	}

	//To Save CVV in preference store.
	public boolean saveCVV(byte[] fingerPrint, byte[] cvv) {

		// The Base64 form of the fingerprint bytes becomes the preference key, so saving a second
		// CVV for the same fingerprint overwrites the first.
		String token = Base64.encodeToString(fingerPrint, Base64.DEFAULT);

		String CVV = Base64.encodeToString(cvv, Base64.DEFAULT);

		SharedPreferences.Editor editor = tokenPrefs.edit();
		editor.putString(token, CVV);

		if (editor.commit()) {
			return true;
		} else {
			return false;
		}

	}

	//Get saved CVV by fingerPrint and seed.
	public byte[] getCVV(String fingerPrint, String seed) {
		byte[] array = null;
		Map<String, ?> prefsMap = tokenPrefs.getAll();
		for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
			String strEntry = entry.getKey();
			// These keys belong to non-CVV data, so they are skipped, and every other key is
			// treated as a fingerprint to try to decrypt.
			if ("environment".equals(strEntry) || "email_id".equals(strEntry) || "mobile_no".equals(strEntry)
					|| "signup_token".equals(strEntry) || "signin_token".equals(strEntry) ||
					"prepaid_token".equals(strEntry) || "pay_using_citrus_cash_token".equals(strEntry))
				continue;
			// Stops at the first key that decrypts to the wanted fingerprint. If none matches,
			// null is returned.
			if (isFingerPrintPresent(fingerPrint, entry.getKey(), seed)) {
				array = Base64.decode(entry.getValue().toString(),
						Base64.DEFAULT);
				break;
			}
		}
		return array;

	}

	//To check by decrypting, to check whether given fingerPrint and getting fingerPrint are equal and returns true on equaling.
	public boolean isFingerPrintPresent(String originalToken,
			String encryptedToken, String seed) {
		boolean tokenpresent = false;
		// Fetches the client here because getEncryptedToken relies on citrusClient having been set
		// by this call.
		citrusClient = CitrusClient.getInstance(context);
		if (CitrusClient.isCitrusNativeLibraryLoaded || CitrusClient.isFacebookNativeLibraryLoaded){
           Crypto crypto = citrusClient.getCrypto();
           Entity myEntity = new Entity(seed);
           try {
               byte[] encrypted = Base64.decode(encryptedToken, Base64.DEFAULT);
               // A key that was not encrypted with this seed makes decryption fail; the exception
               // is logged and the result stays false.
               byte[] original = crypto.decrypt(encrypted, myEntity);
               String decryptedOriginalToken = new String(original);
				// The comparison ignores case, so fingerprints differing only in letter case count
				// as equal.
				if (decryptedOriginalToken.equalsIgnoreCase(originalToken)) {
					tokenpresent = true;
				}
        		 
           } catch (KeyChainException e) {
             Logger.d("KeyChainException ");
         } catch (CryptoInitializationException e) {
             Logger.d("CryptoInitializationException");
         } catch (IOException e) {
           	 Logger.d("IOException");
         }
		return tokenpresent;
	}
		// Reached when no native crypto library is loaded, so no fingerprint can match and false
		// is returned.
		return tokenpresent;
	}
}
