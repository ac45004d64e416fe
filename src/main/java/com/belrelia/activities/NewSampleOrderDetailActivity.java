/*
 * Shows the meal options offered for one date, lets the user confirm a set of meals, collects a
 * home or school delivery address and posts a sample order. onCreate reads the date from the
 * launching intent and fetches that day's menu schedule. The list adapter reports choices through
 * three callbacks that replace the selected, changed and cancelled maps and set a shared count.
 * showConfirmdialog merges those maps into two parallel lists, checks their size against the meal
 * plan and opens a confirmation dialog, whose confirm step opens the address dialog. Either
 * address form ends in sendPaydatatoserver, and its success opens a dialog that leads to another
 * order or to review and payment.
 */
package com.belrelia.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.NewSampleOrderDetailAdapter;
import com.belrelia.adapters.OrderConfirmationAdapter;
import com.belrelia.models.AreaItem;
import com.belrelia.models.AreaMain;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.SchoolDetail;
import com.belrelia.models.SchoolMain;
import com.belrelia.models.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSampleOrderDetailActivity extends AppCompatActivity implements View.OnClickListener,NewSampleOrderDetailAdapter.AdapterCallback, AdapterView.OnItemSelectedListener {
    /**
     * Holds the meal rows for the chosen date; its adapter is set only once the menu schedule
     * response arrives.
     */
    RecyclerView somealDetail_list;
    /**
     * Meal slot names handed to the list adapter, in the order added in onCreate.
     */
    ArrayList<String> mealType=new ArrayList<>();
    /**
     * Date parts from the launching intent, plus menuTypevalue (the comma-separated meal plan of
     * the first schedule), fullAddress (the last comma-joined address sent) and areaSelected (the
     * area spinner's last picked text).
     */
    String days,month,selectedDate,menuTypevalue,fullAddress,splitdate,areaSelected;
    RelativeLayout soconfirmText_layout,confirmLayout;
    BoxTextView dispalyDate;
    MbTextView soconfirmText;
    Dialog confirmationDialog,dialog;
    ProgressBar progress_bar;
    NewSampleOrderDetailAdapter newSampleOrderDetailAdapter;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    /**
     * addressFormClicked is set to 9 by the home form and 8 by the school form and decides which
     * pincode is sent; countValues holds the count from whichever adapter callback ran last.
     */
    int addressFormClicked,countValues,subscriberId;
    /**
     * Each of these maps is replaced wholesale by an adapter callback; the part of each value
     * before its first '|' is what sendPaydatatoserver sends as a schedule id.
     */
    HashMap<String, String> getSelectedValue=new HashMap<>();
    HashMap<String, String> getChangeValue=new HashMap<>();
    HashMap<String, String> getCancelValue=new HashMap<>();
    /**
     * Parallel lists rebuilt by showConfirmdialog: index i of each comes from the same map entry,
     * so they must be filled together and never reordered separately.
     */
    ArrayList<String> mealTypeKey=new ArrayList<>();
    ArrayList<String> remainingValue=new ArrayList<>();
    Spinner area_spinner,school_spinner,class_spinner;
    /**
     * Placeholder-only list given to the school spinner when the school form opens, before any
     * area is chosen.
     */
    private ArrayList<String> schools;
    /**
     * True after a school list loads for an area and false after that lookup fails; while false, a
     * school spinner selection repeats the lookup for areaSelected.
     */
    private boolean schoolInfoFetched;
    /**
     * Maps a school's index in the last reply (its spinner position minus one, since row 0 is the
     * placeholder) to its activity centre id.
     */
    HashMap<Integer, Integer> schoolListHashMap = new HashMap<>();
    /**
     * Pincode typed in the home form; sendPaydatatoserver sends it only when addressFormClicked is
     * 9.
     */
    String _pincode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sample_order_detail);
        somealDetail_list= (RecyclerView) findViewById(R.id.somealDetail_list);
        soconfirmText_layout= (RelativeLayout) findViewById(R.id.soconfirmText_layout);
        soconfirmText= (MbTextView) findViewById(R.id.soconfirmText);
        dispalyDate= (BoxTextView) findViewById(R.id.dispalyDate);
        progress_bar= (ProgressBar) findViewById(R.id.progress_bar);
        // The confirm row and its text both forward to showConfirmdialog through onClick below.
        soconfirmText_layout.setOnClickListener(this);
        soconfirmText.setOnClickListener(this);
        // Binds the back view's click to backClicked through the view injector.
        ButterKnife.inject(this);
        Intent i=getIntent();
        // The extras must all be present: month is cut to its first three characters below, so a
        // null month or one shorter than three characters throws.
        selectedDate=i.getStringExtra("date");
        days=i.getStringExtra("day");
        month=i.getStringExtra("month");
        splitdate=i.getStringExtra("splitdate");
        // For month "January", splitdate "5" and day "Monday" this shows "Jan 5, Monday".
        dispalyDate.setText(month.substring(0,3)+" "+splitdate+", "+days);
        mealType.add("Breakfast");
        mealType.add("Lunch");
        mealType.add("Snack");
        mealType.add("Dinner");
        mealType.add("specialMeal");

        ButterKnife.inject(this);
        // Starts the schedule request; the meal list and menuTypevalue stay unset until its
        // response arrives, and showConfirmdialog splits menuTypevalue.
        getMenuscheduleInfo();
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same dialog; any other view id is ignored.
        switch (v.getId()){
            case R.id.soconfirmText_layout:
                Log.d("confirmtest","choose");
                showConfirmdialog();
                break;
            case R.id.soconfirmText:
                Log.d("confirmtest","click");
                showConfirmdialog();
                break;
        }
    }
    @OnClick({R.id.back})
    public void backClicked(View view) {
        // Performs the standard back action; the injector binds this method to the back view.
        super.onBackPressed();
    }


    /**
     * Builds mealTypeKey and remainingValue from the adapter maps, then shows the confirmation
     * list only when the number of meals equals the number of parts in the meal plan; otherwise a
     * toast asks for a selection.
     */
    public void showConfirmdialog(){

        // Count 1 with no change entries: the selections alone make up the order.
        if(countValues==1 &&getChangeValue.size()==0){
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getSelectedValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()){
                Map.Entry<String, String> entry = iteratorMap.next();
                String key=entry.getKey();
                String values=entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        }else if(countValues==2 && getSelectedValue.size()==0){
            // Count 2 with no selections: the change map alone makes up the order.
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()){
                Map.Entry<String, String> entry = iteratorMap.next();
                String key=entry.getKey();
                String values=entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }

        }else{
            // Mixed case: each selected key already present in the change map overwrites that
            // change value, while selected keys absent from it are only logged and not added.
            // Example: selected {A="12|x"} with change {A="7|y", B="9|z"} leaves change {A="12|x",
            // B="9|z"}, giving two keys.
            Set<Map.Entry<String, String>> selectedSet = getSelectedValue.entrySet();
            Iterator<Map.Entry<String, String>> selectedIterator=selectedSet.iterator();
            while (selectedIterator.hasNext()){
                Map.Entry<String, String> entry = selectedIterator.next();
                String key=entry.getKey();
                String values=entry.getValue();
                if(getChangeValue.containsKey(key)){
                    // Remove then put replaces the value under the same key; the loop walks
                    // getSelectedValue, so editing getChangeValue here does not disturb the
                    // iterator. getChangeValue is the map object the adapter passed, so this edit
                    // reaches the adapter's map too.
                    getChangeValue.remove(key);
                    getChangeValue.put(key,values);
                }else{
                    Log.d("getSelectedValuechangebothselect","new one");
                }
            }
            mealTypeKey.clear();
            remainingValue.clear();
            // The merged change map becomes the order.
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()){
                Map.Entry<String, String> entry = iteratorMap.next();
                String key=entry.getKey();
                String values=entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        }
        Log.d("getSelectedValue",String.valueOf(mealTypeKey.size()));
        Log.d("getSelectedValue",String.valueOf(remainingValue.size()));

        // An empty order goes straight to the toast without splitting the meal plan.
        if(mealTypeKey.size()>0){
            // For a plan such as "Breakfast,Lunch" the split gives 2 parts, so exactly two meal
            // keys are required.
            String[] menuSplit=menuTypevalue.split("\\,");
            Log.d("menulength","menusplit size "+menuSplit.length);
            if(menuSplit.length==mealTypeKey.size()){
                // Reuses the confirmationDialog field, which showCartDialog assigns again later.
                confirmationDialog =new Dialog(this);
                confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmationDialog.setContentView(R.layout.newconfirmationlist_xml);
                Window window = confirmationDialog.getWindow();
                MbTextView dateText= (MbTextView) confirmationDialog.findViewById(R.id.dateText);
                RecyclerView confirmList= (RecyclerView) confirmationDialog.findViewById(R.id.confirmList);
                MbTextView confirmSelection= (MbTextView) confirmationDialog.findViewById(R.id.confirm_selection);
                confirmLayout= (RelativeLayout) confirmationDialog.findViewById(R.id.confirmLayout);

                // With days "Monday", splitdate "5" and month "January" this reads "This meal plan
                // will be confirmed for Monday, 5 January".
                dateText.setText("This meal plan will be confirmed for "+days+", "+splitdate+" "+month);
                // The confirmation adapter receives the parallel lists themselves, so it shows the
                // same pairing that sendPaydatatoserver sends.
                OrderConfirmationAdapter orderConfirmationAdapter=new OrderConfirmationAdapter(NewSampleOrderDetailActivity.this,mealTypeKey,remainingValue);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                confirmList.setLayoutManager(mLayoutManager);
                confirmList.setItemAnimator(new DefaultItemAnimator());
                confirmList.setAdapter(orderConfirmationAdapter);

                // Confirming opens the address dialog before this one closes; remainingValue is
                // what the order will carry.
                confirmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddressaskdialog(remainingValue);
                        confirmationDialog.dismiss();
                    }
                });


                // Not cancelable, so only the confirm row or the back key handled below leaves
                // this dialog.
                confirmationDialog.setCancelable(false);
                confirmationDialog.show();
                // Returning true consumes every key event; the back key ends the whole activity
                // rather than only the dialog.
                confirmationDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        return true;
                    }
                });
            }else{
                // Meal count and plan size differ, for example two meals picked against a
                // three-part plan.
                Toast.makeText(this, "Please select the meal", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "Please select the meal", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the area and school spinners act here; the class spinner also reports to this
        // listener but matches no case.
        switch (parent.getId()){
            case R.id.area_spinner:
                Log.d("Newordersample::","OnItemSelected::");
                // The picked text is sent as the area name, including the placeholder text at row
                // 0; the school list is replaced when the reply arrives.
                fetchSchoolListForArea((String) parent.getAdapter().getItem(position));
                areaSelected = (String) parent.getAdapter().getItem(position);
                Log.d("Newordersample::","OnItemSelected::");
                break;
            case R.id.school_spinner:
                Log.d("Newordersample::","school_spinner::" + schoolInfoFetched);
                // A school spinner selection repeats the lookup only while no school list has
                // loaded, using the area stored above.
                if(!schoolInfoFetched) {
                    fetchSchoolListForArea(areaSelected);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Shows the delivery choice: a home form (name, address, pincode) or a school form (name,
     * area, school, class, section), each with its own submit button that validates, disables
     * itself and calls sendPaydatatoserver.
     */
    public void showAddressaskdialog(final ArrayList<String> remainingValue){

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_sample_addressask_dialog);
        final Button school_button= (Button)dialog.findViewById(R.id.school_button);
        final Button home_button= (Button)dialog.findViewById(R.id.home_button);
        final BoxEditText name= (BoxEditText)dialog.findViewById(R.id.name);
        final BoxEditText address= (BoxEditText)dialog.findViewById(R.id.address);
        final BoxEditText pincode= (BoxEditText)dialog.findViewById(R.id.pincode);
        final Button button_ok=(Button)dialog.findViewById(R.id.button_ok);
        // Stored in fields because onItemSelected and the fetch callbacks outside this method use
        // these spinners.
        area_spinner = (Spinner)dialog.findViewById(R.id.area_spinner);
        school_spinner = (Spinner)dialog.findViewById(R.id.school_spinner);
        class_spinner = (Spinner)dialog.findViewById(R.id.class_spinner);
        final Button school_list=(Button)dialog.findViewById(R.id.school_list);
        final BoxEditText schoollist_name= (BoxEditText)dialog.findViewById(R.id.schoollist_name);
        final Button button_schoollist_ok=(Button)dialog.findViewById(R.id.button_schoollist_ok);
        final BoxEditText schoollist_section= (BoxEditText)dialog.findViewById(R.id.schoollist_section);


        // Switches to the school form and loads its spinners: areas are requested, the school
        // spinner holds only its placeholder until an area reply arrives, and the class list is
        // fixed.
        school_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                home_button.setBackgroundColor(getResources().getColor(R.color.app_bg));
                school_button.setBackgroundColor(getResources().getColor(R.color.box_bg));
                name.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                pincode.setVisibility(View.GONE);
                button_ok.setVisibility(View.GONE);
                schoollist_name.setVisibility(View.VISIBLE);
                area_spinner.setVisibility(View.VISIBLE);
                school_spinner.setVisibility(View.VISIBLE);
                class_spinner.setVisibility(View.VISIBLE);
                schoollist_section.setVisibility(View.VISIBLE);
                fetchAreas();
                // A fresh placeholder list each time the school button is tapped.
                schools = new ArrayList<>();
                schools.add("Select school");
                initAdapter(schools, school_spinner);
                classspinnermethod();

                button_schoollist_ok.setVisibility(View.VISIBLE);
            }
        });


            button_schoollist_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the school form, so sendPaydatatoserver sends the fixed pincode
                    // instead of _pincode.
                    addressFormClicked = 8;
                    String _fullname = schoollist_name.getText().toString().trim();
                    String schooladdress = school_spinner.getSelectedItem().toString();
                    // Spinner row 0 is the placeholder, so position p maps to key p-1: picking row
                    // 3 gives the id of the third school in the reply. At row 0 the key is -1, the
                    // lookup gives null and this becomes "null", but the checks below stop that
                    // case.
                    String activitycenterid = String.valueOf(schoolListHashMap.get(school_spinner.getSelectedItemPosition() - 1));
                    String selectedclass = class_spinner.getSelectedItem().toString();

                    String _section = schoollist_section.getText().toString().trim();
                    Log.d("neworder", schooladdress);
                    // Built only for the log; the same string is built again as fullAddress once
                    // the checks pass.
                    String _schooladdress = _fullname + "," + schooladdress + "," + activitycenterid +
                            "," + selectedclass + "," + _section;
                    Log.d("neworder", _schooladdress);

                    if (_fullname.length() == 0) {
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Please enter Name", Toast.LENGTH_SHORT).show();
                    } else if (area_spinner.getSelectedItemId() == 0) {
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Please select school area", Toast.LENGTH_SHORT).show();
                    } else if (school_spinner.getSelectedItemId() == 0) {
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Please select school", Toast.LENGTH_SHORT).show();
                    } else if (class_spinner.getSelectedItemId() == 0) {
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Please select class", Toast.LENGTH_SHORT).show();
                    } else if (_section.length() == 0) {
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Please select section", Toast.LENGTH_SHORT).show();
                    } else {
                        // Five comma-joined parts: name, school name, centre id, class and
                        // section; centre id 42 with class "UKG" and section "B" gives
                        // "name,school,42,UKG,B".
                        fullAddress = _fullname + "," + schooladdress + "," + activitycenterid +
                                "," + selectedclass + "," + _section;
                        // Stays disabled until the request fails or the reply has an empty date,
                        // both of which enable it again; this stops a second tap from sending a
                        // second order.
                        button_schoollist_ok.setEnabled(false);
                        sendPaydatatoserver(fullAddress);
                    }
                }
            });


            // Switches back to the home form and hides every school-form control.
            home_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home_button.setBackgroundColor(getResources().getColor(R.color.box_bg));
                    school_button.setBackgroundColor(getResources().getColor(R.color.app_bg));
                    name.setVisibility(View.VISIBLE);
                    address.setVisibility(View.VISIBLE);
                    pincode.setVisibility(View.VISIBLE);
                    button_ok.setVisibility(View.VISIBLE);
                    area_spinner.setVisibility(View.GONE);
                    school_spinner.setVisibility(View.GONE);
                    school_list.setVisibility(View.GONE);
                    schoollist_name.setVisibility(View.GONE);
                    schoollist_section.setVisibility(View.GONE);
                    class_spinner.setVisibility(View.GONE);
                    button_schoollist_ok.setVisibility(View.GONE);

                }
            });


                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the home form, so the typed pincode is sent.
                        addressFormClicked = 9;

                        String _name = name.getText().toString().trim();
                        String _address = address.getText().toString().trim();
                        // Kept in a field because sendPaydatatoserver reads it for the pinCode
                        // parameter.
                        _pincode = pincode.getText().toString().trim();

                        if (_name.length() == 0) {
                            Toast.makeText(NewSampleOrderDetailActivity.this, "Please enter Name", Toast.LENGTH_SHORT).show();
                        } else if (_address.length() == 0) {
                            Toast.makeText(NewSampleOrderDetailActivity.this, "Please enter Address", Toast.LENGTH_SHORT).show();
                        } else if (_pincode.length() == 0) {
                            Toast.makeText(NewSampleOrderDetailActivity.this, "Please enter Pincode", Toast.LENGTH_SHORT).show();
                        }  else {
                            // Joined as name, address and pincode, in that order.
                            fullAddress = _name + "," + _address + "," + _pincode;
                            button_ok.setEnabled(false);
                            sendPaydatatoserver(fullAddress);
                        }
                    }
                });

        // Not cancelable: it closes only after a successful order.
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Posts the sample order for the schedule ids in remainingValue with the given address, then
     * opens the cart dialog when the reply has a non-empty scheduled date, or enables both submit
     * buttons again on failure.
     */
    public void sendPaydatatoserver(String fullAddress){
        ArrayList<String> menuscheduleId=new ArrayList<>();
        for(int i=0;i<remainingValue.size();i++){
            // Takes the text before the first '|' of each value; a value with no '|' is sent
            // whole.
            menuscheduleId.add(remainingValue.get(i).split("\\|")[0]);
        }
        // For values "12|a" and "9|b" the list prints as "[12, 9]" and becomes "12,9"; any spaces
        // inside ids are removed too.
        String menuScheduleID=menuscheduleId.toString().replace("[", "")  //remove the left bracket
                .replace("]", "")  //remove the right bracket
                .replace(" ","");//remove space
        Log.d("sendselectedolist",menuScheduleID);
        Log.d("sendselectedolist"," full address "+fullAddress);
        // Requires a stored user: the customer id and the updated-by name come from it, and a null
        // user throws on the next call.
        BoxDataManager boxDataManager = BoxDataManager.init(this);
        User user = boxDataManager.getUser();

        JSONObject params = new JSONObject();
        // A JSONException is only logged, so the request still goes out with whatever keys were
        // added before it.
        try {
            params.put("customerSampleOrderID", "0");
            params.put("customerID", user.getCustomerId());
            params.put("menuSheduleSummaryIDs", menuScheduleID);
            params.put("address1", fullAddress);
            params.put("address2", "");
            params.put("city", "bangalore");
            // Only the home form (9) supplies a typed pincode; the school form sends the fixed
            // value.
            params.put("pinCode", addressFormClicked == 9 ? _pincode : "1234");
            params.put("deliveryTime", "11:30Am");
            params.put("UpdatedBy", user.getFirstName());
            params.put("OrderDate", selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.mealservice.example/api/addCustomerSampleOrder";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String date;
                try {
                    // An empty scheduled date is treated as a failed order; a missing key throws
                    // into the catch, which only logs.
                    date=response.getString("scheduleddate");
                    if(date.equals("")){
                        Toast.makeText(NewSampleOrderDetailActivity.this, "Some error occured", Toast.LENGTH_SHORT).show();
                        // Both buttons are looked up in the dialog because either form may have
                        // sent the order.
                        dialog.findViewById(R.id.button_ok).setEnabled(true);
                        dialog.findViewById(R.id.button_schoollist_ok).setEnabled(true);
                    }else{
                        // On success the address dialog closes and the next-step dialog opens.
                        dialog.dismiss();
                        showCartDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Enabled first, so every failure path allows another try.
                dialog.findViewById(R.id.button_ok).setEnabled(true);
                dialog.findViewById(R.id.button_schoollist_ok).setEnabled(true);
                // In Volley NoConnectionError is a subclass of NetworkError, so it must be tested
                // first or the NetworkError toast would take it; other error types are only
                // logged.
                if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(NewSampleOrderDetailActivity.this).setMessage(R.string.noconnectionerror).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this , getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("newodersamplepay::", "Error::" + error.toString());

            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        // Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier,
        // the same policy every request here uses.
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


  /**
   * Offers two ways on after a placed order; both finish this activity, so the user does not come
   * back to it.
   */
  public  void showCartDialog(){
        confirmationDialog =new Dialog(this);
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.newcartdialog);
      Window window = confirmationDialog.getWindow();
      MbBoldTextView addanother= (MbBoldTextView) confirmationDialog.findViewById(R.id.addanother);
      MbBoldTextView reviewonpay=(MbBoldTextView) confirmationDialog.findViewById(R.id.reviewonpay);
      addanother.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              confirmationDialog.dismiss();
              // Opens a fresh sample-order screen for another date.
              Intent i=new Intent(NewSampleOrderDetailActivity.this,NewSampleOrderActivity.class);
              startActivity(i);
              finish();
          }
      });
      reviewonpay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              confirmationDialog.dismiss();
              // The date goes out under "selectedDate", while this screen read it from "date".
              Intent i=new Intent(NewSampleOrderDetailActivity.this,NewSOReviewPayActivity.class);
              i.putExtra("selectedDate",selectedDate);
              i.putExtra("day",days);
              i.putExtra("month",month);
              i.putExtra("splitdate",splitdate);
              startActivity(i);
              finish();
          }
      });

        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
        // As in the confirmation dialog, every key is consumed and the back key ends the activity.
        confirmationDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
    }
    /**
     * Requests the options for selectedDate and, on success, builds the meal list adapter with
     * this activity as its callback and stores the first schedule's meal plan.
     */
    public void getMenuscheduleInfo(){
        progress_bar.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            params.put("cso_id", "0");
            params.put("scheduled_dt",selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://api.mealservice.example/api/Get_Customer_Sample_Order_Option_Type_Datewise", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Gson maps the whole reply onto the schedule model; the adapter receives mealType
                // and this activity, which then receives the three map callbacks below.
                newSampleOrderMenuSchedule = new Gson().fromJson(jsonObject.toString(), NewSampleOrderMenuSchedule.class);
                newSampleOrderDetailAdapter=new NewSampleOrderDetailAdapter(NewSampleOrderDetailActivity.this,mealType,newSampleOrderMenuSchedule,NewSampleOrderDetailActivity.this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(NewSampleOrderDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                somealDetail_list.setLayoutManager(mLayoutManager);
                somealDetail_list.setItemAnimator(new DefaultItemAnimator());
                somealDetail_list.setAdapter(newSampleOrderDetailAdapter);
                // Only the first schedule's plan is kept; an empty schedule list throws here,
                // after the adapter is already set.
                menuTypevalue=newSampleOrderMenuSchedule.getMenuschedules().get(0).getMeal_plan();
                // The progress bar is hidden only here; the error listener leaves it as it is.
                progress_bar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors other than a timeout or a network failure are only logged.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this , getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("sampleorderdetail::", "Error::" + volleyError.toString());
            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public void onItemClicked(HashMap<String, String> selectedDataList, int countValue) {
        // Each callback overwrites countValues, so showConfirmdialog branches on whichever
        // callback ran last.
        countValues=countValue;
        Log.d("sampleorderdetail","select "+String.valueOf(selectedDataList.size()));
        // Keeps the map object the adapter passed rather than a copy.
        getSelectedValue=selectedDataList;
    }

    @Override
    public void changeDataMapValue(HashMap<String, String> changeDataList, int countValue) {
        countValues=countValue;
        Log.d("sampleorderdetail","change "+String.valueOf(changeDataList.size()));
        // The same object the adapter passed, so the merge in showConfirmdialog edits this map for
        // the adapter as well.
        getChangeValue=changeDataList;
    }

    @Override
    public void cancelDataMapValue(HashMap<String, String> cancelDataList, int countValue) {
        countValues=countValue;
        Log.d("sampleorderdetail","cancel "+String.valueOf(cancelDataList.size()));
        getCancelValue=cancelDataList;
    }
    /**
     * Caps the class drop-down height and fills the class spinner with a placeholder row followed
     * by fixed class names.
     */
    public void classspinnermethod(){

        try {
            // Reads Spinner's private mPopup field by reflection; if the field is missing, not
            // accessible or not a ListPopupWindow, the catch leaves the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            /* Get private mPopup member variable and try cast to ListPopupWindow */
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(class_spinner);
        /* Set popupWindow height to 600px */
            popupWindow.setHeight(600);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        List<String> categories = new ArrayList<String>();
        // Row 0 is the placeholder, which the school submit check rejects by its id of 0.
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

        // The cast holds because categories was created as an ArrayList.
        initAdapter((ArrayList<String>) categories, class_spinner);
    }

    /**
     * Every spinner set up here reports selections to onItemSelected, including the class spinner,
     * which that method ignores.
     */
    private void initAdapter(ArrayList<String> list, Spinner spinner) {
        Log.d("NewOrdersamplefragment::","adapter school");
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(NewSampleOrderDetailActivity.this);
    }

    /**
     * GETs the area list and fills area_spinner with a placeholder row followed by each area name
     * in reply order.
     */
    private void fetchAreas() {
        Log.d("NewOrdersamplefragment","fetcharea");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://api.mealservice.example/api/activityarea", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    AreaMain areaMain = new Gson().fromJson(jsonObject.toString(), AreaMain.class);
                    // If getAreaItems returns null, size() throws and the NullPointerException
                    // catch leaves the spinner as it was.
                    if (areaMain != null) {
                        ArrayList<AreaItem> areaMainList = areaMain.getAreaItems();
                        ArrayList<String> areas = new ArrayList<>();
                        // Row 0 is the placeholder; onItemSelected still sends its text as an area
                        // name when it is selected.
                        areas.add("Select School Location");
                        for (int i = 0; i < areaMainList.size(); i++) {
                            areas.add(areaMainList.get(i).getAreaName());
                        }
                        initAdapter(areas, area_spinner);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("NewOrdersamplefragment:: area", "Error::" + volleyError.toString());
            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * POSTs the area name and, when the reply has a school list, fills school_spinner with a
     * placeholder row plus the school names and records each school's centre id by index.
     */
    private void fetchSchoolListForArea(final String item)
    {
        Log.d("NewOrdersamplefragment::","fetchSchoolListForArea::"+item);
        JSONObject params = new JSONObject();
        try {
            params.put("areaname",item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://api.mealservice.example/api/activitycentrebyarea", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    SchoolMain schoolMain = new Gson().fromJson(jsonObject.toString(), SchoolMain.class);
                    if (schoolMain != null) {
                        ArrayList<SchoolDetail> schoolDetails = schoolMain.getSchoolDetails();
                        ArrayList<String> mSchoolList = new ArrayList<>();
                        mSchoolList.add(getResources().getString(R.string.select_school));
                        if (schoolDetails != null) {
                            Log.d("NewOrdersamplefragment:: adapter", "School detaills not empty");
                            for (int i = 0; i < schoolDetails.size(); i++) {
                                // Index i here pairs with spinner row i+1 because the placeholder
                                // comes before the names.
                                schoolListHashMap.put(i, schoolDetails.get(i).getActivityCentreId());
                                mSchoolList.add(schoolDetails.get(i).getName());
                                Log.d("hash", String.valueOf(schoolListHashMap));
                            }
                            // When schoolDetails is null the spinner and the flag are left
                            // unchanged.
                            initAdapter(mSchoolList, school_spinner);
                            schoolInfoFetched = true;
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
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(NewSampleOrderDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("NewOrdersamplefragment::", "Error::" + volleyError.toString());
                // Cleared so the next school spinner selection repeats this lookup.
                schoolInfoFetched = false;
            }
        });
        RequestQueue requestQueue = BoxRequestQueue.getInstance(this).getRequestQueue();
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

}
