/*
 * Shows a plan picker for one subscriber and prices the plan the user builds. On create it reads
 * the subscriber and screen extras, shows a start date and fetches the plan catalog. The catalog
 * response fills the meal-type and day-count lists, and getFirstAmount picks defaults for the
 * screen. Each change to the meal flags or day count runs planCondition. It looks for the catalog
 * item that matches the day count and all four flags, and enables the pay button with that item's
 * price. Paying on "Renew" opens the renew screen; other screens post the subscription and then
 * open the payment screen for a result.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.NewSubscriptionDaysAdapter;
import com.belrelia.adapters.NewSubscriptionMealTypeAdapter;
import com.belrelia.models.Subscription;
import com.belrelia.models.SubscriptionInfo;
import com.belrelia.models.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick serves the pay button, the three day
 * buttons and the start-date label. The pay button is attached and detached only by planCondition
 * and submitDataToServer.
 */
public class NewSubscriptionPlanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These come from intent extras and default to 0. subscriptionId is overwritten by
     * planCondition on every match, so the id sent on pay belongs to the matched catalog item, not
     * to the incoming extra.
     */
    int subscriberIds,subscriptionId,subscriberOrderIds;
    /**
     * subscriberScreen picks the behaviour ("Renew", "Child", "ManageEditPay",
     * "ManageAddSubscription") and is compared with equals in several methods, so the extra must
     * be present. mealPlanName is a comma-separated list of meal names used to preselect meals.
     */
    String subscriberName,mealPlanName,subscriberScreen;
    RecyclerView mealTypeList,plansList;
    ProgressBar progress_bar;
    CheckBox breakfastCheckbox,LunchCheckbox,snackCheckbox;
    MbTextView days_5,days_10,days_22;
    MbTextView proceedText,subscriptionStartDate,renewSubscriptionStartDate,kidName,expectedEndDates;
    RelativeLayout proceedToPay,proceedToPayTrans;
    RelativeLayout expectedEndDateLayout;
    /**
     * Each flag is 0 or 1 and is compared with a catalog item's getIsBreakFast, getIsLunch,
     * getIsSnack and getIsCustom. isDinner changes only in getAllCheckedItems.
     */
    int isBreak = 0,isLunch = 0,isSnack = 0,isDinner = 0;
    /**
     * daysCount selects the catalog item in planCondition. planNumber is sent as SubscriptionDays
     * and handed to the days adapter. getDaysValue and the max-days defaults set both, while the
     * three day buttons change only daysCount.
     */
    int daysCount,planNumber;
    Subscription subscription;
    NewSubscriptionMealTypeAdapter newSubscriptionMealTypeAdapter;
    NewSubscriptionDaysAdapter newSubscriptionDaysAdapter;
    /**
     * mealTypeName holds distinct meal names in the order they first appear in the catalog, and
     * daysList holds distinct minimum day counts. The row order in getAllCheckedItems relies on
     * mealTypeName's order.
     */
    ArrayList<String> mealTypeName = new ArrayList<>();
    ArrayList<Integer> daysList = new ArrayList<>();
    ArrayList<String> checkedValueList = new ArrayList<>();
    /**
     * Set to 10 when a planCondition pass finds a matching item and reset to 0 once read, so the
     * next pass starts clean.
     */
    int checkCount;
    /**
     * subscriptionAmount, subscriptionsId and subscriptionMrp hold the candidate from the last
     * matching item of a pass. On a match they are copied into subscriptionsAmount, subscriptionId
     * and subscriptionsMrp, which the payment intents read.
     */
    int subscriptionAmount,subscriptionsId,subscriptionsAmount,subscriptionMrp,subscriptionsMrp;
    String mealPlanNames,renewMealPlanName;
    int numberOfDays,renewNumberOfdays;
    /**
     * Start date for non-Renew screens; empty means no usable date, and validateData then refuses
     * to submit. The default is dd-MM-yyyy, while a picked date is written as year-month-day
     * without padding.
     */
    String sendSelectedDate="";
    SubscriptionInfo subscriptionInfo;
    String subscriptionInfoValue;
    /**
     * tomorrowAsString is the renew start date set by renewDate; the "Strings" pair belongs to the
     * date picker's late-night check.
     */
    String todayAsString;
    String tomorrowAsString;
    String todayAsStrings;
    String tomorrowAsStrings;
    String expectedEndDate;
    /**
     * 10 when the server returned an end date and 0 when it answered "NA"; both payment screens
     * receive it.
     */
    int isExpectedEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_subscription_plan);
        // Must run after setContentView so the back view exists for the injector to find.
        ButterKnife.inject(this);
        initialiseControls();
    }


    @OnClick(R.id.back)
    public void backClicked(View view){
        // No result is set first, so the caller receives Activity.RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.proceedToPay:
                // Renew skips validateData and the server post and opens the renew payment screen
                // straight away with the fields from the last match.
                if(subscriberScreen.equals("Renew")){
                    callNewrenewPaymentScreen();
                }else{
                    validateData();
                }
                break;
            case R.id.days_5:
                // daysCount is set before the helper because planCondition reads it to pick the
                // item; planNumber stays as it was.
                daysCount = 5;
                days5PlanCondition();
                break;
            case R.id.days_10:
                daysCount = 10;
                days10PlanCondition();
                break;
            case R.id.days_22:
                daysCount = 22;
                days22PlanCondition();
                break;
            case R.id.subscriptionStartDate:
                getDate();
                break;
        }
    }

    public static final String FINISH_ACTIVITY = "payment_activity";
    private static final int REQUEST_CODE =101 ;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment screen started in submitDataToServer uses REQUEST_CODE; the renew
        // screen is started with startActivity, so its closing never arrives here.
        if(requestCode == REQUEST_CODE && resultCode==Activity.RESULT_OK){
            if(data == null) return;
            boolean isFinish = data.getBooleanExtra(FINISH_ACTIVITY, false);
            // When the payment screen reports that it finished, this activity passes a finish flag
            // to its own caller and closes, so the screens stacked above the caller close one
            // after another.
            if(isFinish){
                Intent output = new Intent();
                output.putExtra("finish_child_activity", true);
                setResult(Activity.RESULT_OK,output);
                finish();
            }
        }
    }

    private void initialiseControls(){
        // Views are looked up directly; ButterKnife here binds only the back click.
        mealTypeList = (RecyclerView)findViewById(R.id.mealTypeList);
        plansList = (RecyclerView)findViewById(R.id.plansList);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        breakfastCheckbox = (CheckBox)findViewById(R.id.breakfastCheckbox);
        LunchCheckbox = (CheckBox)findViewById(R.id.LunchCheckbox);
        snackCheckbox = (CheckBox)findViewById(R.id.snackCheckbox);
        days_5 = (MbTextView)findViewById(R.id.days_5);
        days_10 = (MbTextView)findViewById(R.id.days_10);
        days_22 = (MbTextView)findViewById(R.id.days_22);
        proceedText = (MbTextView)findViewById(R.id.proceedText);
        proceedToPay = (RelativeLayout)findViewById(R.id.proceedToPay);
        proceedToPayTrans = (RelativeLayout)findViewById(R.id.proceedToPayTrans);
        subscriptionStartDate = (MbTextView)findViewById(R.id.subscriptionStartDate);
        renewSubscriptionStartDate = (MbTextView)findViewById(R.id.renewSubscriptionStartDate);
        kidName = (MbTextView)findViewById(R.id.kidName);
        expectedEndDates = (MbTextView)findViewById(R.id.expectedEndDates);
        expectedEndDateLayout = (RelativeLayout)findViewById(R.id.expectedEndDateLayout);

        // proceedToPay gets no listener here; planCondition attaches it only after a plan matches,
        // so the button does nothing until then.
        days_5.setOnClickListener(this);
        days_10.setOnClickListener(this);
        days_22.setOnClickListener(this);
        subscriptionStartDate.setOnClickListener(this);

        // The same asset font is applied to all three meal checkboxes.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"VisbyMedium.otf");
        breakfastCheckbox.setTypeface(typeface);
        LunchCheckbox.setTypeface(typeface);
        snackCheckbox.setTypeface(typeface);

        //getting intentvalues
        Intent getSubscriberValueIntent = getIntent();
        // Missing int extras become 0, and missing string extras become null.
        subscriberIds = getSubscriberValueIntent.getIntExtra("subscriberIDs",0);
        subscriberName = getSubscriberValueIntent.getStringExtra("subscriberName");
        subscriptionId = getSubscriberValueIntent.getIntExtra("subscriptionId",0);
        subscriberOrderIds= getSubscriberValueIntent.getIntExtra("subscriberOrderId",0);
        mealPlanName = getSubscriberValueIntent.getStringExtra("mealPlanName");
        planNumber = getSubscriberValueIntent.getIntExtra("planNumber",0);
        subscriberScreen = getSubscriberValueIntent.getStringExtra("subscriberScreen");
        Log.d("innnnnntent","id->"+subscriberIds+"name->"+subscriberName+"subid->"+subscriptionId+"suborid->"+subscriberOrderIds+"screen->"+subscriberScreen);
        Log.d("innnnnntent","mealpN->"+mealPlanName+" mealN->"+planNumber);

        kidName.setText(subscriberName);

        // fetchData only queues the request. Volley posts the response to the main thread, so the
        // response runs after this method returns and sees the start dates set below.
        fetchData();

        //checking for subscriberScreen
        if(subscriberScreen.equals("Renew")){
            renewSubscriptionStartDate.setVisibility(View.VISIBLE);
            subscriptionStartDate.setVisibility(View.GONE);
        }else{
            subscriptionStartDate.setVisibility(View.VISIBLE);
            renewSubscriptionStartDate.setVisibility(View.GONE);

            // Computes today, tomorrow and the day after from one calendar that moves forward a
            // day at a time.
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrow = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date nextDay = calendar.getTime();

            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // Adding days keeps the time of day, so this is the current hour. At 22:15 the hour is
            // 22, which is above 21, so the start becomes the day after tomorrow; at 21:59 the
            // hour is 21 and the start stays tomorrow.
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            if(hourOfDay > 21){
                String nextDates = dateFormat.format(nextDay);
                Log.d("newsubrendat",nextDates);
                // The default start is stored as dd-MM-yyyy, the same text shown in the label.
                subscriptionStartDate.setText("Start Date : " + nextDates);
                sendSelectedDate = nextDates;
            }else {
                todayAsString = dateFormat.format(today);
                tomorrowAsString = dateFormat.format(tomorrow);
                Log.d("newsubrendat", todayAsString);
                Log.d("newsubrendat", tomorrowAsString);
                subscriptionStartDate.setText("Start Date : " + tomorrowAsString + " (Tomorrow)");
                sendSelectedDate = tomorrowAsString;
            }
        }

        // Always runs, including on non-Renew screens, so tomorrowAsString holds the renewal's start
        // on every path.
        renewDate();

    }

    //calling renewDate
    private void renewDate(){
        // Repeats the same cutoff for the renew label and stores the chosen day in
        // tomorrowAsString.
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date nextDay = calendar.getTime();

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // From 22:00 on, tomorrowAsString holds the day after tomorrow, so the renew payment and
        // the end-date request both use that later date.
        if(hourOfDay > 21){
            String nextDates = dateFormat.format(nextDay);
            Log.d("newsubrendat",nextDates);
            renewSubscriptionStartDate.setText("Start Date : " + nextDates);
            tomorrowAsString = nextDates;
        }else {
            todayAsString = dateFormat.format(today);
            tomorrowAsString = dateFormat.format(tomorrow);
            Log.d("newsubrendat", todayAsString);
            Log.d("newsubrendat", tomorrowAsString);
            renewSubscriptionStartDate.setText("Start Date : " + tomorrowAsString + " (Tomorrow)");
        }
    }

    //calling NewrenewPaymentScreen
    private void callNewrenewPaymentScreen(){
        // Reached only while planCondition has the pay listener attached, so the renew name, day
        // count and MRP come from a successful match.
        Intent intent = new Intent(NewSubscriptionPlanActivity.this, NewRenewPaymentScreen.class);
        intent.putExtra("subscriberId",subscriberIds);
        intent.putExtra("subscriberName",subscriberName);
        intent.putExtra("subscriptionId",subscriptionId);
        intent.putExtra("renewMealPlanName",renewMealPlanName);
        intent.putExtra("renewNumberOfdays",renewNumberOfdays);
        // The renew start date sent is always tomorrowAsString, the date renewDate shows.
        intent.putExtra("sendSelectedDate",tomorrowAsString);
        intent.putExtra("subscriptionsMrp",subscriptionsMrp);
        intent.putExtra("isExpectedEndDate",isExpectedEndDate);
        startActivity(intent);
    }

    //getting calender value
    private void getDate(){
        Calendar cal = Calendar.getInstance();
        int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH);
        // The picker opens on the current month and year with the day moved one ahead.
        int cDay = cal.get(Calendar.DAY_OF_MONTH) + 1;

        DatePickerDialog datePickerDialog = new DatePickerDialog(NewSubscriptionPlanActivity.this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The upper bound is this moment plus one calendar month.
                GregorianCalendar gcFuture = new GregorianCalendar();
                gcFuture.add(Calendar.MONTH, 1);
                Calendar selCalendar = Calendar.getInstance();
                selCalendar.set(Calendar.DAY_OF_MONTH,datePicker.getDayOfMonth());
                selCalendar.set(Calendar.MONTH, datePicker.getMonth());
                selCalendar.set(Calendar.YEAR,datePicker.getYear());

                // selCalendar keeps the current time of day and is created before todayCalendar.
                // Picking today therefore gives a selectedDate at or just before currentDate and
                // falls into the first two branches, while any later day compares as greater.
                Calendar todayCalendar = Calendar.getInstance();
                Date currentDate = new Date(todayCalendar.getTimeInMillis());
                Date selectedDate = new Date(selCalendar.getTimeInMillis());
                // The one-month limit is compared down to the millisecond, using the time of day
                // carried over from now.
                Date futureDate = new Date(gcFuture.getTimeInMillis());
                Log.d("SubscriptionActivity::","Compare dates::"+selectedDate.compareTo(currentDate));
                //validating date
                if(selectedDate.compareTo(currentDate)<0){
                    Toast.makeText(NewSubscriptionPlanActivity.this, getResources().getString(R.string.enter_valid_subscription_date), Toast.LENGTH_SHORT).show();
                }else if(selectedDate.compareTo(currentDate)==0){
                    Toast.makeText(NewSubscriptionPlanActivity.this, getResources().getString(R.string.enter_valid_subscription_date), Toast.LENGTH_SHORT).show();
                }else if(selectedDate.compareTo(futureDate)>0){
                    Toast.makeText(NewSubscriptionPlanActivity.this, getResources().getString(R.string.cannot_be_after_one_month), Toast.LENGTH_SHORT).show();
                }else{
                    Calendar calendar = Calendar.getInstance();

                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                    Log.d("manageDates","hourOfDay"+hourOfDay);
                    Date today = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    Date tomorrow = calendar.getTime();

                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // From 22:00, tomorrow may no longer be chosen. The check compares dd-MM-yyyy
                    // strings so the time of day is ignored: at 22:30, picking the next day is
                    // rejected and the day after is accepted.
                    if(hourOfDay > 21){
                        todayAsStrings = dateFormat.format(today);
                        tomorrowAsStrings = dateFormat.format(tomorrow);
                        String selectedDates = dateFormat.format(selectedDate);
                        Log.d("newsubrendat",todayAsStrings);
                        Log.d("newsubrendat",tomorrowAsStrings);
                        if(tomorrowAsStrings.equals(selectedDates)){
                            Toast.makeText(NewSubscriptionPlanActivity.this, "error", Toast.LENGTH_SHORT).show();
                            subscriptionStartDate.setText("please select the date");
                            // Clearing the date makes validateData block payment, and the old end
                            // date is hidden.
                            sendSelectedDate = "";
                            expectedEndDateLayout.setVisibility(View.GONE);
                        }else{
                            // DatePicker months are zero-based, so month index 0 is written as 1
                            // and the day is not padded, for example year-1-5. This differs from
                            // the default dd-MM-yyyy form, and both forms reach the server.
                            subscriptionStartDate.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                            sendSelectedDate = year+"-"+(month+1)+"-"+dayOfMonth;
                            Log.d("sendSelectedDate",sendSelectedDate);
                            getExpectedEndDate();
                        }
                    }else {
                        // Before 22:00, any date that passed the range checks, tomorrow included,
                        // is accepted, and the end date is fetched for it.
                        subscriptionStartDate.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                        sendSelectedDate = year+"-"+(month+1)+"-"+dayOfMonth;
                        Log.d("sendSelectedDate",sendSelectedDate);
                        getExpectedEndDate();
                    }
                }
            }
        }, cYear, cMonth, cDay);
        datePickerDialog.show();
    }

    //getting value
    public void checkBreakClicked(View v){
        // Sets the breakfast flag to the checkbox state and reprices. planCondition searches
        // subscription, so this needs the catalog loaded unless every flag ends up 0.
        CheckBox checkBox = (CheckBox)v;
        if(checkBox.isChecked()){
            isBreak = 1;
            planCondition();
            Log.d("chebreak","if break"+isBreak);
        }else{
            isBreak = 0;
            planCondition();
            Log.d("chebreak","else break"+isBreak);
        }
    }

    //getting value
    public void checkLunchClicked(View v){
        // Same pattern for lunch: the flag follows the box, then the plan is repriced.
        CheckBox checkBox = (CheckBox)v;
        if(checkBox.isChecked()){
            isLunch = 1;
            planCondition();
            Log.d("chebreak","if lunch"+isLunch);
        }else{
            isLunch = 0;
            planCondition();
            Log.d("chebreak","else lunch"+isLunch);
        }
    }

    //getting value
    public void checkSnackClicked(View v){
        // Same pattern for snack.
        CheckBox checkBox = (CheckBox)v;
        if(checkBox.isChecked()){
            isSnack = 1;
            planCondition();
            Log.d("chebreak","if snack"+isSnack);
        }else{
            isSnack = 0;
            planCondition();
            Log.d("chebreak","else snack"+isSnack);
        }
    }

    //setting default days and meals for the current screen
    private void getFirstAmount(){
        // Child defaults to the largest offered day count and every offered meal: for daysList [5,
        // 10, 22], daysCount and planNumber become 22. Collections.max throws
        // NoSuchElementException when the catalog has no items.
        if(subscriberScreen.equals("Child")){
            int maxDays = Collections.max(daysList);
            daysCount = maxDays;
            planNumber = daysCount;
            Log.d("planNumber","child"+planNumber);

            // Flags are only ever set to 1 here, never cleared, and Dinner is untouched, so flags
            // set earlier stay in place.
            for(int i = 0;i<mealTypeName.size();i++){
                if(mealTypeName.get(i).equals("Short Break")){
                    isBreak = 1;
                }else if(mealTypeName.get(i).equals("Lunch Break")){
                    isLunch = 1;
                }else if(mealTypeName.get(i).equals("Snack")){
                    isSnack = 1;
                }
            }
            getExpectedEndDate();
        }else if(subscriberScreen.equals("ManageEditPay")){
            Log.d("reachpauy","reach"+planNumber);
            // Edit keeps the incoming plan length if the catalog still offers it, and otherwise
            // falls back to the Child defaults below.
            if(daysList.contains(planNumber)){
                Log.d("reachpauy","reach if");
                daysCount = planNumber;
                // Names must match exactly between commas: "Short Break,Snack" sets isBreak and
                // isSnack, while a space after the comma leaves " Snack" unmatched.
                String[] splitMealName = mealPlanName.split("\\,");
                for (int i = 0; i < splitMealName.length; i++) {
                    if(splitMealName[i].equals("Short Break")){
                        isBreak = 1;
                    }else if(splitMealName[i].equals("Lunch Break")){
                        isLunch = 1;
                    }else if(splitMealName[i].equals("Snack")){
                        isSnack = 1;
                    }
                }
                getExpectedEndDate();
            }else{
                Log.d("reachpauy","reach else");
                // The fallback gives the largest day count and every offered meal, as for Child.
                int maxDays = Collections.max(daysList);
                daysCount = maxDays;
                planNumber = daysCount;
                for(int i = 0;i<mealTypeName.size();i++){
                    if(mealTypeName.get(i).equals("Short Break")){
                        isBreak = 1;
                    }else if(mealTypeName.get(i).equals("Lunch Break")){
                        isLunch = 1;
                    }else if(mealTypeName.get(i).equals("Snack")){
                        isSnack = 1;
                    }
                }
                getExpectedEndDate();

            }
        }else if(subscriberScreen.equals("ManageAddSubscription")){
            // Add-subscription uses the same defaults as Child.
            int maxDays = Collections.max(daysList);
            daysCount = maxDays;
            planNumber = daysCount;
            Log.d("planNumber",""+planNumber);

            for(int i = 0;i<mealTypeName.size();i++){
                if(mealTypeName.get(i).equals("Short Break")){
                    isBreak = 1;
                }else if(mealTypeName.get(i).equals("Lunch Break")){
                    isLunch = 1;
                }else if(mealTypeName.get(i).equals("Snack")){
                    isSnack = 1;
                }
            }
            getExpectedEndDate();
        }else if(subscriberScreen.equals("Renew")){
            // Renew keeps the previous plan length and meals when still offered, the same rule as
            // ManageEditPay.
            if(daysList.contains(planNumber)){
                Log.d("reachpauy","reach if");
                daysCount = planNumber;
                String[] splitMealName = mealPlanName.split("\\,");
                for (int i = 0; i < splitMealName.length; i++) {
                    if(splitMealName[i].equals("Short Break")){
                        isBreak = 1;
                    }else if(splitMealName[i].equals("Lunch Break")){
                        isLunch = 1;
                    }else if(splitMealName[i].equals("Snack")){
                        isSnack = 1;
                    }
                }
                getExpectedEndDate();
            }else{
                Log.d("reachpauy","reach else");
                int maxDays = Collections.max(daysList);
                daysCount = maxDays;
                planNumber = daysCount;
                for(int i = 0;i<mealTypeName.size();i++){
                    if(mealTypeName.get(i).equals("Short Break")){
                        isBreak = 1;
                    }else if(mealTypeName.get(i).equals("Lunch Break")){
                        isLunch = 1;
                    }else if(mealTypeName.get(i).equals("Snack")){
                        isSnack = 1;
                    }
                }
                getExpectedEndDate();
            }
        }
        // Prices whatever defaults were chosen; a screen value that matches no branch leaves the
        // flags as they were and just reprices.
        planCondition();
    }

    //getting value from mealType adapter
    public void getAllCheckedItems(){
        checkedValueList.clear();
        // Each row must have a view holder at the time of the call, and its checkedData text is
        // expected as "Name,flag".
        for (int i = 0; i < mealTypeList.getAdapter().getItemCount(); i++) {
            //getting checked text
            MbTextView checkedText = (MbTextView) mealTypeList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkedData);
            String checkedTextValue = checkedText.getText().toString();
            checkedValueList.add(checkedTextValue);
            Log.d("checkedTextValue"," size of check "+checkedValueList.size());
            Log.d("checkedTextValue",checkedTextValue);
            Log.d("checkedTextValue",mealTypeName.get(i));
        }
        for (int i = 0; i < checkedValueList.size(); i++) {
            // Index 0 is the meal name and index 1 the flag. A text without a comma makes index 1
            // out of range, which the log line below already reads.
            String[] _mealPlanName = checkedValueList.get(i).split("\\,");
            Log.d("nnnnval",_mealPlanName[0]+_mealPlanName[1]);
            // A row updates a flag only when its name equals mealTypeName at the same position.
            // For example, "Lunch Break,1" sets isLunch to 1 and "Snack,0" sets isSnack to 0.
            if (mealTypeName.get(i).equals(_mealPlanName[0])) {
                if (_mealPlanName[0].equals("Short Break")) {
                    if (_mealPlanName[1].equals("1")) {
                        isBreak = 1;
                    } else {
                        isBreak = 0;
                    }
                } else if (_mealPlanName[0].equals("Lunch Break")) {
                    if (_mealPlanName[1].equals("1")) {
                        isLunch = 1;
                    } else {
                        isLunch = 0;
                    }
                } else if (_mealPlanName[0].equals("Snack")) {
                    if (_mealPlanName[1].equals("1")) {
                        isSnack = 1;
                    } else {
                        isSnack = 0;
                    }
                } else if (_mealPlanName[0].equals("Dinner")) {
                    // isDinner changes only here; fetchData adds no "Dinner" name to mealTypeName,
                    // so this branch needs a row carrying that text.
                    if (_mealPlanName[1].equals("1")) {
                        isDinner = 1;
                    } else {
                        isDinner = 0;
                    }
                }
            }
        }
        // Reprices with the flags just read back from the rows.
        planCondition();
    }

    //getting days value
    public void getDaysValue(String daysValue){
        // Integer.parseInt throws NumberFormatException on non-digit text. "10" sets both
        // daysCount and planNumber to 10, so the price and the end-date request agree.
        daysCount = Integer.parseInt(daysValue);
        Log.d("dayscount","ffff"+daysCount);
        planNumber = daysCount;
        planCondition();
        getExpectedEndDate();
    }

    //setting unselect value
    public  void setItemNormal(){
        // getChildCount covers only the rows attached at this moment.
        for(int i = 0;i<plansList.getChildCount();i++){
            MbTextView daySelect = (MbTextView)   plansList.getChildAt(i).findViewById(R.id.daySelect);
            daySelect.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
            daySelect.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
            daySelect.setText("Select");
        }
    }

    /**
     * Prices the current selection by finding the catalog item whose minimum days equals daysCount
     * and whose four meal flags equal the current ones.
     */
    public void planCondition(){
        Log.d("vvvvvvvcheck","br->"+isBreak);
        Log.d("vvvvvvvcheck","lu->"+isLunch);
        Log.d("vvvvvvvcheck","sn->"+isSnack);
        Log.d("vvvvvvvcheck","di->"+isDinner);
        // With nothing selected, pay is detached, the overlay shows and the price reads 0. The
        // toast is cancelled after 500 ms by a Handler on this thread.
        if(isBreak == 0 && isLunch == 0 && isSnack == 0 && isDinner == 0){
            proceedToPay.setOnClickListener(null);
            proceedToPayTrans.setVisibility(View.VISIBLE);
            proceedText.setText("Proceed to pay Rs. 0/-");
            final Toast toast = Toast.makeText(NewSubscriptionPlanActivity.this, "Please select meal plan", Toast.LENGTH_SHORT);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 500);
        }else {
            // The loop does not stop at the first match, so when two items match, the later one in
            // the list supplies the price and ids.
            for (int i = 0; i < subscription.getSubscriptionItems().size(); i++) {
                if (subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays() == daysCount) {
                    Log.d("checkConditionValue", "inside main if");
                    int _isBreak = subscription.getSubscriptionItems().get(i).getIsBreakFast();
                    int _isLunch = subscription.getSubscriptionItems().get(i).getIsLunch();
                    int _isSnack = subscription.getSubscriptionItems().get(i).getIsSnack();
                    // Dinner is matched against the item's custom flag.
                    int _isDinner = subscription.getSubscriptionItems().get(i).getIsCustom();
                    int _amount = subscription.getSubscriptionItems().get(i).getSubscriptionCost();
                    int _subscriptionId = subscription.getSubscriptionItems().get(i).getSubscriptionId();
                    String _mealPlanName = subscription.getSubscriptionItems().get(i).getSubscriptionTypeName();
                    int _noOfDays = subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays();
                    int _mrpAmount = subscription.getSubscriptionItems().get(i).getSubscriptionMrp();
                    // All four flags must be equal. Breakfast plus lunch at 10 days needs an item
                    // with minimum days 10, isBreakFast 1, isLunch 1, isSnack 0 and isCustom 0.
                    if (_isBreak == isBreak && _isLunch == isLunch && _isSnack == isSnack && _isDinner == isDinner) {
                        Log.d("conditioncheck", "insideinside inner if");
                        // 10 marks that this pass found a match.
                        checkCount = 10;
                        subscriptionsId = _subscriptionId;
                        subscriptionAmount = _amount;
                        mealPlanNames = _mealPlanName;
                        numberOfDays = _noOfDays;
                        subscriptionMrp = _mrpAmount;
                    } else {
                        Log.d("conditioncheck", "inside inner else");
                    }
                } else {
                    Log.d("checkConditionValue", "inside main else");
                }
            }
            // A match attaches pay, hides the overlay and shows the price, so a cost of 1500 reads
            // "Proceed to pay Rs. 1500/-". The candidate values become the ones sent to the
            // payment screens.
            if (checkCount == 10) {
                checkCount = 0;
                proceedToPay.setOnClickListener(this);
                proceedToPayTrans.setVisibility(View.GONE);
                proceedText.setText("Proceed to pay Rs. " + subscriptionAmount + "/-");
                subscriptionsAmount = subscriptionAmount;
                subscriptionId = subscriptionsId;
                renewMealPlanName = mealPlanNames;
                renewNumberOfdays = numberOfDays;
                subscriptionsMrp = subscriptionMrp;
            } else {
                // Without a match pay is disabled, but the fields from the previous match are left
                // unchanged.
                proceedToPay.setOnClickListener(null);
                proceedToPayTrans.setVisibility(View.VISIBLE);
                proceedText.setText("Proceed to pay Rs. 0/-");
                final Toast toast = Toast.makeText(NewSubscriptionPlanActivity.this, "This option is not available", Toast.LENGTH_SHORT);
                toast.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 500);
            }
        }
    }

    //plan condition for 5 days
    public void days5PlanCondition(){
        // Reprices first, then highlights the 5-day button whether or not a plan matched.
        planCondition();

        days_5.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.white));
        days_5.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextviewpink_boarder));
        days_5.setText("Selected");
        days_10.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_10.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_10.setText("Select");
        days_22.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_22.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_22.setText("Select");
    }

    //plan condition for 10 days
    public void days10PlanCondition(){
        // Reprices for 10 days, then highlights only the 10-day button.
        planCondition();

        days_5.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_5.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_5.setText("Select");
        days_10.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.white));
        days_10.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextviewpink_boarder));
        days_10.setText("Selected");
        days_22.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_22.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_22.setText("Select");
    }

    //plan condition for 22 days
    public void days22PlanCondition(){
        // Reprices for 22 days, then highlights only the 22-day button.
        planCondition();

        days_5.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_5.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_5.setText("Select");
        days_10.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.appnew_bg));
        days_10.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextview_boarder));
        days_10.setText("Select");
        days_22.setTextColor(ContextCompat.getColor(NewSubscriptionPlanActivity.this,R.color.white));
        days_22.setBackground(ContextCompat.getDrawable(NewSubscriptionPlanActivity.this,R.drawable.newtextviewpink_boarder));
        days_22.setText("Selected");
    }

    //fetch subscriptiondata
    private void fetchData(){
        // The progress bar is hidden at the end of the success listener.
        progress_bar.setVisibility(View.VISIBLE);
        // GET with no body; the response is the whole plan catalog.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,"https://api.lunchplans.example/api/subscriptioninfo",null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("NewSubscriptionPlanActivity::","Response::"+response.toString());
                // Gson maps the response into Subscription, and every later step reads its item
                // list.
                subscription = new Gson().fromJson(response.toString(),Subscription.class);
                // These three loops only log the 5-, 10- and 22-day items and change no state.
                for(int i = 0;i<subscription.getSubscriptionItems().size();i++){
                    if(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays() == 5){
                        int cost = subscription.getSubscriptionItems().get(i).getSubscriptionCost();
                        int id = subscription.getSubscriptionItems().get(i).getSubscriptionId();
                        int isbreak = subscription.getSubscriptionItems().get(i).getIsBreakFast();
                        int isLunch = subscription.getSubscriptionItems().get(i).getIsLunch();
                        int isSnack = subscription.getSubscriptionItems().get(i).getIsSnack();
                        int isCustom = subscription.getSubscriptionItems().get(i).getIsCustom();
                        Log.d("NPValue","5dayscost->"+cost+" id->"+id+" isbreak->"+isbreak+" islunch->"+isLunch+" issnack->"+isSnack+" isCustom->"+isCustom);
                    }
                }
                Log.d("NPValue","--------------------------------------------------------");
                for(int i = 0;i<subscription.getSubscriptionItems().size();i++){
                    if(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays() == 10){
                        int cost = subscription.getSubscriptionItems().get(i).getSubscriptionCost();
                        int id = subscription.getSubscriptionItems().get(i).getSubscriptionId();
                        int isbreak = subscription.getSubscriptionItems().get(i).getIsBreakFast();
                        int isLunch = subscription.getSubscriptionItems().get(i).getIsLunch();
                        int isSnack = subscription.getSubscriptionItems().get(i).getIsSnack();
                        int isCustom = subscription.getSubscriptionItems().get(i).getIsCustom();
                        Log.d("NPValue","10dayscost->"+cost+" id->"+id+" isbreak->"+isbreak+" islunch->"+isLunch+" issnack->"+isSnack+" isCustom->"+isCustom);
                    }
                }
                Log.d("NPValue","--------------------------------------------------------");
                for(int i = 0;i<subscription.getSubscriptionItems().size();i++){
                    if(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays() == 22){
                        int cost = subscription.getSubscriptionItems().get(i).getSubscriptionCost();
                        int id = subscription.getSubscriptionItems().get(i).getSubscriptionId();
                        int isbreak = subscription.getSubscriptionItems().get(i).getIsBreakFast();
                        int isLunch = subscription.getSubscriptionItems().get(i).getIsLunch();
                        int isSnack = subscription.getSubscriptionItems().get(i).getIsSnack();
                        int isCustom = subscription.getSubscriptionItems().get(i).getIsCustom();
                        Log.d("NPValue","22dayscost->"+cost+" id->"+id+" isbreak->"+isbreak+" islunch->"+isLunch+" issnack->"+isSnack+" isCustom->"+isCustom);
                    }
                }

                // This first call runs with the flags as they stand, at first all 0, so it shows
                // "Please select meal plan" and keeps pay disabled; getFirstAmount reprices below.
                planCondition();
                // Each of the three meal names is added once, in first-seen order. Items
                // (breakfast) then (lunch and snack) give [Short Break, Lunch Break, Snack], and
                // the custom flag adds no name.
                for(int i = 0;i<subscription.getSubscriptionItems().size();i++){
                    if(subscription.getSubscriptionItems().get(i).getIsBreakFast() == 1){
                        if(mealTypeName.size() == 0){
                            mealTypeName.add("Short Break");
                        }else {
                            if(mealTypeName.contains("Short Break")){
                                Log.d("already","already br");
                            }else{
                                mealTypeName.add("Short Break");
                            }
                        }
                    }
                    if(subscription.getSubscriptionItems().get(i).getIsLunch() == 1){
                        if(mealTypeName.size() == 0){
                            mealTypeName.add("Lunch Break");
                        }else {
                            if(mealTypeName.contains("Lunch Break")){
                                Log.d("already","already lu");
                            }else{
                                mealTypeName.add("Lunch Break");
                            }
                        }
                    }
                    if(subscription.getSubscriptionItems().get(i).getIsSnack() == 1){
                        if(mealTypeName.size() == 0){
                            mealTypeName.add("Snack");
                        }else {
                            if(mealTypeName.contains("Snack")){
                                Log.d("already","already sn");
                            }else{
                                mealTypeName.add("Snack");
                            }
                        }
                    }
                }
                //setting meal types to adapter
                newSubscriptionMealTypeAdapter = new NewSubscriptionMealTypeAdapter(NewSubscriptionPlanActivity.this,mealTypeName,NewSubscriptionPlanActivity.this,mealPlanName,subscriberScreen);
                // The meal adapter receives the names along with mealPlanName and the screen, and
                // this activity is passed in twice.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewSubscriptionPlanActivity.this,LinearLayoutManager.VERTICAL,false);
                mealTypeList.setLayoutManager(mLayoutManager);
                mealTypeList.setItemAnimator(new DefaultItemAnimator());
                mealTypeList.setAdapter(newSubscriptionMealTypeAdapter);

                // Rebuilt as distinct day counts in first-seen order: items with 5, 5, 10 and 22
                // days give [5, 10, 22].
                daysList.clear();
                for(int i = 0;i<subscription.getSubscriptionItems().size();i++){
                    if(daysList.size() == 0){
                        daysList.add(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays());
                    }else {
                        if(daysList.contains(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays())){
                            Log.d("dayslist","already exist");
                        }else{
                            daysList.add(subscription.getSubscriptionItems().get(i).getMinimumSubscriptionDays());
                        }
                    }
                }
                //setting value to days adapter
                newSubscriptionDaysAdapter = new NewSubscriptionDaysAdapter(NewSubscriptionPlanActivity.this,daysList,NewSubscriptionPlanActivity.this,planNumber,subscriberScreen);
                // The days adapter receives daysList and the incoming planNumber.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewSubscriptionPlanActivity.this,LinearLayoutManager.VERTICAL,false);
                plansList.setLayoutManager(linearLayoutManager);
                plansList.setItemAnimator(new DefaultItemAnimator());
                // Both lists must be filled before getFirstAmount runs, because it takes the
                // maximum of daysList and reads mealTypeName.
                plansList.setAdapter(newSubscriptionDaysAdapter);

                //getting first default value
                getFirstAmount();
                progress_bar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested
                // first to get its own dialog. Other error kinds are only logged.
                if(error instanceof NoConnectionError){
                    new AlertDialog.Builder(NewSubscriptionPlanActivity.this).setMessage(R.string.noconnectionerror).show();
                }else if(error instanceof TimeoutError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                }else if(error instanceof NetworkError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                }
                Log.d("NewSubscriptionPlanActivity::","Error::"+error.toString());
            }
        });

        // The app's one shared queue.
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    //getExpectedEndDate
    public void getExpectedEndDate(){
        // Renew sends tomorrowAsString from renewDate. Other screens send sendSelectedDate, which
        // may be dd-MM-yyyy, year-month-day or empty.
        if(subscriberScreen.equals("Renew")){
            expectedEndDate = tomorrowAsString;
        }else{
            expectedEndDate = sendSelectedDate;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("StartDate",expectedEndDate);
            // Sends planNumber, not daysCount, so the day buttons do not change this value.
            params.put("SubscriptionDays",planNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("expectedEnd::","Params::"+params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.lunchplans.example/api/getexpectedenddate", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("expectedEnd::","Response::"+response.toString());
                try {
                    // "NA" means no end date. Any other retMessage is shown as is, and a missing
                    // key throws JSONException, which is caught and leaves the previous display.
                    if(response.getString("retMessage").equals("NA")){
                        expectedEndDateLayout.setVisibility(View.GONE);
                        isExpectedEndDate = 0;
                    }else{
                        expectedEndDateLayout.setVisibility(View.VISIBLE);
                        expectedEndDates.setText(response.getString("retMessage"));
                        // 10 is the marker both payment intents forward.
                        isExpectedEndDate = 10;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the catalog fetch.
                if(error instanceof NoConnectionError){
                    new AlertDialog.Builder(NewSubscriptionPlanActivity.this).setMessage(R.string.noconnectionerror).show();
                }else if(error instanceof TimeoutError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                }else if(error instanceof NetworkError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                }
                Log.d("expectedEnd::","Error::"+error.toString());
            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    //validate data
    private void validateData(){
        Log.d("submmmmmm","here");
        // sendSelectedDate is empty only after a late-night pick of tomorrow was rejected, so the
        // user must pick another date.
        if(sendSelectedDate.equals("")){
            Toast.makeText(NewSubscriptionPlanActivity.this, "Please select subscription start date.", Toast.LENGTH_SHORT).show();
        }else {
            //subscriberId,subscriptionId,startDate,mrp,subscriberOrderId
            subscriptionInfoValue = subscriberIds+","+subscriptionId+","+sendSelectedDate+","+subscriptionsMrp+","+subscriberOrderIds;
            Log.d("submmmmmm",subscriptionInfoValue);
            // Sends the comma-joined info: ids 12 and 7, the date, MRP 1500 and order id 0 give
            // "12,7,<date>,1500,0". Order id 0 is what a missing extra produces.
            submitDataToServer();
        }
    }

    //submitting data to server
    private void submitDataToServer(){
        // Detached so repeat taps cannot post twice; only a later planCondition match attaches it
        // again.
        proceedToPay.setOnClickListener(null);
        Log.d("NewSubPlanSend::","Pipe value::"+subscriptionInfoValue);
        // The stored user must exist, because its first name is sent as UpdatedBy.
        User user = BoxDataManager.init(NewSubscriptionPlanActivity.this).getUser();

        JSONObject params = new JSONObject();
        try {
            params.put("SubscriptionInfo", subscriptionInfoValue);
            params.put("UpdatedBy", user.getFirstName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("NewSubPlanSend::","Params::"+params.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.lunchplans.example/api/addsubscription", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("NewSubPlanSend::","Response::"+response.toString());
                // Only the first entry of getSubscriptionCompleteInfos is read, so the response
                // must contain at least one.
                subscriptionInfo = new Gson().fromJson(response.toString(),SubscriptionInfo.class);
                if(subscriptionInfo != null){
                    Intent intent = new Intent(NewSubscriptionPlanActivity.this,NewPaymentScreen.class);
                    intent.putExtra("subscriberOrderId",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getSubscriberOrderId());
                    intent.putExtra("subscriberId",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getSubscriberId());
                    intent.putExtra("subscriptionId",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getSubscriptionId());
                    intent.putExtra("firstName",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getFirstName());
                    intent.putExtra("subscriptionName",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getSubscriptionName());
                    intent.putExtra("subscriptionCost",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getSubscriptionCost());
                    intent.putExtra("days",subscriptionInfo.getSubscriptionCompleteInfos().get(0).getMinimumSubscriptionDays());
                    intent.putExtra("subscriptionsMrp",subscriptionsMrp);
                    intent.putExtra("isExpectedEndDate",isExpectedEndDate);
                    // Started with REQUEST_CODE so that onActivityResult can close this screen
                    // once payment finishes.
                    startActivityForResult(intent, REQUEST_CODE);
                }else{
                    Log.d("subscriptionInfo","nulll");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no separate NoConnectionError branch here; as a NetworkError subclass
                // it gets the network toast.
                if(error instanceof TimeoutError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                }else if(error instanceof NetworkError){
                    Toast.makeText(NewSubscriptionPlanActivity.this,getResources().getString(R.string.networkerror),Toast.LENGTH_SHORT).show();
                }
                Log.d("NewSubPlanSend::","Error::"+error.toString());
            }
        });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Same queue and retry policy as the other two requests.
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
