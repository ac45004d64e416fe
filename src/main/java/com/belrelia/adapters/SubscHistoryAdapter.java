/*
 * Binds a list of subscription-history records to list rows, one row per record. getView inflates
 * or reuses a row, keeps its text views in a ViewHolder stored as the row's tag, then shows or
 * hides each field from the record at that position. Start and end dates arrive as yyyy-MM-dd
 * strings and are shown as a month name and day, and the cost, active flag and credit make up the
 * amount line. A record with a nonzero subscriber order id gets a calendar link that opens
 * Calendarclass, so the constructor's context must be an Activity.
 */
package com.belrelia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;
import com.belrelia.activities.Calendarclass;
import com.belrelia.models.MSItemDetail;
import com.belrelia.models.SubsHistoryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SubscHistoryAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<SubsHistoryItem> subsHistoryItems = new ArrayList<>();
    MSItemDetail msItemDetail;

    public SubscHistoryAdapter(Context context, ArrayList<SubsHistoryItem> subscHistoryItemsFiltered) {
        mContext = context;
        // The caller's list is kept by reference, so later changes to it reach the rows only after
        // notifyDataSetChanged is called on this adapter.
        subsHistoryItems = subscHistoryItemsFiltered;
    }

    @Override
    public int getCount() {
        return subsHistoryItems.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; a reused row gets its holder back from the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.activity_subsc_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.startDate = (BoxTextView) view.findViewById(R.id.start_date);
            viewHolder.endDate = (BoxTextView) view.findViewById(R.id.end_date);
            viewHolder.amount = (BoxTextView) view.findViewById(R.id.amount);
            viewHolder.subscriptionType = (BoxTextView) view.findViewById(R.id.subscription_type);
            viewHolder.subscriptionInProgress = (BoxTextView) view.findViewById(R.id.subscription_in_progress);
            viewHolder.subscription_cal=(BoxTextView) view.findViewById(R.id.subscription_cal);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each field sets visibility in both branches because a recycled row may still show the
        // values and visibility of the record it displayed before.
        if (!subsHistoryItems.get(position).getStartDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            String startDate =  subsHistoryItems.get(position).getStartDate();
            String left_start_date = "";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startdate1 = null;
            try {
                startdate1 = dateFormat.parse(startDate);
                calendar.setTime(startdate1);
                // The month is the full name in the default locale and the day has no leading
                // zero, so a value ending in -03-05 shows as March 5. If parsing fails, the label
                // reads just "Start Date : " with nothing after it; the end date below behaves the
                // same way.
                left_start_date = (new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.startDate.setVisibility(View.VISIBLE);
            viewHolder.startDate.setText("Start Date : " + left_start_date);
        } else
            viewHolder.startDate.setVisibility(View.GONE);
        if (!subsHistoryItems.get(position).getSubscriptionType().isEmpty()) {
            viewHolder.subscriptionType.setVisibility(View.VISIBLE);
            viewHolder.subscriptionType.setText(subsHistoryItems.get(position).getSubscriptionType()
                    + " days Subscription");
        } else
            viewHolder.subscriptionType.setVisibility(View.GONE);

        String s = "";
        // A zero cost hides the amount line. Only a record whose active flag is "1" gets the
        // credit appended, giving text of the form "Amount : <cost>|Balance : <credit>".
        if (subsHistoryItems.get(position).getSubscriptionCost()!=0) {
            s = s.concat("Amount : " + subsHistoryItems.get(position).getSubscriptionCost());
            if (subsHistoryItems.get(position).getIsActive().equals("1")) {
                s = s.concat("|Balance : " + subsHistoryItems.get(position).getCredit());
            }
            viewHolder.amount.setVisibility(View.VISIBLE);
            viewHolder.amount.setText(s);
        } else
            viewHolder.amount.setVisibility(View.GONE);

        if (!subsHistoryItems.get(position).getEndDate().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            String endDate =  subsHistoryItems.get(position).getEndDate();
            String left_end_date = "";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date enddate1 = null;
            try {
                enddate1 = dateFormat.parse(endDate);
                calendar.setTime(enddate1);
                left_end_date = (new SimpleDateFormat("MMMM").format(calendar.getTime()) + " " + calendar.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.endDate.setVisibility(View.VISIBLE);
            viewHolder.endDate.setText("End Date : " + left_end_date);
        } else
            viewHolder.endDate.setVisibility(View.GONE);

        if (subsHistoryItems.get(position).getIsActive().equals("1"))
            viewHolder.subscriptionInProgress.setVisibility(View.VISIBLE);
        else
            viewHolder.subscriptionInProgress.setVisibility(View.GONE);

        if(subsHistoryItems.get(position).getSubscriber_order_id()!=0) {
            viewHolder.subscription_cal.setVisibility(View.VISIBLE);
            // The id and start date are copied into final locals so the listener opens this
            // record, even if the row is later reused for another position and given a new
            // listener.
            final int sub_od_id = subsHistoryItems.get(position).getSubscriber_order_id();
            final String subscriber_start_date = subsHistoryItems.get(position).getStartDate();
            viewHolder.subscription_cal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calendarclass receives the order id and the raw yyyy-MM-dd start date; the
                    // cast of mContext to Activity below needs an Activity context.
                    Intent i =new Intent(mContext,Calendarclass.class);
                    i.putExtra("subscriber_order_id", sub_od_id);
                    i.putExtra("subscriber_start_date", subscriber_start_date);
                    Log.d("lathahisadp", String.valueOf(sub_od_id));
                    Log.d("lathahisadp", subscriber_start_date);
                    ((Activity) mContext).startActivity(i);
                }
            });
        }else{
            viewHolder.subscription_cal.setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewHolder {
        private BoxTextView startDate;
        private BoxTextView endDate;
        private BoxTextView subscriptionType;
        private BoxTextView subscriptionInProgress;
        private BoxTextView amount;
        private BoxTextView subscription_cal;
    }


}
