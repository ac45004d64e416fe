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

/**
 * Inner list showing the meals of one sample order, chosen by itemPosition within the first menu
 * schedule.
 */
public class NewSOReviewPayInnerAdapter extends
        RecyclerView.Adapter<NewSOReviewPayInnerAdapter.MyViewHolder> {


    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    int itemPosition;

    /**
     * Filled during binding and never cleared, so they grow on every bind; lookups use adapter
     * position against insertion order, so after the first bind a row reads the entries added on
     * that first bind.
     */
    ArrayList<String> mealImage = new ArrayList<>();
    ArrayList<String> mealName = new ArrayList<>();
    ArrayList<String> addMealType = new ArrayList<>();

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

        // The count is the number of order details, but the loop appends one entry per combo
        // detail; with at least one combo per detail, index "position" exists after the first
        // bind, otherwise get can throw.
        for (int j = 0; j < newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().size(); j++) {

            for (int k=0;k<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().size();k++) {

                mealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getThumbimg());
                // Picasso loads an image per combo into the same view; the last request wins, and
                // each load uses mealImage.get(position), not the combo just added. The thumbnail
                // path is appended to the base URL.
                Picasso.with(context)
                        .load(Uri.parse("https://api.mealservice.example/" + mealImage.get(position)))
                        .error(R.drawable.ic_food_placeholder)
                        .placeholder(R.drawable.ic_food_placeholder)
                        .into(holder.moremealImage);

                Log.d("imageees",newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getThumbimg());

                mealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(k).getFood_name());
                holder.moremealName.setText(mealName.get(position));

                // The meal type comes from the order detail j, so it is added once per combo of
                // that detail and repeats.
                addMealType.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().get(j).getMenu_type());
                holder.moremealType.setText(addMealType.get(position));

                // Only these four exact, case-sensitive values set an icon; any other type leaves
                // the recycled view's previous icon in place.
                if (addMealType.get(position).equals("Breakfast")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_break);

                } else if (addMealType.get(position).equals("Lunch")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_lunch);

                } else if (addMealType.get(position).equals("Snack")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.ic_snack);

                } else if (addMealType.get(position).equals("Dinner")) {

                    holder.moremealDefaultimage.setImageResource(R.drawable.dinner);

                }

            }

        }

    }

    @Override
    public int getItemCount() {
        // One row per order detail, not per combo, while binding collects per combo.
        return newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(itemPosition).getSampleorderDetails().size();
    }
}
