/*
 * Shows one calendar row per entry of dateslist for a sample-order schedule, taking the day name,
 * month and short date from parallel lists at the same position. For an ordinary day with a
 * non-empty schedule, each bind first folds the schedule's menu entries into field lists keyed by
 * distinct date: the first schedule index, a "date,flag" string and an unpaid-order count. It then
 * matches the row's date against those lists to choose the status text, the colors and which
 * panels show. Two nested adapters receive the schedule and the matched entry index to list that
 * day's meals. Taps start the detail or review-and-pay activity with the row's date fields as
 * extras, toggle the extra-meals list, or show the delivery address in a dialog.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.NewSOReviewPayActivity;
import com.belrelia.activities.NewSampleOrderDetailActivity;
import com.belrelia.models.NewSampleOrderMS;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.SampleOrderID;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the schedule and four parallel row lists by reference; the per-date lists derived from the
 * schedule are filled during binds and read both by the status loops and by the delivery-address
 * listener.
 */
public class NewSampleOrderAdapter extends RecyclerView.Adapter<NewSampleOrderAdapter.MyViewHolder> {

    public int selectedPosition = -1;

    /**
     * Used for colors, for the nested adapters, for the address dialog and to start activities;
     * row inflation uses the parent's context instead.
     */
    Context context;
    /**
     * Day name per row; the literal values "end" and "Sunday" select special layouts in
     * onBindViewHolder.
     */
    ArrayList<String> dayslist = new ArrayList<>();
    /**
     * Row dates, parsed as dd-MM-yyyy and compared with the first ten characters of schedule
     * dates; its size is the item count.
     */
    ArrayList<String> dateslist =new ArrayList<>();
    /**
     * Text shown as the calendar day number of each row.
     */
    ArrayList<String> splitDatelist =new ArrayList<>();
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    ArrayList<NewSampleOrderMS> newSampleOrderMS = new ArrayList<>();
    /**
     * Distinct raw schedule dates as returned by getDate, in order of first appearance; only their
     * first ten characters are ever compared with row dates.
     */
    ArrayList<String> menuScheduleDate = new ArrayList<>();
    /**
     * Entries of the form "rawDate,flag", index-aligned with menuScheduleDate; the flag loop
     * splits on the comma, so element 1 is the flag only while the date itself holds no comma.
     */
    ArrayList<String> menuSchedulehasChoosenForday = new ArrayList<>();
    /**
     * Each entry is a count, not an id: the number of orders whose is_payment_made is "0" for the
     * distinct date at the same index, or 0 when that entry has no orders.
     */
    ArrayList<Integer> sampleOrderIds = new ArrayList<>();
    /** The schedule index of each distinct date, the first entry that has it. */
    ArrayList<Integer> menuScheduleIndex = new ArrayList<>();
    /**
     * Scratch value holding the day before the row's date, written and parsed within the
     * not-chosen branch of a single bind.
     */
    String yesterdaydate;
    /**
     * Month name per row; only its first three characters are displayed.
     */
    ArrayList<String> monthList = new ArrayList<>();

    /**
     * Stores the caller's lists and schedule by reference, so later changes to them reach the
     * adapter once it is notified. Each of the four lists must hold at least dateslist.size()
     * entries, because binds and click handlers index all of them by position. The date-keyed
     * lists stay empty until the first bind of an ordinary day.
     */
    public NewSampleOrderAdapter(Context mContext, ArrayList<String> dayslist,
                                 ArrayList<String> dateslist,
                                 ArrayList<String> splitDatelist,
                                 ArrayList<String> monthList,
                                 NewSampleOrderMenuSchedule newSampleOrderMenuSchedule) {
        Log.d("sampleorderadacall","const");
        this.context = mContext;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist =splitDatelist;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.monthList = monthList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsampleorderadapterxml, parent, false);
        Log.d("sampleorderadacall","oncreateviewholder");
        return new MyViewHolder(itemView);
    }

    /**
     * Sets the three date texts, then picks one of three layouts by day name. Only ordinary days
     * go on: the schedule is folded into the date-keyed fields, a first loop sets a provisional
     * status and wires the nested meal lists, a second loop sets the final status, colors and cart
     * badge from the flag and the clock, and finally the click listeners are attached. Rows for
     * "end", "Sunday" or an empty schedule receive no listeners.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.d("sampleorderadacall","onbind");

        // dates and datelists hold the same value; the first is used by the schedule loop and the
        // address dialog, the second by the flag loop.
        String dayName = dayslist.get(position);
        final String dates = dateslist.get(position);
        final String datelists = dateslist.get(position);
        final String month = monthList.get(position);
        holder.soCalendar_date.setText(splitDatelist.get(position));
        // The month must have at least three characters, or substring throws; "January" shows as
        // "Jan".
        holder.soMonth.setText(month.substring(0, 3));
        holder.soDay.setText(dayslist.get(position));

        // A row whose day name is the literal "end" shows only menuUpdateShortlylayout, with no
        // status and no schedule lookup.
        if(dayName.equals("end")){

            holder.menuUpdateShortlylayout.setVisibility(View.VISIBLE);
            holder.sundayImage.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);

        } else if(dayName.equals("Sunday")){

            // Sunday rows show only the image and skip every schedule step below.
            holder.menuUpdateShortlylayout.setVisibility(View.GONE);
            holder.sundayImage.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);

        } else{

            // Ordinary day: the content panel and divider show, and the schedule decides what goes
            // inside.
            holder.menuUpdateShortlylayout.setVisibility(View.GONE);
            holder.sundayImage.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);


            // With no schedule entries at all, the row shows the no-content text in black and gets
            // no listeners.
            if(newSampleOrderMenuSchedule.getMenuschedules().size() == 0){

                holder.soOrderMenulist.setVisibility(View.GONE);
                holder.soOrder_status.setText(R.string.no_content);
                holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.black));

            } else {

                // Deduplicates entries by their full date string. For entries at indices 0, 1 and
                // 2 with dates D1, D1 and D2, menuScheduleDate becomes [D1, D2] and
                // menuScheduleIndex [0, 2]; entry 1's flag and orders are never read. Because
                // these lists are fields, a later bind finds every date already present and adds
                // nothing, so each list keeps exactly one entry per distinct date and all four
                // stay index-aligned.
                for (int i = 0; i < newSampleOrderMenuSchedule.getMenuschedules().size(); i++) {

                    // An empty list takes this branch; its steps match those of the final branch
                    // below.
                    if(menuScheduleDate.size() == 0){

                        menuScheduleDate
                                .add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getDate());
                        menuScheduleIndex.add(i);

                        menuSchedulehasChoosenForday.add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getDate()+ ","+newSampleOrderMenuSchedule.getMenuschedules().get(i).getHas_choosen_for_the_day());
                        //noinspection Since15
                        if(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size() == 0){

                            sampleOrderIds.add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size());

                        } else{

                            // Counts only orders whose payment flag is the string "0": flags "0",
                            // "1" and "0" give 2.
                            int unpaidcount=0;
                            for (int j = 0; j < newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size(); j++) {

                                if(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().get(j).getIs_payment_made().equals("0")){
                                    unpaidcount++;
                                } else{

                                    Log.d("newsampleorderId", "count");
                                }

                            }

                            sampleOrderIds.add(unpaidcount);

                        }
                        // List size and list datas same.
                        Log.d("menuscheduleduplicateremovef", String.valueOf(menuScheduleDate.size()));

                    } else if (menuScheduleDate.contains(newSampleOrderMenuSchedule.getMenuschedules().get(i).getDate())){

                        // A repeated date adds nothing, so a later entry for the same date cannot
                        // change that date's flag or counts.
                        Log.d("menuscheduleduplicateremove", "if");

                    } else {

                        // New date: append to all four lists together so each index refers to the
                        // same date.
                        menuScheduleDate
                                .add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getDate());
                        menuScheduleIndex.add(i);

                        menuSchedulehasChoosenForday.add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getDate()+ ","+newSampleOrderMenuSchedule.getMenuschedules().get(i).getHas_choosen_for_the_day());

                        if(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size() == 0){

                            sampleOrderIds.add(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size());

                        } else{

                            int unpaidcount=0;
                            for (int j = 0; j < newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().size(); j++) {

                                if(newSampleOrderMenuSchedule.getMenuschedules().get(i).getSampleOrderids().get(j).getIs_payment_made().equals("0")){
                                    unpaidcount++;
                                } else{

                                    Log.d("newsampleorderId", "count");
                                }

                            }

                            sampleOrderIds.add(unpaidcount);

                        }

                        // List size and list datas same.
                        Log.d("menuscheduleduplicateremoves", String.valueOf(menuScheduleDate.size()));

                    }
                }

                // k is the schedule index of the m-th distinct date.
                for(int m=0; m<menuScheduleDate.size(); m++) {

                    int k = menuScheduleIndex.get(m);
                    // Compares only the first ten characters; a schedule date shorter than ten
                    // characters makes substring throw.
                    String dateString =menuScheduleDate.get(m).substring(0,10);

                    Log.d("dateString", dateString);

                    // Status set here is provisional; the flag loop below sets the final text for
                    // a row whose date has a schedule entry and parses.
                    if (dates.equals(dateString)) {

                        // The flag is compared as the string "true"; any other value counts as
                        // cancelled.
                        if (newSampleOrderMenuSchedule.getMenuschedules().get(k).getHas_choosen_for_the_day().equals("true")) {

                            holder.soOrder_status.setText("Booked");
                            holder.soOrder_status.setTextColor(context.getResources().getColor(R.color.appnew_bg));
                            holder.soOrderMenulist.setVisibility(View.VISIBLE);
                            holder.addressLayout.setVisibility(View.VISIBLE);

                            // With more than one order, the first list shows the meals and the
                            // expandable list holds the rest, both built from the same entry index
                            // k.
                            if(newSampleOrderMenuSchedule.getMenuschedules().get(k).getSampleOrderids().size() > 1){

                                holder.ordercount_layout.setVisibility(View.VISIBLE);

                                // The nested adapters receive the whole schedule plus index k, not
                                // the matching entry alone.
                                NewSampleOrderMenuAdapter newSampleOrderMenuAdapter
                                        = new NewSampleOrderMenuAdapter(context,
                                        dayslist, dateslist, splitDatelist, newSampleOrderMenuSchedule, k);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                holder.soOrderMenulist.setLayoutManager(mLayoutManager);
                                holder.soOrderMenulist.setItemAnimator(new DefaultItemAnimator());
                                holder.soOrderMenulist.setAdapter(newSampleOrderMenuAdapter);

                                NewSampleOrderMorelistAdapter newSampleOrderMorelistAdapter
                                        = new NewSampleOrderMorelistAdapter(context,
                                        dayslist, dateslist, splitDatelist, newSampleOrderMenuSchedule, k);
                                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                holder.sampleordermorelist.setLayoutManager(mLayoutManager1);
                                holder.sampleordermorelist.setItemAnimator(new DefaultItemAnimator());
                                holder.sampleordermorelist.setAdapter(newSampleOrderMorelistAdapter);

                                // The first order is already visible, so three orders read "2 more
                                // meals".
                                int count = newSampleOrderMenuSchedule.getMenuschedules().get(k).getSampleOrderids().size()-1;
                                holder.orderCount.setText(count + " more meals");


                            } else{

                                // A single order: the more-meals toggle stays hidden and only the
                                // main meal list is set up.
                                holder.ordercount_layout.setVisibility(View.GONE);

                                NewSampleOrderMenuAdapter newSampleOrderMenuAdapter
                                        = new NewSampleOrderMenuAdapter(context,
                                        dayslist, dateslist, splitDatelist, newSampleOrderMenuSchedule, k);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                holder.soOrderMenulist.setLayoutManager(mLayoutManager);
                                holder.soOrderMenulist.setItemAnimator(new DefaultItemAnimator());
                                holder.soOrderMenulist.setAdapter(newSampleOrderMenuAdapter);

                            }

                        } else {

                            // Not chosen for the day: the meal list and address link are hidden.
                            holder.soOrder_status.setText("Cancelled");
                            holder.soOrder_status.setTextColor(context.getResources().getColor(R.color.appnew_bg));
                            holder.soOrderMenulist.setVisibility(View.GONE);
                            holder.addressLayout.setVisibility(View.GONE);

                        }

                    } else {
                        // This runs for every distinct date that differs from the row, so the text
                        // usually ends as Holiday even when an earlier date matched; the flag loop
                        // then replaces it for a matched date.
                        Log.d("dateString", "notequal");
                        holder.soOrder_status.setText("Holiday");
                        holder.soOrder_status.setTextColor(context.getResources().getColor(R.color.appnew_bg));
                    }
                }

                // j walks menuSchedulehasChoosenForday, and because sampleOrderIds grew in step
                // with it, sampleOrderIds.get(j) below is the unpaid count for the same date.
                int j;
                for(j=0; j<menuSchedulehasChoosenForday.size(); j++) {

                    Log.d("falsevaluee", menuSchedulehasChoosenForday.get(j));
                    // Element 0 is the raw schedule date and element 1 is the flag text.
                    String[] hasChoosenarray = menuSchedulehasChoosenForday.get(j).split(",");
                    Log.d("falsevaluee", hasChoosenarray[0]);
                    String dateschoosen = hasChoosenarray[0].substring(0, 10);
                    String hasChoosenValue = hasChoosenarray[1];

                    if (datelists.equals(dateschoosen)) {

                        if(hasChoosenValue.equals("true")){

                            // Today is formatted and parsed back so that the time of day is
                            // dropped and dates compare by calendar day only.
                            Date date = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            String formattedDate = df.format(date.getTime());

                            Log.d("currentdatecheck", formattedDate);

                            Calendar calendar = Calendar.getInstance();
                            // HOUR_OF_DAY runs from 0 to 23 on the device clock.
                            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                            Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);

                            try {
                                Date listDate = df.parse(datelists);
                                Date CurrentDate = df.parse(formattedDate);
                                // Because && binds tighter than ||, a past date always counts as
                                // delivered, while today counts only after the hour passes 15: at
                                // 16:05 the hour is 16 and the row shows delivered, at 15:59 it
                                // shows booked.
                                if (listDate.before(CurrentDate) || listDate.equals(CurrentDate) && hourOfDay > 15) {

                                    Log.d("currentdatecheck", "before" + listDate + CurrentDate);
                                    // Delivered rows color the status, date and month green.
                                    holder.soOrder_status.setText(R.string.deliverd);
                                    holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.green));

                                    holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.green));
                                    holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.green));

                                }else{

                                    Log.d("currentdatecheck", "after" + listDate + CurrentDate);
                                    // Today before the cutoff hour, or any future date: booked in
                                    // orange.
                                    holder.soOrder_status.setText(R.string.booked);
                                    holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.orange));

                                    holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.orange));
                                    holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.orange));

                                }


                            } catch (ParseException e) {
                                // If a date does not parse, the status keeps the text left by the
                                // previous loop.
                                e.printStackTrace();
                            }

                        } else {

                            // Not chosen for the day: the row is bookable only while its date is
                            // still in the future and before the evening cutoff.
                            Log.d("falsevalueee", "cancelval false");
                            Date date = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            String formattedDate = df.format(date.getTime());

                            Log.d("currentdatecheck", formattedDate);

                            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            // Derives the day before the row date; Calendar.add rolls across month
                            // and year ends, so the first of a month gives the last day of the
                            // previous month.
                            String endDate = datelists;

                            Date another_date = null;
                            try {
                                another_date = dateFormat.parse(endDate);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(another_date);
                                calendar.add(Calendar.DATE, -1);/* use negative value for previous days */
                                yesterdaydate = dateFormat.format(calendar.getTime());

                            } catch (ParseException e) {
                                // On a parse failure yesterdaydate is not updated, but the parse
                                // of the same row date in the next try throws first and that try's
                                // catch takes over.
                                e.printStackTrace();
                            }

                            Calendar calendar = Calendar.getInstance();
                            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                            Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);

                            try {
                                Date listDate = df.parse(datelists);
                                Date CurrentDate = df.parse(formattedDate);
                                Date yesterdaydates = df.parse(yesterdaydate);
                                // Holds only for dates strictly after today; today and past dates
                                // go to the not-booked branch.
                                if (!listDate.before(CurrentDate) && !listDate.equals(CurrentDate)) {

                                    holder.soOrder_status.setText(R.string.notyetbooked);
                                    holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.black));

                                    // Cutoff: on the day before the row date, hours above 22
                                    // (23:00 to 23:59) close ordering and hide the order card and
                                    // badge; at 22:59 the hour is 22, so ordering stays open.
                                    if (CurrentDate.equals(yesterdaydates) && hourOfDay > 22){

                                        // cutoff time
                                        holder.soOrder_status.setText(R.string.notbooked);
                                        holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.orderMealCardView.setVisibility(View.GONE);

                                        holder.cartValue.setVisibility(View.GONE);

                                    } else{

                                        // Still open: the card stays tappable, and the badge shows
                                        // the date's unpaid-order count only when that count is
                                        // above zero.
                                        holder.orderMealCardView.setVisibility(View.VISIBLE);

                                        //noinspection Since15
                                        if(sampleOrderIds.get(j) == 0){

                                            holder.cartValue.setVisibility(View.GONE);

                                        } else {

                                            holder.cartValue.setVisibility(View.VISIBLE);
                                            // The count is shown as plain text, so 2 unpaid orders
                                            // show "2".
                                            holder.cartValue.setText(""+String.valueOf(sampleOrderIds.get(j)));
                                        }

                                    }

                                }else{


                                    // Today or earlier without a choice: not booked, with the
                                    // order card and badge hidden.
                                    holder.soOrder_status.setText(R.string.notbooked);
                                    holder.soOrder_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    holder.soCalendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    holder.soMonth.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    holder.orderMealCardView.setVisibility(View.GONE);
                                    holder.cartValue.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {

                                // Catches any failure in this block, so a row whose dates fail to
                                // parse keeps its earlier status and panel visibility.
                                e.printStackTrace();

                            }

                        }

                    }
                    else {
                        Log.d("falsevalueee","eeelse");

                    }

                }

                // Opens the detail screen for this row's date, passing date, day, month and split
                // date under the keys shown; position is the bound position.
                holder.orderMealCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("selectedpositiondate", dateslist.get(position));
                        Intent i = new Intent(context, NewSampleOrderDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        context.startActivity(i);

                    }
                });

                // Same target and extras as tapping the order card.
                holder.changeMealPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("selectedpositiondate", dateslist.get(position));
                        Intent i = new Intent(context, NewSampleOrderDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        context.startActivity(i);

                    }
                });

                // Opens the review-and-pay screen; the date goes under "selectedDate", unlike the
                // detail screen's "date" key.
                holder.cartValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("selectedpositiondate", dateslist.get(position));
                        Intent i = new Intent(context, NewSOReviewPayActivity.class);
                        i.putExtra("selectedDate", dateslist.get(position));
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        context.startActivity(i);

                    }
                });

                // Expands the extra-meals list, hiding the count and showing the up arrow that
                // collapses it.
                holder.ordercount_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.sampleordermorelist.setVisibility(View.VISIBLE);
                        holder.sampleorderUparrow.setVisibility(View.VISIBLE);
                        holder.orderCount.setVisibility(View.GONE);
                        holder.ordercount_layout.setVisibility(View.GONE);

                    }
                });

                // Reverses the expand step, restoring the count row and hiding the list and arrow.
                holder.sampleorderUparrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.sampleordermorelist.setVisibility(View.GONE);
                        holder.sampleorderUparrow.setVisibility(View.GONE);
                        holder.orderCount.setVisibility(View.VISIBLE);
                        holder.ordercount_layout.setVisibility(View.VISIBLE);

                    }
                });

                holder.deliveryAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int m;
                        // One dialog opens for the schedule entry whose date matches. It shows
                        // the address of that day's first order (the link shows on booked days).
                        for(m=0; m<menuScheduleDate.size(); m++) {

                            int k = menuScheduleIndex.get(m);
                            String dateString =menuScheduleDate.get(m).substring(0,10);

                            Log.d("dateString", dateString);

                            if (dates.equals(dateString)) {

                                // The dialog has one button, which only dismisses it.
                                new AlertDialog.Builder(context)
                                        .setMessage(newSampleOrderMenuSchedule.getMenuschedules().get(k).getSampleOrderids().get(0).getDelivery_address())

                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })



                                        .show();

                            } else {
                                Log.d("sampleorder", "else deliver address");
                            }

                        }

                    }
                });

            }

        }

    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position and a bind never starts from another row's panel visibility.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // Rows follow dateslist; the other row lists are indexed with the same positions.
        return dateslist.size();
    }


    /**
     * Caches the row's views once per holder so binds do not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        MbTextView soDay,soCalendar_date,soMonth;
        RecyclerView soOrderMenulist, sampleordermorelist;
        LinearLayout soCompleteItemLayout,soMenuDetails;
        ImageView soHolidayImage, holidayImage;
        MbTextView soOrder_status;
        MbBoldTextView soFeed_us_back, deliveryAddress, changeMealPlan, orderCount;
        RelativeLayout ordercount_layout, addressLayout;
        ImageView sampleorderUparrow;
        CardView orderMealCardView;
        LinearLayout contentLayout;
        ImageView sundayImage;
        RelativeLayout menuUpdateShortlylayout;
        View divider;
        MbTextView cartValue;

        /**
         * The casts assume each id in the inflated layout has the view type shown; a mismatched
         * view type would throw ClassCastException here.
         */
        public MyViewHolder(View view) {
            super(view);

            soDay = (MbTextView) view.findViewById(R.id.soDay);
            soCalendar_date = (MbTextView) view.findViewById(R.id.soCalendar_date);
            soMonth = (MbTextView) view.findViewById(R.id.soMonth);
            soOrderMenulist = (RecyclerView) view.findViewById(R.id.soOrderMenulist);
            soCompleteItemLayout = (LinearLayout) view.findViewById(R.id.soCompleteItemLayout);
            soHolidayImage = (ImageView) view.findViewById(R.id.soHolidayImage);
           soMenuDetails = (LinearLayout)view.findViewById(R.id.soMenuDetails);
            soOrder_status = (MbTextView) view.findViewById(R.id.soOrder_status);
            soFeed_us_back = (MbBoldTextView) view.findViewById(R.id.soFeed_us_back);
            sampleordermorelist = (RecyclerView) view.findViewById(R.id.sampleordermorelist);
            orderCount = (MbBoldTextView) view.findViewById(R.id.orderCount);
            deliveryAddress = (MbBoldTextView) view.findViewById(R.id.deliveryAddress);
            changeMealPlan = (MbBoldTextView) view.findViewById(R.id.changeMealPlan);
            ordercount_layout = (RelativeLayout) view.findViewById(R.id.ordercount_layout);
            sampleorderUparrow = (ImageView) view.findViewById(R.id.sampleorderUparrow);
            addressLayout = (RelativeLayout) view.findViewById(R.id.addressLayout);
            orderMealCardView = (CardView) view.findViewById(R.id.orderMealCardView);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            sundayImage = (ImageView) view.findViewById(R.id.sundayImage);
            menuUpdateShortlylayout = (RelativeLayout) view.findViewById(R.id.menuUpdateShortlylayout);
            divider = view.findViewById(R.id.divider);
            cartValue = (MbTextView) view.findViewById(R.id.cartValue);
        }
    }

}
