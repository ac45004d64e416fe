/*
 * Checks OauthToken's storage in the "UserStorage" preferences: a sign-in token with its expiry,
 * the environment, the user's email and mobile, and a CVV, then clearToken. The steps share one
 * token and one store, so clearing must come last.
 */
package com.belrelia.subscription;

import android.content.SharedPreferences;
import android.util.Base64;

import com.belrelia.AppHarness;
import com.belretia.mobile.OauthToken;
import com.belretia.sdk.Environment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OauthTokenTest extends AppHarness {

    @Test
    public void storesTokensUserDetailsEnvironmentAndCvvUntilCleared() throws Exception {
        SharedPreferences store = app().getSharedPreferences("UserStorage", 0);
        OauthToken token = new OauthToken(app());
        token.getSignInToken(null);
        long now = System.currentTimeMillis() / 1000;
        assertTrue(token.createToken(new JSONObject("{\"access_token\":\"a1\",\"expires_in\":3600}")));
        JSONObject stored = new JSONObject(store.getString("signin_token", null));
        assertEquals("a1", stored.getString("access_token"));
        // Expiry is in seconds; now is taken before createToken, so one second of tolerance covers
        // a clock tick between them.
        assertTrue(Math.abs(stored.getLong("expiry") - (now + 3600)) <= 1);

        assertEquals(Environment.NONE, token.getCurrentEnvironment());
        assertTrue(token.saveEnvironment(Environment.SANDBOX));
        // A second instance, built with another name, sees the same environment.
        assertEquals(Environment.SANDBOX, new OauthToken(app(), "signup_token").getCurrentEnvironment());
        assertTrue(token.saveUserDetails("asha@mail.example", "9000000051"));
        assertEquals("asha@mail.example", token.getEmailId());
        assertEquals("9000000051", token.getMobileNumber());

        // the CVV is kept as plain Base64 under its fingerprint; without Conceal's native library
        // getCVV finds no key it can decrypt
        assertTrue(token.saveCVV("fp1".getBytes(), "123".getBytes()));
        // The key is the Base64 of the fingerprint, and the value decodes back to "123".
        assertEquals("123", new String(Base64.decode(store.getString(Base64.encodeToString("fp1".getBytes(), Base64.DEFAULT), null), Base64.DEFAULT)));
        assertNull(token.getCVV("fp1", "seed"));

        assertTrue(token.clearToken());
        // Every entry is gone, the CVV key included.
        assertTrue(store.getAll().isEmpty());
        assertNull(token.getEmailId());
        assertEquals(Environment.NONE, token.getCurrentEnvironment());
    }
}
