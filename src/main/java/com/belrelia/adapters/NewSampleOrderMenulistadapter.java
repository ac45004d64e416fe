/*
 * Fills one nested list of meal rows for a single order of one day in a shared schedule model. The
 * parent passes the schedule and two indexes. itemPosition picks the day in getMenuschedules, and
 * orderPosition picks the order in that day's getSampleOrderids. getItemCount counts that order's
 * detail entries. Each bind walks the same order's details and their combo items, collecting
 * chosen items in field lists until it reaches the row's own index; the model is only read, never
 * written.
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
import com.belrelia.models.NewSampleOrderMS;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.SampleOrderComboDetails;
import com.belrelia.models.SampleOrderDetails;
import com.belrelia.models.SampleOrderID;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Inner list of meal rows of one extra order (orderPosition) of the schedule entry itemPosition.
 * NewSampleOrderMorelistAdapter builds one of these for each of its rows.
 */
public class NewSampleOrderMenulistadapter extends RecyclerView.Adapter<NewSampleOrderMenulistadapter.MyViewHolder> {

    ArrayList<String> dayslist = new ArrayList<>();
    ArrayList<String> dateslist = new ArrayList<>();
    ArrayList<String> splitDatelist = new ArrayList<>();
    /**
     * Scratch lists shared by all binds of this adapter. Each bind clears and refills them in
     * model order, so what they hold after a bind depends on the model and not on earlier binds.
     */
    ArrayList<String> addMealType = new ArrayList<>();
    ArrayList<String> addMealImage = new ArrayList<>();
    ArrayList<String> addMealName = new ArrayList<>();
    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    int itemPosition, orderPosition;

    public int selectedPosition = -1;


    /**
     * Keeps the given lists and schedule by reference, replacing the empty lists from the field
     * initializers. The model must already hold a day at itemPosition and an order at
     * orderPosition, because binding and getItemCount index them directly.
     */
    public NewSampleOrderMenulistadapter(Context context, ArrayList<String> dayslist, ArrayList<String> dateslist, ArrayList<String> splitDatelist, NewSampleOrderMenuSchedule newSampleOrderMenuSchedule, int itemPosition, int orderPosition) {

        this.context = context;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist = splitDatelist;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.itemPosition = itemPosition;
        this.orderPosition = orderPosition;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsampleordermenulistadapter, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        // The flag is compared with the string "true". For any other value the bind writes
        // nothing, so the row keeps whatever the inflated or recycled view already shows.
        if (newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getHas_choosen_for_the_day().equals("true")) {
            // Only this row's own extra order is read.
            addMealImage.clear(); addMealName.clear(); addMealType.clear();
            // k takes only the value orderPosition, so this loop body runs once.
            for (int k = orderPosition; k <= orderPosition; k++) {
                for (int j = 0; j < newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().size(); j++) {
                    for (int s = 0; s < newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().get(j).getSampleOrderComboDetails().size(); s++) {
                        // Chosen items are flattened across details, in detail order and then
                        // combo order; items that are not chosen are only logged.
                        if(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(s).getChoosen_this().equals("true")) {
                            // The three lists are refilled on each bind; the row is filled once
                            // its own entry, the chosen item at index i, has been added.
                            addMealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(s).getThumbimg());
                            addMealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().get(j).getSampleOrderComboDetails().get(s).getFood_name());
                            // The type comes from detail j, so every chosen item under one detail
                            // shares that detail's menu type.
                            addMealType.add(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(k).getSampleorderDetails().get(j).getMenu_type());
                            // Worked case: detail 0 has chosen item A, and detail 1 has chosen
                            // items B and C. Row 0 is filled when A is added (size 1) and row 1
                            // when B is added (size 2). C only grows the lists past i + 1, and
                            // every later item takes this continue, so the row is set at most once
                            // per bind.
                            if (addMealImage.size() != i + 1) continue;
                            Log.d("imageurl", "http://api.mealorders.example/" + addMealImage.get(i));
                            // The thumbnail value is appended to a fixed base URL. Picasso shows
                            // the placeholder drawable while loading and the same drawable if the
                            // load fails.
                            Picasso.with(context).load(Uri.parse("http://api.mealorders.example/" + addMealImage.get(i))).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(myViewHolder.moremealImage);
                            myViewHolder.moremealName.setText(addMealName.get(i));
                            myViewHolder.moremealType.setText(addMealType.get(i));

                            // Type names are matched exactly and case-sensitively. A type outside
                            // these four leaves the default icon view unchanged.
                            if (addMealType.get(i).equals("Breakfast")) {
                                myViewHolder.moremealDefaultimage.setImageResource(R.drawable.ic_break);
                            } else if (addMealType.get(i).equals("Lunch")) {
                                myViewHolder.moremealDefaultimage.setImageResource(R.drawable.ic_lunch);
                            } else if (addMealType.get(i).equals("Snack")) {
                                myViewHolder.moremealDefaultimage.setImageResource(R.drawable.ic_snack);
                            } else if (addMealType.get(i).equals("Dinner")) {
                                myViewHolder.moremealDefaultimage.setImageResource(R.drawable.dinner);
                            }
                        }
                        else{
                            Log.d("combooo","not choosen");
                        }


                    }
                }
            }
        }
    }


    /**
     * One row per meal of the order. Row i shows the order's i-th chosen item, and stays empty
     * when the order has fewer.
     */
    @Override
    public int getItemCount() {
        // Counts detail entries, not chosen items, so the two can differ: two details holding
        // three chosen items give two rows.
        return newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(orderPosition).getSampleorderDetails().size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binds only set their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView moremealImage;
        MbBoldTextView moremealType;
        MbTextView moremealStatus;
        MbTextView moremealName;
        ImageView moremealDefaultimage;


        public MyViewHolder(View itemView) {
            super(itemView);

            moremealImage = (ImageView) itemView.findViewById(R.id.moremealImage);
            moremealType = (MbBoldTextView) itemView.findViewById(R.id.moremealType);
            moremealName = (MbTextView) itemView.findViewById(R.id.moremealName);
            moremealDefaultimage = (ImageView) itemView.findViewById(R.id.moremealDefaultimage);
        }


    }

}
