/*
 * Collects one child's details on a form, posts them to the subscriber service, and chooses the
 * next subscription screen from the reply. onCreate binds two sets of views, one found by hand and
 * one injected by ButterKnife, fills the spinners, and starts a background request for school
 * areas. Picking an area starts a second request that fills the school spinner. Text watchers,
 * spinner selections, the date picker and the allergy checkbox each set an int field to a fixed
 * "done" value and call nextButtonValidate, which enables the next layout only when all eight
 * match. A child counter stored by BoxDataManager drops when the screen is first created and rises
 * again on back, and the chosen photo survives recreation through the saved state.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrelia.BelreLia;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.AllergyDetail;
import com.belrelia.models.AreaItem;
import com.belrelia.models.AreaMain;
import com.belrelia.models.SchoolDetail;
import com.belrelia.models.SchoolMain;
import com.belrelia.models.SubscriberCompleteDetails;
import com.belrelia.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the item-selected listener for every spinner passed to initAdapter and the click
 * listener for nextLayout and date_of_birth. Both callbacks therefore switch on the view ID to
 * tell their sources apart.
 */
public class ChildDetailActivity extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener
{
    /**
     * An intent extra read in initializeValues. When it is true, the child counter and skip button
     * are hidden and the counter bookkeeping is skipped both here and in onBackPressed.
     */
    public static final String IS_ADD_SUBSCRIBER         = "is_add_subscriber";
    /**
     * A boolean extra read from a result delivered with REQUEST_CODE. When it is true, this
     * activity returns RESULT_OK with "refresh" set and finishes.
     */
    public static final String FINISH_ACTIVITY           = "finish_child_activity";
    /**
     * Becomes true once a school list for an area has loaded and false after a failed request.
     * While it is false, a selection in schoolName fetches the list again for areaSelected.
     */
    private                                 boolean    schoolInfoFetched;
    private static               final                   int    REQUEST_CODE = 300;
    SubscriberCompleteDetails subscriberCompleteDetails;
    /**
     * Holds the photo currently shown in mKidImage. It is saved under "BITMAP" across recreation
     * and recycled before a gallery pick replaces it.
     */
    private            Bitmap bmp;
    /**
     * Holds the text of the last selected location item, which may be the placeholder.
     */
    private String areaSelected;
    private            boolean   isAddSubscriber;
    /**
     * Maps a zero-based index in the fetched school list to that school's activity centre ID.
     * Spinner position p looks up key p-1 because position 0 is the placeholder. A later, shorter
     * list overwrites only its own indices.
     */
    HashMap<Integer, Integer> schoolListHashMap = new HashMap<>();
    /**
     * Maps a zero-based index in the allergy list to the allergy ID, with the same one-less offset
     * from spinner positions.
     */
    HashMap<Integer, Integer> allergyListHashMap = new HashMap<>();
    CheckBox allergies_check_boxs;
    Spinner className;
    Spinner schoolLocation, schoolName,genderSpinner;
    BoxEditText full_name,sectionName;
    RelativeLayout nextLayout,nextLayoutTrans;
    MbTextView dateOfBirthText,genderText,schoolLocationText,schoolNameText,classNameText,fullNameText,sectionText;

    Spinner    class_spinner;
    private Tracker   tracker;
    MbTextView date_of_birth;

    @InjectView (R.id.numberOfChild)      BoxTextView   mNumberOfChild;
    @InjectView (R.id.full_name_et)       BoxEditText   mChildName;
    @InjectView (R.id.age_et)             BoxEditText   mAge;
    @InjectView (R.id.gender_spinner)     Spinner       mGenderSpinner;
    @InjectView (R.id.school_spinner)     Spinner       mSchoolSpinner;
    @InjectView (R.id.area_et)            BoxEditText   mArea;
    @InjectView (R.id.block_et)           BoxEditText   mBlock;
    @InjectView (R.id.section_spinner)    Spinner       mSectionSpinner;
    @InjectView (R.id.alergies_spinner)   Spinner       mAlergiesSpinner;
    @InjectView (R.id.progressBar)        ProgressBar   mProgressBar;
    @InjectView (R.id.date_of_birth_et)   BoxTextView   mDateOfBirth;
    @InjectView (R.id.add_photo)          BoxTextView   mAddPhoto;
    @InjectView (R.id.kid_image)          CircleImageView       mKidImage;
    @InjectView (R.id.area_spinner)        Spinner       mAreaSpinner;
    @InjectView (R.id.section_et)         BoxEditText   mSectionEt;
    @InjectView (R.id.allergies_check_box)CheckBox      mAllergiesCheckBox;
    @InjectView (R.id.next_btn)           BoxTextView   mNextButton;
    @InjectView (R.id.skip_btn)           BoxTextView   mSkipButton;

    /**
     * Each count is 0 before any event, 1 while its input is empty or unselected, and a value
     * unique to that field once filled: 10 name, 20 section, 30 birth date, 40 gender, 50
     * location, 60 school, 70 class, 80 allergy. nextButtonValidate compares each count to its own
     * value.
     */
    int genderCount,schoolLocationCount,schoolNameCount,classCount,allergyCount,fullNameCount,sectionNameCount;
    int dateOfBirthCount;
    /**
     * numberOfKids comes from the stored user, and childCount from BoxDataManager after this
     * screen's decrement. displayCount is the difference between them and is shown in
     * mNumberOfChild.
     */
    private int numberOfKids;
    private int childCount;
    private int displayCount;
    private int displayedCount;
    private int subscriberIdToUpdate;

    private int     addSubscriberId;
    private String  addSubscriberName;
    private int     addsubid;


    private int canSubscribe;
    private ArrayList<String> schools;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_child_detail1);

        class_spinner = (Spinner) findViewById(R.id.class_spinner);
        allergies_check_boxs = (CheckBox)findViewById(R.id.allergies_check_boxs);
        date_of_birth = (MbTextView)findViewById(R.id.date_of_birth);
        dateOfBirthText = (MbTextView)findViewById(R.id.dateOfBirthText);
        genderSpinner = (Spinner)findViewById(R.id.genderSpinner);
        genderText = (MbTextView)findViewById(R.id.genderText);
        schoolLocation = (Spinner)findViewById(R.id.schoolLocation);
        schoolLocationText = (MbTextView)findViewById(R.id.schoolLocationText);
        schoolName = (Spinner)findViewById(R.id.schoolName);
        schoolNameText = (MbTextView)findViewById(R.id.schoolNameText);
        className = (Spinner)findViewById(R.id.className);
        classNameText = (MbTextView)findViewById(R.id.classNameText);
        full_name = (BoxEditText)findViewById(R.id.full_name);
        fullNameText = (MbTextView)findViewById(R.id.fullNameText);
        sectionName = (BoxEditText)findViewById(R.id.sectionName);
        sectionText = (MbTextView)findViewById(R.id.sectionText);
        nextLayout = (RelativeLayout)findViewById(R.id.nextLayout);
        nextLayoutTrans = (RelativeLayout)findViewById(R.id.nextLayoutTrans);


        // The font is loaded from the app's assets and applied only to allergies_check_boxs.
        Typeface mediumFont = Typeface.createFromAsset(getAssets(), "VisbyMedium.otf");
        allergies_check_boxs.setTypeface(mediumFont);


        // Reflection reads Spinner's private "mPopup" field and caps class_spinner's drop-down at
        // 600 pixels. This works only when that field exists and holds a ListPopupWindow, as in
        // drop-down mode. Any failure is caught and leaves the default height.
        try {

            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(class_spinner);
            popupWindow.setHeight(600);


        }catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e){
            // silently fail...
        }

        //spinner Drop down elements

        List<String> categories = new ArrayList<String>();
        // Position 0 is a placeholder, so onItemSelected treats it as "no class". Positions 1 to
        // 15 set classCount to 70.
        categories.add("Select Class");
        categories.add("Montessori");
        categories.add("LKG");
        categories.add("UKG");
        categories.add("1");
        categories.add("2");
        categories.add("3");
        categories.add("4");
        categories.add("5");
        categories.add("6");
        categories.add("7");
        categories.add("8");
        categories.add("9");
        categories.add("10");
        categories.add("11");
        categories.add("12");
        // initAdapter also registers this activity as the selection listener, so className drives
        // classCount even when the network check below fails.
        initAdapter((ArrayList<String>)categories, className);

        // Injection must come before initializeValues and every other use of the m* fields, which
        // are null until this call.
        ButterKnife.inject(this);
        // The analytics tracker comes from the application object, and the screen name is set for
        // later hits.
        tracker = ((BelreLia) getApplication()).getTracker(BelreLia.TrackerName.APP_TRACKER);
        tracker.setScreenName(getResources().getString(R.string.customer_profile_screen));
        // When offline, only the class spinner is set up. The text watchers are never attached and
        // the other spinners get no adapters, so fullNameCount stays 0 and the next layout stays
        // disabled.
        if (!AndroidUtils.isNetworkOnline(this)) {
            Toast.makeText(this,getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        } else {
            initializeValues(savedInstanceState);
            // There are two gender lists. This one feeds mGenderSpinner, which validateDetails
            // checks. The second feeds genderSpinner, which drives genderCount and supplies the
            // Gender value that is submitted.
            ArrayList<String> genderList = new ArrayList<>();
            genderList.add("GENDER (boy/girl)");
            genderList.add("Boy");
            genderList.add("Girl");
            initAdapter(genderList, mGenderSpinner);
            // The area request runs in the background, and schoolLocation is filled only when its
            // response arrives.
            fetchAreas();
            // mSchoolSpinner only ever holds this placeholder. The fetched schools go to
            // schoolName instead.
            schools= new ArrayList<>();
            schools.add("Select school");
            initAdapter(schools, mSchoolSpinner);
            // Taps on date_of_birth go to onClick, which opens showDate.
            date_of_birth.setOnClickListener(this);
            ArrayList<String> genderLists = new ArrayList<String>();
            genderLists.add("Gender (boy/girl)");
            genderLists.add("Boy");
            genderLists.add("Girl");
            initAdapter(genderLists, genderSpinner);
            fullNameValidate();
            sectionValidate();
        }

    }
    //full name Validation
    private void fullNameValidate(){
        // Only onTextChanged acts. Typing "A" sets fullNameCount to 10 and tints the label with
        // appnew_bg. Deleting it again sets 1 and turns the label black. Every keystroke re-runs
        // nextButtonValidate.
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("checkedittext", "after" + s);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.d("checkedittext", "before" + s);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.d("checkedittext", "ontextchange" + s);
                Log.d("checkedittext", "ontextchangelength check" + s.length());
                if (s.length() == 0) {
                    fullNameCount =1;
                    fullNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                    nextButtonValidate();

                }
                else{
                    fullNameCount =10;
                    fullNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }


            }
        };
        full_name.addTextChangedListener(tw);
    }
    //section Name validation
    private void sectionValidate(){
        // This watcher mirrors the name watcher, but sets sectionNameCount to 20 when text is
        // present and 1 when it is empty.
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("checkedittext", "after" + s);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.d("checkedittext", "before" + s);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.d("checkedittext", "ontextchange" + s);
                Log.d("checkedittext", "ontextchangelength check" + s.length());
                if (s.length() == 0) {
                    sectionNameCount =1;
                    sectionText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                    nextButtonValidate();

                }
                else{
                    sectionNameCount =20;
                    sectionText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }


            }
        };
        sectionName.addTextChangedListener(tw);

    }


    @Override
    public void onClick(View v) {
        // nextLayout has this listener only while nextButtonValidate finds every field complete,
        // so reaching submitDetails here means that check has already passed.
        switch (v.getId()) {
            case R.id.nextLayout:
                Log.d("nextbutton", "click");
                submitDetails();
                break;
            case R.id.date_of_birth:
                Log.d("dateofbirth", "click");
                dateOfBirthText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                showDate();
                break;
        }
    }
    /**
     * Every count must hold its own value. For example, with allergyCount at 1 and the rest
     * complete, the translucent overlay stays visible and nextLayout loses its listener, so taps
     * do nothing.
     */
    private void nextButtonValidate(){
        if(fullNameCount==10&&sectionNameCount==20&&dateOfBirthCount==30&&genderCount==40&&
                schoolLocationCount==50&&schoolNameCount==60&&classCount==70&&allergyCount==80){

            nextLayoutTrans.setVisibility(View.GONE);
            nextLayout.setOnClickListener(this);
        }
        else{
            nextLayoutTrans.setVisibility(View.VISIBLE);
            nextLayout.setOnClickListener(null);

        }

    }

    //allergy checkbox validation
    public void itemClicked(View view) {
        CheckBox checkbox = (CheckBox)view ;
        if (checkbox.isChecked()) {
            Log.d("chhhhhh","if");
            allergyCount =80;
            nextButtonValidate();
        } else {
            Log.d("chhhhhh","else");
            allergyCount =1;
            nextButtonValidate();
        }
    }

    //date picker
    private void showDate() {
        // The picker opens at today minus three years and one day, the latest date that passes the
        // age check below.
        Calendar cal = Calendar.getInstance();
        //For 3 years
        cal.add(Calendar.YEAR, -3);
        cal.add(Calendar.DAY_OF_MONTH, -1);

        int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH);
        int cDay = cal.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {



                // The picked day, month and year are copied onto the current time, and three years
                // are added. The date is accepted only if the result is still before now. A child
                // picked as born two years ago lands one year in the future and is rejected with a
                // toast, leaving dateOfBirthCount unchanged.
                Calendar selCalendar = Calendar.getInstance();
                selCalendar.set(Calendar.DATE, view.getDayOfMonth());
                selCalendar.set(Calendar.MONTH, view.getMonth());
                selCalendar.set(Calendar.YEAR, view.getYear() + 3);  //selected date plus 3 years


                Calendar todayCalendar = Calendar.getInstance();
                Date currentDate = new Date(todayCalendar.getTimeInMillis());
                Date selectedDate = new Date(selCalendar.getTimeInMillis());

                if (selectedDate.compareTo(currentDate) < 0) //used to validate age more than 3
                {
                    // DatePicker months start at 0, hence month + 1. There is no zero padding, so
                    // the fifth of January becomes year-1-5.
                    date_of_birth.setText(year + "-" + (month + 1) + "-" + day);
                    dateOfBirthCount = 30;
                    nextButtonValidate();
                } else
                {
                    Toast.makeText(ChildDetailActivity.this, "Age should be more than 3", Toast.LENGTH_SHORT).show();
                }

            }
        }, cYear, cMonth, cDay);
        datePickerDialog.show();
    }


    private void fetchAreas() {
        // A GET request parses the reply into AreaMain and builds a list of the placeholder
        // followed by area names in server order, which then fills schoolLocation. Only
        // NullPointerException is caught while reading the reply.
        JsonObjectRequest areaRequest = new JsonObjectRequest(
                Request.Method.GET, "http://api.schoolmeals.example/api/activityarea", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("ChildDetailActivity:: area", "Response::" + response.toString());
                try {
                    AreaMain areaMain = new Gson().fromJson(response.toString(), AreaMain.class);
                    if (areaMain != null) {
                        ArrayList<AreaItem> areaItems = areaMain.getAreaItems();
                        ArrayList<String> areas = new ArrayList<>();
                        areas.add("Select School Location");
                        for (int i = 0; i < areaItems.size(); i++) {
                            areas.add(areaItems.get(i).getAreaName());
                        }
                        initAdapter(areas,schoolLocation);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // In Volley, NoConnectionError is a subclass of NetworkError, so a missing
                // connection shows the network toast here. Other error types are only logged.
                if (error instanceof TimeoutError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("ChildDetailActivity:: area", "Error::" + error.toString());
            }
        });
        // The request is queued with a 5000 ms initial timeout and Volley's default retry count
        // and backoff multiplier. The same policy is used by every request in this class.
        BoxRequestQueue.getInstance(this).getRequestQueue().add(areaRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so mKidImage is already injected. A null saved bitmap is
        // skipped and the image is left unchanged.
        bmp = savedInstanceState.getParcelable("BITMAP");
        if (bmp != null) {
            mKidImage.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When no photo was chosen, bmp is null and null is stored.
        outState.putParcelable("BITMAP", bmp);
    }

    private void initializeValues(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra, isAddSubscriber stays false and the counting branch below runs.
        if (intent.hasExtra(ChildDetailActivity.IS_ADD_SUBSCRIBER)) {
            isAddSubscriber = intent.getBooleanExtra(ChildDetailActivity.IS_ADD_SUBSCRIBER, false);
            if (isAddSubscriber) {
                mNumberOfChild.setVisibility(View.GONE);
                mSkipButton.setVisibility(View.GONE);
            }
        }
        if (!isAddSubscriber) {
            User user = BoxDataManager.init(this).getUser();
            numberOfKids = user.getNumberOfKids();
            childCount = BoxDataManager.init(this).getChildrenCount();
            Log.d("ChildDetailActivity::", "Child count on create::" + childCount);
            // The counter is decremented only on a fresh start, not on recreation, so rotating the
            // screen does not count the same child twice. For example, with 3 kids and a stored
            // count of 3, the saved count becomes 2 and displayCount becomes 1.
            if (savedInstanceState == null) {
                childCount -= 1;
                BoxDataManager.init(this).saveChildrenCount(childCount);
            }
            childCount = BoxDataManager.init(this).getChildrenCount();
            displayCount = numberOfKids - childCount;
            mNumberOfChild.setText(String.valueOf(displayCount));
        }
    }



    /**
     * A GET request returns a JSON array of allergies. The list starts with the select_allergy
     * placeholder, and indices are mapped to allergy IDs before the list fills mAlergiesSpinner.
     */
    private void fetchAllergiesList() {
        JsonArrayRequest allergyRequest = new JsonArrayRequest("http://api.schoolmeals.example/api/allergyinfo",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("ChildDetailActivity::", "Response Allergy::" + response.toString());
                        try {
                            ArrayList<AllergyDetail> allergyDetails = new Gson().fromJson(response.toString(),
                                    new TypeToken<List<AllergyDetail>>() {
                                    }.getType());
                            if (allergyDetails != null) {
                                ArrayList<String> mAlergiesList = new ArrayList<>();
                                mAlergiesList.add(getResources().getString(R.string.select_allergy));
                                for (int i = 0; i < allergyDetails.size(); i++) {
                                    allergyListHashMap.put(i, allergyDetails.get(i).getAllergyId());
                                    mAlergiesList.add(allergyDetails.get(i).getAllergyName());
                                }
                                initAdapter(mAlergiesList, mAlergiesSpinner);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ChildDetailActivity::", "Error Allergy::" + error.toString());
                if (error instanceof TimeoutError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            }
        });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(allergyRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void fetchSchoolList(final String item) {
        // An array request for the schools in an area, with the area name supplied through
        // getParams. When parsing yields a list, it fills schoolName and the index-to-ID map.
        JsonArrayRequest schoolRequest = new JsonArrayRequest("http://api.schoolmeals.example/api/activitycentrebyarea",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("ChildDetailActivity:: adapter", "Response School::" + response.toString());
                        try {
                            ArrayList<SchoolDetail> schoolDetails = new Gson().fromJson(response.toString(),
                                    new TypeToken<List<SchoolDetail>>() {
                                    }.getType());
                            ArrayList<String> mSchoolList = new ArrayList<>();
                            mSchoolList.add(getResources().getString(R.string.select_school));
                            if (schoolDetails != null) {
                                Log.d("ChildDetailActivity:: adapter", "School detaills not empty");
                                for (int i = 0; i < schoolDetails.size(); i++) {
                                    schoolListHashMap.put(i, schoolDetails.get(i).getActivityCentreId());
                                    mSchoolList.add(schoolDetails.get(i).getName());
                                    Log.d("ChildDetailActivity:: adapter", "School detaills added::" + schoolDetails.get(i).getName());
                                }
                                initAdapter(mSchoolList, schoolName);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("ChildDetailActivity::", "Error::" + error.toString());
                Log.d("ChildDetailActivity::", "Error::" + error.networkResponse.statusCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("areaname", item);
                return params;
            }

        };
        BoxRequestQueue.getInstance(this).getRequestQueue().add(schoolRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("ChildDetailActivity::", "OnResume");
        // This restores the tap that nextButtonClicked turns off during a submit, for example
        // after returning from the subscription plan screen, which leaves this activity alive.
        mNextButton.setClickable(true);
    }
    private void initAdapter(ArrayList<String> list, Spinner spinner)
    {
        Log.d("ChildDetailActivity::", "adapter school");
        // spinner_item styles the closed spinner, and the platform layout styles the drop-down
        // rows. Because every spinner registers this activity, all selections pass through
        // onItemSelected.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);
    }
    @OnClick (R.id.date_of_birth_et)
    public void dateOfBirthClicked(View view)
    {
        // It uses the same three-year rule as showDate, but writes to the injected mDateOfBirth
        // and never changes dateOfBirthCount.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -3);
        cal.add(Calendar.DATE, -1);

        int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH);
        int cDay = cal.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {

                 Calendar selCalendar=Calendar.getInstance();
                 selCalendar.set(Calendar.DATE,view.getDayOfMonth());
                 selCalendar.set(Calendar.MONTH,view.getMonth());
                 selCalendar.set(Calendar.YEAR,view.getYear() + 3);


                Calendar todayCalendar = Calendar.getInstance();
                Date currentDate=new Date(todayCalendar.getTimeInMillis());
                Date selectedDate=new Date(selCalendar.getTimeInMillis());

                if (selectedDate.compareTo(currentDate) < 0) {
                    mDateOfBirth.setText(year + "-" + (month + 1) + "-" + day);
                } else {
                    Toast.makeText(ChildDetailActivity.this, "Age should be more than 3", Toast.LENGTH_SHORT).show();
                }
            }
        }, cYear, cMonth, cDay);
        datePickerDialog.show();
    }

    @OnClick (R.id.next_btn)
    public void nextButtonClicked(View view) {
        Log.d("nextbuttononclick", "event fired");
        if (!AndroidUtils.isNetworkOnline(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else
        {
            // validateDetails runs twice: once to decide and once for the toast text. It is
            // side-effect free, so both calls return the same message.
            if (validateDetails() != null) {
                mNextButton.setEnabled(true);
                mNextButton.setClickable(true);
                Log.d("nextbuttononclick", "i reach if part");
                Toast.makeText(this, validateDetails(), Toast.LENGTH_SHORT).show();
            } else {
                // Taps are blocked and the progress bar is shown before the request. The error
                // listener and onResume make the button clickable again.
                mNextButton.setClickable(false);
                mProgressBar.setVisibility(View.VISIBLE);
                Log.d("nextbuttononclick", "i reach else part");
                submitDetails();
            }
        }
    }
    private void submitDetails() {
        // Most values come from the hand-found views, with mBlock from the injected set.
        User user = BoxDataManager.init(this).getUser();
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", user.getCustomerId());
            // Spinner position 2 looks up key 1, the second school's ID. Position 0 looks up key
            // -1, which is absent, so put receives null and org.json leaves ActivityCentreID out
            // of the object.
            params.put("ActivityCentreID", schoolListHashMap.get(schoolName.getSelectedItemPosition()-1));
            params.put("FirstName", full_name.getText().toString());
            params.put("Gender", genderSpinner.getSelectedItem());
            params.put("DOB", date_of_birth.getText().toString());
            params.put("UpdatedBy", user.getFirstName());
            params.put("Grade", className.getSelectedItem());
            params.put("Section", sectionName.getText().toString());
            params.put("ProfilePic", "");
            params.put("BlockDetails", mBlock.getText());
            params.put("AllergyIds","");
            params.put("SubscriberId", subscriberIdToUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("childdetailsvalue", "Params::" + params.toString());
        JsonObjectRequest detailsRequest = new JsonObjectRequest(
                Request.Method.POST, "https://api.schoolmeals.example/api/addsubscriberinfo", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("childdetailsvalue::", "Response::" + response.toString());
                mProgressBar.setVisibility(View.GONE);
                //check whether the server returned a message
                subscriberCompleteDetails = new Gson().fromJson(response.toString(), SubscriberCompleteDetails.class);
                if (subscriberCompleteDetails.getSubscriberCompleteDetailsInners().size() > 0) {
                    Log.d("childdetailsvalue", "nn ->" + subscriberCompleteDetails.getSubscriberCompleteDetailsInners().get(0).getFirstName());
                    Log.d("childdetailsvalue", "nid ->" + subscriberCompleteDetails.getSubscriberCompleteDetailsInners().get(0).getSubscriberId());
                }
                Log.d("childdetailsvalue", "nRetMes ->" + subscriberCompleteDetails.getMessages().size());

                if (subscriberCompleteDetails.getMessages().size() == 0) {
                    //.. getting canSubscribe value from response
                    if(subscriberCompleteDetails.getSubscriberCompleteDetailsInners().get(0).getCan_subscribe()==0){

                        //do not subscribe
                        Intent intents = new Intent(ChildDetailActivity.this, ManageSubscriptionActivity.class);
                        startActivity(intents);
                        finish();

                    }else{

                        //will subscribe
                        BoxDataManager.init(ChildDetailActivity.this).saveSubscribed(true);
                        Intent intents = new Intent(ChildDetailActivity.this, NewSubscriptionPlanActivity.class);
                        intents.putExtra("subscriberIDs", subscriberCompleteDetails.getSubscriberCompleteDetailsInners().get(0).getSubscriberId());
                        intents.putExtra("subscriberName", subscriberCompleteDetails.getSubscriberCompleteDetailsInners().get(0).getFirstName());
                        intents.putExtra("subscriptionId", 0);
                        intents.putExtra("subscriberOrderId", 0);
                        intents.putExtra("mealPlanName", "");
                        intents.putExtra("planNumber", 0);
                        intents.putExtra("subscriberScreen", "Child");
                        startActivity(intents);

                    }


                } else {
                    Log.d("childdetailsvalue", "nRetMes ->" + subscriberCompleteDetails.getMessages().get(0).getMessage());
                    //ui dialog for message showing
                    showMessageDialog(subscriberCompleteDetails.getMessages().get(0).getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("childdetailsvalue::", "Error::" + error.toString());
                // Any failure undoes the blocking from nextButtonClicked, so the user can submit
                // again.
                mNextButton.setClickable(true);
                mProgressBar.setVisibility(View.GONE);
                // NoConnectionError must be tested before NetworkError, its Volley superclass.
                // With the order reversed, a missing connection would show the network toast
                // instead of this dialog.
                if (error instanceof NoConnectionError) {
                    //Display No internet connection dialog
                    new AlertDialog.Builder(ChildDetailActivity.this).setMessage(R.string.noconnectionerror).show();

                } else if (error instanceof TimeoutError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            }
        });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(detailsRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void showMessageDialog(final String message) {
        // The dialog cannot be cancelled, so OK is its only exit. Whatever the message says, OK
        // opens ManageSubscriptionActivity and finishes this activity.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        BoxTextView messageTv = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView okTv = (BoxTextView) dialog.findViewById(R.id.ok);

        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.contains("Already")) {
                    Intent i = new Intent(ChildDetailActivity.this, ManageSubscriptionActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    Intent i = new Intent(ChildDetailActivity.this, ManageSubscriptionActivity.class);
                    startActivity(i);
                    finish();

                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    private void showDialog(final String message, int cansubscribe){
        // This dialog cannot be cancelled. Its OK button re-enables mNextButton and dismisses the
        // dialog, keeping the user on this screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);
        dialog.setCancelable(false);
        BoxTextView messageTv = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView okTv = (BoxTextView) dialog.findViewById(R.id.ok);

        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.contains("Already")) {

                }
                mNextButton.setEnabled(true);
                mNextButton.setClickable(true);
                dialog.dismiss();
            }
        });
        dialog.show();

    }



    /**
     * Returns the first failing rule's message in this fixed order, or null when all pass. For
     * example, a filled name with an empty birth date gives the birth-date message whatever the
     * later fields hold. ArrayAdapter's item ID equals the position, so an ID of 0 means the
     * placeholder is selected.
     */
    private String validateDetails() {

        if(isEmpty(mChildName)) return  "Please enter name.";
        if(mDateOfBirth.getText().toString().isEmpty()) return  "Please enter date of birth";
        if(mGenderSpinner.getSelectedItemId() == 0) return  "Please select gender.";
        if(mAreaSpinner.getSelectedItemId() == 0) return  "Please select school location.";
        if(schoolName.getSelectedItemId() == 0) return  "Please select school.";
        if(isEmpty(mSectionEt)) return  "Please enter section.";
        if(class_spinner.getSelectedItemId() == 0) return  "Please select class.";
       if(!mAllergiesCheckBox.isChecked())
       return  "Please check kid has no allergies.";

        return null;
    }

    boolean isEmpty(EditText editText) {
        // There is no trimming, so a field holding only spaces counts as filled.
        return editText.getText().toString().isEmpty();
    }


    @Override public void onBackPressed()
    {
        // This reverses the decrement from initializeValues by reading the stored count and adding
        // one, so 2 becomes 3. It also records displayCount + 1 as the displayed count.
        // Add-subscriber mode skips both.
        if (!isAddSubscriber)
        {
            Log.d("ChildDetailActivity::", "ChildCount on back pressed" + childCount);
            childCount = BoxDataManager.init(this).getChildrenCount();
            childCount += 1;
            BoxDataManager.init(this).saveChildrenCount(childCount);
            BoxDataManager.init(this).saveDisplayedCount(displayCount + 1);
        }
        super.onBackPressed();
    }

    @OnClick (R.id.back) public void backPressed(View view)
    {
        // Routing through onBackPressed gives the on-screen back button the same counter
        // bookkeeping as the system back key.
        onBackPressed();
    }

    @OnClick (R.id.skip_btn) public void skipBtnClicked(View view) {
        Log.d("ChildDetailActivity::", "Skip clicked::" + childCount);
        // childCount is the value after this screen's decrement. Zero or more opens a fresh
        // instance of this screen, whose onCreate decrements again, while a negative count does
        // nothing. With 3 kids, the first screen has 2, and skipping shows a screen with 1. This
        // instance stays on the back stack.
        if (childCount == 0) {
            Intent intent = new Intent(ChildDetailActivity.this, ChildDetailActivity.class);
            startActivity(intent);

        } else if (childCount > 0) {
            Intent intent = new Intent(ChildDetailActivity.this, ChildDetailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick (R.id.add_photo)
    public void addPhotoClicked(View view)
    {

        showAlert();

    }

    private void showAlert()
    {
        // Choosing an option starts the camera with request code 1 or the gallery with code 2.
        // Both results are handled in onActivityResult.
        final CharSequence[] options = { "Take Photo", "Choose from Gallery" };
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals("Take Photo"))
                {
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
            }
        });
        builder.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks are independent, and each one matches its own request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The camera returns a small thumbnail bitmap in the "data" extra.
            bmp = (Bitmap)data.getExtras().get("data");
            mKidImage.setImageBitmap(bmp);

        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            InputStream stream = null;
            try {

                // Recycle unused bitmaps
                if (bmp != null) {
                    // The previous photo is recycled before being replaced by the gallery pick.
                    bmp.recycle();
                }
                // The picked image is opened through the content resolver and decoded whole. The
                // finally block closes the stream even when opening or decoding fails.
                stream = getContentResolver().openInputStream(data.getData());
                bmp = BitmapFactory.decodeStream(stream);
                mKidImage.setImageBitmap(bmp);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                if (stream != null)
                    try
                    {
                        stream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
            }

        }

        // A result with REQUEST_CODE and FINISH_ACTIVITY set passes a "refresh" result back to
        // this activity's caller and closes it.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            boolean isFinish = data.getBooleanExtra(FINISH_ACTIVITY, false);
            if (isFinish) {
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // For real choices, the selected item view is turned black. The view can be null, hence
        // the check. This assumes spinner_item's root is a BoxTextView, and any other type would
        // throw ClassCastException.
        if(position != 0){
            BoxTextView textView = (BoxTextView) view;
            if (textView != null){
                textView.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
            }
        }switch (parent.getId()) {

            case R.id.genderSpinner:

                Log.d("genderSpinnervalue", "selected pos " + position);
                if(position==0){
                    genderCount =1;
                    genderText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                    nextButtonValidate();
                }
                else{
                    genderCount =40;
                    genderText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }

                break;
            case R.id.schoolLocation:
                // A school fetch starts on every location selection, including the placeholder at
                // position 0, whose text is then sent as the area name.
                fetchSchoolListForArea(parent.getAdapter().getItem(position).toString());
                areaSelected =parent.getAdapter().getItem(position).toString();


                Log.d("ChildDetailActivity::","OnItemSelected::");
               if(position==0){
                   schoolLocationCount =1;
                   schoolLocationText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                   nextButtonValidate();

                }
                else{
                   schoolLocationCount =50;
                    schoolLocationText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }

                break;
            case R.id.schoolName:
                Log.d("ChildDetailActivity::", "school_spinner::" + schoolInfoFetched);
                // If the last school fetch failed or has not yet succeeded, the list is requested
                // again for the last selected area.
                if (!schoolInfoFetched) {
                    fetchSchoolListForArea(areaSelected);
                }
                if(position==0){
                    schoolNameCount =1;
                    schoolNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                    nextButtonValidate();

                }
                else{
                    schoolNameCount =60;
                    schoolNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }

                break;
            case R.id.className:

                Log.d("classSpinnervalue", "selected pos " + position);
                if(position==0){
                    classCount =1;
                    classNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.black));
                    nextButtonValidate();
                }
                else{
                    classCount =70;
                    classNameText.setTextColor(ContextCompat.getColor(ChildDetailActivity.this, R.color.appnew_bg));
                    nextButtonValidate();
                }

                break;
            default:
                break;
        }

    }

    private void fetchSchoolListForArea(final String item) {
        // The progress bar stays visible until either listener hides it. The request body is a
        // JSON object holding the area name under "areaname".
        mProgressBar.setVisibility(View.VISIBLE);
        Log.d("ChildDetailActivity::", "fetchSchoolListForArea::" + item);
        JSONObject params = new JSONObject();
        try {
            params.put("areaname", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest schoolRequest = new JsonObjectRequest(
                Request.Method.POST, "http://api.schoolmeals.example/api/activitycentrebyarea", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("ChildDetailActivity:: school fetch", "Response::" + response.toString());
                mProgressBar.setVisibility(View.GONE);
                try {
                    SchoolMain schoolMain = new Gson().fromJson(response.toString(), SchoolMain.class);
                    if (schoolMain != null) {
                        // The schools list is rebuilt from the placeholder, with each name's index
                        // mapped to its centre ID. Only a non-null list refills schoolName and
                        // marks the fetch done.
                        ArrayList<SchoolDetail> schoolDetails = schoolMain.getSchoolDetails();
                        ArrayList<String> mSchoolList = new ArrayList<>();
                        mSchoolList.add(getResources().getString(R.string.select_school));
                        if (schoolDetails != null) {
                            Log.d("ChildDetailActivity:: adapter", "School detaills not empty");
                            for (int i = 0; i < schoolDetails.size(); i++) {
                                schoolListHashMap.put(i, schoolDetails.get(i).getActivityCentreId());
                                mSchoolList.add(schoolDetails.get(i).getName());
                                Log.d("ChildDetailActivity:: adapter", "School details added::" + schoolDetails.get(i).getName());
                                Log.d("hash",String.valueOf(schoolListHashMap));
                                // This logs the ID that the current mSchoolSpinner position would
                                // map to, using the same one-less offset.
                                Log.d("hash",String.valueOf(schoolListHashMap.get(mSchoolSpinner.getSelectedItemPosition()-1)));
                            }
                            initAdapter(mSchoolList, schoolName);
                            schoolInfoFetched = true;
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof TimeoutError) {
                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {

                    Toast.makeText(ChildDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                mProgressBar.setVisibility(View.GONE);
                Log.d("ChildDetailActivity::", "Error::" + error.toString());
                // Clearing the flag makes the next schoolName selection retry the fetch.
                schoolInfoFetched = false;
            }
        });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(schoolRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Nothing happens when a spinner loses its selection, so the counts keep their last values.
     */
    @Override public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics activity reporting starts here and is paired with the stop call in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
