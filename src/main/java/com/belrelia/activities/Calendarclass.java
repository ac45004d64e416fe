/*
 * An activity that shows a month grid of a subscription's scheduled dates, tagged by state.
 * onCreate reads the order id and start date from the launching intent, puts cal_month on the
 * first day of the start month, posts the order id to the server and looks up the month heading,
 * arrows and grid. When the reply arrives, each SubscriberHistory entry is added to the static
 * CalendarCollection.date_collection_arr with a label, a CalendarAdapter is built from that list
 * and cal_month, and setscreen wires the arrows and grid. Arrow taps and taps on off-month cells
 * move cal_month by one month and call refreshCalendar.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.R;
import com.belrelia.adapters.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calendarclass extends Activity{

    private CalendarAdapter cal_adapter;
    private TextView tv_month;
    ImageButton next;

    /**
     * Intent extra keys; SUBSCRIBER_ORDER_ID is also the key of the request body, so the server
     * receives the order id under subscriber_order_id.
     */
    public static final String SUBSCRIBER_ORDER_ID = "subscriber_order_id";
    public static final String SUBSCRIBER_START_DATE = "subscriber_start_date";

    public static final int ACTIVITY_RESULT_CODE = 102;


    GridView gridview;
    ImageButton previous;

    /**
     * year, month and day end up holding the parts of the last scheduled date read from the reply;
     * the startdate fields hold the parsed start date from the intent.
     */
    int year,month,day,subscriber_order_id,startdateyear,
        startdatemonth,startdateday;
    /**
     * schedule_date_used ends as the date of the last history entry read and is handed to the
     * adapter; it stays null when no entry is read.
     */
    String schedule_date_used,is_cancelled,is_FSDO,is_can,is_fdo,
            sub_start_date,subscriber_start_date;

    /**
     * cal_month is the month on screen, kept on day 1 by onCreate and by the month steps in this
     * class; cal_month_copy is a snapshot of the start month taken in onCreate.
     */
    public  GregorianCalendar cal_month, cal_month_copy;
    ArrayList<String> test;

    @OnClick(R.id.back)
    public void backClicked()
    {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendarclass);
        ButterKnife.inject(this);


        //Initialise the date collection array
        CalendarCollection.date_collection_arr=new ArrayList<CalendarCollection>();


        //Fetch the data that Activity that is calling has sent
       if(getIntent().hasExtra(SUBSCRIBER_ORDER_ID))
       {
           // Without this extra, subscriber_order_id keeps its default of 0 and that value is
           // posted to the server.
           subscriber_order_id = getIntent().getIntExtra(SUBSCRIBER_ORDER_ID,0);
           Log.d("lathacacls", String.valueOf(subscriber_order_id));


       }
        if(getIntent().hasExtra(SUBSCRIBER_START_DATE))
        {
            subscriber_start_date = getIntent().getStringExtra(SUBSCRIBER_START_DATE);
            Log.d("lathacacls",subscriber_start_date);
        }

        cal_month = (GregorianCalendar) Calendar.getInstance();
        String timeToDisplay = subscriber_start_date;
        Log.d("calsec::", "get date::" + subscriber_start_date);
        // The start date is split at T and then at dashes; for example "2018-03-15T00:00:00" gives
        // "2018-03-15", then year 2018, month 3 and day 15.
        String[] schedule_dateList = timeToDisplay.split("T");

            Log.d("calsec::", "get date::" + schedule_dateList[0]);
           sub_start_date = schedule_dateList[0];

        String[] splitdate = sub_start_date.split("-");

        Log.d("calsec::", "get date year::" + splitdate[0]);
        Log.d("calsec::", "get date month::" + splitdate[1]);
        Log.d("calsec::", "get date day::" + splitdate[2]);                                                                          //Log the date for testing purpose
        startdateyear = Integer.parseInt(splitdate[0]);
        startdatemonth = Integer.parseInt(splitdate[1]);
        startdateday = Integer.parseInt(splitdate[2]);                                                          //Parse them into integer
        Log.d("caldate1", String.valueOf(startdateyear));
        Log.d("caldate1", String.valueOf(startdatemonth));
        Log.d("caldate1", String.valueOf(startdateday));
        // Calendar months are zero-based, so month 3 is set as 2 (March); pinning the day to 1
        // means later month steps cannot spill past a short month's end.
        cal_month.set(startdateyear, startdatemonth - 1, 1);
        cal_month_copy = (GregorianCalendar) cal_month.clone();

        // The request is only queued here; its reply listener uses tv_month and, through
        // setscreen, the arrows and grid, so the lookups below must have run by the time it fires.
        getsubscriptioncalendar();            //get the data to be displayed on the calendar
        tv_month = (TextView) findViewById(R.id.tv_month);
        previous = (ImageButton) findViewById(R.id.ib_prev);
        next = (ImageButton) findViewById(R.id.Ib_next);
        gridview = (GridView) findViewById(R.id.gv_calendar);
    }

    /**
     * Runs after each successful reply: installs the arrow listeners, puts cal_adapter on the grid
     * and sets the cell click handling, replacing any listeners set by an earlier call.
     */
    public void setscreen() {
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cal_month is stepped first so that refreshCalendar rebuilds the cells and
                // heading for the new month.
                setPreviousMonth();
                refreshCalendar();

            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        gridview.setAdapter(cal_adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(view, position);
                // CalendarAdapter.day_string is a static list indexed like the grid cells; each
                // entry is a dash-separated date whose third part is the day.
                String selectedGridDate = CalendarAdapter.day_string.get(position);
                Log.d("calalert", CalendarAdapter.day_string.get(position));
                String[] separatedTime = selectedGridDate.split("-");
                // Leading zeros are dropped before parsing, so "05" becomes 5.
                String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
                int gridvalue = Integer.parseInt(gridvalueString);
                // navigate to next or previous month on clicking offdays.
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(view, position);

                ((CalendarAdapter) parent.getAdapter()).getPositionList(selectedGridDate, Calendarclass.this);
            }
        });

    }


    /**
     * Posts the order id to the subscription calendar endpoint; the reply fills the shared date
     * list, builds the adapter and calls setscreen.
     */
    public void getsubscriptioncalendar() {


        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put(SUBSCRIBER_ORDER_ID, subscriber_order_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        /*
        * Making Volley Request*/
        String url = "https://api.service.example/api/getsubscriptioncalendar";

        Log.d("calendarclass::", "Url::" + url);
        Log.d("calendarclass::", "Params::" + jsonObject.toString());
        /*
        * JSON Object Request*/
        JsonObjectRequest mVolleyJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,//final Url
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("calendarclass::", "Response::" + response.toString());
                        // These lists receive is_cancelled and is_FSDO for every entry in order,
                        // including entries that get no calendar tag, so they can be longer than
                        // the number of tags added.
                        List<String> booleanList = new ArrayList<>();
                        List<String> isFSDOList = new ArrayList<>();

                        try {
                            JSONArray schedule_date_Array = response.getJSONArray("SubscriberHistory");

                            // The test runs on the whole array's text, so one entry with a
                            // scheduled_date key lets the loop visit every entry; an entry lacking
                            // that key throws JSONException, which ends the loop and skips
                            // building the adapter.
                            if (schedule_date_Array.toString().contains("scheduled_date")) {
                                for (int i = 0; i < schedule_date_Array.length(); i++) {
                                    JSONObject explrObject = schedule_date_Array.getJSONObject(i);


                                    String scheduled_date = explrObject.getString("scheduled_date");
                                    Log.d("calsec", scheduled_date);
                                        String timeToDisplay = scheduled_date;
                                    Log.d("calsec::", "get date::" + scheduled_date);
                                    // For example "2018-03-20T10:00:00" gives "2018-03-20", then
                                    // year 2018, month 3 and day 20.
                                    String[] schedule_dateList = timeToDisplay.split("T");

                                        Log.d("calsec::", "get date::" + schedule_dateList[0]);
                                         schedule_date_used = schedule_dateList[0];

                                    //Splitting the  date from server accoring to its components

                                    String[] splitdate = schedule_date_used.split("-");
                                    Log.d("calsec::", "get date year::" + splitdate[0]);
                                    Log.d("calsec::", "get date month::" + splitdate[1]);
                                    Log.d("calsec::", "get date day::" + splitdate[2]);                                                                          //Log the date for testing purpose
                                    year = Integer.parseInt(splitdate[0]);
                                    month = Integer.parseInt(splitdate[1]);
                                    day = Integer.parseInt(splitdate[2]);                                                          //Parse them into integer
                                    Log.d("caldate1", String.valueOf(year));
                                    Log.d("caldate1", String.valueOf(month));
                                    Log.d("caldate1", String.valueOf(day));


                                    //get values of is_cancelled field to do the calendar data manipulation
                                    is_cancelled = explrObject.getString("is_cancelled");
                                    is_FSDO = explrObject.getString("is_FSDO");
                                    String combotype = explrObject.getString("ComboType");
                                    Log.d("calsec", combotype);

                                    //store the retrieved data to the array
                                    booleanList.add(is_cancelled);
                                    isFSDOList.add(is_FSDO);

                                    Log.d("calsec", String.valueOf(is_cancelled));
                                    Log.d("calsec", String.valueOf(is_FSDO));
                                    /*
                                    * This section of code is for tagging the color on Calendar for different kinds od data*/
                                        if (is_cancelled.equals("0")&& is_FSDO.equals("0"))
                                        {
                                            CalendarCollection.date_collection_arr.add(new CalendarCollection(schedule_date_used, combotype + " selected"));
                                        }
                                        if (is_cancelled.equals("1")&& is_FSDO.equals("0"))
                                        {
                                            CalendarCollection.date_collection_arr.add(new CalendarCollection(schedule_date_used, combotype + " cancelled"));
                                        }
                                    if (is_cancelled.equals("0")&& is_FSDO.equals("1"))
                                    {
                                        CalendarCollection.date_collection_arr.add(new CalendarCollection(schedule_date_used, combotype + " selected"));
                                    }




                                }
                            }else {
                                // An empty array or one without scheduled_date only shows this
                                // toast; the adapter below is still built, with empty lists.
                                Toast.makeText(Calendarclass.this,"No record found",Toast.LENGTH_SHORT).show();
                            }

                            //Initialising the calendar Adapter
                            cal_adapter = new CalendarAdapter(getApplicationContext(), cal_month, CalendarCollection.date_collection_arr, booleanList, isFSDOList, schedule_date_used,subscriber_order_id,subscriber_start_date);
                            // The heading shows the full month name and year, for example "March
                            // 2018" for the start month above.
                            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

                            setscreen();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // NoConnectionError extends Volley's NetworkError, so it is tested first
                        // to get the dialog; any other error is only logged.
                        if (error instanceof NoConnectionError) {
                            new AlertDialog.Builder(Calendarclass.this)
                                    .setMessage(R.string.noconnectionerror)
                                    .show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(Calendarclass.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Calendarclass.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("calendarclass::", "Error::" + error.toString());
                    }
                });

        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Each attempt waits 5000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        queue.add(mVolleyJsonObjectRequest)
                .setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * If cal_month is on the year's last month it wraps to January of the next year on day 1;
     * otherwise only the month field grows and day 1 is kept, for example December 2018 becomes
     * January 2019 and March becomes April.
     */
    protected void setNextMonth() {

        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }


    /**
     * Mirror of setNextMonth: from January it wraps to December of the previous year on day 1,
     * otherwise only the month field shrinks, for example January 2019 becomes December 2018.
     */
    protected void setPreviousMonth() {

        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) - 1);
        }

    }


    /**
     * Reached only through the listeners that setscreen installs, and setscreen runs after
     * cal_adapter is built, so the adapter and heading view exist by the time this runs;
     * refreshDays rebuilds the cells and notifyDataSetChanged redraws the grid.
     */
    public void refreshCalendar() {
        //refresh the adapter of calendar
    cal_adapter.refreshDays();
    cal_adapter.notifyDataSetChanged();
    tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

}

}
