/*
 * Draws the details of one sample order, one row per order detail; the order is chosen by the
 * outer row position passed to the constructor. Each bind clears the three lists and then walks
 * that detail's combos, filling the lists so that index k matches combo k. For each combo it
 * writes the image, name and meal type into the same row views, so the last combo's values are the
 * ones left showing. The meal type also picks the row's default icon.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewSOReviewPayInnerAdapter extends
        RecyclerView.Adapter<NewSOReviewPayInnerAdapter.MyViewHolder> {


    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    /**
     * Index into the first schedule's sample orders. It stays fixed for this adapter's lifetime
     * and must be in range, because every bind and the item count read through it.
     */
    int itemPosition;

    /**
     * Refilled on each bind with the combos of the bound row's own order detail, one entry per
     * combo.
     */
    ArrayList<String> mealImage = new ArrayList<>();
    ArrayList<String> mealName = new ArrayList<>();
    ArrayList<String> addMealType = new ArrayList<>();

    /**
     * Keeps the schedule by reference, so later changes to it show on the next bind or count.
     */
    public NewSOReviewPayInnerAdapter(Context mContext,NewSampleOrderMenuSchedule newSampleOrderMenuScheduleList,int itemPosition) {

        context = mContext;
        newSampleOrderMenuSchedule = newSampleOrderMenuScheduleList;
        this.itemPosition = itemPosition;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView moremealDefaultimage;
        MbBoldTextView moremealType;
        MbTextView moremealName;
        ImageView moremealImage;
        public MyViewHolder(View view) {
            super(view);
            moremealDefaultimage = (ImageView) view.findViewById(R.id.moremealDefaultimage);
            moremealType = (MbBoldTextView) view.findViewById(R.id.moremealType);
            moremealName = (MbTextView) view.findViewById(R.id.moremealName);
            moremealImage = (ImageView) view.findViewById(R.id.moremealImage);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsampleordermenulistadapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Row "position" shows the order detail at that position; the lists hold its combos.
        mealImage.clear(); mealName.clear(); addMealType.clear();
        // Runs exactly once, with j equal to position.
        for (int j = position; j <= position; j++) {

            // Example: a detail with three combos leaves each list with three entries. The row
            // then shows the third combo's name and, once Picasso finishes, the third combo's
            // thumbnail.
            for (int k=0;k<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().size();k++) {

                mealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getThumbimg());
                // Picasso loads an image per combo into the same view; the last request wins. The
                // thumbnail path is appended to the base URL.
                Picasso.with(context)
                        .load(Uri.parse("https://api.mealservice.example/" + mealImage.get(k)))
                        .error(R.drawable.ic_food_placeholder)
                        .placeholder(R.drawable.ic_food_placeholder)
                        .into(holder.moremealImage);

                Log.d("imageees",newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getThumbimg());

                mealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getFood_name());
                holder.moremealName.setText(mealName.get(k));

                // The type comes from the detail, not from the combo, so every combo of one detail
                // adds the same value.
                addMealType.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getMenu_type());
                holder.moremealType.setText(addMealType.get(k));

                // Only these four exact, case-sensitive strings set an icon; any other type leaves
                // the icon the view already had.
                if (addMealType.get(k).equals("Breakfast")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_break);

                } else if (addMealType.get(k).equals("Lunch")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_lunch);

                } else if (addMealType.get(k).equals("Snack")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_snack);

                } else if (addMealType.get(k).equals("Dinner")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.dinner);

                }

            }

        }

    }

    @Override
    public int getItemCount() {
        // One row per order detail; binding collects that detail's combos.
        return newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().size();
    }
}
