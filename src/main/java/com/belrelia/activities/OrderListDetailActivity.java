/*
 * Shows one subscriber's meals for a single date and lets them confirm or cancel that day's order.
 * On create it reads the date and subscriber from the intent and posts to the menu schedule
 * endpoint. The Gson-parsed response feeds an OrderListDetailAdapter and, with showCount and the
 * subscription state, decides which of the confirm, cancel and manage-subscription controls show.
 * The adapter reports picks through three callbacks that replace the selected, changed and
 * cancelled maps. Confirm and cancel each flatten one map into the parallel lists mealTypeKey and
 * remainingValue, show a dialog, and post the ids taken from remainingValue. The server's
 * retMessage then appears in a message dialog whose OK usually returns to OrderListActivity.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.adapters.CancelReasonAdapter;
import com.belrelia.adapters.OrderConfirmationAdapter;
import com.belrelia.adapters.OrderListDetailAdapter;
import com.belrelia.models.NewMenuSchedule;
import com.belrelia.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterCallback so the adapter can push its selection maps in; Volley delivers every
 * response and error callback on the main thread, so these fields are only touched from there.
 */
public class OrderListDetailActivity extends Activity implements View.OnClickListener, OrderListDetailAdapter.AdapterCallback {

    RecyclerView mealDetail_list;
    MbTextView confirmText;
    LinearLayout confirmText_layout;
    RelativeLayout cancelLayout, guideLayout;
    OrderListDetailAdapter orderListDetailAdapter;
    ProgressBar progress_bar;
    String selectedFromList, selectedDate;
    ArrayList<String> mealType = new ArrayList<>();
    RelativeLayout confirmLayout;
    Dialog confirmationDialog;
    /**
     * countValues is written by both onItemClicked and changeDataMapValue, so it holds whichever
     * came last; countValuess is written only by cancelDataMapValue. showCount is 3 when the day
     * has a meal plan and 4 when it is empty, and it stays 0 until a schedule loads.
     */
    int countValues, countValuess, showCount;
    /**
     * Taken from the VIEW_MEAL extra; the value 10 hides the confirm and cancel controls even when
     * they would otherwise show.
     */
    int viewMeal;
    int subscriberId;
    /**
     * The three maps are replaced whole by the adapter callbacks, never merged; keys are meal
     * types, and the send methods read each value's first '|'-separated field as a menu schedule
     * id.
     */
    HashMap<String, String> getSelectedValue = new HashMap<>();
    HashMap<String, String> getChangeValue = new HashMap<>();
    HashMap<String, String> getCancelValue = new HashMap<>();
    /**
     * mealTypeKey and remainingValue are parallel lists rebuilt from one of the maps before each
     * dialog, so index i of one pairs with index i of the other.
     */
    ArrayList<String> mealTypeKey = new ArrayList<String>();
    ArrayList<String> remainingValue = new ArrayList<String>();
    ArrayList<String> changeValuekey = new ArrayList<String>();
    ArrayList<String> changeValueremain = new ArrayList<String>();
    ArrayList<String> selectedvalKey = new ArrayList<String>();
    ArrayList<String> selectedvalremain = new ArrayList<String>();
    /**
     * Maps the list position of each cancel reason to its server id, and is filled on each reason
     * fetch by overwriting entries at the same positions.
     */
    HashMap<Integer, Integer> cancellistreasonid = new HashMap<Integer, Integer>();
    /**
     * cancelReasonId holds the text of the tapped row's reasonId view and is sent as
     * cancel_reason_id; days, month and splitdate are only used to build display text.
     */
    String cancelReasonId, days, month, splitdate;
    Integer listvalue = 0;
    ListView cancellist;
    /**
     * Counts taps in the reason dialog since its last reset to 0, so the OK button only needs it
     * above zero; the chosen reason itself lives in cancelReasonId.
     */
    int cancellistposition;
    BoxTextView dispalyDate;
    public static final String VIEW_MEAL = "view_meal";
    /**
     * Comma-separated meal plan of the first schedule; showConfirmdialog requires exactly one
     * picked meal per part of it.
     */
    String menuTypevalue;
    MbTextView sosubscriptionend;
    NewMenuSchedule newMenuSchedule;
    MbTextView guideOk;
    /**
     * Preferences file that holds the guidebubble int, where 3 means the guide has been dismissed.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_detail);
        Intent dateintent = getIntent();
        // The string extras date, day, month and splitdate are all logged and used below, so each
        // must be present.
        selectedDate = dateintent.getStringExtra("date");
        // Defaults to 0 when the extra is absent, and 0 later relabels the subscription button as
        // "Complete Subscription".
        subscriberId = dateintent.getIntExtra("subscriberId", 0);
        days = dateintent.getStringExtra("day");
        month = dateintent.getStringExtra("month");
        splitdate = dateintent.getStringExtra("splitdate");
        viewMeal = dateintent.getIntExtra(VIEW_MEAL, 0);
        Log.d("selectedDate", String.valueOf(subscriberId));
        Log.d("selectedDate", days);
        Log.d("selectedDate", month);
        Log.d("selectedDate", splitdate);
        Log.d("selectedDate", selectedDate);

        mealDetail_list = (RecyclerView) findViewById(R.id.mealDetail_list);
        confirmText = (MbTextView) findViewById(R.id.confirmText);
        confirmText_layout = (LinearLayout) findViewById(R.id.confirmText_layout);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        dispalyDate = (BoxTextView) findViewById(R.id.dispalyDate);
        sosubscriptionend = (MbTextView) findViewById(R.id.sosubscriptionend);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        guideLayout = (RelativeLayout) findViewById(R.id.guideLayout);
        guideOk = (MbTextView) findViewById(R.id.guideOk);

        sosubscriptionend.setOnClickListener(this);
        // Runs OrderListDetailActivity$$ViewInjector, which binds R.id.back to backClicked.
        ButterKnife.inject(this);

        confirmText.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        confirmText_layout.setOnClickListener(this);
        sosubscriptionend.setOnClickListener(this);
        guideOk.setOnClickListener(this);
        // month needs at least three characters or substring throws; with month "January",
        // splitdate "14" and days "Tuesday" the header reads "Jan 14, Tuesday".
        dispalyDate.setText(month.substring(0, 3) + " " + splitdate + ", " + days);
        // Fixed list of meal type names handed to the adapter together with the schedule.
        mealType.add("Breakfast");
        mealType.add("Lunch");
        mealType.add("Snack");
        mealType.add("Dinner");
        mealType.add("specialMeal");
        // Every control whose visibility depends on the day's schedule waits for this response.
        getMenuscheduleInfo();
    }

    /**
     * Bound through ButterKnife and calls the Activity's back handling directly.
     */
    @OnClick(R.id.back)
    public void backClicked(View view) {
        super.onBackPressed();
    }

    /**
     * The confirm row acts by showCount: 3 opens the confirm dialog, 4 opens subscription
     * management, and 0 (no schedule loaded yet) does nothing, while confirmText always opens the
     * confirm dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmText_layout:
                Log.d("confirmtest", "choose");
                if (showCount == 3) {
                    showConfirmdialog();
                } else if (showCount == 4) {
                    showManageSubscriptionScreen();
                }
                break;
            case R.id.confirmText:
                Log.d("confirmtest", "click");
                showConfirmdialog();
                break;
            case R.id.cancelLayout:
                Log.d("confirmtest", "cancel");
                getCancelOrderReason();
                break;
            case R.id.sosubscriptionend:
                showManageSubscriptionScreen();
                break;
            case R.id.guideOk:
                hideGuide();
                break;
        }
    }

    /**
     * Finishing this screen means back from ManageSubscriptionActivity does not return to this
     * date.
     */
    public void showManageSubscriptionScreen() {
        Intent i = new Intent(this, ManageSubscriptionActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing the listener blocks a second tap from starting another request while one is in
     * flight. An error or an answer without reasons gives it back.
     */
    public void getCancelOrderReason() {
        cancelLayout.setOnClickListener(null);
        String url = "https://api.mealorders.example/api/getCancelOrderReason";
        Log.d("cancelreason::", "Url::" + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("cancelreason::", "Response::" + response.toString());
                        {
                            List<String> arrayvalue = new ArrayList<String>();
                            ArrayList<Integer> itemId = new ArrayList<Integer>();
                            try {
                                // Each element needs both reason and
                                // cancel_order_reason_master_id; the two lists are filled in the
                                // same order, so position i pairs a reason text with its id for
                                // the adapter.
                                JSONArray jsonArray = response.getJSONArray("CancelReasonMaster");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String reason = object.getString("reason");
                                    int reasonid = object.getInt("cancel_order_reason_master_id");
                                    cancellistreasonid.put(i, reasonid);
                                    Log.d("cancelreason1", reason);
                                    Log.d("cancelreason1", String.valueOf(cancellistreasonid));
                                    arrayvalue.add(reason);
                                    itemId.add(reasonid);
                                }
                                // A missing "CancelReasonMaster" array throws JSONException, so no
                                // dialog is shown and the cancel button is given back.
                                showcancelreasondialog(arrayvalue, itemId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                cancelLayout.setOnClickListener(OrderListDetailActivity.this);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only timeouts and network failures raise a toast, other Volley errors
                        // are just logged, and every error path gives the cancel button its
                        // listener back.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("cancelreason::", "Error::" + error.toString());
                        cancelLayout.setOnClickListener(OrderListDetailActivity.this);
                    }
                });
        // The policy is a 5000 ms timeout, one retry and a backoff multiplier of 1, so the second
        // try also waits 5000 ms.
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Builds a non-cancelable reason picker from the parallel reason and id lists. OK goes on to
     * showCancelDialog only after at least one row tap; Close opens OrderListActivity without
     * finishing this screen; the back key finishes this activity.
     */
    public void showcancelreasondialog(List<String> arrayvalue, ArrayList<Integer> itemId) {
        final Dialog dialog = new Dialog(OrderListDetailActivity.this);
        dialog.setTitle("Please select the reason for cancel");
        dialog.setContentView(R.layout.dialog_cancel_reason);
        cancellist = (ListView) dialog.findViewById(R.id.cancellist);
        MbBoldTextView title = (MbBoldTextView) dialog.findViewById(R.id.title);
        final MbTextView close = (MbTextView) dialog.findViewById(R.id.close);
        final MbTextView ok = (MbTextView) dialog.findViewById(R.id.ok);

        cancellist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cancellist.setSelector(R.color.managesubcolor);
        CancelReasonAdapter cancelreasonadapter =
                new CancelReasonAdapter(OrderListDetailActivity.this, arrayvalue, itemId);
        cancellist.setAdapter(cancelreasonadapter);
        title.setText("Please select the reason for cancel");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because cancellistposition counts taps, any tap at all passes; it is reset to 0
                // so the next reason dialog starts from zero.
                if (cancellistposition > 0) {
                    dialog.dismiss();
                    cancellistposition = 0;
                    showCancelDialog();
                } else {
                    Toast.makeText(OrderListDetailActivity.this, "Please select the reason", Toast.LENGTH_SHORT).show();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancellistposition = 0;
                dialog.dismiss();
                Intent i = new Intent(OrderListDetailActivity.this, OrderListActivity.class);
                startActivity(i);
            }
        });

        cancellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets every attached row to the normal look before marking the tapped one, so
                // at most one visible row shows the enabled tick.
                cancellistposition++;
                setItemNormal();
                setItemSelected(view);
                MbTextView reasonText = (MbTextView) view.findViewById(R.id.reasonText);
                MbTextView reasonId = (MbTextView) view.findViewById(R.id.reasonId);
                // The id is read as text from the tapped row's reasonId view, not looked up in
                // cancellistreasonid.
                cancelReasonId = reasonId.getText().toString();
                Log.d("cancelreasonselect", reasonText.getText().toString());
                Log.d("cancelreasonselect", cancelReasonId);
            }
        });
        // Non-cancelable, so touching outside does not close it; the key listener returns true for
        // every key, consuming them all, and back finishes the whole activity.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    OrderListDetailActivity.this.finish();
                }
                return true;
            }
        });

    }

    /**
     * The row view must contain both reasonText and selectedTickImage, or the calls on them fail.
     */
    public void setItemSelected(View view) {
        TextView tv = (TextView) view.findViewById(R.id.reasonText);
        ImageView selectedTickImage = (ImageView) view.findViewById(R.id.selectedTickImage);
        tv.setTextColor(ContextCompat.getColor(OrderListDetailActivity.this, R.color.appnew_bg));
        selectedTickImage.setImageResource(R.drawable.ic_tick_enabled);
    }

    /**
     * getChildCount counts only the rows currently attached to the ListView, so this covers the
     * visible rows alone.
     */
    public void setItemNormal() {
        for (int i = 0; i < cancellist.getChildCount(); i++) {
            View v = cancellist.getChildAt(i);
            TextView txtview = (TextView) v.findViewById(R.id.reasonText);
            ImageView selectedTickImage = (ImageView) v.findViewById(R.id.selectedTickImage);
            txtview.setTextColor(Color.BLACK);
            selectedTickImage.setImageResource(R.drawable.ic_tick_disabled);
        }
    }

    /**
     * Chooses the map that fills mealTypeKey and remainingValue: the cancel map when countValuess
     * is 3 and the change map is empty; the change map when countValues is 2 and nothing is
     * selected; otherwise selected values overwrite matching keys of the change map, which is then
     * used. Example: selected {Lunch: "12|a"} and change {Lunch: "9|b", Dinner: "15|c"} give keys
     * Lunch and Dinner with values "12|a" and "15|c", in HashMap order.
     */
    public void showCancelDialog() {
        if (countValuess == 3 && getChangeValue.size() == 0) {
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getCancelValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        } else if (countValues == 2 && getSelectedValue.size() == 0) {
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        } else {
            Set<Map.Entry<String, String>> selectedEntries = getSelectedValue.entrySet();
            Iterator<Map.Entry<String, String>> selectedIterator = selectedEntries.iterator();
            while (selectedIterator.hasNext()) {
                Map.Entry<String, String> entry = selectedIterator.next();
                String key = entry.getKey();
                String values = entry.getValue();
                // Remove then put acts as a plain put; keys found only in the selected map are
                // skipped, so in this branch they never reach the lists, and the map received in
                // changeDataMapValue is changed in place.
                if (getChangeValue.containsKey(key)) {
                    getChangeValue.remove(key);
                    getChangeValue.put(key, values);
                } else {
                    Log.d("getSelectedValuecanceldatachange", "new one");
                }
            }
            // The lists are cleared before refilling so entries from an earlier dialog do not
            // carry over.
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();
            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        }
        Log.d("getcancelvalue", String.valueOf(mealTypeKey.size()));
        Log.d("getcancelvalue", String.valueOf(remainingValue.size()));
        // This dialog opens whatever the list sizes; the lists only matter once the confirm layout
        // sends them.
        confirmationDialog = new Dialog(OrderListDetailActivity.this);
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.newcanceldialogxml);
        Window confirmwindow = confirmationDialog.getWindow();
        MbTextView dateText = (MbTextView) confirmationDialog.findViewById(R.id.dateText);
        final MbTextView confirmSelection = (MbTextView) confirmationDialog.findViewById(R.id.confirm_selection);
        confirmLayout = (RelativeLayout) confirmationDialog.findViewById(R.id.confirmLayout);
        dateText.setText("This meal plan will be cancelled for " + days + ", " + splitdate + " " + month);
        // The listener is removed on the first tap so one tap posts the cancel request once.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLayout.setOnClickListener(null);
                sendCancelDataToServer();
            }
        });
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

        confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    OrderListDetailActivity.this.finish();
                }
                return true;
            }
        });
    }

    /**
     * Picks the source map as showCancelDialog does, except that the first case uses the selected
     * map when countValues is 1 and the change map is empty.
     */
    public void showConfirmdialog() {
        if (countValues == 1 && getChangeValue.size() == 0) {
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getSelectedValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();

            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();

                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        } else if (countValues == 2 && getSelectedValue.size() == 0) {
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();

            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();

                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        } else {
            Set<Map.Entry<String, String>> selectedEntries = getSelectedValue.entrySet();
            Iterator<Map.Entry<String, String>> selectedIterator = selectedEntries.iterator();
            while (selectedIterator.hasNext()) {
                Map.Entry<String, String> entry = selectedIterator.next();
                String key = entry.getKey();
                String values = entry.getValue();
                // Same overwrite of change-map entries by matching selected keys as in
                // showCancelDialog; selected-only keys are dropped.
                if (getChangeValue.containsKey(key)) {
                    getChangeValue.remove(key);
                    getChangeValue.put(key, values);
                } else {
                    Log.d("getSelectedValuechangebothselect", "new one");
                }
            }
            mealTypeKey.clear();
            remainingValue.clear();
            Set<Map.Entry<String, String>> setMap = getChangeValue.entrySet();
            Iterator<Map.Entry<String, String>> iteratorMap = setMap.iterator();

            while (iteratorMap.hasNext()) {
                Map.Entry<String, String> entry = iteratorMap.next();
                String key = entry.getKey();
                String values = entry.getValue();
                mealTypeKey.add(key);
                remainingValue.add(values);
            }
        }
        Log.d("getSelectedValue", String.valueOf(mealTypeKey.size()));
        Log.d("getSelectedValue", String.valueOf(remainingValue.size()));
        // Needs at least one picked meal and exactly one per comma-separated part of the plan; a
        // plan "x,y" passes with two keys, while one key shows the toast.
        if (mealTypeKey.size() > 0) {
            // The regex "\\," matches a literal comma, and split drops trailing empty parts, so
            // "x,y," still gives 2.
            String[] menuSplit = menuTypevalue.split("\\,");
            Log.d("menulength", "menusplit size " + menuSplit.length);
            if (menuSplit.length == mealTypeKey.size()) {
                confirmationDialog = new Dialog(OrderListDetailActivity.this);
                confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmationDialog.setContentView(R.layout.newconfirmationlist_xml);
                Window confirmwindow = confirmationDialog.getWindow();
                MbTextView dateText = (MbTextView) confirmationDialog.findViewById(R.id.dateText);
                RecyclerView confirmList = (RecyclerView) confirmationDialog.findViewById(R.id.confirmList);
                final MbTextView confirmSelection = (MbTextView) confirmationDialog.findViewById(R.id.confirm_selection);
                confirmLayout = (RelativeLayout) confirmationDialog.findViewById(R.id.confirmLayout);
                dateText.setText("This meal plan will be confirmed for " + days + ", " + splitdate + " " + month);
                OrderConfirmationAdapter orderConfirmationAdapter =
                        new OrderConfirmationAdapter(OrderListDetailActivity.this, mealTypeKey, remainingValue);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(OrderListDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                confirmList.setLayoutManager(mLayoutManager);
                confirmList.setItemAnimator(new DefaultItemAnimator());
                confirmList.setAdapter(orderConfirmationAdapter);
                // Removed on the first tap so one confirmation posts once.
                confirmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmLayout.setOnClickListener(null);
                        sendSelectedDatatoServer();
                    }
                });
                confirmationDialog.setCancelable(false);
                confirmationDialog.show();
                confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            OrderListDetailActivity.this.finish();
                        }
                        return true;
                    }
                });
            } else {
                Toast.makeText(this, "Please select the meal", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please select the meal", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the schedule ids of the confirmed meals. On success it hides the confirm controls,
     * dismisses the dialog, makes sure the guide ends hidden and shows the server's retMessage.
     */
    public void sendSelectedDatatoServer() {
        ArrayList<String> menuscheduleId = new ArrayList<String>();
        // each value starts with the menu schedule id, followed by '|'
        for (int i = 0; i < remainingValue.size(); i++) {
            menuscheduleId.add(remainingValue.get(i).split("\\|")[0]);
        }
        // The result of getUser must be non-null, since its first name is sent as UpdatedBy.
        User user = BoxDataManager.init(OrderListDetailActivity.this).getUser();
        // ArrayList.toString gives "[12, 15]", and stripping brackets and spaces leaves "12,15".
        String menuScheduleID = menuscheduleId.toString().replace("[", "").replace("]", "")
                .replace(" ", "");
        Log.d("sendselectedolist", menuScheduleID);
        String urlString = "https://api.mealorders.example/api/addsubscriberdailyorder_option_type";
        JSONObject params = new JSONObject();
        try {
            params.put("SubscriberID", subscriberId);
            // Singular key here; the cancel request sends the same kind of string under
            // MenuScheduleSummaryIDs.
            params.put("MenuScheduleSummaryID", menuScheduleID);
            params.put("UpdatedBy", user.getFirstName());
            params.put("OrderDate", selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {

                        try {
                            confirmLayout.setVisibility(View.GONE);
                            confirmText_layout.setVisibility(View.GONE);
                            confirmationDialog.dismiss();
                            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                            // Any stored value other than 3 counts as not yet seen, so hideGuide
                            // stores 3; either way the guide ends hidden.
                            int guideMessage = prefs.getInt("guidebubble", 0); //0 is the default value.
                            if (guideMessage == 3) {
                                guideLayout.setVisibility(View.GONE);
                            }else {
                                hideGuide();
                            }
                            // Without retMessage a JSONException skips the message dialog, though
                            // the confirm dialog has already been dismissed.
                            showDialog(jsonObject.getString("retMessage"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("sendselectedolist::", "Error::" + volleyError.toString());
                    }
                });
        // Same retry policy as the reason request.
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * OK routes by substrings of the server message, checked in order: "payment" only dismisses
     * and stays here; "Success", "error" (with a toast) and anything else open OrderListActivity.
     * Matching is case-sensitive, so "success" reaches the last branch, which acts the same, and a
     * message holding both "payment" and "Success" takes the payment branch.
     */
    private void showDialog(final String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credit_message);

        BoxTextView messageTv = (BoxTextView) dialog.findViewById(R.id.message);
        BoxTextView okTv = (BoxTextView) dialog.findViewById(R.id.ok);
        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.contains("payment")) {
                    dialog.dismiss();
                } else if (message.contains("Success")) {
                    dialog.dismiss();
                    Intent i = new Intent(OrderListDetailActivity.this, OrderListActivity.class);
                    // If an OrderListActivity is already in the task, CLEAR_TOP closes the
                    // activities above it, this one among them, instead of stacking a new copy on
                    // top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (message.contains("error")) {
                    Toast.makeText(OrderListDetailActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    Intent i = new Intent(OrderListDetailActivity.this, OrderListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    dialog.dismiss();
                    Intent i = new Intent(OrderListDetailActivity.this, OrderListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    OrderListDetailActivity.this.finish();
                }
                return true;
            }
        });
    }

    /**
     * Builds the same comma-joined id string as sendSelectedDatatoServer and adds the chosen
     * reason; success dismisses the dialog and shows retMessage without touching the guide or the
     * confirm controls.
     */
    public void sendCancelDataToServer() {
        ArrayList<String> menuscheduleId = new ArrayList<String>();
        for (int i = 0; i < remainingValue.size(); i++) {
            menuscheduleId.add(remainingValue.get(i).split("\\|")[0]);
        }
        User user = BoxDataManager.init(OrderListDetailActivity.this).getUser();
        String menuScheduleID = menuscheduleId.toString().replace("[", "").replace("]", "")
                .replace(" ", "");
        String urlString = "https://api.mealorders.example/api/deffersubscriberdailyorder_Option_Type";

        JSONObject params = new JSONObject();
        try {
            params.put("SubscriberID", subscriberId);
            params.put("MenuScheduleSummaryIDs", menuScheduleID);
            params.put("UpdatedBy", user.getFirstName());
            params.put("OrderDate", selectedDate);
            // Sent as the text shown in the tapped row, for example "4", so the JSON carries a
            // string rather than a number.
            params.put("cancel_reason_id", cancelReasonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("sendcanceldolist", urlString);
        Log.d("sendcanceldolist::", "Params::" + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        Log.d("sendcanceldolist:: sendcanceldolist", "Response::" + jsonObject.toString());
                        try {
                            confirmationDialog.dismiss();
                            showDialog(jsonObject.getString("retMessage"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("sendcanceldolist::", "Error::" + volleyError.toString());
                    }
                });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Runs after each schedule load and shows the guide with a slide animation unless guidebubble
     * is already 3.
     */
    private void showGuide() {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        int guideMessage = prefs.getInt("guidebubble", 0); //0 is the default value.
        if (guideMessage == 3) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            Animation animFrameLayout = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
            guideLayout.setAnimation(animFrameLayout);
        }
    }

    /**
     * Storing 3 keeps showGuide from showing the guide on later loads; commit writes synchronously
     * on the main thread before the layout is hidden.
     */
    private void hideGuide() {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("guidebubble", 3);
        editor.commit();
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * Posts subscriber id and date, then rebuilds the meal list and sets control visibility from
     * the response. On error only a toast or a log follows, and showCount stays as it was.
     */
    public void getMenuscheduleInfo() {
        progress_bar.setVisibility(View.VISIBLE);
        String urlString = "https://api.mealorders.example/api/Menuscheduleinfo_Datewise_Option_Type";
        JSONObject params = new JSONObject();
        try {
            params.put("subscriber_id", subscriberId);
            params.put("scheduled_date", selectedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ordeListdetailactivity", urlString);
        Log.d("ordeListdetailactivity::", "Params::" + params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        Log.d("ordeListdetailactivity:: ordeListdetailactivity", "Response::" + jsonObject.toString());
                        // Gson maps the whole response onto NewMenuSchedule, and the adapter gets
                        // this activity both as its context and as its callback.
                        newMenuSchedule = new Gson().fromJson(jsonObject.toString(), NewMenuSchedule.class);
                        orderListDetailAdapter = new OrderListDetailAdapter(OrderListDetailActivity.this,
                                mealType, newMenuSchedule, OrderListDetailActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(OrderListDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                        mealDetail_list.setLayoutManager(mLayoutManager);
                        mealDetail_list.setItemAnimator(new DefaultItemAnimator());
                        mealDetail_list.setAdapter(orderListDetailAdapter);
                        // Needs at least one schedule, since get(0) throws on an empty list; the
                        // first schedule's meal plan drives both menuTypevalue and the branch
                        // below.
                        menuTypevalue = newMenuSchedule.getMenuschedules().get(0).getMeal_plan();
                        // When subscribed with an empty plan: showCount 4, the confirm row shows
                        // without its text, cancel is hidden and the subscription button shows.
                        // When not subscribed: confirm row and cancel are hidden and showCount is
                        // left unchanged.
                        if (BoxDataManager.init(OrderListDetailActivity.this).isSubscribed()) {
                            if (newMenuSchedule.getMenuschedules().get(0).getMeal_plan().equals("")) {
                                showCount = 4;
                                confirmText_layout.setVisibility(View.VISIBLE);
                                confirmText.setVisibility(View.GONE);
                                cancelLayout.setVisibility(View.GONE);
                                if (subscriberId == 0) {
                                    sosubscriptionend.setVisibility(View.VISIBLE);
                                    sosubscriptionend.setText("Complete Subscription");
                                } else {
                                    sosubscriptionend.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With a plan: showCount 3, the subscription button is hidden and
                                // confirm shows unless viewMeal is 10.
                                showCount = 3;
                                sosubscriptionend.setVisibility(View.GONE);
                                if (viewMeal == 10) {
                                    confirmText_layout.setVisibility(View.GONE);
                                    confirmText.setVisibility(View.GONE);
                                } else {
                                    confirmText_layout.setVisibility(View.VISIBLE);
                                    confirmText.setVisibility(View.VISIBLE);
                                }
                                // Cancel shows only when can_cancel is the exact string "true",
                                // the day is not already cancelled and viewMeal is not 10; the
                                // flags are compared as text, not parsed as booleans.
                                if (newMenuSchedule.getCan_cancel().equals("true")) {
                                    if (newMenuSchedule.getMenuschedules().get(0).getHas_cancelled_for_the_day().equals("true")) {
                                        cancelLayout.setVisibility(View.GONE);
                                    } else {
                                        if (viewMeal == 10) {
                                            cancelLayout.setVisibility(View.GONE);
                                        } else {
                                            cancelLayout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
                                    cancelLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            confirmText_layout.setVisibility(View.GONE);
                            cancelLayout.setVisibility(View.GONE);
                        }
                        progress_bar.setVisibility(View.GONE);
                        // Runs after every successful load, so the guide comes back until
                        // hideGuide stores 3.
                        showGuide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(OrderListDetailActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("ordeListdetailactivity::", "Error::" + volleyError.toString());
                    }
                });
        BoxRequestQueue.getInstance(this).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Replaces the selected map rather than merging into it; changeDataMapValue writes the same
     * countValues, so whichever of the two calls came last decides the count.
     */
    @Override
    public void onItemClicked(HashMap<String, String> selectedDataList, int countValue) {
        countValues = countValue;
        Log.d("selectedlistactivity", "select " + String.valueOf(selectedDataList.size()));
        getSelectedValue = selectedDataList;
    }

    @Override
    public void changeDataMapValue(HashMap<String, String> changeDataList, int countValue) {
        countValues = countValue;
        Log.d("selectedlistactivity", "change " + String.valueOf(changeDataList.size()));
        getChangeValue = changeDataList;
    }

    /**
     * Only this callback sets countValuess, which showCancelDialog checks for 3.
     */
    @Override
    public void cancelDataMapValue(HashMap<String, String> cancelDataList, int countValue) {
        countValuess = countValue;
        Log.d("selectedlistactivity", "cancel " + String.valueOf(cancelDataList.size()));
        getCancelValue = cancelDataList;
    }
}
