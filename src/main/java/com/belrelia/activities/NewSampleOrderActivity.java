/*
 * Shows a sample-order screen that lists eight consecutive days, from a Monday to the following
 * Monday, picked relative to today. onCreate binds the views and calls getMenuscheduleInfo, which
 * posts the customer id. Only its success callback parses the reply into
 * newSampleOrderMenuSchedule and then calls getDate, so the schedule is assigned before the
 * adapter is built. getDate fills the sunday* staging lists, copies them into the four adapter
 * lists and attaches a NewSampleOrderAdapter to the RecyclerView. The progress bar stays visible
 * from the request until getDate finishes or the error callback runs.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.belrelia.adapters.NewSampleOrderAdapter;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.User;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSampleOrderActivity extends Activity {
    /**
     * Field reused as the index of every day loop in getDate.
     */
    int i;
    /**
     * Long US name of the first day of the current week, as the device locale's Calendar defines
     * it. getDate uses it to pick loop lengths and to decide whether to drop the first staged
     * entry.
     */
    String dayLongName;
    RecyclerView newSampleOrderList;
    /**
     * These four parallel lists go to the adapter: day name, date as dd-MM-yyyy, day of month as
     * dd, and full month name. Entry k of each list describes the same day, except that dayslist
     * also gets the extra "end" entry.
     */
    ArrayList<String> dayslist = new ArrayList<String>();
    ArrayList<String> dateslist = new ArrayList<String>();
    ArrayList<String> splitDatelist = new ArrayList<String>();
    ArrayList<String> monthList = new ArrayList<String>();
    /**
     * Staging lists filled by getDate's day loops, then copied into the adapter lists either whole
     * or starting from index 1.
     */
    ArrayList<String> sundaydayslist = new ArrayList<String>();
    ArrayList<String> sundaydateslist = new ArrayList<String>();
    ArrayList<String> sundaysplitDatelist = new ArrayList<String>();
    ArrayList<String> sundaymonthList = new ArrayList<String>();
    /**
     * Parsed reply of the schedule request, assigned in onResponse just before getDate runs and
     * then handed to the adapter.
     */
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    NewSampleOrderAdapter newSampleOrderAdapter;
    ProgressBar progress_bar;
    /**
     * Scratch values for the day that getDate's loop is currently formatting.
     */
    String completeDate, splitDay, splitDate, splitdateofMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sample_order);
        newSampleOrderList = (RecyclerView) findViewById(R.id.newSampleOrderList);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Wires the back view to backClicked through the generated
        // NewSampleOrderActivity$$ViewInjector.
        ButterKnife.inject(this);
        // The list appears only after this request succeeds; on failure the screen shows just a
        // toast.
        getMenuscheduleInfo();
    }

    @OnClick(R.id.back)
    public void backClicked(View view)
    {
        super.onBackPressed();
    }


    public void getMenuscheduleInfo(){
        progress_bar.setVisibility(View.VISIBLE);
        // The customer id posted below comes from the user stored by BoxDataManager.
        User user = BoxDataManager.init(NewSampleOrderActivity.this).getUser();
        final int customer_id = user.getCustomerId();
        JSONObject params = new JSONObject();
        try {
            params.put("customer_id", customer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("sampleordernew::", "Params::" + params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.mealplan.example/api/Get_Customer_Sample_Order_Option_Type",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sampleordernew:: sampleordernew", "Response::" + response.toString());
                        Gson gson = new Gson();
                        // Gson maps the JSON text onto the model. getDate then builds the day list
                        // and hides the progress bar.
                        newSampleOrderMenuSchedule = gson.fromJson(response.toString(), NewSampleOrderMenuSchedule.class);
                        getDate();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every failure hides the spinner and shows one toast: timeout, network
                        // (which also covers Volley's NoConnectionError subclass) or a generic
                        // no-response message.
                        progress_bar.setVisibility(View.GONE);
                        if (error instanceof TimeoutError) {
                            Toast.makeText(NewSampleOrderActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(NewSampleOrderActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewSampleOrderActivity.this, getResources().getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("sampleordernew::", "Error::" + error.toString());
                    }
                }
        );

        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Applies a 5000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Builds eight day entries whose start depends on today and the locale's first day of week.
     * With a Sunday or Monday week start, every branch ends with a Monday through the following
     * Monday. Today counts as Saturday after 14:59 (from two days ahead), Sunday (from tomorrow),
     * or any other time (this week's Monday).
     */
    public void getDate() {
        Log.d("sampleorderadacall", "getdate");
        // The day name is formatted in Locale.US so the "Saturday" and "Sunday" comparisons below
        // hold whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String day = simpleDateFormat.format(calendar.getTime());
        Log.d("dayyyyys", day);

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);
        // hourOfDay > 14 means 15:00 or later, so a Saturday before 15:00 falls through to the
        // final else branch.
        if (day.equals("Saturday") && hourOfDay > 14) {
            String[] monthNames = new DateFormatSymbols(Locale.US).getMonths();
            Calendar cal = Calendar.getInstance();
            // Moves cal back to the first day of the current week. That day is Sunday under a US
            // locale and Monday under many others, and it decides which loop below runs.
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            SimpleDateFormat format = new SimpleDateFormat("EEEE dd.MM.yyyy", Locale.US);
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
            Log.d("datessssscheck", dayLongName);
            if (dayLongName.equals("Sunday")) {
                // Sunday week start: i=0 is this week's Sunday, i=6 is today and i=7 is tomorrow.
                // Only i=8..15 are kept, which is the Monday two days ahead through the Monday
                // after it, eight days.
                for (i = 0; i < 16; i++) {
                    Log.d("listdatevaluesat", format.format(cal.getTime()));
                    completeDate = format.format(cal.getTime());
                    Log.d("listdatevaluesat", completeDate);
                    // For formatted text such as "Monday 05.03.yyyy", splitting on the space gives
                    // "Monday". The date part with dots turned into dashes is "05-03-yyyy", whose
                    // first field "05" is the day of month and second field "03" is the month.
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    // MM runs from 1 to 12 while getMonths is zero-based, so month 03 selects
                    // monthNames[2], "March".
                    String monthName = monthNames[month - 1];
                    if (i > 7) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    } else {
                        Log.d("listdatevaluesat", "week day");

                    }

                    // Calendar.add moves across month and year ends, so the dd.MM.yyyy text stays
                    // correct when the range spans them.
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                // Monday week start: i=0 is this week's Monday and i=5 is today. Keeping i=7..14
                // gives next Monday through the Monday after, the same eight days as the
                // Sunday-start loop.
                for (i = 0; i < 15; i++) {
                    Log.d("listdatevaluesat", format.format(cal.getTime()));
                    completeDate = format.format(cal.getTime());
                    Log.d("listdatevaluesat", completeDate);
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    String monthName = monthNames[month - 1];
                    if (i > 6) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    } else {
                        Log.d("listdatevaluesat", "week day");

                    }

                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }

            }

            // Both Saturday loops stage exactly the eight wanted days, so all of them are copied.
            for (int j = 0; j < (sundaydayslist.size()); j++) {
                this.dayslist.add(sundaydayslist.get(j));
                this.dateslist.add(sundaydateslist.get(j));
                this.splitDatelist.add(sundaysplitDatelist.get(j));
                this.monthList.add(sundaymonthList.get(j));
            }
        }
         else if (day.equals("Sunday")) {
            String[] monthNames = new DateFormatSymbols(Locale.US).getMonths();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            SimpleDateFormat format = new SimpleDateFormat("EEEE dd.MM.yyyy", Locale.US);
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
            Log.d("datesssss", dayLongName);
            if (dayLongName.equals("Sunday")) {
                // Sunday week start puts cal on today. All nine days, from today through next
                // Monday, are staged, and the copy below skips index 0 (today).
                for (i = 0; i < 9; i++) {
                    completeDate = format.format(cal.getTime());
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    String monthName = monthNames[month - 1];
                    Log.d("listdatevalue", splitDay);
                    Log.d("listdatevalue", splitDate);
                    Log.d("listdatevalue", splitdateofMonth);
                    Log.d("listdatevalue", monthName);

                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);

                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                // Under a Monday week start, Sunday is the last day of the week, so cal sits six
                // days back and i=6 is today. Keeping i=7..14 yields tomorrow through next Monday.
                for (i = 0; i < 15; i++) {
                    completeDate = format.format(cal.getTime());
                    Log.d("listdatevaluesat", completeDate);
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    String monthName = monthNames[month - 1];
                    Log.d("listdatevaluesat", splitDay);
                    Log.d("listdatevaluesat", splitDate);
                    Log.d("listdatevaluesat", splitdateofMonth);
                    Log.d("listdatevaluesat", monthName);

                    if (i > 6) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    } else {
                        Log.d("listdatevaluesat", "week day");

                    }
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            // Index 0 is dropped only when the first day of week is Sunday, because only those
            // loops stage a leading Sunday.
            if (dayLongName.equals("Sunday")) {
                for (int j = 1; j < (sundaydayslist.size()); j++) {
                    this.dayslist.add(sundaydayslist.get(j));
                    this.dateslist.add(sundaydateslist.get(j));
                    this.splitDatelist.add(sundaysplitDatelist.get(j));
                    this.monthList.add(sundaymonthList.get(j));
                }
            } else {
                for (int j = 0; j < (sundaydayslist.size()); j++) {
                    this.dayslist.add(sundaydayslist.get(j));
                    this.dateslist.add(sundaydateslist.get(j));
                    this.splitDatelist.add(sundaysplitDatelist.get(j));
                    this.monthList.add(sundaymonthList.get(j));
                }
            }
        } else {
            String[] monthNames = new DateFormatSymbols(Locale.US).getMonths();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            SimpleDateFormat format = new SimpleDateFormat("EEEE dd.MM.yyyy", Locale.US);
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
            Log.d("datesssss", dayLongName);
            // Stages this week's Sunday through next Monday, nine days. The copy from j=1 below
            // leaves Monday through next Monday.
            if (dayLongName.equals("Sunday")) {
                for (i = 0; i < 9; i++) {
                    Log.d("listdatevalue", format.format(cal.getTime()));
                    completeDate = format.format(cal.getTime());
                    Log.d("listdatevalue", completeDate);
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    String monthName = monthNames[month - 1];
                    Log.d("monthName", monthName);
                    sundaydayslist.add(splitDay);
                    sundaydateslist.add(splitDate);
                    sundaysplitDatelist.add(splitdateofMonth);
                    sundaymonthList.add(monthName);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                // Monday week start: eight days from this week's Monday through next Monday,
                // copied whole.
                for (i = 0; i < 8; i++) {
                    Log.d("listdatevalue", format.format(cal.getTime()));
                    completeDate = format.format(cal.getTime());
                    Log.d("listdatevalue", completeDate);
                    String[] strings = completeDate.split(" ");
                    String firstString = strings[0];
                    splitDay = firstString;
                    String secondString = strings[1];
                    splitDate = secondString.replace(".", "-");
                    String ss = splitDate;
                    String[] strings1 = ss.split("-");
                    String firstString1 = strings1[0];
                    splitdateofMonth = firstString1;
                    int month = Integer.parseInt(strings1[1]);
                    String monthName = monthNames[month - 1];
                    Log.d("monthName", monthName);
                    sundaydayslist.add(splitDay);
                    sundaydateslist.add(splitDate);
                    sundaysplitDatelist.add(splitdateofMonth);
                    sundaymonthList.add(monthName);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            if (dayLongName.equals("Sunday")) {
                for (int j = 1; j < (sundaydayslist.size()); j++) {
                    this.dayslist.add(sundaydayslist.get(j));
                    this.dateslist.add(sundaydateslist.get(j));
                    this.splitDatelist.add(sundaysplitDatelist.get(j));
                    this.monthList.add(sundaymonthList.get(j));
                }
            } else {
                for (int j = 0; j < (sundaydayslist.size()); j++) {
                    this.dayslist.add(sundaydayslist.get(j));
                    this.dateslist.add(sundaydateslist.get(j));
                    this.splitDatelist.add(sundaysplitDatelist.get(j));
                    this.monthList.add(sundaymonthList.get(j));
                }
            }
        }

        // Inserts "end" at index size-1, just before the final Monday. With eight staged days,
        // "end" lands at index 7 and dayslist grows to nine entries while the other three lists
        // keep eight.
        dayslist.add(dayslist.size()-1,"end");

        // The adapter receives the four lists and the parsed schedule together, so the schedule
        // must already be set when getDate runs.
        newSampleOrderAdapter = new NewSampleOrderAdapter(this, dayslist, dateslist, splitDatelist, monthList, newSampleOrderMenuSchedule);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newSampleOrderList.setLayoutManager(mLayoutManager);
        newSampleOrderList.setItemAnimator(new DefaultItemAnimator());
        newSampleOrderList.setAdapter(newSampleOrderAdapter);
        progress_bar.setVisibility(View.GONE);
    }
}
