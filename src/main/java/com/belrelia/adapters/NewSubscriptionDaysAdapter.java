/*
 * Shows plan lengths in days, one row each, marks one row as selected and reports a tapped row's
 * value to NewSubscriptionPlanActivity. Which row starts selected depends on subscriberScreen. On
 * "Child" and "ManageAddSubscription" it is the row with the largest value in the list; on
 * "ManageEditPay" and "Renew" it is the row equal to planNumber. A tap calls the activity's
 * setItemNormal, restyles the tapped row, then sends its number as text through getDaysValue. Each
 * row also shows a validity line computed from its day count.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrelia.R;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.NewSubscriptionPlanActivity;

import java.util.ArrayList;
import java.util.Collections;

public class NewSubscriptionDaysAdapter extends RecyclerView.Adapter<NewSubscriptionDaysAdapter.MyViewHolder> {


    /**
     * The caller's list, kept by reference. Binds sort it in place, so the caller sees the sorted
     * order too.
     */
    ArrayList<Integer> daysList = new ArrayList<>();
    Context context;
    NewSubscriptionPlanActivity newSubscriptionPlanActivity;
    /**
     * Text of the most recently tapped row's day count; null until the first tap.
     */
    String daysValue;
    /**
     * Day count matched against the rows on the "ManageEditPay" and "Renew" screens.
     */
    int planNumber;
    /**
     * Chooses the rule for the initial highlight. A value other than the four handled leaves the
     * select label as inflated or recycled.
     */
    String subscriberScreen;


    public NewSubscriptionDaysAdapter(Context context, ArrayList<Integer> daysList, NewSubscriptionPlanActivity newSubscriptionPlanActivity, int planNumber, String subscriberScreen) {

        this.context = context;
        this.daysList = daysList;
        this.newSubscriptionPlanActivity = newSubscriptionPlanActivity;
        this.planNumber = planNumber;
        this.subscriberScreen = subscriberScreen;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsubscription_days_adapter_xml, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // Sorting on every bind keeps positions in ascending order: [20, 10, 22] becomes [10, 20,
        // 22] with max 22. Binds run only for i below the size, so the list is not empty here and
        // max has an element.
        Collections.sort(daysList);
        int value = Collections.max(daysList);

        Log.d("getmaxvalll", "" + value);

        myViewHolder.daysNumber.setText("" + daysList.get(i));

        if (subscriberScreen.equals("Child")) {
            // value is an int, so the Integer element is unboxed and compared by number. Two
            // Integer objects compared with == would compare references instead.
            if (daysList.get(i) == value) {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.white));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextviewpink_boarder));
                myViewHolder.daySelect.setText("Selected");
            } else {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextview_boarder));
                myViewHolder.daySelect.setText("Select");
            }
        } else if (subscriberScreen.equals("ManageAddSubscription")) {
            if (daysList.get(i) == value) {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.white));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextviewpink_boarder));
                myViewHolder.daySelect.setText("Selected");
            } else {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextview_boarder));
                myViewHolder.daySelect.setText("Select");
            }
        } else if (subscriberScreen.equals("ManageEditPay")) {
            // planNumber is an int, so this also compares by value. If no entry equals it, no row
            // starts as selected.
            if (daysList.get(i) == planNumber) {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.white));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextviewpink_boarder));
                myViewHolder.daySelect.setText("Selected");
            } else {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextview_boarder));
                myViewHolder.daySelect.setText("Select");
            }
        } else if (subscriberScreen.equals("Renew")) {
            if (daysList.get(i) == planNumber) {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.white));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextviewpink_boarder));
                myViewHolder.daySelect.setText("Selected");
            } else {
                myViewHolder.daySelect.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                myViewHolder.daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextview_boarder));
                myViewHolder.daySelect.setText("Select");
            }
        }

        // An entry of 22 shows "Validity : NA" instead of a computed validity.
        if (daysList.get(i) == 22) {
            myViewHolder.validateText.setText("Validity : NA");
        } else {
            // The product is computed before concatenation, so 10 shows "Validity : 20 days".
            myViewHolder.validateText.setText("Validity : " + daysList.get(i) * 2 + " days");
        }

        // setItemNormal is called before the tapped row is styled, so the tapped row's "Selected"
        // style is applied last.
        myViewHolder.daysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSubscriptionPlanActivity.setItemNormal();
                setItemSelected(v);
                // The value sent is the row's displayed text, such as "20", not a value read from
                // daysList.
                daysValue = myViewHolder.daysNumber.getText().toString();
                Log.d("daysValue",""+daysValue);
                newSubscriptionPlanActivity.getDaysValue(daysValue);
            }
        });

    }

    /**
     * v is the tapped daysLayout. The labels are found inside it and given the same "Selected"
     * style that bind uses. Only the views change, so a later rebind restyles the row by the
     * screen rule, not by the tap.
     */
    private void setItemSelected(View v) {
        View rowView = v;
        MbTextView daysNumber = (MbTextView) rowView.findViewById(R.id.daysNumber);
        MbTextView daySelect = (MbTextView) rowView.findViewById(R.id.daySelect);

        daySelect.setTextColor(ContextCompat.getColor(context, R.color.white));
        daySelect.setBackground(ContextCompat.getDrawable(context, R.drawable.newtextviewpink_boarder));
        daySelect.setText("Selected");

    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }

    /**
     * Finds the row's labels and layout once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        MbTextView daysNumber, validateText, daySelect;
        RelativeLayout daysLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            daysNumber = (MbTextView) itemView.findViewById(R.id.daysNumber);
            daySelect = (MbTextView) itemView.findViewById(R.id.daySelect);
            validateText = (MbTextView) itemView.findViewById(R.id.validateText);
            daysLayout = (RelativeLayout) itemView.findViewById(R.id.daysLayout);


        }


    }

}
