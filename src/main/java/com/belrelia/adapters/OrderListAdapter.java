/*
 * Binds one calendar row per entry of dateslist, labelling each weekday with its meal order status
 * taken from a NewMenuSchedule, and opens OrderListDetailActivity when a row's buttons are tapped.
 * The constructor takes parallel per-row lists (day names, dd-MM-yyyy dates, short dates, month
 * names) that onBindViewHolder reads at the same position. On the first bind that reaches the
 * schedule, the schedule is reduced to one entry per distinct date in three field lists, which
 * later binds reuse. Each row is matched against those dates by their first ten characters. Its
 * status, colours and visible buttons then depend on the subscription, the matched entry's chosen
 * and cancelled flags, today's date and the current hour.
 */
package com.belrelia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.OrderListDetailActivity;
import com.belrelia.models.ComboDetails;
import com.belrelia.models.ComboofNewImage;
import com.belrelia.models.NewMenuSchedule;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    /**
     * Day name per row. The values "end" and "Sunday" switch a row to its special layouts in
     * onBindViewHolder, and any other value gets the full status logic.
     */
    ArrayList<String> dayslist = new ArrayList<String>();
    /**
     * Row date in dd-MM-yyyy form. Its size is the item count, it is parsed for the date checks,
     * and it is compared with the first ten characters of each schedule date.
     */
    ArrayList<String> dateslist = new ArrayList<String>();
    /**
     * Text shown in the calendar_date view and forwarded as the "splitdate" extra.
     */
    ArrayList<String> splitDatelist = new ArrayList<String>();
    ArrayList<ComboofNewImage> comboofNewImages;
    ArrayList<ComboDetails> comboDetailses;
    ArrayList<String> mealType;
    Context context;
    public int selectedPosition = -1;
    ArrayList<String> menuScheduledate = new ArrayList<>();
    ArrayList<String> hasChoosenForDay = new ArrayList<>();
    ArrayList<String> hasCancelForDay = new ArrayList<>();
    ArrayList<String> menuType = new ArrayList<>();
    ArrayList<String> comboType = new ArrayList<>();
    ArrayList<String> thumbimg = new ArrayList<>();
    ArrayList<String> bigimg = new ArrayList<>();
    ArrayList<String> menuScheduleId = new ArrayList<>();
    ArrayList<String> foodName = new ArrayList<>();
    ArrayList<String> choosenThis = new ArrayList<>();
    /**
     * Only passAdapterData reads this map, wrapping it into the bundle.
     */
    HashMap<String, String> menuInfo = new HashMap<>();
    ArrayList<String> menuInfoList = new ArrayList<>();
    /**
     * Day before the row date, formatted dd-MM-yyyy. It is a field, so it is shared across binds,
     * and each cancelled or not-booked branch writes it just before parsing it back.
     */
    String yesterdaydate;
    /**
     * Distinct schedule dates in first-seen order. The adapter never clears this list or its two
     * companions, so they are filled on the first bind that reaches a schedule loop. Later binds
     * find every date already present and reuse the lists as built.
     */
    ArrayList<String> menuScheduleDate = new ArrayList<>();
    /**
     * Packed "date,chosen,cancelled" string for each entry of menuScheduleDate, at the same index.
     */
    ArrayList<String> menuSchedulehasChoosenForday = new ArrayList<>();
    ArrayList<String> menuSchedulehasCancelForday = new ArrayList<>();
    /** The schedule index of each distinct date, the first entry that has it. */
    ArrayList<Integer> menuScheduleIndex = new ArrayList<>();
    ArrayList<String> monthList = new ArrayList<>();
    /**
     * Sent as the "subscriberId" extra by subscribed taps and by the change-plan button. The
     * unsubscribed paths send 0 instead.
     */
    int subscriberId;
    /**
     * Stays null until passAdapterData runs.
     */
    Bundle bundle;

    /**
     * Returns the bundle from the latest passAdapterData call, or null if it has never been
     * called. Each call replaces the bundle, so callers must run passAdapterData first.
     */
    public Bundle getArgument() {
        return bundle;
    }

    /**
     * Puts menuInfo as the only element of a list and stores that list under "HASHMAP" in a fresh
     * Bundle. A reader of the bundle therefore gets a one-element list of maps, not the map
     * itself.
     */
    public void passAdapterData() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Log.d("hashval", String.valueOf(menuInfo.size()));
        list.add(menuInfo);
        Log.d("hashval", String.valueOf(list.size()));
        bundle = new Bundle();
        bundle.putSerializable("HASHMAP", list);

    }

    /**
     * Source of the per-day entries, the credits and the can-cancel flag. Every bind reads it
     * again for the empty check and the flag lookups.
     */
    NewMenuSchedule newMenuSchedule;


    /**
     * Keeps each list argument by reference, so the caller's lists are the adapter's data.
     * dayslist, splitDatelist and monthList need at least as many entries as dateslist, because a
     * bind and every click read all four at the same position.
     */
    public OrderListAdapter(Context context, ArrayList<String> dayslist, ArrayList<String> dateslist, ArrayList<String> splitDatelist, ArrayList<String> monthList, NewMenuSchedule newMenuSchedule, ArrayList<String> menuScheduledate, ArrayList<String> hasChoosenForDay, ArrayList<String> hasCancelForDay, ArrayList<String> menuType, ArrayList<String> comboType, ArrayList<String> thumbimg, ArrayList<String> bigimg, ArrayList<String> menuScheduleId, ArrayList<String> foodName, ArrayList<String> choosenThis, HashMap<String, String> menuInfo, ArrayList<String> menuInfoList, int subscriberId) {
        this.context = context;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist = splitDatelist;
        this.newMenuSchedule = newMenuSchedule;
        this.menuScheduledate = menuScheduledate;
        this.hasChoosenForDay = hasChoosenForDay;
        this.hasCancelForDay = hasCancelForDay;
        this.menuType = menuType;
        this.comboType = comboType;
        this.thumbimg = thumbimg;
        this.bigimg = bigimg;
        this.menuScheduleId = menuScheduleId;
        this.foodName = foodName;
        this.choosenThis = choosenThis;
        this.menuInfo = menuInfo;
        this.menuInfoList = menuInfoList;
        this.subscriberId = subscriberId;
        this.monthList = monthList;


    }


    /**
     * Uses the same layout for every view type. The distinct types from getItemViewType only keep
     * holders of different positions apart.
     */
    @Override
    public OrderListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflate the row layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orderlist_adapter_xml, parent, false);

        return new OrderListAdapter.MyViewHolder(view);


    }


    /**
     * Sets the day, date and month header first, then picks one of three layouts by day name. Only
     * ordinary weekday rows go on to the status passes and get click listeners.
     */
    @Override
    public void onBindViewHolder(final OrderListAdapter.MyViewHolder holder, final int position) {
        final String dayName = dayslist.get(position);
        final String dateName = splitDatelist.get(position);
        final String datelists = dateslist.get(position);
        final String month = monthList.get(position);

        holder.day.setText(dayName);
        holder.calendar_date.setText(dateName);
        // Shows the first three characters, so a month name "September" gives "Sep". A month
        // string shorter than three characters makes substring throw here.
        holder.month.setText(month.substring(0, 3));
        // The day name "end" marks a row that only shows the menu-update-shortly notice. It gets
        // no status text and no listeners.
        if (dayName.equals("end")) {
            holder.menuUpdateShortlylayout.setVisibility(View.VISIBLE);
            holder.sundayImage.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else if (dayName.equals("Sunday")) {
            holder.menuUpdateShortlylayout.setVisibility(View.GONE);
            holder.sundayImage.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.menuUpdateShortlylayout.setVisibility(View.GONE);
            holder.sundayImage.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // With no schedule entries at all, every weekday row shows the no-content text in
            // black and hides its inner menu list.
            if (newMenuSchedule.getMenuschedules().size() == 0) {
                holder.orderMenulist.setVisibility(View.GONE);
                holder.order_status.setText(R.string.no_content);
                holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.month.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                holder.orderMeal_button.setBackgroundColor(ContextCompat.getColor(context, R.color.appnew_bg));
                // Subscribed users get the delivered, booked, cancelled and not-booked statuses
                // below. Other users take the later branch, which only marks whether a matching
                // day has been chosen.
                if (BoxDataManager.init(context).isSubscribed()) {
                    // Keeps the first index of each distinct full date string. Duplicates are
                    // tested on the whole string, so two entries with the same first ten
                    // characters but different remainders are both kept. Example: entries 0, 1 and
                    // 2 with dates A, A and B give menuScheduleDate [A, B] and menuScheduleIndex
                    // [0, 2].
                    for (int i = 0; i < newMenuSchedule.getMenuschedules().size(); i++) {

                        // An empty list has nothing to compare against, so the first entry goes in
                        // without a contains check.
                        if (menuScheduleDate.size() == 0) {
                            menuScheduleDate.add((newMenuSchedule.getMenuschedules()).get(i).getDate());
                            menuScheduleIndex.add(i);
                            // Packs the entry as "date,chosen,cancelled". The loop below splits
                            // it on commas, so the date part must not contain a comma.
                            menuSchedulehasChoosenForday.add((newMenuSchedule.getMenuschedules()).get(i).getDate() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_choosen_for_the_day() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_cancelled_for_the_day());

                            Log.d("omenuschchooseuplicateremovef", String.valueOf(menuSchedulehasChoosenForday.size()));
                            Log.d("omenuscheduleduplicateremovef", String.valueOf(menuScheduleDate.size()));
                        } else {


                            // A date that is already recorded is skipped, so the entry at its
                            // first index stays the one that decides that day.
                            if (menuScheduleDate.contains(newMenuSchedule.getMenuschedules().get(i).getDate())) {
                                Log.d("omenuscheduleduplicateremove", "if");
                                Log.d("omenuschchooseuplicateremove", "if");

                            } else {


                                menuScheduleDate.add((newMenuSchedule.getMenuschedules()).get(i).getDate());
                                menuScheduleIndex.add(i);
                                menuSchedulehasChoosenForday.add((newMenuSchedule.getMenuschedules()).get(i).getDate() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_choosen_for_the_day() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_cancelled_for_the_day());

                                Log.d("omenuschchooseuplicateremoves", String.valueOf(menuSchedulehasChoosenForday.size()));
                                Log.d("omenuscheduleduplicateremoves", String.valueOf(menuScheduleDate.size()));


                            }

                        }

                    }
                    // The first ten characters of a schedule date are compared with the row date,
                    // so both must share the dd-MM-yyyy layout. k is the schedule index of the
                    // m-th distinct date.
                    for (int m = 0; m < menuScheduleDate.size(); m++) {
                        int k = menuScheduleIndex.get(m);
                        String dateString = menuScheduleDate.get(m).substring(0, 10);
                        Log.d("dateString", dateString);
                        // On a match, the entry at index k decides whether the inner menu list
                        // shows. Only when its chosen flag is the string "true" does the list get
                        // a new OrderListMenuAdapter for index k with a vertical layout manager.
                        if (datelists.equals(dateString)) {

                            if ((newMenuSchedule.getMenuschedules()).get(k).getHas_choosen_for_the_day().equals("true")) {
                                holder.orderMenulist.setVisibility(View.VISIBLE);
                                OrderListMenuAdapter orderListMenuAdapter = new OrderListMenuAdapter(context, dayslist, dateslist, splitDatelist, newMenuSchedule, k);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                holder.orderMenulist.setLayoutManager(mLayoutManager);
                                holder.orderMenulist.setItemAnimator(new DefaultItemAnimator());
                                holder.orderMenulist.setAdapter(orderListMenuAdapter);
                            } else {
                                // The inner list is hidden, and the status text is left to the
                                // packed-string pass below.
                                holder.orderMenulist.setVisibility(View.GONE);
                            }
                        } else {
                            // Runs for every schedule date that differs from this row. Any row
                            // that does not match the last schedule date is therefore labelled
                            // holiday first. The loop below runs afterwards and overwrites the
                            // status for a date that has a schedule, so the two loops must keep
                            // this order.
                            Log.d("dateString", "notequalholiday");
                            holder.order_status.setText(R.string.holiday);
                            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
                            holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
                            holder.month.setTextColor(ContextCompat.getColor(context, R.color.app_bg));
                        }
                    }
                    // Second pass over the packed strings. For the entry matching this row, a
                    // chosen flag of "true" wins over the cancelled flag, and a row with neither
                    // flag set gets the not-booked statuses. Entries for other dates only log.
                    for (int j = 0; j < menuSchedulehasChoosenForday.size(); j++) {
                        Log.d("falsevaluee", menuSchedulehasChoosenForday.get(j));
                        // Splitting "date,chosen,cancelled" gives parts 0, 1 and 2. A null flag
                        // was concatenated as the text "null", which matches neither "true" test
                        // and so falls to the last branch.
                        String[] hasChoosenarray = menuSchedulehasChoosenForday.get(j).split(",");
                        Log.d("falsevaluee", hasChoosenarray[0]);
                        String dateschoosen = hasChoosenarray[0].substring(0, 10);
                        String hasChoosenValue = hasChoosenarray[1];
                        String hasCancelValue = hasChoosenarray[2];
                        if (datelists.equals(dateschoosen)) {
                            if (hasChoosenValue.equals("true")) {


                                // check after or before
                                Date date = new Date();
                                // Today is formatted and then parsed back with the same pattern,
                                // so CurrentDate is midnight today. It then compares equal to a
                                // row date of the same day, which Date.equals needs.
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = df.format(date.getTime());
                                Log.d("currentdatecheck", formattedDate);

                                // Hour from 0 to 23 in the device's default time zone, used for
                                // the same-day cutoffs below.
                                int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);


                                try {
                                    Date listDate = df.parse(datelists);
                                    Date CurrentDate = df.parse(formattedDate);
                                    // A chosen day counts as delivered once its date has passed,
                                    // or on the day itself from 16:00, since the hour must be
                                    // above 15. Example: at 15:40 today's row still reads booked,
                                    // and at 16:05 it reads delivered.
                                    if (listDate.before(CurrentDate) || (listDate.equals(CurrentDate) && hourOfDay > 15)) {
                                        Log.d("currentdatecheck", "before" + listDate + CurrentDate);
                                        holder.order_status.setText(R.string.deliverd);
                                        holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.green));
                                        holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.green));
                                        holder.month.setTextColor(ContextCompat.getColor(context, R.color.green));
                                        // The feedback button stays hidden on delivered rows, and
                                        // only its text is set.
                                        holder.feed_us_back.setVisibility(View.GONE);
                                        holder.feed_us_back.setText(R.string.feedusback);
                                    } else {
                                        Log.d("currentdatecheck", "after" + listDate + CurrentDate);
                                        holder.order_status.setText(R.string.booked);
                                        holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.orange));
                                        holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.orange));
                                        holder.month.setTextColor(ContextCompat.getColor(context, R.color.orange));
                                        // On the day itself from 07:00 (hour above 6), the change
                                        // button is hidden. Earlier that day and on any later day
                                        // it shows, with wording that depends on whether the
                                        // schedule's can_cancel is the string "true".
                                        if (listDate.equals(CurrentDate) && hourOfDay > 6) {
                                            holder.changeMealType.setVisibility(View.GONE);
                                            holder.changeMealType.setText(R.string.changemealplan);
                                        } else {
                                            holder.changeMealType.setVisibility(View.VISIBLE);
                                            if (newMenuSchedule.getCan_cancel().equals("true")) {
                                                holder.changeMealType.setText(R.string.changemealplan);
                                            } else {
                                                holder.changeMealType.setText(R.string.changeplan);
                                            }
                                        }

                                    }
                                } catch (ParseException e) {
                                    // A row date that fails to parse only prints the trace, and
                                    // the status views keep whatever earlier steps set.
                                    e.printStackTrace();
                                }


                            } else if (hasCancelValue.equals("true")) {
                                Log.d("falsevalueee", "cancel value true");
                                holder.order_status.setText(R.string.newcancel);
                                holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                                holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                                holder.month.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                                // check after or before
                                Date date = new Date();
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = df.format(date.getTime());
                                Log.d("currentdatecheck", formattedDate);

                                // Steps the row date back one calendar day: a row on the 10th
                                // gives the 9th, and a row on the 1st rolls back to the last day
                                // of the previous month.
                                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                try {
                                    Date date1 = dateFormat.parse(datelists);
                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTime(date1);
                                    calendar1.add(Calendar.DATE, -1);
                                    yesterdaydate = dateFormat.format(calendar1.getTime());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);


                                try {
                                    Date listDate = df.parse(datelists);
                                    Date CurrentDate = df.parse(formattedDate);
                                    Date yesterdaydates = df.parse(yesterdaydate);
                                    Log.d("currentdatechecklist", "listdate " + listDate);


                                    // A cancelled day that is today or already past can only be
                                    // viewed, not ordered again.
                                    if (listDate.before(CurrentDate) || listDate.equals(CurrentDate)) {
                                        holder.orderMealCardView.setVisibility(View.GONE);
                                        holder.viewMeal.setVisibility(View.VISIBLE);
                                    } else {
                                        // For a future day, ordering closes from 22:00 (hour above
                                        // 21) on the evening before. Example: for tomorrow's row,
                                        // at 21:30 the order card may still show, while at 22:10
                                        // only view-meal shows.
                                        if (CurrentDate.equals(yesterdaydates) && hourOfDay > 21) {
                                            holder.orderMealCardView.setVisibility(View.GONE);
                                            holder.viewMeal.setVisibility(View.VISIBLE);
                                        } else {
                                            // Otherwise ordering depends on credits. Only the
                                            // exact strings "" and "0" count as none and hide the
                                            // order card; any other value shows it.
                                            if (newMenuSchedule.getCredits().equals("") || newMenuSchedule.getCredits().equals("0")) {
                                                holder.orderMealCardView.setVisibility(View.GONE);
                                                holder.viewMeal.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.orderMealCardView.setVisibility(View.VISIBLE);
                                                holder.viewMeal.setVisibility(View.GONE);

                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception here, including a failed parse of
                                    // yesterdaydate, only prints its trace, and the card and
                                    // view-meal visibility stay as they were.
                                    e.printStackTrace();
                                }


                            } else {
                                // Neither chosen nor cancelled: past and present days read not
                                // booked and can only be viewed. Future days read not yet booked
                                // and then follow the same evening-before cutoff and credits rules
                                // as the cancelled branch.
                                Log.d("falsevalueee", "cancelval false");
                                // check after or before
                                Date date = new Date();
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                String formattedDate = df.format(date.getTime());
                                Log.d("currentdatecheck", formattedDate);

                                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                try {
                                    Date date1 = dateFormat.parse(datelists);
                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTime(date1);
                                    calendar1.add(Calendar.DATE, -1);
                                    yesterdaydate = dateFormat.format(calendar1.getTime());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                Log.d("dayyyyystime:: day in week", "hourOfDay" + hourOfDay);


                                try {
                                    Date listDate = df.parse(datelists);
                                    Date CurrentDate = df.parse(formattedDate);
                                    Date yesterdaydates = df.parse(yesterdaydate);
                                    if (listDate.before(CurrentDate) || listDate.equals(CurrentDate)) {

                                        holder.order_status.setText(R.string.notbooked);
                                        holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.month.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.orderMealCardView.setVisibility(View.GONE);
                                        holder.viewMeal.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.order_status.setText(R.string.notyetbooked);
                                        holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        holder.month.setTextColor(ContextCompat.getColor(context, R.color.black));


                                        // From 22:00 on the day before, a future day can no longer
                                        // be ordered, so it is relabelled not booked and only
                                        // view-meal shows.
                                        if (CurrentDate.equals(yesterdaydates) && hourOfDay > 21) {
                                            holder.order_status.setText(R.string.notbooked);
                                            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                                            holder.calendar_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                                            holder.month.setTextColor(ContextCompat.getColor(context, R.color.black));
                                            holder.orderMealCardView.setVisibility(View.GONE);
                                            holder.viewMeal.setVisibility(View.VISIBLE);
                                        } else {
                                            if (newMenuSchedule.getCredits().equals("") || newMenuSchedule.getCredits().equals("0")) {
                                                holder.orderMealCardView.setVisibility(View.GONE);
                                                holder.viewMeal.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.orderMealCardView.setVisibility(View.VISIBLE);
                                                holder.viewMeal.setVisibility(View.GONE);

                                            }


                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.d("falsevalueee", "eeelse");
                        }

                    }


                } else {
                    Log.d("notsubscribe", "eeelsenot subscribe");
                    // Builds the same distinct-date lists as the subscribed branch. Both branches
                    // share these fields, so whichever branch runs first fills them and the other
                    // reuses the result.
                    for (int i = 0; i < newMenuSchedule.getMenuschedules().size(); i++) {
                        if (menuScheduleDate.size() == 0) {
                            menuScheduleDate.add((newMenuSchedule.getMenuschedules()).get(i).getDate());
                            menuScheduleIndex.add(i);
                            menuSchedulehasChoosenForday.add((newMenuSchedule.getMenuschedules()).get(i).getDate() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_choosen_for_the_day() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_cancelled_for_the_day());

                            Log.d("omenuschchooseuplicateremovef", String.valueOf(menuSchedulehasChoosenForday.size()));
                            Log.d("omenuscheduleduplicateremovef", String.valueOf(menuScheduleDate.size()));
                        } else {


                            if (menuScheduleDate.contains(newMenuSchedule.getMenuschedules().get(i).getDate())) {
                                Log.d("omenuscheduleduplicateremove", "if");
                                Log.d("omenuschchooseuplicateremove", "if");

                            } else {


                                menuScheduleDate.add((newMenuSchedule.getMenuschedules()).get(i).getDate());
                                menuScheduleIndex.add(i);
                                menuSchedulehasChoosenForday.add((newMenuSchedule.getMenuschedules()).get(i).getDate() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_choosen_for_the_day() + "," + (newMenuSchedule.getMenuschedules()).get(i).getHas_cancelled_for_the_day());

                                Log.d("omenuschchooseuplicateremoves", String.valueOf(menuSchedulehasChoosenForday.size()));
                                Log.d("omenuscheduleduplicateremoves", String.valueOf(menuScheduleDate.size()));


                            }

                        }
                    }
                    for (int m = 0; m < menuScheduleDate.size(); m++) {
                        int k = menuScheduleIndex.get(m);
                        String dateString = menuScheduleDate.get(m).substring(0, 10);
                        Log.d("dateString", dateString);
                        // Unsubscribed rows react only to a matching date. Non-matching dates
                        // leave the row untouched, and there is no holiday labelling in this
                        // branch.
                        if (datelists.equals(dateString)) {

                            // An unchosen day shows not yet booked with the view-meal button and a
                            // settings_color order button. A chosen day hides the order card and
                            // gets empty status text.
                            if ((newMenuSchedule.getMenuschedules()).get(k).getHas_choosen_for_the_day().equals("false")) {
                                holder.orderMealCardView.setVisibility(View.GONE);
                                holder.viewMeal.setVisibility(View.VISIBLE);
                                holder.order_status.setVisibility(View.VISIBLE);
                                holder.order_status.setText(R.string.notyetbooked);
                                holder.orderMeal_button.setBackgroundColor(ContextCompat.getColor(context, R.color.settings_color));

                            } else {
                                holder.orderMealCardView.setVisibility(View.GONE);
                                holder.order_status.setVisibility(View.VISIBLE);
                                holder.order_status.setText("");
                            }
                        } else {
                            Log.d("dateString", "notequalholiday");
                        }
                    }
                }

            }
            // Listeners read the lists at the position captured at bind time. Because
            // getItemViewType gives each position its own view type, a holder is only ever rebound
            // to that same position.
            holder.orderMealCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribed users send their stored subscriberId, while others send 0 as the
                    // id. Every other extra is the same in both branches.
                    if (BoxDataManager.init(context).isSubscribed()) {
                        Log.d("selectedpositiondate", dateslist.get(position));


                        Intent i = new Intent(context, OrderListDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("subscriberId", subscriberId);
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);


                    } else {
                        Log.d("selectedpositiondateelse", dateslist.get(position));
                        Intent i = new Intent(context, OrderListDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("subscriberId", 0);
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

                    }
                }
            });
            // Sends the same extras as the order card plus "view_meal" set to 10, which is the
            // only difference between the two taps.
            holder.viewMeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BoxDataManager.init(context).isSubscribed()) {
                        Log.d("selectedpositiondate", dateslist.get(position));


                        Intent i = new Intent(context, OrderListDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("subscriberId", subscriberId);
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        i.putExtra("view_meal", 10);
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);


                    } else {
                        Log.d("selectedpositiondateelse", dateslist.get(position));
                        Intent i = new Intent(context, OrderListDetailActivity.class);
                        i.putExtra("date", dateslist.get(position));
                        i.putExtra("subscriberId", 0);
                        i.putExtra("day", dayslist.get(position));
                        i.putExtra("month", monthList.get(position));
                        i.putExtra("splitdate", splitDatelist.get(position));
                        i.putExtra("view_meal", 10);
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

                    }
                }
            });
            // Sends the stored subscriberId without checking the subscription, and adds no
            // view_meal extra.
            holder.changeMealType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("selectedpositiondate", dateslist.get(position));


                    Intent i = new Intent(context, OrderListDetailActivity.class);
                    i.putExtra("date", dateslist.get(position));
                    i.putExtra("subscriberId", subscriberId);
                    i.putExtra("day", dayslist.get(position));
                    i.putExtra("month", monthList.get(position));
                    i.putExtra("splitdate", splitDatelist.get(position));
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every row is its own view type and a recycled holder
        // only goes back to the row it was made for.
        return position;
    }

    /**
     * Returns the length of the list
     */
    @Override
    public int getItemCount() {
        // Only dateslist sets the count, so the other per-row lists must be at least this long.
        return dateslist.size();
    }


    /**
     * View holder class which gives viewholder for the list
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        MbTextView day, calendar_date, month, orderMeal_button, order_status;
        MbBoldTextView feed_us_back, changeMealType, viewMeal;
        LinearLayout completeItemLayout, menuDetails, contentLayout;
        RecyclerView orderMenulist;

        CardView orderMealCardView;
        ImageView holidayImage, sundayImage;
        View divider;
        RelativeLayout menuUpdateShortlylayout;


        /**
         * Looks up each view once per holder. onBindViewHolder then sets the text, colours and
         * visibility of these views on every bind.
         */
        public MyViewHolder(final View view) {
            super(view);

            day = (MbTextView) view.findViewById(R.id.day);
            calendar_date = (MbTextView) view.findViewById(R.id.calendar_date);
            month = (MbTextView) view.findViewById(R.id.month);
            orderMenulist = (RecyclerView) view.findViewById(R.id.orderMenulist);
            completeItemLayout = (LinearLayout) view.findViewById(R.id.completeItemLayout);
            holidayImage = (ImageView) view.findViewById(R.id.holidayImage);
            menuDetails = (LinearLayout) view.findViewById(R.id.menuDetails);
            order_status = (MbTextView) view.findViewById(R.id.order_status);
            feed_us_back = (MbBoldTextView) view.findViewById(R.id.feed_us_back);
            changeMealType = (MbBoldTextView) view.findViewById(R.id.changeMealType);
            orderMealCardView = (CardView) view.findViewById(R.id.orderMealCardView);
            orderMeal_button = (MbTextView) view.findViewById(R.id.orderMeal_button);
            viewMeal = (MbBoldTextView) view.findViewById(R.id.viewMeal);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            sundayImage = (ImageView) view.findViewById(R.id.sundayImage);
            menuUpdateShortlylayout = (RelativeLayout) view.findViewById(R.id.menuUpdateShortlylayout);
            // divider is held as a plain View because the adapter only changes its visibility.
            divider = view.findViewById(R.id.divider);




        }


    }

}
