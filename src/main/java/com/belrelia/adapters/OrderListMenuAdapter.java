/*
 * Shows, for the day at itemPosition in the menu schedule, one row per entry in the
 * comma-separated meal plan, each filled with a combo chosen for that day. getItemCount counts the
 * plan entries. onBindViewHolder rebuilds three parallel lists of the chosen combos' thumbnails,
 * names and types on every bind, then fills the row whose index matches. When the day has no
 * choice, or has fewer chosen combos than rows, the row is left as inflated or recycled.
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
import com.belrelia.models.NewMenuSchedule;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListMenuAdapter extends RecyclerView.Adapter<OrderListMenuAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> dayslist = new ArrayList<>();
    ArrayList<String> dateslist = new ArrayList<>();
    ArrayList<String> splitDatelist = new ArrayList<>();
    String[] splitInfo;
    ArrayList<String> thumbimg = new ArrayList<>();
    ArrayList<String> menuType = new ArrayList<>();
    ArrayList<String> foodName = new ArrayList<>();
    HashMap<String, String> menuInfo = new HashMap<>();
    ArrayList<String> menuInfoList = new ArrayList<>();
    /**
     * Parallel lists in which entry n holds the thumbnail, food name and menu type of the n-th
     * chosen combo, in detail-then-combo order.
     */
    ArrayList<String> addMealType = new ArrayList<>();
    ArrayList<String> addMealImage = new ArrayList<>();
    ArrayList<String> addMealName = new ArrayList<>();
    /**
     * Index of the day within getMenuschedules, used by both counting and binding.
     */
    int itemPosition;
    NewMenuSchedule newMenuSchedule;

    public OrderListMenuAdapter(Context mContext, ArrayList<String> dayslist, ArrayList<String> dateslist, ArrayList<String> splitDatelist, NewMenuSchedule newMenuSchedule, int itemPosition) {
        this.context = mContext;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist = splitDatelist;
        this.itemPosition = itemPosition;
        this.newMenuSchedule = newMenuSchedule;

    }

    @Override
    public OrderListMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlist_menu_adapterxml, parent, false);
        OrderListMenuAdapter.MyViewHolder vh = new OrderListMenuAdapter.MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OrderListMenuAdapter.MyViewHolder holder, int position) {
        // The flag is compared with the string "true"; any other value leaves the row untouched.
        String hasChooseforday = newMenuSchedule.getMenuschedules().get(itemPosition).getHas_choosen_for_the_day();
        Log.d("newDataValue", hasChooseforday);
        if (hasChooseforday.equals("true")) {
            // Clearing first keeps the list indexes equal to the order of chosen combos for this
            // bind, whatever earlier binds added.
            addMealImage.clear(); addMealName.clear(); addMealType.clear();
            for (int i = 0; i < newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().size(); i++) {
                for (int j = 0; j < newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().get(i).getCombo_details().size(); j++) {
                    // Combos are visited detail by detail, then combo by combo, and only those
                    // flagged as chosen are counted.
                    if (newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().get(i).getCombo_details().get(j).getChoosen_this().equals("true")) {
                        addMealImage.add((newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().get(i).getCombo_details().get(j).getThumbimg()));
                        addMealName.add((newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().get(i).getCombo_details().get(j).getFood_name()));
                        addMealType.add(newMenuSchedule.getMenuschedules().get(itemPosition).getDetails().get(i).getMenu_type());
                        // The lists are refilled on each bind; the row is filled once its own
                        // entry, the chosen combo at index position, has been added.
                        if (addMealImage.size() != position + 1) continue;
                        Log.d("imageurl", "http://api.foodorders.example/" + addMealImage.get(position));
                        // The thumbnail name is appended to a fixed base address; Picasso shows
                        // the placeholder while loading and on failure.
                        Uri uri = Uri.parse("http://api.foodorders.example/" + addMealImage.get(position));
                        Picasso.with(context).load(uri).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.mealImage);

                        holder.mealName.setText(addMealName.get(position));

                        holder.mealType.setText(addMealType.get(position));

                        // The type icon is picked by exact, case-sensitive name; any other type
                        // keeps whatever icon the view already had.
                        if (addMealType.get(position).equals("Breakfast")) {
                            holder.mealDefaultimage.setImageResource(R.drawable.ic_break);
                        } else if (addMealType.get(position).equals("Lunch")) {
                            holder.mealDefaultimage.setImageResource(R.drawable.ic_lunch);
                        } else if (addMealType.get(position).equals("Snack")) {
                            holder.mealDefaultimage.setImageResource(R.drawable.ic_snack);
                        } else if (addMealType.get(position).equals("Dinner")) {
                            holder.mealDefaultimage.setImageResource(R.drawable.dinner);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts plan entries by splitting on commas: "Breakfast,Lunch,Dinner" gives 3.
        // String.split drops trailing empty strings, so "Breakfast,Lunch," gives 2, while an empty
        // plan still gives 1.
        String[] mealPlanCount = newMenuSchedule.getMenuschedules().get(itemPosition).getMeal_plan().split(",");
        return mealPlanCount.length;
    }


    /**
     * Looks up only the thumbnail, type icon, meal type and food name views; the other declared
     * fields are never assigned here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mealImage, mealDefaultimage;
        MbBoldTextView mealType;
        MbTextView mealName;
        RecyclerView orderMenulist;
        BoxTextView day, month, calendar_date;

        public MyViewHolder(View view) {
            super(view);
            mealImage = (ImageView) view.findViewById(R.id.mealImage);
            mealType = (MbBoldTextView) view.findViewById(R.id.mealType);
            mealName = (MbTextView) view.findViewById(R.id.mealName);
            mealDefaultimage = (ImageView) view.findViewById(R.id.mealDefaultimage);

        }

    }

}
