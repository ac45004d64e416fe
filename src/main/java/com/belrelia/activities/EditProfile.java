/*
 * Lets the signed-in customer edit name, email and two address lines. onCreate loads the current
 * details from the server into the edit fields, and text watchers mark each field valid or invalid
 * as it changes. Four count fields act as per-field flags, and validateNextButton checks them
 * together to enable or dim the update button. Tapping the button posts the edited values, stores
 * the returned user locally and moves on to the order list. The phone number is shown on screen,
 * but the value sent comes from the stored user.
 */
package com.belrelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so validateNextButton can attach or detach this activity as
 * the update button's listener.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout updateLayout, updateLayoutTrans;
    String fullName, email, address1, address2, phoneNumber;
    BoxEditText full_name;
    BoxEditText emailEditText;
    BoxEditText address1Text;
    BoxEditText address2Text;

    MbTextView phoneNumberText;
    MbTextView fullNameText;
    MbTextView emailText;
    MbTextView address1NormalText;
    MbTextView address2NormalText;

    /**
     * Each count is a flag, not a length. The valid values are 10, 20, 30 and 40 respectively, 1
     * marks an empty or invalid field, and the initial 0 also counts as not valid.
     */
    int fullNameCount;
    int emailCount;
    int address1Count;
    int address2Count;

    /**
     * Result of the last isValidEmail call.
     */
    boolean validateEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.inject(this);

        full_name = (BoxEditText) findViewById(R.id.full_name);
        emailEditText = (BoxEditText) findViewById(R.id.emailEditText);
        address1Text = (BoxEditText) findViewById(R.id.address1Text);
        address2Text = (BoxEditText) findViewById(R.id.address2Text);
        phoneNumberText = (MbTextView) findViewById(R.id.phoneNumberText);
        fullNameText = (MbTextView) findViewById(R.id.fullNameText);
        emailText = (MbTextView) findViewById(R.id.emailText);
        address1NormalText = (MbTextView) findViewById(R.id.address1NormalText);
        address2NormalText = (MbTextView) findViewById(R.id.address2NormalText);
        updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
        updateLayoutTrans = (RelativeLayout) findViewById(R.id.updateLayoutTrans);

        // Disabled until the loaded data or the edits pass validateNextButton.
        validateNextButton();

        // The request completes asynchronously on the main thread after onCreate returns, so the
        // watchers added just below are already in place when the loaded values are set.
        getCustomerData();

        // One watcher per editable field; the phone number is a plain text view and has no
        // watcher.
        dataValidate(full_name);
        dataValidate(emailEditText);
        dataValidate(address1Text);
        dataValidate(address2Text);

    }

    @Override
    public void onClick(View view) {
        // Only the update button is handled, and it is reached only while validateNextButton has
        // set this activity as its listener.
        switch (view.getId()) {
            case R.id.updateLayout:
                update();
                break;
        }
    }

    /**
     * Both states keep updateLayout visible. The valid state hides the updateLayoutTrans overlay
     * and enables clicks; the other shows the overlay and removes the listener. Example: name,
     * address1 and address2 filled but email "abc" give counts 10, 1, 30, 40, so the button stays
     * dimmed.
     */
    private void validateNextButton() {
        if (fullNameCount == 10 && emailCount == 20 && address1Count == 30 && address2Count == 40) {
            updateLayout.setOnClickListener(this);
            updateLayout.setVisibility(View.VISIBLE);
            updateLayoutTrans.setVisibility(View.GONE);
        } else {
            updateLayout.setOnClickListener(null);
            updateLayout.setVisibility(View.VISIBLE);
            updateLayoutTrans.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets emailCount to 20 only for non-empty text matching the platform email pattern, otherwise
     * 1. It then recolours the email label to black or the error colour and re-checks the button.
     */
    public void isValidEmail(CharSequence target) {
        validateEmail = !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
        Log.d("CheckValidate", "" + validateEmail);

        if (validateEmail) {
            emailCount = 20;
            emailText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.black)));
            validateNextButton();
        } else {
            emailCount = 1;
            emailText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.appnew_bg)));
            validateNextButton();
        }


    }

    /**
     * Builds one watcher that branches on which field it was given, then attaches it to that same
     * field, so a view other than the four edit fields gets no watcher.
     */
    private void dataValidate(final View getView) {
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("checkedittext", "after" + s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("checkedittext", "before" + s);
            }

            // Runs on every edit, including setText calls, so loading data also passes through
            // here. Empty text marks the field invalid. Non-empty name or address text marks it
            // valid with no further check, while email text goes through the pattern check.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("checkedittext", "ontextchange" + s);
                Log.d("checkedittext", "ontextchangelength check" + s.length());
                if ((s.length() == 0)) {

                    if (getView.equals(full_name)) {
                        fullNameCount = 1;
                        fullNameText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.appnew_bg)));
                        validateNextButton();
                    } else if (getView.equals(emailEditText)) {
                        emailCount = 1;
                        emailText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.appnew_bg)));
                        validateNextButton();
                    } else if (getView.equals(address1Text)) {
                        address1Count = 1;
                        address1NormalText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.appnew_bg)));
                        validateNextButton();
                    } else if (getView.equals(address2Text)) {
                        address2Count = 1;
                        address2NormalText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.appnew_bg)));
                        validateNextButton();
                    }
                } else {
                    if (getView.equals(full_name)) {

                        fullNameCount = 10;
                        fullNameText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.black)));
                        validateNextButton();
                    } else if (getView.equals(emailEditText)) {
                        // Delegates to isValidEmail, which sets the count, colour and button state
                        // itself.
                        isValidEmail(emailEditText.getText().toString());
                    } else if (getView.equals(address1Text)) {

                        address1Count = 30;
                        address1NormalText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.black)));
                        validateNextButton();
                    } else if (getView.equals(address2Text)) {

                        address2Count = 40;
                        address2NormalText.setTextColor((ContextCompat.getColor(EditProfile.this, R.color.black)));
                        validateNextButton();
                    }
                }
            }


        };

        if(getView.equals(full_name)){
            full_name.addTextChangedListener(tw);
        }else if(getView.equals(emailEditText)){
            emailEditText.addTextChangedListener(tw);
        }
        else if(getView.equals(address1Text)){
            address1Text.addTextChangedListener(tw);
        }
        else if(getView.equals(address2Text)){
            address2Text.addTextChangedListener(tw);
        }
    }

    /**
     * Requires a stored user, since its customer id is the only request parameter.
     */
    private void getCustomerData() {
        User user = BoxDataManager.init(EditProfile.this).getUser();
        JSONObject params = new JSONObject();

        try {
            params.put("customer_id", user.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.shop.example/api/get_customerdetails";
        Log.d("editprofile::", "Url::" + url);
        Log.d("editprofile::", "Params::" + params.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("editprofile::", "Response::" + response.toString());
                try {
                    // Only the first entry of the CustomerInfo array is used. A missing key makes
                    // getString throw before any field is set, and the catch leaves the screen
                    // unchanged.
                    JSONObject Obj = response.getJSONArray("CustomerInfo").getJSONObject(0);
                    fullName = Obj.getString("first_name");
                    email = Obj.getString("email_1");
                    address1 = Obj.getString("address_line1");
                    address2 = Obj.getString("address_line2");
                    phoneNumber = Obj.getString("phone_1");

                    isValidEmail(email);
                    // Empty values get a placeholder label. Each setText fires the field's watcher
                    // first, and the explicit assignment after it wins. For example,
                    // setText("Name") makes the watcher set fullNameCount to 10, then the next
                    // line sets it back to 1, so a placeholder never counts as valid.
                    if (fullName.equals("") || fullName.isEmpty()) {
                        full_name.setText("Name");
                        fullNameCount = 1;
                    } else {
                        full_name.setText(fullName);
                        fullNameCount = 10;
                    }
                    if (email.equals("") || email.isEmpty()) {
                        emailEditText.setText("Email");
                        emailCount = 1;

                    } else {
                        emailEditText.setText(email);
                        isValidEmail(email);
                    }
                    if (address1.equals("") || address1.isEmpty()) {
                        address1Text.setText("Address1");
                        address1Count = 1;

                    } else {
                        address1Text.setText(address1);
                        address1Count = 30;
                    }
                    if (address2.equals("") || address2.isEmpty()) {
                        address2Text.setText("Address2");
                        address2Count = 1;
                    } else {
                        address2Text.setText(address2);
                        address2Count = 40;
                    }
                    phoneNumberText.setText(phoneNumber);
                    // One final check, after all four counts are settled, decides the initial
                    // button state.
                    validateNextButton();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A timeout or network error shows its own toast, and the generic no-response
                // toast below is shown in every case, so those errors produce two toasts.
                if (error instanceof TimeoutError) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

                Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.no_response), Toast.LENGTH_SHORT).show();

                Log.d("editprofile::", "Error::" + error.toString());

            }
        });
        // add returns the queued request, so the retry policy is applied after queuing: a 5000 ms
        // initial timeout with the library's default retry count and backoff multiplier.
        BoxRequestQueue.getInstance(this).getRequestQueue().add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Detaches the click listener first so repeated taps cannot send a second update while one is
     * pending. The listener is attached again only when a later edit runs validateNextButton.
     */
    public void update() {

        updateLayout.setOnClickListener(null);
        User user = BoxDataManager.init(EditProfile.this).getUser();

        Log.d("EditName", "before edit firstname " + user.getFirstName());

        JSONObject params = new JSONObject();
        try {

            // Sends the trimmed field text. City, pin code and relation type are fixed "N/A"
            // values, and the phone comes from the stored user.
            params.put("FirstName", full_name.getText().toString().trim());
            params.put("CustomerId", user.getCustomerId());
            params.put("City", "N/A");
            params.put("AddressLine1", address1Text.getText().toString().trim());
            params.put("PinCode", "N/A");
            params.put("Phone1", user.getPhone1());
            params.put("KidsRelationType", "N/A");
            params.put("AddressLine2", address2Text.getText().toString().trim());
            params.put("email_1", emailEditText.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.shop.example/api/updatecustomerinfo";
        Log.d("editProfile::", "Url::" + url);
        Log.d("editProfile::", "Params::" + params.toString());


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("editProfile::", "Response::" + response.toString());
                try {
                    if (response.toString() != null) {
                        Toast.makeText(EditProfile.this, "Updated successfully", Toast.LENGTH_SHORT).show();
                        // The whole response is parsed as a User and replaces the stored one, and
                        // the logged-in flag is set before the order list screen opens and this
                        // activity finishes.
                        User user = new Gson().fromJson(response.toString(), User.class);
                        BoxDataManager.init(EditProfile.this).saveUser(user);
                        BoxDataManager.init(EditProfile.this).saveUserLoggedIn(true);
                        Intent intent = new Intent(EditProfile.this, OrderListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is checked first because Volley defines it as a subclass of
                // NetworkError, which would otherwise catch it; it gets a dialog instead of a
                // toast.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(EditProfile.this).setMessage(R.string.noconnectionerror).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

                Log.d("LoginActivity::", "Error::" + error.toString());

            }
        });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Bound by the injector to the back view; behaves the same as the system back key.
     */
    @OnClick(R.id.back)
    public void backClicked(View view) {
        super.onBackPressed();
    }

    /**
     * Only delegates to the default back handling, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
