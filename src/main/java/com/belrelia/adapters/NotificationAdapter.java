/*
 * Feeds a ListView with notification items and reuses row views through a ViewHolder kept in each
 * view's tag. Each row shows the item's header and message, the app's launcher icon, an optional
 * picture loaded by Picasso, and a short day-and-month date built from the item's dd-MM-yyyy
 * string.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrelia.R;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.GCMItem;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationAdapter extends BaseAdapter {
    ArrayList<GCMItem> notificationMessages = new ArrayList<>();
    Context mContext;
    /**
     * Shared across calls: getView reassigns it for every row before using it, so it points at the
     * holder of the row being built at that moment.
     */
    private ViewHolder viewholder;

    public NotificationAdapter(Context ctx, ArrayList<GCMItem> messages) {
        mContext = ctx;
        notificationMessages = messages;
    }

    @Override
    public int getCount() {
        return notificationMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return notificationMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(mContext, R.layout.activity_notification_item, null);
            viewholder = new ViewHolder();
            viewholder.mHeaderText = (MbTextView) view.findViewById(R.id.header_text);
            viewholder.mMessageText = (MbTextView) view.findViewById(R.id.message_text);
            viewholder.mDate = (MbTextView) view.findViewById(R.id.notification_date);
            viewholder.imageView = (ImageView) view.findViewById(R.id.notification_image);
             viewholder.notification_imagepath = (ImageView) view.findViewById(R.id.notification_imagepath);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.mHeaderText.setText(notificationMessages.get(i).getHeaderText());
        viewholder.mMessageText.setText(notificationMessages.get(i).getMessage());
        // The launcher drawable is looked up by name at run time, on every row, instead of through
        // a generated R constant.
        int imageResource = mContext.getResources().getIdentifier("ic_launcher", "drawable", mContext.getPackageName());
        viewholder.imageView.setImageResource(imageResource);
String imagepath=notificationMessages.get(i).getImagePath();
        // An empty path hides the picture, and a null path would throw here, so an item with no
        // picture must carry "". Otherwise the picture view is made visible again, which matters
        // for a recycled row that had it hidden. The placeholder drawable shows while the picture
        // loads and also when loading fails.
        if(imagepath.equals("")){
            viewholder.notification_imagepath.setVisibility(View.GONE);
        }else{
            viewholder.notification_imagepath.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(Uri.parse(imagepath)).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(viewholder.notification_imagepath);
        }

        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy");
        java.util.Date convertedDate = new Date();
        try {
            // If parsing fails, convertedDate keeps its value of new Date(), so the row shows today's
            // date.
            convertedDate = dfDate.parse(notificationMessages.get(i).getForDate());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        // The day comes from the Calendar and the month from the "MMM" pattern. So day 07 of month
        // 03 shows as 7 followed by the default locale's short month name, with no leading zero
        // and no year.
        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
       SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        String month_name = month_date.format(convertedDate);

            viewholder.mDate.setText(c.get(Calendar.DAY_OF_MONTH) + " " + month_name);

        return view;
    }

    public class ViewHolder {
        MbTextView mHeaderText;
        MbTextView mMessageText;
        MbTextView mDate;
        ImageView imageView;
        ImageView notification_imagepath;
    }
}
