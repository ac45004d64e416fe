package com.belrelia.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.activities.CalendarCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of Calendarclass: whole weeks from Sunday to Saturday, so the first row may
 * start with the last days of the previous month and the last row end with the first days of
 * the next one. Days with a selected meal are green, cancelled ones orange, and the tapped day
 * is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * The "yyyy-MM-dd" date of each cell of the grid on screen.
     */
    public static List<String> day_string = new ArrayList<>();

    private Context context;
    /**
     * Calendarclass moves this same calendar to the previous or next month before refreshDays.
     */
    private GregorianCalendar month;
    private ArrayList<CalendarCollection> date_collection_arr;
    private String selectedDate;
    private View selectedView;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapter(Context context, GregorianCalendar month, ArrayList<CalendarCollection> date_collection_arr,
                           List<String> cancelledList, List<String> fsdoList, String scheduleDate,
                           int subscriberOrderId, String subscriberStartDate) {
        this.context = context;
        // Kept, not copied. paint also greys days against this month, so cells must be rebound
        // after the calendar moves.
        this.month = month;
        // Kept as given, so entries added to the list later show on the next paint.
        this.date_collection_arr = date_collection_arr;
        refreshDays();
    }

    /**
     * Rebuilds day_string for the month the calendar is on now.
     */
    public void refreshDays() {
        ArrayList<String> days = new ArrayList<>();
        // Works on a copy so the shared month calendar is not moved.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int currentMonth = day.get(Calendar.MONTH);
        // Steps back to the Sunday on or before the 1st. DAY_OF_WEEK runs from SUNDAY=1 to
        // SATURDAY=7, so a month starting on a Wednesday (4) goes back 3 days.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // isEmpty starts the loop when the first cell is in the previous month. It then stops
        // after the month ends and a row is complete. A 30-day month starting on Wednesday gives
        // 3+30=33 days, padded to 35 cells. A 28-day month starting on Sunday gives exactly 28
        // cells.
        while (days.size() % 7 != 0 || days.isEmpty() || day.get(Calendar.MONTH) == currentMonth) {
            days.add(dateFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The list is replaced as a whole. A cell already on screen keeps its old tag until it is
        // bound again.
        day_string = days;
    }

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) convertView;
        if (dayView == null) {
            dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            // The gravity and the fixed 44 dp height are set only when a cell is created; a
            // recycled cell keeps them. At density 2.0 the height is 88 px.
            dayView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (44 * context.getResources().getDisplayMetrics().density)));
        }
        String date = day_string.get(position);
        // paint reads the date back from this tag, so it works for any cell, not only by position.
        dayView.setTag(date);
        // Characters 8 and 9 are the day. Parsing them drops the leading zero, so "05" shows as
        // "5".
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        paint(dayView);
        return dayView;
    }

    /**
     * Highlights the tapped cell and takes the highlight off the one tapped before.
     */
    public void setSelected(View view, int position) {
        selectedDate = day_string.get(position);
        // selectedDate has already changed, so repainting the old cell removes its highlight. The
        // same view is skipped because it is painted just below.
        if (selectedView != null && selectedView != view) {
            paint((TextView) selectedView);
        }
        selectedView = view;
        paint((TextView) view);
    }

    /**
     * Shows what is booked for the date in a dialog; a date without entries shows nothing.
     */
    public void getPositionList(String date, Activity act) {
        StringBuilder events = new StringBuilder();
        // Every entry on the date is listed, one per line, in list order.
        for (CalendarCollection collection : date_collection_arr) {
            if (collection.date.equals(date)) {
                if (events.length() > 0) {
                    events.append("\n");
                }
                events.append(collection.event_message);
            }
        }
        if (events.length() > 0) {
            new AlertDialog.Builder(act)
                    .setTitle(date)
                    .setMessage(events.toString())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    private void paint(TextView dayView) {
        String date = (String) dayView.getTag();
        String event = null;
        // When several entries share a date, the last one in the list sets the colour.
        for (CalendarCollection collection : date_collection_arr) {
            if (collection.date.equals(date)) {
                event = collection.event_message;
            }
        }
        int background = R.color.white;
        int text = R.color.black;
        // Days outside the shown month are compared on "yyyy-MM" and get grey text. An event or
        // the selection below overrides this.
        if (!date.substring(0, 7).equals(dateFormat.format(month.getTime()).substring(0, 7))) {
            text = R.color.dialog_grey_bg;
        }
        if (event != null) {
            // Only an entry ending in "cancelled" is orange. Any other entry, such as "...
            // selected", is green.
            background = event.endsWith("cancelled") ? R.color.orange : R.color.green;
            text = R.color.white;
        }
        // Applied last, so the selected colour wins over an event colour.
        if (date.equals(selectedDate)) {
            background = R.color.appnew_bg;
            text = R.color.white;
        }
        dayView.setBackgroundColor(ContextCompat.getColor(context, background));
        dayView.setTextColor(ContextCompat.getColor(context, text));
    }
}
