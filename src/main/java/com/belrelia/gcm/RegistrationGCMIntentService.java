/*
 * Fetches this app instance's registration token and posts it, with the stored phone number, to a
 * registration endpoint through Volley. onHandleIntent runs on the IntentService worker thread,
 * gets the token and calls sendRegistrationToServer, which queues the POST on the shared
 * BoxRequestQueue. The token is saved through BoxDataManager only when the server answers
 * successfully. MyInstanceIDListenerService starts this service after each token refresh.
 */
package com.belrelia.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationGCMIntentService extends IntentService {

    public RegistrationGCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("RegisterGCM Intent service", "onHandleIntent");
        // getToken blocks on network I/O, which is why it runs here on the worker thread rather
        // than on the main thread.
        try {
            InstanceID instanceId = InstanceID.getInstance(this);
            String regID = instanceId.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d("RegisterGCM Intent service", "regID" + regID);
            sendRegistrationToServer(regID);
        }catch (Exception e) {
            Log.d("RegisterGCM Intent service", "Exception::"+e.toString());
        }


    }

    private void sendRegistrationToServer(final String regID) {
        JSONObject object = new JSONObject();

        // If a put fails, the body lacks that field but the request is still sent.
        try {
            object.put("telephone_no", BoxDataManager.init(this).getPhoneNumber());
            object.put("gcm_registrationid", regID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("RegistrationGCMIntentService::", "Params::"+object);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.mealservice.example/api/updategcmregistrationid", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject s) {
                        // Because the ID is saved only here, the stored value is the last one the
                        // server accepted.
                        BoxDataManager.init(RegistrationGCMIntentService.this).saveGCMRegisterId(regID);
                        Log.d("RegistrationGCMIntentService::", "Response::"+s.toString());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only timeout and network errors show a toast; every error, these included, is
                // logged.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(RegistrationGCMIntentService.this, R.string.timeouterror, Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(RegistrationGCMIntentService.this, R.string.networkerror, Toast.LENGTH_SHORT).show();
                }
                Log.d("RegistrationGCMIntentService::", "Response::"+volleyError.toString());
            }
        });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Sets an initial timeout of 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
