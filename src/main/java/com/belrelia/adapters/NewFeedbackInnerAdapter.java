/*
 * Fills one outer feedback card with a row per food of the meal at itemPosition, each row showing
 * the food's display name, a smiley icon and a feedback text field. Tapping a row's name area
 * toggles that field and swaps the smiley between its disabled and enabled drawables. Each bind
 * also writes the food's order, schedule and food ids into the row's getData text, and passes the
 * field's current text to the owning NewFeedbackActivityAdapter.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.R;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.FeedbackData;
import com.belrelia.models.FoodDetail;
import com.belrelia.models.MealType;
import com.belrelia.models.ReviewData;

import java.util.ArrayList;

/**
 * Inner feedback list: one row per food item of the meal at itemPosition.
 */
public class NewFeedbackInnerAdapter extends RecyclerView.Adapter<NewFeedbackInnerAdapter.MyViewHolder> {
    Context context;
    FeedbackData feedbackData;
    ArrayList<String> mealTypes = new ArrayList<>();
    /**
     * These four lists are parallel: index k holds the name and the ids of the same food, and they
     * persist across binds on this adapter instance.
     */
    ArrayList<String> foodName = new ArrayList<>();
    ArrayList<String> menuScheduleId = new ArrayList<>();
    ArrayList<String> foodId = new ArrayList<>();
    ArrayList<String> subscriberDailyOrderId = new ArrayList<>();
    /**
     * count is a field, so getItemCount returns its last value when itemPosition matches no meal,
     * and 0 before any match.
     */
    int itemPosition, count;
    int smileyId;
    String mealName;
    NewFeedbackActivityAdapter newFeedbackActivityAdapter;


    public NewFeedbackInnerAdapter(Context context, FeedbackData feedbackData, int itemPosition, ArrayList<String> mealTypes, int smileyId,NewFeedbackActivityAdapter newFeedbackActivityAdapter) {
        this.context = context;
        this.feedbackData = feedbackData;
        this.itemPosition = itemPosition;
        // The outer adapter's own list object is stored here, so both adapters share one mealTypes
        // list.
        this.mealTypes = mealTypes;
        this.smileyId=smileyId;
        this.newFeedbackActivityAdapter=newFeedbackActivityAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newfeedback_inner_adapterxml, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // smileyId 2 and 3 pick the ok and sad drawables; any other value leaves the background
        // from the layout or a recycled row unchanged.
        if (smileyId==2){
            holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_ok_disabled));


        }
        else if (smileyId==3){
            holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_sad_disabled));
        }


        // Only the meal at itemPosition contributes: for each of its foods the name, the meal's
        // schedule and order ids and the food's id are appended, and the row's texts are set from
        // the entries at this row's position.
        for (int i = 0; i < feedbackData.getReviewDataArray().get(0).getMealTypes().size(); i++) {
           for (int j=0;j<feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().size();j++)
            if (i == itemPosition){
                foodName.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().get(j).getDisplayName());
                menuScheduleId.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getMenuScheduleSummaryId());
                foodId.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().get(j).getFoodItemId());
                subscriberDailyOrderId.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getSubscriberDailyOrderId());

                Log.d("mealfoodname",feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().get(j).getDisplayName());
                Log.d("mealfoodname",foodName.get(position));

                holder.mealNames.setText(foodName.get(position));
                // getData holds the three ids joined by commas in the sequence daily order id,
                // schedule id, food id: 12, 7 and 30 give "12,7,30".
                holder.getData.setText(subscriberDailyOrderId.get(position)+","+menuScheduleId.get(position)+","+foodId.get(position));
            }
           else {
               Log.d("mealfoodname","not equal");
           }

        }

        holder.mealNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The feedback field's visibility is the only toggle state kept: a tap on a
                // visible field hides it and shows the disabled smiley and black name, and the
                // next tap reverses that with the enabled smiley and highlight colour.
                if (holder.feedbackReason.getVisibility() == View.VISIBLE) {
                    if (smileyId==2){
                    holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_ok_disabled));
                }
                else if (smileyId==3){
                    holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_sad_disabled));

                }
                    holder.feedbackReason.setVisibility(View.GONE);
                    holder.mealNames.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    if (smileyId==2){
                        holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_ok_enabled));
                    }
                    else if (smileyId==3){
                        holder.selectedSmiley.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_sad_enabled));

                    }
                    holder.feedbackReason.setVisibility(View.VISIBLE);
                    holder.mealNames.setTextColor(ContextCompat.getColor(context, R.color.appnew_bg));
                }
            }
        });

      // The text is read when the row binds, so it is whatever the field holds then, which on a
      // recycled row is the earlier row's text; the value goes to the outer adapter's getMealName.
      mealName=holder.feedbackReason.getText().toString();
        Log.d("mealNameee","editt"+mealName);

        newFeedbackActivityAdapter.getMealName(mealName);


    }

    @Override
    public int getItemCount() {
        // The count is the number of foods of the meal at itemPosition, even when another meal
        // shares its name.
        for (int i = 0; i < feedbackData.getReviewDataArray().get(0).getMealTypes().size(); i++) {
            if (i == itemPosition) {
                count = feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodDetails().size();
            }
        }
        return count;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedSmiley;
        BoxEditText feedbackReason;
        MbTextView mealNames,getData;
        RelativeLayout mealNameLayout;


        public MyViewHolder(View view) {
            super(view);

            selectedSmiley = (ImageView) view.findViewById(R.id.selectedSmiley);
            feedbackReason = (BoxEditText) view.findViewById(R.id.feedbackReason);
            mealNames = (MbTextView) view.findViewById(R.id.mealNames);
            mealNameLayout=(RelativeLayout)view.findViewById(R.id.mealNameLayout);
            getData=(MbTextView)view.findViewById(R.id.getData);

        }
    }


}
