/*
 * Reacts to a new Firebase instance-ID token by posting it, with the phone number held by
 * BoxDataManager, to the backend through the app's shared Volley queue. The token is saved locally
 * through BoxDataManager only after the server answers with success, so a failed upload leaves the
 * earlier saved id in place.
 */
package com.belrelia.fcm;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }
    public void sendRegistrationToServer(final String regID) {
        // The body has telephone_no and fcm_registrationid. If a put throws, the exception is only
        // printed and the request still goes out with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("telephone_no", BoxDataManager.init(this).getPhoneNumber());
            jsonObject.put("fcm_registrationid", regID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("fcmidsenddata::","Params::"+jsonObject);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, "https://api.dailybasket.example/api/updatefcmregistrationid", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Saving only here keeps the stored id equal to the last token the server
                        // accepted.
                        BoxDataManager.init(FirebaseIDService.this).saveGCMRegisterId(regID);
                        Log.d("fcmidsenddata::","Response::"+response.toString());

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and connectivity failures show a short toast from this service;
                        // other errors, such as server error responses, are only logged, and the
                        // token is not saved in any error case.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(FirebaseIDService.this, R.string.timeouterror, Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(FirebaseIDService.this, R.string.networkerror, Toast.LENGTH_SHORT).show();
                        }
                        Log.d("fcmidsenddata::","Response::"+error.toString());

                    }
                });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(FirebaseIDService.this).getRequestQueue();
        // Timeout of 5000 ms, one retry, backoff multiplier 1, so each attempt waits 5 s. The
        // app's one shared queue is used.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

}
