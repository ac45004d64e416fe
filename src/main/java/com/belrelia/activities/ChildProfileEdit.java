/*
 * Shows an editable form for one subscriber's child profile, fills it from the server and posts
 * the edited values back. onCreate builds the gender and class spinners from fixed lists and
 * starts fetchAreas; the first successful area response triggers fetchdata, whose result setViews
 * copies into the fields and spinners. Choosing a location requests that area's schools, which
 * fill the school spinner and the position-to-centre map that update later reads. Each field keeps
 * a numeric marker in shared state, and nextButtonValidate enables the next button only when all
 * seven markers hold their valid values.
 */
package com.belrelia.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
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
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.AreaItem;
import com.belrelia.models.AreaMain;
import com.belrelia.models.SchoolDetail;
import com.belrelia.models.SchoolMain;
import com.belrelia.models.SubscriberCompleteDetails;
import com.belrelia.models.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener for all four spinners and as the click listener for the
 * date field and next button, telling the sources apart by view id.
 */
public class ChildProfileEdit extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Intent extra key read in onCreate for the subscriber whose profile is edited; a missing
     * extra yields 0.
     */
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String SUBSCRIBER_NAME = "subscriber_name";
    public static final String SUBSCRIBER_DOB = "subscriber_dob";
    /**
     * Class spinner rows with a prompt at index 0, so only positions above 0 count as a chosen
     * class; setViews matches the server grade against these exact strings.
     */
    List<String> categories;
    /**
     * Gender spinner rows with a prompt at index 0; setViews looks up the server's gender text
     * here, so only an exact "Boy" or "Girl" selects a row.
     */
    ArrayList<String> genderList;
    /**
     * Last item chosen in the location spinner, reused to refetch schools when the school spinner
     * fires before a school list has loaded; null until the first location event.
     */
    private String areaSelected;
    private ArrayList<String> schools;
    /**
     * Holds whichever adapter initAdapter built last, so it changes with each spinner setup and
     * each area or school response.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * School spinner rows: the prompt string, then school names in the order the server sent them.
     */
    ArrayList<String> mSchoolList;
    /**
     * Parsed body of the last update response; its messages list decides success.
     */
    SubscriberCompleteDetails subscriberCompleteDetails;
    ArrayList<String> areas;
    /**
     * Profile values filled by fetchdata; responseSchoolName is also read by every later school
     * response to choose a row.
     */
    String responseSchoolName;
    String responseGender;
    String responseDateOfBirth;
    String responseGrade;
    String responseSection;
    int activityCenterId;
    String schoolAreaInfo;
    /**
     * Subscriber id from the launching intent; sent as Subscriber_Id when loading the profile and
     * as SubscriberId on update.
     */
    int addSubscriberId;
    int subscriberId;
    String subscriberName;
    /**
     * Date part of the server's date of birth, the text before the first "T".
     */
    String timeToDisplay;

    /**
     * Each marker holds a field-specific value (10, 20, 30 up to 70) only while its field is valid
     * and 0 or 1 otherwise; all start at 0, so the next button stays blocked until every field has
     * been set.
     */
    int fullNameCount;
    int sectionNameCount;
    int dateOfBirthCount;
    int genderCount;
    int schoolLocationCount;
    int schoolNameCount;
    int classCount;
    int allergyCount;

    /**
     * These views are looked up with findViewById in onCreate rather than injected.
     */
    BoxEditText full_name, sectionName;
    MbTextView date_of_birth;
    Spinner genderSpinner, schoolLocation, schoolName, className;
    MbTextView fullNameText, sectionText, dateOfBirthText, genderText, schoolLocationText, schoolNameText, classNameText;
    /**
     * nextLayoutTrans is made visible whenever any marker is invalid; nextLayout is the submit
     * view whose click listener nextButtonValidate adds and removes.
     */
    RelativeLayout nextLayoutTrans, nextLayout;
    /**
     * Maps a school's index in the server list to its activity centre id; spinner position p
     * corresponds to key p - 1 because row 0 is the prompt. Each response overwrites keys 0 to
     * n-1, so keys beyond a shorter new list keep earlier values.
     */
    HashMap<Integer, Integer> schoolListHashMap = new HashMap<Integer, Integer>();
    /**
     * True once a school list has been loaded into the spinner, set back to false when a school
     * request fails; the school spinner handler refetches while it is false.
     */
    private boolean schoolInfoFetched;
    /**
     * callFetchDataCount makes only the first successful area response start fetchdata; it is
     * never reset.
     */
    int callFetchDataCount = 0, callFetchSchoolDataCount = 0;
    /**
     * Bound by the generated injector during ButterKnife.inject, so it is null before that call.
     */
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Wired to the back view by the injector; behaves like the system back key.
     */
    @OnClick(R.id.back)
    public void backClicked() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_profile_edit);

        // Must run before fetchAreas below, which shows mProgressBar at once.
        ButterKnife.inject(this);

        addSubscriberId = getIntent().getIntExtra(SUBSCRIBER_ID, 0);
        Log.d("subscriberId::", "Subscriber id::" + addSubscriberId);

        full_name = (BoxEditText) findViewById(R.id.full_name);
        sectionName = (BoxEditText) findViewById(R.id.sectionName);

        fullNameText = (MbTextView) findViewById(R.id.fullNameText);
        dateOfBirthText = (MbTextView) findViewById(R.id.dateOfBirthText);
        genderText = (MbTextView) findViewById(R.id.genderText);
        schoolLocationText = (MbTextView) findViewById(R.id.schoolLocationText);
        schoolNameText = (MbTextView) findViewById(R.id.schoolNameText);
        classNameText = (MbTextView) findViewById(R.id.classNameText);
        sectionText = (MbTextView) findViewById(R.id.sectionText);

        date_of_birth = (MbTextView) findViewById(R.id.date_of_birth);

        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        schoolLocation = (Spinner) findViewById(R.id.schoolLocation);
        schoolName = (Spinner) findViewById(R.id.schoolName);
        className = (Spinner) findViewById(R.id.className);

        nextLayoutTrans = (RelativeLayout) findViewById(R.id.nextLayoutTrans);
        nextLayout = (RelativeLayout) findViewById(R.id.nextLayout);

        // nextLayout gets this listener here, but the first nextButtonValidate call detaches it
        // while any marker is invalid.
        date_of_birth.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        // Index 0 is the prompt row; the gender handler treats position 0 as invalid.
        genderList = new ArrayList<>();
        genderList.add("Gender (boy/girl)");
        genderList.add("Boy");
        genderList.add("Girl");
        initAdapter(genderList, genderSpinner);

        categories = new ArrayList<>();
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
        // The raw cast lets the List-typed field reach initAdapter, which takes an ArrayList; the
        // object built above is an ArrayList.
        initAdapter((ArrayList) categories, className);

        // Starts the chain area list, then profile load, then setViews; the request is
        // asynchronous, so the school placeholder below is set before any response arrives.
        fetchAreas();
        // Placeholder so the school spinner shows a prompt until fetchSchoolListForArea replaces
        // its adapter.
        schools = new ArrayList<String>();
        schools.add("Select school");
        initAdapter(schools, schoolName);

        // Watchers are attached last, so only edits after this point, including the setText calls
        // in setViews, drive the name and section markers.
        fullNameValidate();
        sectionValidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Adds a watcher that rates the name on every change: empty text sets marker 1 and the prompt
     * colour, any other text, even only spaces, sets 10; either way the next button is
     * re-evaluated.
     */
    private void fullNameValidate() {
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("checkedittext", "after" + s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d("checkedittext", "before" + s);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("checkedittext", "ontextchange" + s);
                Log.d("checkedittext", "ontextchangelength check" + s.length());
                if (s.length() == 0) {

                    fullNameCount = 1;
                    fullNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    fullNameCount = 10;
                    fullNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
            }
        };
        full_name.addTextChangedListener(tw);
    }


    /**
     * Same scheme as fullNameValidate for the section field, with 20 as the valid marker;
     * whitespace-only text counts as filled although update trims it.
     */
    private void sectionValidate() {
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("checkedittext", "after" + s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d("checkedittext", "before" + s);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("checkedittext", "ontextchange" + s);
                Log.d("checkedittext", "ontextchangelength check" + s.length());
                if (s.length() == 0) {

                    sectionNameCount = 1;
                    sectionText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    sectionNameCount = 20;
                    sectionText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
            }
        };
        sectionName.addTextChangedListener(tw);
    }

    /**
     * GETs the area list and rebuilds the location spinner as a prompt row followed by each area
     * name in server order, then on the first success calls fetchdata. The progress bar is hidden
     * only on the success path.
     */
    private void fetchAreas() {
        mProgressBar.setVisibility(View.VISIBLE);
        String url = "https://api.service.example/api/activityarea";
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("ChildProfileEdit:: area", "Response::" + jsonObject.toString());
                try {
                    AreaMain areaMain = new Gson().fromJson(jsonObject.toString(), AreaMain.class);
                    if (areaMain != null) {
                        ArrayList<AreaItem> areaItems = areaMain.getAreaItems();

                        areas = new ArrayList<>();
                        areas.add("Select School Location");
                        // A missing item list throws NullPointerException here, which the catch
                        // below absorbs, skipping the spinner setup and the hiding of the progress
                        // bar.
                        for (int i = 0; i < areaItems.size(); i++) {
                            areas.add(areaItems.get(i).getAreaName());
                        }

                        // areas must be set before fetchdata runs, because setViews looks up the
                        // server's area text in this list.
                        initAdapter(areas, schoolLocation);
                        // Only the first successful response starts the profile load; later area
                        // responses just rebuild the spinner.
                        if (callFetchDataCount == 0) {
                            callFetchDataCount = 1;
                            fetchdata();
                        } else {
                            Log.d("already", "called");
                        }
                    }

                    mProgressBar.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("ChildProfileEdit:: area", "Error::" + volleyError.toString());

            }
        });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier; every
        // request in this class uses the same policy.
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * POSTs the area name and on success rebuilds the school spinner and the centre-id map, then
     * selects the profile's school if the new list contains it, else the prompt row. It also runs
     * for the location prompt row, sending the prompt text as the area name.
     */
    private void fetchSchoolListForArea(String item) {
        mProgressBar.setVisibility(View.VISIBLE);

        Log.d("checkcalltype::", "fetchSchoolListForArea::" + item);
        String url = "https://api.service.example/api/activitycentrebyarea";

        JSONObject params = new JSONObject();
        try {
            // A null area, possible when the school spinner fires before any location event,
            // leaves the key out, since JSONObject.put with a null value removes the mapping.
            params.put("areaname", item);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("checkcalltype:: school fetch", "Response::" + jsonObject.toString());
                // Hidden before parsing, so it disappears even when the body cannot be used.
                mProgressBar.setVisibility(View.GONE);
                try {
                    SchoolMain schoolMain = new Gson().fromJson(jsonObject.toString(), SchoolMain.class);
                    if (schoolMain != null) {

                        ArrayList<SchoolDetail> schoolDetails = schoolMain.getSchoolDetails();
                        mSchoolList = new ArrayList<String>();
                        mSchoolList.add(getResources().getString(R.string.select_school));

                        // With no details list the spinner keeps its old adapter and
                        // schoolInfoFetched stays as it was.
                        if (schoolDetails != null) {
                            Log.d("ChildProfileEdit:: adapter", "School detaills not empty");
                            for (int i = 0; i < schoolDetails.size(); i++) {

                                // Key i is the server index: for details A with id 7 and B with id
                                // 9 the map gets 0 to 7 and 1 to 9, and the rows become prompt, A,
                                // B, so row 2 maps back through key 1 to id 9.
                                schoolListHashMap.put(i, schoolDetails.get(i).getActivityCentreId());
                                mSchoolList.add(schoolDetails.get(i).getName());
                                Log.d("ChildDetailActivity:: adapter", "School details added::" + schoolDetails.get(i).getName());
                                Log.d("hash", String.valueOf(schoolListHashMap));
                                Log.d("hash", String.valueOf(schoolListHashMap.get(schoolLocation.getSelectedItemPosition() - 1)));
                            }

                            initAdapter(mSchoolList, schoolName);
                            schoolInfoFetched = true;

                            // responseSchoolName is null until fetchdata succeeds, so school lists
                            // that arrive before the profile fall back to row 0.
                            if (mSchoolList.contains(responseSchoolName)) {
                                schoolName.setSelection(mSchoolList.indexOf(responseSchoolName));
                            } else {
                                schoolName.setSelection(0);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                mProgressBar.setVisibility(View.GONE);
                Log.d("ChildDetailActivity::", "Error::" + volleyError.toString());
                // Lets the next school spinner event retry the fetch for areaSelected.
                schoolInfoFetched = false;

            }
        });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Builds a fresh adapter over the given list and makes this activity the spinner's selection
     * listener; dataAdapter is overwritten each time, so it always refers to the adapter built
     * most recently.
     */
    private void initAdapter(ArrayList<String> list, Spinner spinner) {
        Log.d("checkcalltype::", "call adapterrrr");
        dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);

    }

    /**
     * Required by the listener interface; no marker changes here.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Reached only for nextLayout and date_of_birth, the two views given this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextLayout:
                update();
                break;
            case R.id.date_of_birth:
                dateOfBirthClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker preset to three years and one day before today. On selection it adds three
     * years to the picked date and accepts it only if the result is before now: a date two years
     * back plus three lands a year ahead and is rejected, while the preset date plus three gives
     * yesterday and is accepted.
     */
    private void dateOfBirthClicked() {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -3);
        cal.add(Calendar.DATE, -1);
        int cYear = cal.get(Calendar.YEAR);
        int cMonth = cal.get(Calendar.MONTH);
        int cDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // Starts from the current instant, so the selected date keeps the current time of
                // day and only day, month and year are replaced.
                Calendar selCalendar = Calendar.getInstance();
                selCalendar.set(Calendar.DATE, view.getDayOfMonth());
                selCalendar.set(Calendar.MONTH, view.getMonth());
                selCalendar.set(Calendar.YEAR, view.getYear() + 3);

                Calendar todayCalendar = Calendar.getInstance();

                Date currentDate = new Date(todayCalendar.getTimeInMillis());
                Date selectedDate = new Date(selCalendar.getTimeInMillis());

                if (selectedDate.compareTo(currentDate) < 0) {
                    //Valid selection, set to TextView
                    date_of_birth.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    dateOfBirthCount = 30;
                    dateOfBirthText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                } else {
                    // 0 rather than 1 here, but any value other than 30 blocks the button just the
                    // same.
                    dateOfBirthCount = 0;
                    dateOfBirthText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    Toast.makeText(ChildProfileEdit.this, "Age should be more than 3", Toast.LENGTH_SHORT).show();
                    nextButtonValidate();
                }


            }
        }, cYear, cMonth, cDay);
        datePickerDialog.show();
    }

    /**
     * POSTs the intent's subscriber id and reads the SubscriberInfo array; each element overwrites
     * the same fields, so the last element wins, and setViews applies them once after the loop.
     */
    public void fetchdata() {
        JSONObject params = new JSONObject();
        try {
            params.put("Subscriber_Id", addSubscriberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String url = "https://api.service.example/api/getSubscriberInfoBySubscriberId";
        Log.d("childProfile::", "Url::" + url);
        Log.d("childProfile::", "Params::" + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("childProfile::", "Response::" + response.toString());
                if (response.toString() != null) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("SubscriberInfo");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            subscriberId = object.getInt("subscriber_id");
                            subscriberName = object.getString("first_name");
                            responseGender = object.getString("gender");
                            responseDateOfBirth = object.getString("date_of_birth");
                            timeToDisplay = responseDateOfBirth;
                            Log.d("RecipeFragment::", "get date::" + responseDateOfBirth);
                            // Keeps the date part of a timestamp: text shaped like
                            // "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD", and text with no "T" is
                            // kept whole.
                            String[] timeToDisplayList = timeToDisplay.split("T");
                            Log.d("RecipeFragment::", "get date::" + timeToDisplayList[0]);
                            if (timeToDisplayList.length != 0) {
                                timeToDisplay = timeToDisplayList[0];
                            }
                            responseGrade = object.getString("grade");
                            responseSection = object.getString("section");
                            activityCenterId = object.getInt("activity_centre_id");
                            responseSchoolName = object.getString("name");
                            schoolAreaInfo = object.getString("areainfo");


                            Log.d("childprofile", "first_name" + subscriberName);
                            Log.d("childprofile", "gender" + responseGender);
                            Log.d("childprofile", "date_of_birth" + timeToDisplay);
                            Log.d("childprofile", "grade" + responseGrade);
                            Log.d("childprofile", "section" + responseSection);
                            Log.d("childprofile", "name" + responseSchoolName);
                            Log.d("childprofile", "areainfo" + schoolAreaInfo);
                            Log.d("childprofile", "activitycenter" + activityCenterId);

                        }
                        setViews();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
                // first to reach the dialog; only this request shows a dialog for it.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(ChildProfileEdit.this)
                            .setMessage(R.string.noconnectionerror)
                            .show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("childProfile::", "Error::" + error.toString());
            }
        });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Copies the loaded profile into the form. The spinner selections made here raise
     * onItemSelected, and the location selection in particular requests that area's schools, whose
     * response then selects responseSchoolName.
     */
    private void setViews() {
        Log.d("responseSchoolName", "setview called");
        full_name.setText(subscriberName);
        date_of_birth.setText(timeToDisplay);
        sectionName.setText(responseSection);
        genderSpinner.setSelection(genderList.indexOf(responseGender));
        className.setSelection(categories.indexOf(responseGrade));
        int spinnerPosition = dataAdapter.getPosition(schoolAreaInfo);
        Log.d("childProfilegetposition", "" + spinnerPosition);
        // Relies on areas already being filled, which holds because fetchdata is only started from
        // a successful area response.
        schoolLocation.setSelection(areas.indexOf(schoolAreaInfo));

        // Forces every marker valid on the assumption that the server data is complete, except
        // gender and class when the stored text is not a row of their spinner. The spinner
        // listeners that fire afterwards can reset these values.
        fullNameCount = 10;
        sectionNameCount = 20;
        dateOfBirthCount = 30;
        genderCount = genderList.indexOf(responseGender) > 0 ? 40 : 1;
        schoolLocationCount = 50;
        schoolNameCount = 60;
        classCount = categories.indexOf(responseGrade) > 0 ? 70 : 1;
        nextButtonValidate();
    }

    /**
     * Shows nextLayoutTrans and detaches the click listener unless every marker is valid; e.g.
     * clearing the section sets its marker to 1 and blocks the button again.
     */
    private void nextButtonValidate() {
        // Each field count holds its own marker value only while that field is valid
        if (fullNameCount == 10 && sectionNameCount == 20 && dateOfBirthCount == 30 && genderCount == 40 && schoolLocationCount == 50 && schoolNameCount == 60 && classCount == 70) {

            nextLayoutTrans.setVisibility(View.GONE);
            nextLayout.setOnClickListener(ChildProfileEdit.this);
        } else {

            nextLayoutTrans.setVisibility(View.VISIBLE);
            nextLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 keeps the prompt styling; other rows turn the selected row's view black. The cast
        // requires the spinner_item layout's root to be a BoxTextView, and the view can be null,
        // hence the check.
        if (position != 0) {
            BoxTextView textView = (BoxTextView) view;
            if (textView != null)
                textView.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
        }
        switch (parent.getId()) {
            case R.id.genderSpinner:
                Log.d("genderSpinnervalue", "selected pos " + position);
                if (position == 0) {
                    genderCount = 1;
                    genderText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    genderCount = 40;
                    genderText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
                break;
            // Fires for the prompt row too, so the prompt text is posted as an area name before
            // the marker drops to 1.
            case R.id.schoolLocation:
                Log.d("checkcalltype", "get schoool pos" + parent.getAdapter().getItem(position));
                fetchSchoolListForArea((String) parent.getAdapter().getItem(position));
                areaSelected = (String) parent.getAdapter().getItem(position);
                Log.d("checkcalltype::", "OnItemSelected::");
                Log.d("checkcalltype", areaSelected);
                if (position == 0) {
                    schoolLocationCount = 1;
                    schoolLocationText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    schoolLocationCount = 50;
                    schoolLocationText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
                break;
            case R.id.schoolName:
                Log.d("checkcalltype::", "school_spinner::" + schoolInfoFetched);
                // Refetches for the remembered area when no school list has loaded yet or the last
                // school request failed.
                if (!schoolInfoFetched) {
                    fetchSchoolListForArea(areaSelected);
                }
                if (position == 0) {
                    schoolNameCount = 1;
                    schoolNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    schoolNameCount = 60;
                    schoolNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
                break;
            case R.id.className:
                Log.d("classSpinnervalue", "selected pos " + position);
                if (position == 0) {
                    classCount = 1;
                    classNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.appnew_bg));
                    nextButtonValidate();
                } else {
                    classCount = 70;
                    classNameText.setTextColor(ContextCompat.getColor(ChildProfileEdit.this, R.color.black));
                    nextButtonValidate();
                }
                break;
            default:
                break;
        }


    }

    /**
     * Builds the payload from the current form state and the stored user; a response with an empty
     * messages list counts as success, opens OrderListActivity and finishes this activity.
     */
    private void update() {
        // The listener is removed to block double submits. It is restored only when the server
        // answers with a message, so after a network error the button stays inactive.
        nextLayout.setOnClickListener(null);
        User user = BoxDataManager.init(ChildProfileEdit.this).getUser();
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", user.getCustomerId());
            // Spinner position minus one gives the server index, so position 2 reads key 1; the
            // button is enabled only with a school row above 0 chosen.
            params.put("ActivityCentreID", schoolListHashMap.get(schoolName.getSelectedItemPosition() - 1));
            params.put("FirstName", full_name.getText().toString().trim());
            // Sends the selected row text, such as "Boy", rather than its index; the same holds
            // for Grade below.
            params.put("Gender", genderSpinner.getSelectedItem());
            // Sends either the picker's year-month-day text or the date part loaded from the
            // server.
            params.put("DOB", date_of_birth.getText().toString());
            params.put("UpdatedBy", user.getFirstName());
            params.put("Grade", className.getSelectedItem());
            params.put("Section", sectionName.getText().toString().trim());
            // These three keys go out as empty strings on every update.
            params.put("ProfilePic", "");
            params.put("BlockDetails", "");
            params.put("AllergyIds", "");
            params.put("SubscriberId", addSubscriberId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.d("updatechild::", "Params::" + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.service.example/api/addsubscriberinfo", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("updatechild::", "Response::" + jsonObject.toString());
                subscriberCompleteDetails = new Gson().fromJson(jsonObject.toString(), SubscriberCompleteDetails.class);
                // Any message in the list counts as failure and restores the button listener for
                // another try.
                if (subscriberCompleteDetails.getMessages().size() == 0) {
                    Toast.makeText(ChildProfileEdit.this, "Updated successfully", Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(ChildProfileEdit.this, OrderListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(ChildProfileEdit.this, "Error", Toast.LENGTH_SHORT).show();
                    nextLayout.setOnClickListener(ChildProfileEdit.this);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(ChildProfileEdit.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("updatechild::", "Error::" + volleyError.toString());
            }
        });
        RequestQueue queue = BoxRequestQueue.getInstance(this).getRequestQueue();
        queue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
