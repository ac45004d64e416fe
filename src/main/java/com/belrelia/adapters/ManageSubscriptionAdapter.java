/*
 * Binds each subscription record in a list to a card view, recomputing on every bind which labels,
 * buttons, balance and auto-order switch are shown from the record's flags. The card buttons open
 * the profile-edit, plan, or history screens through the hosting Activity's
 * startActivityForResult, passing subscriber, order and meal-selection extras. Touching the
 * auto-order switch opens a confirmation dialog. Confirming posts the new state with Volley and,
 * on a success reply, relaunches the management screen. Declining relaunches it at once. The
 * Context handed in must be an Activity, because it is cast to Activity to start screens and to
 * call finish.
 */
package com.belrelia.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.ChildProfileEdit;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.activities.SubscriptionHistoryActivity;
import com.belrelia.models.MSItemDetail;
import com.belrelia.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads rows by position straight from msItemDetails. The list is the caller's own reference, not
 * a copy, so a change the caller makes to it shows on the next redraw.
 */
public class ManageSubscriptionAdapter extends BaseAdapter {
    /**
     * Used for inflation, strings, dialogs and the shared request queue. It is also cast to
     * Activity in every click handler and network callback, so passing a non-Activity Context
     * fails with a ClassCastException on the first click.
     */
    Context mContext;
    ArrayList<MSItemDetail> msItemDetails = new ArrayList<>();
    /**
     * Scratch values shared by all rows. Each bind or click overwrites them, so they only ever
     * hold the values of the row handled most recently.
     */
    String timeToDisplay,mealPlanName,checkBreakfast,checkLunch,checkSnack,endDate;
    /**
     * Points at the holder of whichever row was bound last. The listeners set in getView do not
     * read it; they capture position and subid instead.
     */
    private ViewHolder viewHolder;

    /**
     * Stores the Context and the list as given; nothing is validated, so a null list fails on the
     * first getCount call.
     */
    public ManageSubscriptionAdapter(Context mContext, ArrayList<MSItemDetail> msItemDetails) {
        this.mContext = mContext;
        this.msItemDetails = msItemDetails;
    }

    @Override
    public int getCount() {
        Log.d("ManageSubscirptionActivity::", "msItems size::" + msItemDetails.size());
        return msItemDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: child views are looked up once per inflated row and reused after that.
        // Because rows are recycled, every visibility below must be set explicitly on each bind,
        // or a recycled card would keep the previous record's state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_manage_subs_item, null);
            viewHolder = new ViewHolder();
            viewHolder.profileIv = (CircleImageView) convertView.findViewById(R.id.profile_iv);
            viewHolder.profileName = (MbBoldTextView) convertView.findViewById(R.id.fullName);
            viewHolder.renew = (MbTextView) convertView.findViewById(R.id.renews);
            viewHolder.mealPlan = (MbTextView) convertView.findViewById(R.id.mealPlan);
            viewHolder.shortBreakTv = (MbTextView) convertView.findViewById(R.id.breakfast);
            viewHolder.lunchBreakTv = (MbTextView) convertView.findViewById(R.id.lunch);
            viewHolder.snackTv = (MbTextView) convertView.findViewById(R.id.snack);
            viewHolder.balanceTv = (MbTextView) convertView.findViewById(R.id.amount);
            viewHolder.BalanceText = (MbTextView) convertView.findViewById(R.id.BalanceText);
            viewHolder.manage =(MbTextView) convertView.findViewById(R.id.viewHistory);
            viewHolder.edit_subscriber =(MbTextView) convertView.findViewById(R.id.editKidProfile);
            viewHolder.start_date_value = (MbTextView) convertView.findViewById(R.id.startDate);
            viewHolder.subscription_plan_value = (MbTextView) convertView.findViewById(R.id.subscriptionNumber);
            viewHolder.edit_pay = (CardView)convertView.findViewById(R.id.eidtPay);
            viewHolder.add_to_subscribe = (CardView)convertView.findViewById(R.id.eidtSubscribe);
            viewHolder.start_date = (MbTextView) convertView.findViewById(R.id.startDateText);
            viewHolder.deactivate_text = (MbTextView) convertView.findViewById(R.id.deactivateText);
            viewHolder.switchButton = (Switch) convertView.findViewById(R.id.autoOrderSwitchButton);
            viewHolder.auto_ordering = (MbTextView) convertView.findViewById(R.id.AutoOrderText);
            viewHolder.endDate = (MbTextView) convertView.findViewById(R.id.endDate);
            viewHolder.endDateText = (MbTextView) convertView.findViewById(R.id.endDateText);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Shows the deactivated notice only when all three conditions hold: is_active is the
        // string "0", the balance is above zero, and payment details are flagged 1. For example,
        // is_active "0" with balance 0 hides it.
        if(msItemDetails.get(position).getIs_active().equals("0") && msItemDetails.get(position).getBalance()>0 && msItemDetails.get(position).getIs_payment_details_updated()==1){
            viewHolder.deactivate_text.setVisibility(View.VISIBLE);
        }else{
            viewHolder.deactivate_text.setVisibility(View.GONE);
        }
        Log.d("lathaispaymentupdate",String.valueOf(msItemDetails.get(position).getIs_payment_details_updated()));
        viewHolder.profileName.setText(msItemDetails.get(position).getFirstName());
        timeToDisplay = msItemDetails.get(position).getStartDate();
        Log.d("managesubadapter::","get date::" + msItemDetails.get(position).getStartDate());
        // keep only the date part of the ISO timestamp
        String[] timeToDisplayList = timeToDisplay.split("T");
        Log.d("managesubadapter::","get date::" + timeToDisplayList[0]);
        // String.split on a non-null string returns at least one element, so the date part is
        // always kept. A value without a "T" is shown unchanged, and a value such as
        // yyyy-MM-ddThh:mm:ss shows as yyyy-MM-dd.
        if (timeToDisplayList.length != 0){
            timeToDisplay =  timeToDisplayList[0];
        }
        viewHolder.start_date_value.setText(timeToDisplay);
        Log.d("ManageSubscirptionActivity::", "getIsSnack::" + msItemDetails.get(position).getIsSnack());
        Log.d("ManageSubscirptionActivity::", "getIsBreakFast::" + msItemDetails.get(position).getIsBreakFast());
        // The meal-plan label starts hidden and is shown again if any of the three meal flags
        // equals 1. With breakfast 0, lunch 1 and snack 0, only the lunch label and the meal-plan
        // heading appear.
        viewHolder.mealPlan.setVisibility(View.GONE);
        if (msItemDetails.get(position).getIsSnack() == 1) {
            viewHolder.snackTv.setVisibility(View.VISIBLE);
            viewHolder.snackTv.setText(mContext.getString(R.string.snack));
            viewHolder.mealPlan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.snackTv.setVisibility(View.GONE);
        }
        if (msItemDetails.get(position).getIsBreakFast() == 1) {
            viewHolder.shortBreakTv.setVisibility(View.VISIBLE);
            viewHolder.shortBreakTv.setText(mContext.getString(R.string.short_break) + " ");
            viewHolder.mealPlan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shortBreakTv.setVisibility(View.GONE);
        }
        if (msItemDetails.get(position).getIsLunch() == 1) {
            viewHolder.lunchBreakTv.setVisibility(View.VISIBLE);
            viewHolder.lunchBreakTv.setText(mContext.getString(R.string.lunch_break) + " ");
            viewHolder.mealPlan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lunchBreakTv.setVisibility(View.GONE);
        }
        // Captured as final so the switch touch listeners can pass this row's order id to the
        // dialog after getView returns.
        final int subid = msItemDetails.get(position).getSubscriberOrderId();
        // Picks one of three card states. With order id 0 and payment not updated, only the
        // add-to-subscribe card shows. With an order id but payment not updated, the edit-pay card
        // and plan length show. Otherwise it is a paid subscription with balance, renew, history
        // and possibly the auto-order switch.
        if (msItemDetails.get(position).getSubscriberOrderId() == 0 && msItemDetails.get(position).getIs_payment_details_updated() == 0)
        {
            viewHolder.balanceTv.setVisibility(View.GONE);
            viewHolder.BalanceText.setVisibility(View.GONE);
            viewHolder.add_to_subscribe.setVisibility(View.VISIBLE);
            viewHolder.subscription_plan_value.setVisibility(View.GONE);
            viewHolder.start_date.setVisibility(View.GONE);
            viewHolder.renew.setVisibility(View.GONE);
            viewHolder.manage.setVisibility(View.GONE);
            viewHolder.edit_pay.setVisibility(View.GONE);
            viewHolder.switchButton.setVisibility(View.GONE);
            viewHolder.auto_ordering.setVisibility(View.GONE);
        }else if(msItemDetails.get(position).getIs_payment_details_updated() == 0){
            viewHolder.balanceTv.setVisibility(View.GONE);
            viewHolder.BalanceText.setVisibility(View.GONE);
            viewHolder.add_to_subscribe.setVisibility(View.GONE);
            viewHolder.edit_pay.setVisibility(View.VISIBLE);
            // The plan length is concatenated into text; for example, minimum days 30 gives "30
            // days subscription".
            viewHolder.subscription_plan_value.setText(msItemDetails.get(position).getMinimumSubscriptionDays()+" days subscription");
            viewHolder.subscription_plan_value.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space for renew and history, so the card layout
            // does not shift in this state.
            viewHolder.renew.setVisibility(View.INVISIBLE);
            viewHolder.manage.setVisibility(View.INVISIBLE);
            viewHolder.start_date.setVisibility(View.VISIBLE);
            viewHolder.switchButton.setVisibility(View.GONE);
            viewHolder.auto_ordering.setVisibility(View.GONE);
        }
        else{
            viewHolder.edit_pay.setVisibility(View.GONE);
            viewHolder.add_to_subscribe.setVisibility(View.GONE);
            viewHolder.balanceTv.setVisibility(View.VISIBLE);
            viewHolder.BalanceText.setVisibility(View.VISIBLE);
            // Shows the numeric balance between a currency prefix and suffix; a balance of 250
            // renders with 250 in the middle.
            viewHolder.balanceTv.setText("  Rs " +msItemDetails.get(position).getBalance()+"/-");
            viewHolder.subscription_plan_value.setVisibility(View.VISIBLE);
            viewHolder.subscription_plan_value.setText(msItemDetails.get(position).getMinimumSubscriptionDays()+" days subscription");
            viewHolder.start_date.setVisibility(View.VISIBLE);
            viewHolder.renew.setVisibility(View.VISIBLE);
            viewHolder.manage.setVisibility(View.VISIBLE);
            // Same test as the deactivated notice above. An inactive subscription that still has a
            // balance never shows the auto-order switch, whatever its Auto_Order value.
            if(msItemDetails.get(position).getIs_active().equals("0") && msItemDetails.get(position).getBalance()>0 && msItemDetails.get(position).getIs_payment_details_updated()==1){
                viewHolder.switchButton.setVisibility(View.GONE);
                viewHolder.auto_ordering.setVisibility(View.GONE);
            }else{
                // Auto_Order is compared as a string; only "1" counts as enabled, so any other
                // value, including "0", takes the disabled branch.
                if (msItemDetails.get(position).getAuto_Order().equals("1")) {
                    viewHolder.switchButton.setVisibility(View.VISIBLE);
                    viewHolder.auto_ordering.setVisibility(View.VISIBLE);
                    viewHolder.switchButton.setChecked(true);
                    // The listener returns false, so the Switch still processes the touch and
                    // flips its visual state. The dialog opens on ACTION_UP and asks to turn
                    // ordering off, passing false as the requested state.
                    viewHolder.switchButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            String mess1 = mContext.getResources().getString(R.string.autodisable);
                            String mess2= mContext.getResources().getString(R.string.autodisable1);
                            if (event.getAction() == MotionEvent.ACTION_UP) showmessdialog(mess1,mess2,subid,false);
                            return false;
                        }
                    });

                }
                else{
                    viewHolder.switchButton.setVisibility(View.VISIBLE);
                    viewHolder.auto_ordering.setVisibility(View.VISIBLE);
                    viewHolder.switchButton.setChecked(false);
                    // Mirror of the enabled case: lifting the finger asks to turn auto-ordering
                    // on, passing true as the requested state for this row's order id.
                    viewHolder.switchButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            String mess3 = mContext.getResources().getString(R.string.autoenable);
                            String mess4 = mContext.getResources().getString(R.string.autoenable1);
                            if (event.getAction() == MotionEvent.ACTION_UP) showmessdialog(mess3,mess4,subid,true);
                            return false;
                        }
                    });
                }

            }
        }

        // Listeners are reattached on every bind, so a recycled card always acts on the position
        // currently shown rather than the one it was first inflated for.
        viewHolder.edit_subscriber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity receives the result under EDIT_CHILD_PROFILE, which
                // ManageSubscriptionActivity defines.
                Intent intent = new Intent(mContext, ChildProfileEdit.class);
                intent.putExtra("subscriber_id", msItemDetails.get(position).getSubscriberId());
                intent.putExtra("subscriber_name", msItemDetails.get(position).getFirstName());
                intent.putExtra("subscriber_dob", msItemDetails.get(position).getFirstName());
                ((Activity) mContext).startActivityForResult(intent, ManageSubscriptionActivity.EDIT_CHILD_PROFILE);
            }
        });

        // Builds a comma-joined meal list with an empty slot for each meal not selected. For
        // example, breakfast 1, lunch 0 and snack 1 give "Short Break,,Snack". The result always
        // has exactly two commas, even when no meal is selected.
        viewHolder.renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBreakfast = String.valueOf(msItemDetails.get(position).getIsBreakFast());
                checkLunch = String.valueOf(msItemDetails.get(position).getIsLunch());
                checkSnack = String.valueOf(msItemDetails.get(position).getIsSnack());
                String _breakfastCheck="",_lunchCheck="",_snackCheck="";
                if (checkBreakfast.equals("1"))
                {
                    _breakfastCheck = "Short Break";
                }
                if (checkLunch.equals("1"))
                {
                    _lunchCheck = "Lunch Break";
                }
                if (checkSnack.equals("1"))
                {
                    _snackCheck = "Snack";
                }
                mealPlanName = _breakfastCheck+","+_lunchCheck+","+_snackCheck;
                Intent intents = new Intent(mContext, NewSubscriptionPlanActivity.class);
                intents.putExtra("subscriberIDs", msItemDetails.get(position).getSubscriberId());
                intents.putExtra("subscriberName", msItemDetails.get(position).getFirstName());
                intents.putExtra("subscriptionId", msItemDetails.get(position).getSubscriptionId());
                intents.putExtra("subscriberOrderId", msItemDetails.get(position).getSubscriberOrderId());
                intents.putExtra("mealPlanName", mealPlanName);
                intents.putExtra("planNumber", msItemDetails.get(position).getMinimumSubscriptionDays());
                // The subscriberScreen extra tells NewSubscriptionPlanActivity which flow to run.
                // Here it is "Renew", and the result returns under RENEW_REQUEST_CODE.
                intents.putExtra("subscriberScreen", "Renew");
                Log.d("subssnewrenew",msItemDetails.get(position).getSubscriberId()+","+msItemDetails.get(position).getFirstName()+","+msItemDetails.get(position).getSubscriptionId()+","+msItemDetails.get(position).getSubscriberOrderId()+mealPlanName+","+msItemDetails.get(position).getMinimumSubscriptionDays());
                ((Activity) mContext).startActivityForResult(intents,ManageSubscriptionActivity.RENEW_REQUEST_CODE);
            }
        });

        // Opens the history screen for this subscriber and order. Its result returns under
        // HISTORY_REQUEST_CODE.
        viewHolder.manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SubscriptionHistoryActivity.class);
                intent.putExtra("subscriber_id",msItemDetails.get(position).getSubscriberId());
                intent.putExtra("subscriber_name",msItemDetails.get(position).getFirstName());
                intent.putExtra("subscriber_order_id",msItemDetails.get(position).getSubscriberOrderId());
                Log.d("lathacall",String.valueOf(msItemDetails.get(position).getSubscriberOrderId()));
                ((Activity) mContext).startActivityForResult(intent, ManageSubscriptionActivity.HISTORY_REQUEST_CODE);
            }
        });

        // Builds the same extras as renew, including the two-comma meal string, but marks the
        // screen "ManageAddSubscription" and uses the EDIT_SUBSCRIPTION request code.
        viewHolder.add_to_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBreakfast = String.valueOf(msItemDetails.get(position).getIsBreakFast());
                checkLunch = String.valueOf(msItemDetails.get(position).getIsLunch());
                checkSnack = String.valueOf(msItemDetails.get(position).getIsSnack());
                String _breakfastCheck="",_lunchCheck="",_snackCheck="";
                if (checkBreakfast.equals("1"))
                {
                    _breakfastCheck = "Short Break";
                }
                if (checkLunch.equals("1"))
                {
                    _lunchCheck = "Lunch Break";
                }
                if (checkSnack.equals("1"))
                {
                    _snackCheck = "Snack";
                }
                mealPlanName = _breakfastCheck+","+_lunchCheck+","+_snackCheck;
                Intent intents = new Intent(mContext, NewSubscriptionPlanActivity.class);
                intents.putExtra("subscriberIDs", msItemDetails.get(position).getSubscriberId());
                intents.putExtra("subscriberName", msItemDetails.get(position).getFirstName());
                intents.putExtra("subscriptionId", msItemDetails.get(position).getSubscriptionId());
                intents.putExtra("subscriberOrderId", msItemDetails.get(position).getSubscriberOrderId());
                intents.putExtra("mealPlanName", mealPlanName);
                intents.putExtra("planNumber", msItemDetails.get(position).getMinimumSubscriptionDays());
                intents.putExtra("subscriberScreen", "ManageAddSubscription");
                Log.d("subssnewsubadd",msItemDetails.get(position).getSubscriberId()+","+msItemDetails.get(position).getFirstName()+","+msItemDetails.get(position).getSubscriptionId()+","+msItemDetails.get(position).getSubscriberOrderId()+","+mealPlanName+","+msItemDetails.get(position).getMinimumSubscriptionDays());
                ((Activity) mContext).startActivityForResult(intents,ManageSubscriptionActivity.EDIT_SUBSCRIPTION);
            }
        });


        // Same extras again, marked "ManageEditPay" and returned under EDIT_PAY. The three plan
        // buttons differ only in this marker and the request code.
        viewHolder.edit_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBreakfast = String.valueOf(msItemDetails.get(position).getIsBreakFast());
                checkLunch = String.valueOf(msItemDetails.get(position).getIsLunch());
                checkSnack = String.valueOf(msItemDetails.get(position).getIsSnack());
                String _breakfastCheck="",_lunchCheck="",_snackCheck="";
                if (checkBreakfast.equals("1"))
                {
                    _breakfastCheck = "Short Break";
                }
                if (checkLunch.equals("1"))
                {
                    _lunchCheck = "Lunch Break";
                }
                if (checkSnack.equals("1"))
                {
                    _snackCheck = "Snack";
                }
                mealPlanName = _breakfastCheck+","+_lunchCheck+","+_snackCheck;
                Intent intents = new Intent(mContext, NewSubscriptionPlanActivity.class);
                intents.putExtra("subscriberIDs", msItemDetails.get(position).getSubscriberId());
                intents.putExtra("subscriberName", msItemDetails.get(position).getFirstName());
                intents.putExtra("subscriptionId", msItemDetails.get(position).getSubscriptionId());
                intents.putExtra("subscriberOrderId", msItemDetails.get(position).getSubscriberOrderId());
                intents.putExtra("mealPlanName", mealPlanName);
                intents.putExtra("planNumber", msItemDetails.get(position).getMinimumSubscriptionDays());
                intents.putExtra("subscriberScreen", "ManageEditPay");
                Log.d("subssnew",msItemDetails.get(position).getSubscriberId()+","+msItemDetails.get(position).getFirstName()+","+msItemDetails.get(position).getSubscriptionId()+","+msItemDetails.get(position).getSubscriberOrderId()+","+mealPlanName+","+msItemDetails.get(position).getMinimumSubscriptionDays());
                ((Activity) mContext).startActivityForResult(intents,ManageSubscriptionActivity.EDIT_PAY);
            }
        });
        // These permission checks run after the state branches, so they override any visibility
        // set above. can_subscribe 0 hides the plan actions, balance and switch. It leaves the
        // start date, meal labels and deactivated notice as they were.
        int can_subscribe = msItemDetails.get(position).getCan_subscribe();
        if(can_subscribe == 0){
            Log.d("valuesssreach","if cond");
            viewHolder.renew.setVisibility(View.GONE);
            viewHolder.manage.setVisibility(View.GONE);
            viewHolder.auto_ordering.setVisibility(View.GONE);
            viewHolder.add_to_subscribe.setVisibility(View.GONE);
            viewHolder.edit_pay.setVisibility(View.GONE);
            viewHolder.balanceTv.setVisibility(View.GONE);
            viewHolder.BalanceText.setVisibility(View.GONE);
            viewHolder.switchButton.setVisibility(View.GONE);
            viewHolder.subscription_plan_value.setVisibility(View.GONE);
        }
        // A zero here hides the switch and its label even when the paid-subscription branch above
        // made them visible.
        int can_turnAutoOrder = msItemDetails.get(position).getTurn_off_auto_order();
        if(can_turnAutoOrder == 0){
            viewHolder.switchButton.setVisibility(View.GONE);
            viewHolder.auto_ordering.setVisibility(View.GONE);
        }
        // A zero here hides the balance in every state, including a paid subscription.
        int can_viewCredits = msItemDetails.get(position).getView_credits();
        if(can_viewCredits == 0){
            viewHolder.balanceTv.setVisibility(View.GONE);
            viewHolder.BalanceText.setVisibility(View.GONE);
        }


        // The returned view has all visibilities set for this position, which is required because
        // the list reuses it for other rows.
        return convertView;
    }


    /**
     * Shows a custom two-line confirmation. subid is the subscriber order id, and checkedvalue is
     * the auto-order state to request if the user agrees.
     */
    public void showmessdialog(String mess,String mess1,int subid,boolean checkedvalue) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.customalertdialogxml, null);
        TextView alerttext1 = (TextView) alertLayout.findViewById(R.id.alerttext1);
        TextView alerttext2 = (TextView) alertLayout.findViewById(R.id.alerttext2);
        alerttext1.setText(mess);
        alerttext2.setText(mess1);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("Auto Ordering");
        alert.setView(alertLayout);
        // Confirming sends the requested state to the server; the switch is left as the touch set
        // it until the success handler relaunches the screen.
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UpdateSubscriptionAutoOrder(subid,checkedvalue);


            }

        });
        // Declining starts a fresh ManageSubscriptionActivity and finishes the current Activity,
        // so the switch position left by the touch is not kept on screen.
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(mContext, ManageSubscriptionActivity.class);
                ((Activity) mContext).startActivity(i);
                ((Activity) mContext).finish();
            }
        });
        alert.setIcon(R.drawable.alertdialogimage);
        alert.show();

    }

    /**
     * Posts the order id, the current user's first name as UpdatedBy, and the boolean auto-order
     * state. The user comes from BoxDataManager, so a stored user must exist, or getFirstName
     * fails on null.
     */
    public void UpdateSubscriptionAutoOrder(int subscriber_order_id,boolean bChecked){
        User user = BoxDataManager.init(mContext).getUser();
        JSONObject params = new JSONObject();
        try{
            params.put("subscriber_order_id",subscriber_order_id);
            params.put("UpdatedBy",user.getFirstName());
            params.put("is_auto_order",bChecked);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The endpoint is fixed in code; the JSON body is the only per-call input.
        String url = "https://api.mealservice.example/api/UpdateSubscriptionAutoOrder";
        Log.d("autoorder::","Url::" + url);
        Log.d("autoorder::","Params::" + params.toString());
        // The request is asynchronous. Both listeners run later on Volley's delivery thread, by
        // which point the dialog has closed.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("autoorder::","Response::" + response.toString());
                try {
                    // Only a retMessage of exactly "success" acts. Any other value does nothing
                    // visible, and a reply without that key throws JSONException, which is caught
                    // and only printed.
                    if (response.getString("retMessage").equals("success")){
                        // Relaunches the management screen so the list reloads with the new state,
                        // then finishes this one. The toast text depends on the state that was
                        // requested.
                        Intent i = new Intent(mContext, ManageSubscriptionActivity.class);
                        ((Activity) mContext).startActivity(i);
                        ((Activity) mContext).finish();
                        if(bChecked == true){
                            Toast.makeText(mContext,"Thank you for activate the auto ordering",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext,"Thank you for deactivate the auto ordering",Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and network failures get a localized toast. Every other Volley error,
                // such as a server error status, is only logged.
                if(error instanceof TimeoutError){
                    Toast.makeText(mContext, R.string.timeouterror,Toast.LENGTH_SHORT).show();
                }else if(error instanceof NetworkError){
                    Toast.makeText(mContext, R.string.networkerror,Toast.LENGTH_SHORT).show();
                }
                Log.d("autoorder::","Error::" + error.toString());
            }
        });

        // The app's one shared queue. The policy gives a 5000 ms initial timeout with
        // Volley's default retry count and backoff multiplier.
        BoxRequestQueue.getInstance(mContext).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Plain holder for child views, filled once per inflated row and stored as that view's tag.
     */
    public class ViewHolder {
        CircleImageView profileIv;
        MbBoldTextView profileName;
        MbTextView balanceTv, snackTv, lunchBreakTv, shortBreakTv, mealPlan, renew,BalanceText,manage,start_date_value,start_date,balance_text,edit_subscriber,endDate,endDateText;
        BoxTextView subscription_plan;
        MbTextView subscription_plan_value;
        CardView edit_pay;
        CardView add_to_subscribe;
        MbTextView deactivate_text, auto_ordering;
        Switch switchButton;
    }
}
