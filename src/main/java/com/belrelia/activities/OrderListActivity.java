/*
 * Shows a scrolling list of order days for one subscriber, with a credits label, subscription
 * prompts, a meal feedback card and a one-time popup after payment. onCreate builds the day, date
 * and month lists once with getDate, and every onResume starts a chain of Volley POST requests:
 * getFirstSubscriber settles the subscribed state and a fallback subscriber, then
 * getMenuscheduleInfo fetches the schedule, builds the adapter and runs getFoodReviewInfo and the
 * popup, renew and complete checks. The subscribed flag lives in BoxDataManager and is read and
 * written by several of these callbacks, so which replies have arrived decides which prompts show.
 * A good rating is posted from here, while the average and bad smileys hand off to
 * NewFeedbackActivity.
 */
package com.belrelia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BaseMethods;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.OrderListAdapter;
import com.belrelia.fragments.MenuFragment;
import com.belrelia.models.FeedbackData;
import com.belrelia.models.MSItemMain;
import com.belrelia.models.NavigationItem;
import com.belrelia.models.NewMenuSchedule;
import com.belrelia.models.NewSubscriberDetailsSubscribed;
import com.belrelia.models.User;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own views, and most of its state sits in fields
 * shared by getDate and the network callbacks, so a field filled in one reply is read by the
 * methods that reply calls next.
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener{

    DrawerLayout drawer;
    ActionBarDrawerToggle mToggle;
    Toolbar mToolBar;
    MbTextView profile_name,credits;
    RecyclerView orderlist;
    /**
     * Parallel lists that getDate fills with one entry per listed day: the weekday name, the date
     * as dd-MM-yyyy, the two-digit day of month and the full month name in the default locale.
     * getMenuscheduleInfo later inserts one "end" entry into dayslist only, so dayslist ends up
     * one entry longer than the other three.
     */
    ArrayList<String> dayslist=new ArrayList<String>();
    ArrayList<String> dateslist=new ArrayList<String>();
    ArrayList<String> splitDatelist=new ArrayList<String>();
    ArrayList<String> monthList=new ArrayList<String>();
    /**
     * Rating code handed to NewFeedbackActivity; onClick sets 2 for the average smiley and 3 for
     * the bad one, and the good smiley never sets it because its rating is posted from here.
     */
    int smileyId;
    RelativeLayout subscribe,completeSubscriptionLayout;

    //sundaylist
    ArrayList<String> sundaydayslist=new ArrayList<String>();
    /**
     * With sundaydayslist above, these are scratch lists that getDate fills while walking the
     * calendar; their entries are then copied into dayslist and its companions, in some branches
     * without the first entry.
     */
    ArrayList<String> sundaydateslist=new ArrayList<String>();
    ArrayList<String> sundaysplitDatelist=new ArrayList<String>();
    ArrayList<String> sundaymonthList=new ArrayList<String>();

    //userdetailsoflist
    private MenuFragment mNavigationNavDrawerFragment;
    /**
     * Scratch values overwritten on every pass of a getDate loop: splitDay is the weekday,
     * splitDate the dd-MM-yyyy date, splitdateofMonth its day part, and dayLongName the name of
     * the first day of the week in the default locale.
     */
    String splitdateofMonth, splitDate, dayLongName,splitDay;
    String month,completeDate;
    /**
     * Subscriber whose schedule is shown. getMenuscheduleInfo sets it from the stored active kid,
     * falls back to firstSubscriberId when that is 0, and forces 0 when the user is not
     * subscribed; showRenewLayout and showCompleteLayout branch on whether it is above 0 or
     * exactly 0.
     */
    int subscriberId;
    ArrayList<String> menuScheduledate=new ArrayList<String>();
    ArrayList<String> hasChoosenForDay=new ArrayList<String>();
    ArrayList<String> hasCancelForDay=new ArrayList<String>();
    /**
     * Cleared and refilled on each schedule reply with the menu type of every detail entry on a
     * day marked as chosen, so the same type appears once per such day.
     */
    ArrayList<String> menuType=new ArrayList<String>();
    ArrayList<String> comboType=new ArrayList<String>();
    ArrayList<String> thumbimg=new ArrayList<String>();
    ArrayList<String> bigimg=new ArrayList<String>();
    ArrayList<String> menuScheduleId=new ArrayList<String>();
    ArrayList<String> foodName=new ArrayList<String>();
    ArrayList<String> choosenThis=new ArrayList<String>();
    /**
     * Last parsed schedule reply; showRenewLayout and showCompleteLayout read its credit fields
     * right after getMenuscheduleInfo sets it.
     */
    NewMenuSchedule newMenuSchedule;
    OrderListAdapter orderListAdapter;
    String kidName;
    ProgressBar progress_bar;
    /**
     * Chosen combos keyed by menuscheduleid, each value being date|menu
     * type|thumbimg|choosen_this|bigimg|food name. This map is never cleared, so across refreshes
     * an id keeps the details from the first reply that had it, while menuInfoList is rebuilt from
     * the map on every reply as id|value strings.
     */
    HashMap<String,String> menuInfo=new HashMap<String, String>();
    ArrayList<String> menuInfoList=new ArrayList<String>();
    ImageView profile_image,goodSmiley,badSmiley,averageSmiley;
    private RelativeLayout profileLayoutMain;

    RelativeLayout renewSubscriptionLayout;
    LinearLayout feedbackLayout;
    CardView feedbackCard;
    MbTextView dateMonthText,dayText;
    /**
     * One entry per food item of the first review day, built by feedbackEnableCondition in the
     * form orderId,summaryId,foodItemId,1, and joined by addfoodreviewinfo into the request body.
     */
    ArrayList<String> feedbackGoodListValue=new ArrayList<String>();
    FeedbackData feedbackData;

    /**
     * Intent extra keys read in onCreate; both default to 0 when the extra is absent. A value of
     * 10 under PAYMENT_COMPLETE makes the auto order popup appear, and 10 under PAYMENT_PLAN_TYPE
     * picks the please-note first step of that popup.
     */
    public static final String PAYMENT_COMPLETE = "payment_complete";
    public static final String PAYMENT_PLAN_TYPE="plan_type";

    /**
     * Reset to 0 as soon as the popup shows, so later onResume refreshes of the same activity do
     * not show it again.
     */
    int paymentCompleteShowDialog=0;
    int paymentPlan=0;
    /**
     * firstSubscriberId and firstSubscriberName come from the first entry of the subscribed list
     * and are used when no active kid is stored; i is the loop counter shared by the getDate
     * loops; scrollPosition starts at 0 and keeps its last value between refreshes.
     */
    int firstSubscriberId,i,scrollPosition=0;

    String firstSubscriberName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        /**payment complete show alert popup**/
        Intent i=getIntent();
        // Only the extras are read here; whether the popup appears is decided later, inside the
        // schedule reply, by checkShowAutoOrderPopUpCondition.
        paymentCompleteShowDialog=i.getIntExtra(PAYMENT_COMPLETE,0);
        paymentPlan=i.getIntExtra(PAYMENT_PLAN_TYPE,0);

        Log.d("paymentCompleteShowDialog","comp"+paymentCompleteShowDialog);
        Log.d("paymentCompleteShowDialog","plan"+paymentPlan);

        orderlist=(RecyclerView)findViewById(R.id.orderlist);
        profile_image=(ImageView)findViewById(R.id.profile_image);
        profile_name=(MbTextView)findViewById(R.id.profile_name);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        subscribe=(RelativeLayout)findViewById(R.id.subscribe);
        renewSubscriptionLayout=(RelativeLayout)findViewById(R.id.renewSubscriptionLayout);
        completeSubscriptionLayout=(RelativeLayout)findViewById(R.id.completeSubscriptionLayout);
        credits=(MbTextView)findViewById(R.id.credits);
        // Each of these views sends its click to onClick, which tells them apart by view id.
        profile_image.setOnClickListener(this);
        subscribe.setOnClickListener(this);
        renewSubscriptionLayout.setOnClickListener(this);
        completeSubscriptionLayout.setOnClickListener(this);
        profileLayoutMain=(RelativeLayout)findViewById(R.id.profile_layout_main);
        drawer = (DrawerLayout)findViewById(R.id.drawerLayout);
        mToolBar = (Toolbar)findViewById(R.id.toolBar);

        /**feedback views**/
        feedbackLayout=(LinearLayout)findViewById(R.id.feedbackLayout);
        feedbackCard=(CardView) findViewById(R.id.feedbackCard);
        goodSmiley=(ImageView)findViewById(R.id.goodSmiley);
        badSmiley=(ImageView)findViewById(R.id.badSmiley);
        averageSmiley=(ImageView)findViewById(R.id.averageSmiley);
        dateMonthText=(MbTextView)findViewById(R.id.dateMonthText);
        dayText=(MbTextView)findViewById(R.id.dayText);
        goodSmiley.setOnClickListener(this);
        badSmiley.setOnClickListener(this);
        averageSmiley.setOnClickListener(this);


        // The toolbar must be the action bar, and drawer and mToolBar must already be found,
        // before initNavigationMenu hands them to MenuFragment.setup. getDate runs here once
        // because it only appends to the day lists; it must finish before onResume starts the
        // request chain whose schedule reply builds the adapter from those lists.
        setSupportActionBar(mToolBar);
        initNavigationMenu();
        getDate();

    }

    @Override
    public void onClick (View v){
        // The subscribe button starts the subscription flow, the good smiley posts a positive
        // review at once, the average and bad smileys open the feedback screen with their own
        // rating, and both the renew and complete layouts lead to ManageSubscriptionActivity.
        switch (v.getId()){
            case R.id.subscribe:
                subscriberCustomer();
                break;
            case R.id.goodSmiley:
                goodSmileyCloseFeedback();
                break;
            case R.id.averageSmiley:
                // smileyId has to be set before openFeedbackScreen reads it into the intent.
                smileyId=2;
                openFeedbackScreen();
                break;
            case R.id.badSmiley:
                smileyId=3;
                openFeedbackScreen();
                break;
            case R.id.renewSubscriptionLayout:
                showManageSubscription();
                break;
            case R.id.completeSubscriptionLayout:
                showManageSubscription();
                break;
            default:break;
        }
    }

    private void showManageSubscription() {
        Intent i = new Intent (this, ManageSubscriptionActivity.class);
        startActivity(i);
    }

    /**
     * Called from the schedule reply on every refresh, but only the value 10 passed in at launch
     * shows the popup, and clearing it first keeps later refreshes from showing it again.
     */
    private void checkShowAutoOrderPopUpCondition() {
        if(paymentCompleteShowDialog==10){
            paymentCompleteShowDialog=0;
            showAutoOrderPopUp();
        }
        else{
            Log.d("paymentauto","else");
        }
    }

    private void showAutoOrderPopUp() {

        // A title-less dialog with two steps: a first step whose text depends on paymentPlan, and
        // a shared second step made of orderMealTime and proceedToMeal.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.dialog_auto_order);

        final LinearLayout autoOrderLayout=(LinearLayout)dialog.findViewById(R.id.autoOrderLayout);
        final LinearLayout orderMealTime=(LinearLayout)dialog.findViewById(R.id.orderMealTime);
        final LinearLayout pleaseNoteDialogLayout=(LinearLayout)dialog.findViewById(R.id.pleaseNoteDialogLayout);

        final RelativeLayout nextLayout=(RelativeLayout)dialog.findViewById(R.id.nextLayout);
        final RelativeLayout proceedToMeal=(RelativeLayout)dialog.findViewById(R.id.proceedToMeal);
        final RelativeLayout pleaseNoteNextLayout=(RelativeLayout)dialog.findViewById(R.id.pleaseNoteNextLayout);

        // Plan 10 shows the please-note text with its own next button; any other plan shows the
        // auto order text with the other next button, so only one next button is visible in the
        // first step.
        if(paymentPlan==10){
            autoOrderLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);

            pleaseNoteDialogLayout.setVisibility(View.VISIBLE);
            pleaseNoteNextLayout.setVisibility(View.VISIBLE);
        }
        else {
            autoOrderLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);

            pleaseNoteDialogLayout.setVisibility(View.GONE);
            pleaseNoteNextLayout.setVisibility(View.GONE);
        }
        // Both next buttons do the same work: hide every first-step view and slide the second step
        // in from the right. The one animation object is set on both views so they move together.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderMealTime.setVisibility(View.VISIBLE);
                proceedToMeal.setVisibility(View.VISIBLE);

                autoOrderLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
                pleaseNoteDialogLayout.setVisibility(View.GONE);
                pleaseNoteNextLayout.setVisibility(View.GONE);

                Animation animFrameLayout = AnimationUtils.loadAnimation(OrderListActivity.this, R.anim.slide_in_right);

                orderMealTime.setAnimation(animFrameLayout);
                proceedToMeal.setAnimation(animFrameLayout);
            }
        });

        pleaseNoteNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderMealTime.setVisibility(View.VISIBLE);
                proceedToMeal.setVisibility(View.VISIBLE);

                autoOrderLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
                pleaseNoteDialogLayout.setVisibility(View.GONE);
                pleaseNoteNextLayout.setVisibility(View.GONE);

                Animation animFrameLayout = AnimationUtils.loadAnimation(OrderListActivity.this, R.anim.slide_in_right);
                orderMealTime.setAnimation(animFrameLayout);
                proceedToMeal.setAnimation(animFrameLayout);
            }
        });

        // proceedToMeal is the only button in the dialog that dismisses it.
        proceedToMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The good smiley does not open NewFeedbackActivity; it posts the good-rating list that
     * feedbackEnableCondition prepared for the current review day.
     */
    private void goodSmileyCloseFeedback() {
        addfoodreviewinfo();
    }

    private void addfoodreviewinfo() {
        User user = BoxDataManager.init(OrderListActivity.this).getUser();
        // The list prints with brackets and comma-space separators, which become pipes: entries
        // 11,22,33,1, and 11,22,44,1, print as [11,22,33,1,, 11,22,44,1,] and are sent as
        // 11,22,33,1,|11,22,44,1, while an empty list is sent as an empty string.
        String sendData=feedbackGoodListValue.toString().replace("[","").replace("]","").replace(", ","|");
        Log.d("addfoodreviewinfoor",sendData);
        String url = "https://api.lunchorders.example/api/addfoodreviewinfo";
        JSONObject params = new JSONObject();
        try {
            params.put("Review_Detail_Info",sendData);
            // The stored user's first name goes in as Updated_By.
            params.put("Updated_By",user.getFirstName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("addfoodreviewinfoor::", "Params " + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.d("addfoodreviewinfoor::", "Response::" + jsonObject.toString());
                try {
                    // jsonObject.get throws JSONException when retMessage is missing; that is
                    // caught below and leaves the card as it was. Any reply other than exactly
                    // Success keeps the card visible so the user can tap again.
                    if(jsonObject.get("retMessage").equals("Success")){
                        feedbackCard.setVisibility(View.GONE);
                        Toast.makeText(OrderListActivity.this, "Thanks for the Feedback", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(OrderListActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        feedbackCard.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only timeout and network errors get a toast; other Volley errors, such as server
                // errors, are only logged and the card stays as it was.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

                Log.d("feedbackfoodreviewapi::", "Error::" + volleyError.toString());
            }
        });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderListActivity.this).getRequestQueue();
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier;
        // RequestQueue.add returns the request, so the policy is set on the request that was
        // queued. The other requests here use the same policy.
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void openFeedbackScreen() {
        // The current subscriberId and smileyId travel as extras named after the fields, and the
        // default transition is replaced by a slide-up pair.
        Intent i = new Intent(this, NewFeedbackActivity.class);
        i.putExtra("subscriberId",subscriberId);
        i.putExtra("smileyId",smileyId);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    public void subscriberCustomer(){
        // The fromSubscribe flag is stored on every tap, but ChildDetailActivity is started, with
        // request code 101, only when the stored flag says not subscribed; otherwise the tap does
        // nothing more.
        BoxDataManager.init(this).fromSubscribe(true);
        boolean isSubscribed = BoxDataManager.init(this).isSubscribed();
        if(!isSubscribed) {
            Intent intent = new Intent(this, ChildDetailActivity.class);
            startActivityForResult(intent,101);
        }
    }

    @Override
    protected void onResume() {
        // Each resume, including the first one after onCreate, restarts the whole chain from
        // getFirstSubscriber, so coming back from any screen opened here refreshes subscription
        // state, schedule, credits and the feedback card.
        Log.d("RecipeListActivity::","onResume");
        getFirstSubscriber();
        super.onResume();
    }

    public void kidNameUppercase(String kidname) {
        // Upper-cases the first letter of each space-separated word and appends a space after
        // every word, so "little one" shows as "Little One " with a trailing space. An empty word,
        // from a leading or doubled space or an empty name, makes substring(0, 1) throw.
        String[] words = kidname.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            String first = w.substring(0, 1);
            String afterfirst = w.substring(1);
            sb.append(first.toUpperCase() + afterfirst + " ");
        }
        profile_name.setText(sb.toString());
    }

    public void closeMenu() {
        // Hides the profile panel with a slide-out-left animation; onBackPressed hides the same
        // panel without one.
        Animation animFrameLayout = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        profileLayoutMain.setAnimation(animFrameLayout);
        profileLayoutMain.setVisibility(View.GONE);
    }

    private void initNavigationMenu() {
        // Builds the top-level and child menu items and passes them, with the drawer and toolbar,
        // to the MenuFragment found in the layout; onBackPressed calls into this fragment, so it
        // must be set up before back can be pressed.
        ArrayList<NavigationItem> items = BaseMethods.addMenuItems(this);
        ArrayList<NavigationItem> childItems = BaseMethods.addChildMenuItems(this);
        mNavigationNavDrawerFragment = (MenuFragment)getFragmentManager().
                findFragmentById(R.id.fragment_drawer);
        mNavigationNavDrawerFragment.setup(R.id.fragment_drawer, drawer, mToolBar,
                childItems, items);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the profile panel, and only leaves the activity when
        // neither is open.
        if (mNavigationNavDrawerFragment.isDrawerOpen()) {
            mNavigationNavDrawerFragment.closeDrawer();
        }
        else if (profileLayoutMain.getVisibility() == View.VISIBLE) {
            profileLayoutMain.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }

    // Fills the day, date and month lists shown in the order list
    public void getDate(){

        // Every branch gives eight days from a Monday through the following Monday: the current
        // week, or the next week on a Sunday and on a Saturday from 15:00. week uses Locale.US so
        // the Saturday and Sunday checks hold in any device language, and hour is on the 24-hour
        // clock, so hour > 14 starts at 15:00; at 14:59 the else branch shows the current week.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar=Calendar.getInstance();
        String week=sdf.format(calendar.getTime());
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        if(week.equals("Saturday") && hour>14){
            Calendar cal = Calendar.getInstance();
            // Setting DAY_OF_WEEK to getFirstDayOfWeek moves back to the start of the current
            // week, Sunday or Monday by default locale. dayLongName names that day in the default
            // locale, so it equals "Sunday" only for an English locale whose weeks start on
            // Sunday; every other locale takes the else branch.
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            // Each formatted day is split at the space into weekday and dd.MM.yyyy, the dots
            // become dashes to give dd-MM-yyyy, and its first and second parts give the day of
            // month and the month number. Month 3 reads index 2 of DateFormatSymbols.getMonths,
            // the third full month name.
            SimpleDateFormat sdff = new SimpleDateFormat("EEEE dd.MM.yyyy");
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            Log.d("datessssscheck",dayLongName);

            if(dayLongName.equals("Sunday")){

                // Sunday start: 16 days from this week's Sunday, keeping indexes 8 to 15, which
                // run from next Monday through the Monday after, eight days in all.
                for (i = 0; i < 16; i++) {
                    completeDate = sdff.format(cal.getTime());
                    Log.d("listdatevaluesat",completeDate);
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevaluesat", splitDay);
                    Log.d("listdatevaluesat", splitDate);
                    Log.d("listdatevaluesat", splitdateofMonth);
                    Log.d("listdatevaluesat", monthName);

                    if(i>7) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    }else {
                        Log.d("listdatevaluesat", "week day");
                    }
                    // Adding 1 to DAY_OF_WEEK moves the date forward one day and carries over into
                    // the next week, month or year.
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }

            }
            else {

                // Monday start: 15 days from this week's Monday, keeping indexes 7 to 14, again
                // next Monday through the Monday after.
                for (i = 0; i < 15; i++) {
                    completeDate = sdff.format(cal.getTime());
                    Log.d("listdatevaluesat",completeDate);
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevaluesat", splitDay);
                    Log.d("listdatevaluesat", splitDate);
                    Log.d("listdatevaluesat", splitdateofMonth);
                    Log.d("listdatevaluesat", monthName);

                    if(i>6) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    }else {
                        Log.d("listdatevaluesat", "week day");
                    }
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }
            }

            // Copied whole, since both loops above already skipped the current week.
            for(int j = 0; j< sundaydayslist.size(); j++) {
                dayslist.add(sundaydayslist.get(j));
                dateslist.add(sundaydateslist.get(j));
                splitDatelist.add(sundaysplitDatelist.get(j));
                monthList.add(sundaymonthList.get(j));
            }

        }

        else if(week.equals("Sunday")){
            // On a Sunday, at any hour, the list moves on to the coming week.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            SimpleDateFormat sdff = new SimpleDateFormat("EEEE dd.MM.yyyy");
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            Log.d("datesssss",dayLongName);

            if(dayLongName.equals("Sunday")){

                // Sunday start: cal is today, and all nine days from today through the Monday
                // after next are stored; the copy below skips index 0, today, leaving tomorrow's
                // Monday through the following Monday.
                for (i = 0; i < 9; i++) {
                    completeDate = sdff.format(cal.getTime());
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevalue", splitDay);
                    Log.d("listdatevalue", splitDate);
                    Log.d("listdatevalue", splitdateofMonth);
                    Log.d("listdatevalue", monthName);

                    sundaydayslist.add(splitDay);
                    sundaydateslist.add(splitDate);
                    sundaysplitDatelist.add(splitdateofMonth);
                    sundaymonthList.add(monthName);
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }

            }
            else {

                // Monday start: this Sunday ends a week that began six days ago, so counting 15
                // days from that Monday and keeping indexes 7 to 14 gives tomorrow's Monday
                // through the following Monday.
                for (i = 0; i < 15; i++) {
                    completeDate = sdff.format(cal.getTime());
                    Log.d("listdatevaluesat",completeDate);
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevaluesat", splitDay);
                    Log.d("listdatevaluesat", splitDate);
                    Log.d("listdatevaluesat", splitdateofMonth);
                    Log.d("listdatevaluesat", monthName);

                    if(i>6) {
                        sundaydayslist.add(splitDay);
                        sundaydateslist.add(splitDate);
                        sundaysplitDatelist.add(splitdateofMonth);
                        sundaymonthList.add(monthName);
                    }else {
                        Log.d("listdatevaluesat", "week day");
                    }
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }
            }
            // Whether index 0 is skipped has to match the loop that ran: only the nine-day loop
            // stored today's Sunday at index 0.
            if(dayLongName.equals("Sunday")) {
                for (int j = 1; j < sundaydayslist.size(); j++) {
                    dayslist.add(sundaydayslist.get(j));
                    dateslist.add(sundaydateslist.get(j));
                    splitDatelist.add(sundaysplitDatelist.get(j));
                    monthList.add(sundaymonthList.get(j));
                }
            }else {
                for (int j = 0; j < sundaydayslist.size(); j++) {
                    dayslist.add(sundaydayslist.get(j));
                    dateslist.add(sundaydateslist.get(j));
                    splitDatelist.add(sundaysplitDatelist.get(j));
                    monthList.add(sundaymonthList.get(j));
                }
            }
        }else {

            // Monday to Friday, and Saturday up to 14:59, show the current week.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            SimpleDateFormat sdff = new SimpleDateFormat("EEEE dd.MM.yyyy");
            dayLongName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            Log.d("datesssss",dayLongName);

            if(dayLongName.equals("Sunday")){

                // Sunday start: nine days from this week's Sunday; the copy below drops that
                // Sunday, leaving this Monday through next Monday.
                for (i = 0; i < 9; i++) {
                    completeDate = sdff.format(cal.getTime());
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevalue", splitDay);
                    Log.d("listdatevalue", splitDate);
                    Log.d("listdatevalue", splitdateofMonth);
                    Log.d("listdatevalue", monthName);

                    sundaydayslist.add(splitDay);
                    sundaydateslist.add(splitDate);
                    sundaysplitDatelist.add(splitdateofMonth);
                    sundaymonthList.add(monthName);
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }

            }
            else {

                // Monday start: eight days from this Monday through next Monday, all kept, so the
                // copy below starts at index 0.
                for (i = 0; i < 8; i++) {
                    completeDate = sdff.format(cal.getTime());
                    String[] splitdates = completeDate.split(" ");
                    splitDay = splitdates[0];
                    splitDate = splitdates[1].replace(".", "-");
                    String[] splitdateofMonths = splitDate.split("-");
                    splitdateofMonth = splitdateofMonths[0];
                    String month = splitdateofMonths[1];

                    DateFormatSymbols dfs = new DateFormatSymbols();
                    String[] months = dfs.getMonths();
                    int monthPosition = Integer.parseInt(month);
                    String monthName = months[monthPosition - 1];
                    Log.d("listdatevalue", splitDay);
                    Log.d("listdatevalue", splitDate);
                    Log.d("listdatevalue", splitdateofMonth);
                    Log.d("listdatevalue", monthName);

                    sundaydayslist.add(splitDay);
                    sundaydateslist.add(splitDate);
                    sundaysplitDatelist.add(splitdateofMonth);
                    sundaymonthList.add(monthName);
                    cal.add(Calendar.DAY_OF_WEEK, 1);
                }
            }
            if(dayLongName.equals("Sunday")) {
                for (int j = 1; j < sundaydayslist.size(); j++) {
                    dayslist.add(sundaydayslist.get(j));
                    dateslist.add(sundaydateslist.get(j));
                    splitDatelist.add(sundaysplitDatelist.get(j));
                    monthList.add(sundaymonthList.get(j));
                }
            }else {
                for (int j = 0; j < sundaydayslist.size(); j++) {
                    dayslist.add(sundaydayslist.get(j));
                    dateslist.add(sundaydateslist.get(j));
                    splitDatelist.add(sundaysplitDatelist.get(j));
                    monthList.add(sundaymonthList.get(j));
                }
            }

        }

        }

    public void getFirstSubscriber(){
        Log.d("checkcount", "count");
        User user = BoxDataManager.init(this).getUser();
        // When offline the chain stops after the toast: no schedule request is made and the list
        // keeps whatever adapter it already had.
        if (!AndroidUtils.isNetworkOnline(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            String url = "https://api.lunchorders.example/api/getsubscribersbycustomer_subscribed";

            JSONObject params = new JSONObject();
            try {
                params.put("customerid", user.getCustomerId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    Log.d("checkSubscriber::", "Response::" + jsonObject.toString());

                    // Gson maps the reply text onto NewSubscriberDetailsSubscribed; the code then
                    // calls size() on its subscriber list directly.
                    NewSubscriberDetailsSubscribed newSubscriberDetailsSubscribed = new Gson().fromJson(jsonObject.toString(), NewSubscriberDetailsSubscribed.class);

                    // An empty list means no subscribed kid came back, and the stored flag decides
                    // whether to ask the subscription info service. firstSubscriberId and
                    // firstSubscriberName keep their previous values in this case.
                    if(newSubscriberDetailsSubscribed.getNewSubscriberDSLists().size()==0){
                        // no subscriber check the user is subscribed or not
                        boolean isSubscribed = BoxDataManager.init(OrderListActivity.this).isSubscribed();
                        Log.d("isSubscribedcheck",""+isSubscribed);
                        if(!isSubscribed){
                            // user is not subscribed locally, so check the subscription info on the server
                            checkInSubscriberSubscriptionInfo();
                        }else {
                            Log.d("subbbbb","get reach");
                            subscribe.setVisibility(View.GONE);
                            BoxDataManager.init(OrderListActivity.this).saveSubscribed(true);
                        }
                    }else{
                        // A non-empty list stores the subscribed flag and records its first entry
                        // as the fallback subscriber for getMenuscheduleInfo.
                        subscribe.setVisibility(View.GONE);
                        BoxDataManager.init(OrderListActivity.this).saveSubscribed(true);
                        firstSubscriberId=newSubscriberDetailsSubscribed.getNewSubscriberDSLists().get(0).getSubscriberId();
                        firstSubscriberName=newSubscriberDetailsSubscribed.getNewSubscriberDSLists().get(0).getFirstName();
                        Log.d("subbbbb","no subbb");
                    }
                    // Called in every reply branch right after checkInSubscriberSubscriptionInfo
                    // has only queued its request, so the subscribed check in getMenuscheduleInfo
                    // does not wait for that reply.
                    getMenuscheduleInfo();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On error getMenuscheduleInfo is not called, so the schedule, feedback card
                    // and popup are not refreshed on this resume.
                    if (volleyError instanceof TimeoutError) {
                        Toast.makeText(OrderListActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof NetworkError) {
                        Toast.makeText(OrderListActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderListActivity.this).getRequestQueue();
            requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
    }

    private void checkInSubscriberSubscriptionInfo() {
        // Shows the progress bar and asks the subscription info service about this customer; the
        // bar is hidden again on both reply and error.
        progress_bar.setVisibility(View.VISIBLE);
        User user=BoxDataManager.init(this).getUser();
        String url="https://api.lunchorders.example/api/subscribersubscriptioninfo";
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("customer_id",user.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("checkInsubscriberSubscriptionInfo::", "Customer ID::" + user.getCustomerId());
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("checkInsubscriberSubscriptionInfo::", "Response::" + response.toString());
                try {
                    progress_bar.setVisibility(View.GONE);
                    // A null parse result leaves the button and flag unchanged, and the
                    // NullPointerException catch covers a reply that Gson left without a detail
                    // list. An empty detail list shows the subscribe button and stores not
                    // subscribed; any entries hide it and store subscribed.
                    MSItemMain msItemMain=new Gson().fromJson(response.toString(),MSItemMain.class);
                    if(msItemMain!=null){
                        if(msItemMain.getMsItemDetails().size()==0){
                            subscribe.setVisibility(View.VISIBLE);
                            BoxDataManager.init(OrderListActivity.this).saveSubscribed(false);
                        }else{
                            subscribe.setVisibility(View.GONE);
                            BoxDataManager.init(OrderListActivity.this).saveSubscribed(true);
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_bar.setVisibility(View.GONE);
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first to get the dialog rather than the network toast.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(OrderListActivity.this).setMessage(R.string.noconnectionerror).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("ManageSubscriptionActivity::", "Error::" + error.toString());
            }
        });
        RequestQueue requestQueue=BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void showRenewLayout() {
        // When view_credits is null nothing changes. Otherwise the renew layout shows only for a
        // resolved subscriber, id above 0, whose view_credits is the string "true" and whose
        // credits text is exactly "0"; any other text, "0.0" for instance, hides it.
        if(newMenuSchedule.getView_credits()==null){
            Log.d("nullerroor","jjfjfjf");
        }else {
            if(subscriberId>0 && newMenuSchedule.getView_credits().equals("true") && newMenuSchedule.getCredits().equals("0")){
                renewSubscriptionLayout.setVisibility(View.VISIBLE);
            }else{
                renewSubscriptionLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showCompleteLayout() {
        // Acts only while the stored flag says subscribed; otherwise the layout keeps its previous
        // visibility. With a non-null view_credits it shows when subscriberId is 0, view_credits
        // is "false" and credits is an empty string, and hides in every other case.
        boolean subscribed=BoxDataManager.init(this).isSubscribed();

        if(subscribed){
            if(newMenuSchedule.getView_credits()==null){
                Log.d("nullerroor","jjfjfjf");
            }else {
                if(subscriberId==0  && newMenuSchedule.getView_credits().equals("false") && newMenuSchedule.getCredits().equals(""))
                completeSubscriptionLayout.setVisibility(View.VISIBLE);
                else{
                    completeSubscriptionLayout.setVisibility(View.GONE);
                }
            }
        }
        else {  Log.d("subsc","s");
        }

    }

    public void getMenuscheduleInfo(){
        // The progress bar shown here is hidden in both the reply and the error listener.
        progress_bar.setVisibility(View.VISIBLE);

        // The stored active kid wins; when its id is 0 the first subscriber from
        // getFirstSubscriber and that subscriber's name are used instead. When not subscribed,
        // subscriber_id 0 is sent and kidName is left as it was.
        if(BoxDataManager.init(this).isSubscribed()) {
            subscriberId= BoxDataManager.init(this).getActiveKidSubscriberId();
            kidName=BoxDataManager.init(this).getKidname();
            if(subscriberId==0) {
                subscriberId = firstSubscriberId;
                kidName = firstSubscriberName;

                Log.d("ordeListactivity","subifpart "+subscriberId+","+kidName);
            }
            else {

                Log.d("ordeListactivity","subelsepart "+subscriberId+","+kidName);
            }

            Log.d("ordeListactivity","subscriberid "+subscriberId);
            Log.d("ordeListactivity","kidname "+kidName);
        }
        else{
            subscriberId=0;
        }

        String subsurl= "https://api.lunchorders.example/api/Menuscheduleinfo_Option_Type";

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("subscriber_id",subscriberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ordeListactivity::", "Params::" + jsonObject.toString());
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST,subsurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("ordeListactivity:: ordeListactivity", "Response::" + jsonObject.toString());
                // Only menuType and menuInfoList are cleared per reply; menuInfo keeps its entries
                // from earlier replies.
                menuType.clear();
                menuInfoList.clear();
                try {
                    newMenuSchedule=new Gson().fromJson(jsonObject.toString(),NewMenuSchedule.class);

                    // Only days whose has_choosen_for_the_day is the string "true" are walked; on
                    // those days each detail adds its menu type, and each combo whose choosen_this
                    // is "true" adds one menuInfo entry.
                    for(int i=0; i< newMenuSchedule.getMenuschedules().size(); i++){
                        String scheduleDate= newMenuSchedule.getMenuschedules().get(i).getDate().split(" ")[0];

                        String chooseForDay=newMenuSchedule.getMenuschedules().get(i).getHas_choosen_for_the_day();
                        if(chooseForDay.equals("true")){

                            for(int j=0; j<newMenuSchedule.getMenuschedules().get(i).getDetails().size(); j++){

                                String menuTypeName=newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getMenu_type();

                                menuType.add(menuTypeName);

                                for(int m=0; m<newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().size(); m++){
                                    if(newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getChoosen_this().equals("true")){

                                        String menuId=newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getMenuscheduleid();

                                        // Only chosen combos reach here, so the fourth pipe field
                                        // is always "true"; a value reads like date|menu
                                        // type|thumb|true|big|food name.
                                        String menudetails=newMenuSchedule.getMenuschedules().get(i).getDate()
                                                +"|"+newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getMenu_type()
                                                +"|"+newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getThumbimg()
                                                +"|"+newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getChoosen_this()
                                                +"|"+newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getBigimg()
                                                +"|"+newMenuSchedule.getMenuschedules().get(i).getDetails().get(j).getCombo_details().get(m).getFood_name();

                                        // An id already present keeps its first value, so a later
                                        // reply does not replace the details stored for the same
                                        // menuscheduleid.
                                        if(menuInfo.containsKey(menuId)){
                                            Log.d("menuvaladd","addde");
                                        }else {
                                            menuInfo.put(menuId,menudetails);
                                        }
                                        Log.d("Oorderlistdateee",String.valueOf(menuInfo.size()));

                                    }else{
                                        Log.d("Oorderlistdateee","else part of menu info");
                                    }
                                }

                            }

                        }else{

                            Log.d("orderlistad","has choose false");
                        }
                    }

                    // HashMap iteration order is unspecified, so menuInfoList comes out in no
                    // particular order of date or id.
                    Set< Map.Entry<String,String> > st = menuInfo.entrySet();

                    for (Iterator<Map.Entry<String, String>> it = st.iterator(); it.hasNext();) {
                        Map.Entry<String, String> me = it.next();
                        String key=me.getKey();
                        String values = me.getValue();
                        menuInfoList.add(key+"|"+values);
                    }


                    // The marker goes in at index size minus 1, before the last day: with the
                    // eight days from getDate it sits at index 7 and the final Monday moves to
                    // index 8. The contains check keeps later refreshes from adding a second
                    // marker.
                    if(!dayslist.contains("end")) {
                        dayslist.add(dayslist.size()-1,"end");
                    }
                    // A new adapter is built on every reply and given references to the activity's
                    // own lists and map.
                    orderListAdapter = new OrderListAdapter(OrderListActivity.this, dayslist, dateslist, splitDatelist, monthList,
                            newMenuSchedule, menuScheduledate, hasChoosenForDay, hasCancelForDay, menuType,
                            comboType, thumbimg, bigimg, menuScheduleId, foodName, choosenThis, menuInfo,menuInfoList,subscriberId);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.VERTICAL, false);
                    orderlist.setLayoutManager(mLayoutManager);
                    orderlist.setItemAnimator(new DefaultItemAnimator());
                    orderlist.setAdapter(orderListAdapter);

                    Log.d("countcheklusttt",""+orderListAdapter.getItemCount());



                    // Today is formatted as dd-MM-yyyy, the same form as the dateslist entries;
                    // the last matching index becomes the scroll target, and with no match
                    // scrollPosition keeps its previous value.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = df.format(c.getTime());
                    Log.d("countcheklusttt",""+formattedDate);

                    for (int i = 0; i < dateslist.size(); i++) {
                        if(dateslist.get(i).equals(formattedDate)){
                                Log.d("countcheklusttt",dateslist.get(0));

                                    scrollPosition = i;
                                }else {
                            Log.d("countcheklusttt","dateslist");

                                }
                            }
                    Log.d("countcheklusttt","i value"+scrollPosition);

                    orderlist.scrollToPosition(scrollPosition);
                    // An exception anywhere in this block skips the steps after it, including this
                    // name and the credits label, but the follow-up calls below still run.
                    kidNameUppercase(kidName);

                    //credits change
                    if(newMenuSchedule.getView_credits().equals("true")){
                        Log.d("creditsssssss",newMenuSchedule.getCredits());
                        credits.setVisibility(View.VISIBLE);
                        credits.setText("Cr "+newMenuSchedule.getCredits());
                    }else{
                        credits.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // These follow-ups run even when the parsing above failed, and getFoodReviewInfo
                // asks about the subscriberId resolved at the top of this method.
                getFoodReviewInfo(subscriberId);
                checkShowAutoOrderPopUpCondition();
                showRenewLayout();
                showCompleteLayout();
                progress_bar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

                Log.d("ordeListactivity::", "Error::" + volleyError.toString());
                progress_bar.setVisibility(View.GONE);
            }
        });

        RequestQueue requestQueue=BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void feedbackEnableCondition(FeedbackData feedbackData){
      // An empty review array hides the card. Otherwise only the first review day counts, and the
      // reviewed check looks at the first food item of its first meal type: a non-empty reviewId
      // hides the card, any other value shows it and rebuilds the good-rating list and date texts.
      if(feedbackData.getReviewDataArray().size()==0){
          feedbackCard.setVisibility(View.GONE);
      }else {
          if(feedbackData.getReviewDataArray().get(0).getMealTypes().get(0).getFoodDetails().get(0).getReviewId()!=null && !feedbackData.getReviewDataArray().get(0).getMealTypes().get(0).getFoodDetails().get(0).getReviewId().equals("")){
              Log.d("getfeedbackdate","feedbackdatefalse");
              feedbackCard.setVisibility(View.GONE);
          }else {

              feedbackCard.setVisibility(View.VISIBLE);
              Log.d("getfeedbackdate","feedbackdatetrue"+feedbackData.getReviewDataArray().get(0).getScheduleDate().substring(0,10));

              // Good feedback list value
              feedbackGoodListValue.clear();
              // For a meal type with order 5, summary 6 and foods 7 and 8 this adds 5,6,7,1, and
              // 5,6,8,1, with the fourth field fixed at 1 for every item; clearing first keeps
              // repeated refreshes from piling up entries.
              for (int i=0; i<feedbackData.getReviewDataArray().get(0).getMealTypes().size(); i++){
                  for (int j=0; j<feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().size(); j++){
                      String feedbackValue=feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getSubscriberDailyOrderId()+","+
                      feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getMenuScheduleSummaryId()+","+
                              feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().get(j).getFoodItemId()+","+"1"+",";
                      feedbackGoodListValue.add(feedbackValue);
                  }

              }

              // show the day and date of the reviewed meal
              try {
                  // The first ten characters of the schedule date must be dd-MM-yyyy, or a
                  // ParseException leaves the previous texts. dayText gets the full weekday in the
                  // default locale plus "'s meal?", and dateMonthText the dd part with the short
                  // month name, for example 05 Mar.
                  SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                  String _date=feedbackData.getReviewDataArray().get(0).getScheduleDate().substring(0,10);
                  Date dt1 = format1.parse(_date);
                  DateFormat format2 = new SimpleDateFormat("EEEE");
                  String finalDay = format2.format(dt1);
                  DateFormat formats = new SimpleDateFormat("MMM");
                  String month=formats.format(dt1);

                  Log.d("finalDay",finalDay);
                  Log.d("finalDay",month);
                  String[] splitDate = _date.split("\\-");
                  dayText.setText(finalDay+"'s meal?");
                  dateMonthText.setText(splitDate[0]+" "+month);
              } catch (ParseException e) {
                  e.printStackTrace();
              }
          }
      }
    }

    //getfoodreviewinfo
    public void getFoodReviewInfo(int subscriberId){

        // Posts the subscriber id with scheduled_date sent as an empty string. Errors only toast
        // or log, so the card keeps its previous visibility.
        String url = "https://api.lunchorders.example/api/getfoodreviewinfo";

        JSONObject params = new JSONObject();
        try {
            params.put("SubscriberId",subscriberId);
            params.put("scheduled_date","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("feedbackfoodreviewapi::", "Params " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.d("feedbackfoodreviewapi::", "Response::" + jsonObject.toString());

                // The parsed reply is kept in the feedbackData field and passed straight on, and
                // feedbackEnableCondition calls size() on its review array without a null check.
                feedbackData = new Gson().fromJson(jsonObject.toString(),FeedbackData.class);

                feedbackEnableCondition(feedbackData);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(OrderListActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }

                Log.d("feedbackfoodreviewapi::", "Error::" + volleyError.toString());
            }
        });

        RequestQueue requestQueue = BoxRequestQueue.getInstance(OrderListActivity.this).getRequestQueue();
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void openDetail(View view){
        // Opens NewSampleOrderActivity with no extras.
        Intent i = new Intent(OrderListActivity.this, NewSampleOrderActivity.class);
        startActivity(i);
    }
}
