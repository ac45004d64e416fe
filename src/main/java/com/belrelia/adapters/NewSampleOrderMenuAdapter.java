/*
 * Lists, for the menu schedule at itemPosition, the combos marked as chosen, one per row, with
 * image, food name, meal type and a type icon. getItemCount returns the number of sample-order
 * details for that day. Each bind rebuilds the chosen-combo lists from the start and fills its row
 * once the entry at its own position exists. Nothing is filled on days whose
 * has_choosen_for_the_day flag is not "true".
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
import com.belrelia.Views.BoxTextView;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewSampleOrderMenuAdapter extends RecyclerView.Adapter<NewSampleOrderMenuAdapter.MyViewHolder> {


    ArrayList<String> dayslist = new ArrayList<>();
    ArrayList<String> dateslist = new ArrayList<>();
    ArrayList<String> splitDatelist = new ArrayList<>();
    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    ArrayList<String> addMealType = new ArrayList<>();
    ArrayList<String> addMealImage = new ArrayList<>();
    ArrayList<String> addMealName = new ArrayList<>();
    /**
     * Index into getMenuschedules picking the day shown; each bind reads only that schedule's
     * first sample order.
     */
    int itemPosition;

    public NewSampleOrderMenuAdapter(Context context, ArrayList<String> dayslist, ArrayList<String> dateslist,
                                     ArrayList<String> splitDatelist, NewSampleOrderMenuSchedule newSampleOrderMenuSchedule, int itemPosition) {

        this.context = context;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist = splitDatelist;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.itemPosition = itemPosition;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsampleordermenuadapterxml, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NewSampleOrderMenuAdapter.MyViewHolder holder, int position) {


        // When the flag is not "true", the row's views are left as they came from inflation or
        // recycling.
        if (newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getHas_choosen_for_the_day().equals("true")) {
            // Clearing first makes index position count chosen combos from the start of this bind,
            // unlike the detail adapter, whose lists only grow.
            addMealImage.clear(); addMealName.clear(); addMealType.clear();
            for (int i=0;i<newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().size();i++) {

                for (int j=0;j<newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().get(i).getSampleOrderComboDetails().size();j++) {

                    // Only combos whose choosen_this is the string "true" are collected, in detail
                    // order and then combo order across all details.
                    if (newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().get(i).getSampleOrderComboDetails().get(j).getChoosen_this().equals("true")) {
                        addMealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().get(i).getSampleOrderComboDetails().get(j).getThumbimg());
                        addMealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().get(i).getSampleOrderComboDetails().get(j).getFood_name());
                        addMealType.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().get(i).getMenu_type());
                        // The lists are refilled on each bind; the row is filled once its own
                        // entry, the chosen combo at index position, has been appended.
                        if (addMealImage.size() != position + 1) continue;
                        // Example: if detail 0 has its second combo chosen and detail 1 its first,
                        // row 0 shows the first of these and row 1 the second.
                        Picasso.with(context).load(Uri.parse("http://api.foodorder.example/" + addMealImage.get(position))).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.somealImage);

                        holder.somealName.setText(addMealName.get(position));

                        holder.somealType.setText(addMealType.get(position));

                       // The icon follows the exact meal-type text; any other value leaves
                       // somealDefaultimage unchanged.
                       if(addMealType.get(position).equals("Breakfast")){
                          holder.somealDefaultimage.setImageResource(R.drawable.ic_break);
                           }
                           else if(addMealType.get(position).equals("Lunch"))
                           {
                               holder.somealDefaultimage.setImageResource(R.drawable.ic_lunch);
                           }
                           else if(addMealType.get(position).equals("Snack"))
                           {
                               holder.somealDefaultimage.setImageResource(R.drawable.ic_snack);
                           }
                           else if(addMealType.get(position).equals("Dinner"))
                           {
                               holder.somealDefaultimage.setImageResource(R.drawable.dinner);
                           }





                    } else {
                        Log.d("combooo", "not choosen");
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the number of detail groups, not the number of chosen combos; rows past
        // the last chosen combo are never filled.
        return newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(0).getSampleorderDetails().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        BoxTextView day, calendar_date, month;
        RecyclerView orderMenulist;
        ImageView somealImage,somealDefaultimage;
        MbBoldTextView somealType;
        MbTextView somealName;

        public MyViewHolder(View itemView) {
            super(itemView);

            somealImage =  itemView.findViewById(R.id.somealImage);
            somealType =  itemView.findViewById(R.id.somealType);
            somealName =  itemView.findViewById(R.id.somealName);
            somealDefaultimage =  itemView.findViewById(R.id.somealDefaultimage);



            // The holder registers itself as the row's click listener, and its onClick body is
            // empty.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
