/*
 * Lets a subscriber say what they disliked about a scheduled meal. On creation it reads the
 * subscriber and smiley ids from the launching intent, highlights the matching smiley and posts
 * getfoodreviewinfo. Gson turns that response into FeedbackData, which fills the day headings and
 * feeds NewFeedbackActivityAdapter on the outer list. Tapping done walks the rows of that list and
 * of each row's inner menu list, builds one comma-separated entry per menu item, joins the entries
 * with '|' and posts them to addfoodreviewinfo. A success reply returns to OrderListActivity and
 * closes this screen.
 */
package com.belrelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.NewFeedbackActivityAdapter;
import com.belrelia.models.FeedbackData;
import com.belrelia.models.User;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFeedbackActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Scratch values rewritten for each menu item inside getAllData; only smiley ids 2 and 3
     * assign reviewWord, so for any other id it keeps whatever it held before.
     */
    String reviewWord,sendDataText,editTextValue;
    /**
     * Holds one entry per menu item and is cleared at the start of each getAllData, so repeated
     * taps on done do not resend older entries.
     */
    ArrayList<String> sendDataList = new ArrayList<>();
    MbTextView letUsKnow,dayText,dateMonthText;
    RelativeLayout doneLayout;
    RecyclerView feedbackList;
    ProgressBar progress_bar;
    ImageView badSmiley,averageSmiley,goodSmiley;
    FeedbackData feedbackData;
    NewFeedbackActivityAdapter newFeedbackActivityAdapter;
    /**
     * subscriberId is sent to the server to fetch the meal; smileyId picks the highlighted smiley,
     * is passed to the adapter and becomes the rating field of each entry.
     */
    int subscriberId,smileyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feedback);

        Intent i = getIntent();
        // Both ids fall back to 0 when the launching intent lacks the extra; a smileyId of 0
        // highlights no smiley here.
        subscriberId = i.getIntExtra("subscriberId",0);
        smileyId = i.getIntExtra("smileyId",0);
        Log.d("getdatassub","id "+subscriberId);
        Log.d("smileyId","smily id "+smileyId);

        letUsKnow = (MbTextView)findViewById(R.id.letUsKnow);
        doneLayout = (RelativeLayout)findViewById(R.id.doneLayout);
        feedbackList = (RecyclerView)findViewById(R.id.feedbackList);
        badSmiley = (ImageView)findViewById(R.id.badSmiley);
        goodSmiley = (ImageView)findViewById(R.id.goodSmiley);
        averageSmiley = (ImageView)findViewById(R.id.averageSmiley);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        dayText = (MbTextView)findViewById(R.id.dayText);
        dateMonthText = (MbTextView)findViewById(R.id.dateMonthText);
        // Only the done area is wired to onClick in this class; the smiley views get no listeners
        // here.
        doneLayout.setOnClickListener(this);

        // The request runs asynchronously and its listener fires later on the main thread, after
        // every view above has been bound, so the list and headings fill only once the reply
        // arrives.
        getFoodReviewInfo();

        // Only 2 and 3 swap in an enabled drawable, on the average and bad views respectively; any
        // other id leaves the layout's default backgrounds.
        if (smileyId == 2){
            averageSmiley.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_ok_enabled));
        } else if (smileyId == 3){
            badSmiley.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_sad_enabled));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneLayout:
                // The adapter is installed only by the getFoodReviewInfo response, so taps before
                // the list loads, or after a failed load, do nothing.
                if (feedbackList.getAdapter() != null) {
                    getAllData();
                }
                break;
        }

    }

    /**
     * Reads the feedback from the on-screen views rather than from FeedbackData: each outer row
     * holds an inner RecyclerView menuList, and each inner row holds the item text (getData) and
     * the typed reason (feedbackReason). For example, with smileyId 3, items Rice and Dal, and the
     * reason cold typed only for Rice, the list becomes Rice,3,cold and Dal,3, before being handed
     * to addfoodreviewinfo.
     */
    public void getAllData(){

        sendDataList.clear();
        Log.d("adaptercount","item count act"+feedbackList.getAdapter().getItemCount());

        for (int i=0;i<feedbackList.getAdapter().getItemCount();i++){
            RecyclerView menuList = (RecyclerView) feedbackList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menuList);
            Log.d("adaptercount","inner adapter count "+menuList.getAdapter().getItemCount());

            for (int j=0;j<menuList.getAdapter().getItemCount();j++){
                String edittextValues = ((EditText)menuList.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.feedbackReason)).getText().toString();
                String mealDetails = ((MbTextView)menuList.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.getData)).getText().toString();
                Log.d("adaptercount","inner adapter values "+edittextValues);
                Log.d("adaptercounttext","inner adapter values "+mealDetails);

                // The rating field is the smiley id as text, so every item in one submission
                // carries the same rating.
                if (smileyId == 2){
                    reviewWord = "2";
                } else if (smileyId == 3){
                    reviewWord = "3";
                }

                // An empty reason is kept as an empty last field, so that entry ends with a
                // trailing comma, as in Dal,3, .
                if (edittextValues.equals("")){
                    editTextValue = "";
                } else {
                    editTextValue = edittextValues;
                }

                sendDataText = mealDetails + "," + reviewWord + "," + editTextValue;
                Log.d("adaptercountsendDataText", sendDataText);
                sendDataList.add(sendDataText);

            }

        }

        addfoodreviewinfo(sendDataList);

    }

    /**
     * Posts all collected entries as one string, together with the current user's first name as
     * Updated_By.
     */
    private void addfoodreviewinfo(ArrayList<String> sendDataList) {
        User user = BoxDataManager.init(NewFeedbackActivity.this).getUser();

        // Entries are sent as one string, separated by '|'
        String sendData = android.text.TextUtils.join("|", sendDataList);

        Log.d("addfoodreviewinfo",sendData);
        String url = "https://api.lunchservice.example/api/addfoodreviewinfo";
        JSONObject params = new JSONObject();

        try {
            params.put("Review_Detail_Info",sendData);
            params.put("Updated_By",user.getFirstName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("addfoodreviewinfo::", "Params " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Log.d("addfoodreviewinfo::", "Response::" + jsonObject.toString());

                        try {

                            // Success requires an exact, case-sensitive match of retMessage
                            // against Success; a missing retMessage throws JSONException, which is
                            // only logged, so the screen stays as it is.
                            if (jsonObject.get("retMessage").equals("Success")){
                                Toast.makeText(NewFeedbackActivity.this, "Thanks for the Feedback", Toast.LENGTH_SHORT).show();

                                Intent i = new Intent(NewFeedbackActivity.this, OrderListActivity.class);
                                // CLEAR_TOP brings an existing OrderListActivity forward by
                                // finishing the activities above it; finish() closes this screen
                                // either way.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            } else {
                                Toast.makeText(NewFeedbackActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it lands
                        // in the second branch; any other error, such as a server error, shows no
                        // toast and is only logged.
                        if (volleyError instanceof TimeoutError){
                            Toast.makeText(NewFeedbackActivity.this, getResources().getString(R.string.timeouterror),
                                    Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError){
                            Toast.makeText(NewFeedbackActivity.this, getResources().getString(R.string.networkerror),
                                    Toast.LENGTH_SHORT).show();
                        }
                        Log.d("feedbackfoodreviewapi::", "Error::" + volleyError.toString());

                        }
                });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Each request gets a 5000 ms initial timeout with Volley's default retry count and
        // backoff multiplier.
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Requests the meal to review for subscriberId and shows the progress bar until the reply has
     * been turned into the list.
     */
    public void getFoodReviewInfo(){
        progress_bar.setVisibility(View.VISIBLE);

        String url = "https://api.lunchservice.example/api/getfoodreviewinfo";
        JSONObject params = new JSONObject();
        try {
            params.put("SubscriberId",subscriberId);
            params.put("scheduled_date","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("newfeedbackscreen::", "Params " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Log.d("newfeedbackscreen::", "Response::" + jsonObject.toString());

                        // Gson maps the whole reply onto FeedbackData; the headings use only the
                        // first review entry's schedule date, so the reply must hold at least one
                        // entry for the list to be built.
                        feedbackData = new Gson().fromJson(jsonObject.toString(), FeedbackData.class);
                        letUsDateSet(feedbackData.getReviewDataArray().get(0).getScheduleDate());

                        // The adapter also receives smileyId, and getAllData later reads the views
                        // this adapter creates.
                        newFeedbackActivityAdapter = new NewFeedbackActivityAdapter(NewFeedbackActivity.this,feedbackData,smileyId);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewFeedbackActivity.this, LinearLayoutManager.VERTICAL, false);
                        feedbackList.setLayoutManager(mLayoutManager);
                        feedbackList.setItemAnimator(new DefaultItemAnimator());
                        feedbackList.setAdapter(newFeedbackActivityAdapter);

                        progress_bar.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError){
                            Toast.makeText(NewFeedbackActivity.this, getResources().getString(R.string.timeouterror),
                                    Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError){
                            Toast.makeText(NewFeedbackActivity.this, getResources().getString(R.string.networkerror),
                                    Toast.LENGTH_SHORT).show();
                        }
                        Log.d("newfeedbackscreen::", "Error::" + volleyError.toString());

                        }
                });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Expects a dd-MM-yyyy string; the weekday is formatted in full (EEEE) and the month
     * abbreviated (MMM), both in the device's default locale. The day number comes from splitting
     * the raw string on '-', so a leading zero stays: a day part of 05 shows as 05 followed by the
     * short month. If parsing fails the exception is only logged and all three text views keep
     * their layout text.
     */
    private void letUsDateSet(String yesterdayDate) {

        String finalDay;

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
            Date dt1 = format1.parse(yesterdayDate);
            DateFormat format2 = new SimpleDateFormat("EEEE");
            finalDay = format2.format(dt1);

            DateFormat formats = new SimpleDateFormat("MMM");
            String month = formats.format(dt1);

            Log.d("finalDay", finalDay);
            Log.d("finalDay", month);

            String[] splitDate = yesterdayDate.split("\\-");

            dayText.setText(finalDay + "'s meal?");
            dateMonthText.setText(splitDate[0] + " " + month);
            letUsKnow.setText("Let us know what you didn't like in " + finalDay + "'s meal.");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
