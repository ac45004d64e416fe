/*
 * Shows one checkbox row per meal-type name and sets each row's starting tick from the screen mode
 * string passed to the constructor. Each row also has a text view that holds "name,1" when ticked
 * or "name,0" when not, and bind sets both before it attaches the change listener. When the user
 * toggles a box, the listener rewrites that text first and then calls getAllCheckedItems on the
 * activity, so the activity is called only once the row's text matches the box.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.belrelia.R;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.NewSubscriptionPlanActivity;
import com.belrelia.models.Subscription;

import java.util.ArrayList;

public class NewSubscriptionMealTypeAdapter extends RecyclerView.Adapter<NewSubscriptionMealTypeAdapter.MyViewHolder> {
    ArrayList<String> mealTypeName = new ArrayList<>();
    Context context;
    Subscription subscription;
    NewSubscriptionPlanActivity newSubscriptionPlanActivity;
    String mealPlanName;
 String subscriberScreen;

    /**
     * Keeps the caller's list object itself, not a copy, so getItemCount and every bind read
     * whatever that list holds at the time. subscriberScreen must not be null, because bind calls
     * equals on it. mealPlanName is split only in the ManageEditPay and Renew modes, and it must
     * not be null there.
     */
    public NewSubscriptionMealTypeAdapter(Context mContext, ArrayList<String> mealTypeName, NewSubscriptionPlanActivity newSubscriptionPlanActivity,String mealPlanName,String subscriberScreen) {
        this.context = mContext;
        this.mealTypeName = mealTypeName;
        this.newSubscriptionPlanActivity = newSubscriptionPlanActivity;
        this.mealPlanName=mealPlanName;
        this.subscriberScreen=subscriberScreen;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newmenuschedule_mealtype_xml, parent, false);
        return new NewSubscriptionMealTypeAdapter.MyViewHolder(itemView);
    }

    /**
     * Holds the icon, the checkbox that carries the meal name as its label, and the text view that
     * mirrors the tick as "name,1" or "name,0".
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView breakfastImage;
        CheckBox breakfastCheckbox;
        MbTextView checkedData;

        public MyViewHolder(View view) {
            super(view);
            breakfastImage = (ImageView) view.findViewById(R.id.breakfastImage);
            breakfastCheckbox = (CheckBox) view.findViewById(R.id.breakfastCheckbox);
            checkedData = (MbTextView) view.findViewById(R.id.checkedData);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A Typeface is created from the asset on every bind, so a recycled row gets the font
        // again whatever it showed before.
        Typeface mediumFont = Typeface.createFromAsset(context.getAssets(), "VisbyMedium.otf");
        holder.breakfastCheckbox.setTypeface(mediumFont);

        // The checked state and the checkedData text are both set below, before the listener is
        // attached. The listener a recycled holder still carries from its earlier position is
        // removed first, so setChecked here does not fire it.
        holder.breakfastCheckbox.setOnCheckedChangeListener(null);
        holder.breakfastCheckbox.setText(mealTypeName.get(position));

        // for check the child update screen
        if (subscriberScreen.equals("Child")){
            holder.breakfastCheckbox.setChecked(true);
            holder.checkedData.setText(mealTypeName.get(position)+","+1);
            if(mealTypeName.get(position).equals("Dinner")){
                holder.breakfastCheckbox.setChecked(false);
                holder.checkedData.setText(mealTypeName.get(position)+","+0);

            }else{
                holder.breakfastCheckbox.setChecked(true);
                holder.checkedData.setText(mealTypeName.get(position)+","+1);
            }


        }
        else{
            if (subscriberScreen.equals("ManageAddSubscription")){
                holder.breakfastCheckbox.setChecked(true);
                holder.checkedData.setText(mealTypeName.get(position)+","+1);
                if(mealTypeName.get(position).equals("Dinner")){
                    holder.breakfastCheckbox.setChecked(false);
                    holder.checkedData.setText(mealTypeName.get(position)+","+0);

                }else{
                    holder.breakfastCheckbox.setChecked(true);
                 holder.checkedData.setText(mealTypeName.get(position)+","+1);
                }


            }
            else{
                // for replace subscription and renew subscription update meal type value

                if (subscriberScreen.equals("ManageEditPay")){
                    // Here mealPlanName is a comma list of the types already chosen. Dinner always
                    // starts unticked, even if it is listed. Any other row starts unticked and is
                    // ticked only if its name exactly equals one of the pieces. With "Lunch
                    // Break,Snack", the Snack row shows "Snack,1" and the Short Break row shows
                    // "Short Break,0", while a piece with a space after the comma, such as "
                    // Snack", matches nothing.
                    final String[] splitMealName = mealPlanName.split("\\,");
                    if(mealTypeName.get(position).equals("Dinner")){
                        holder.breakfastCheckbox.setChecked(false);
                                          holder.checkedData.setText(mealTypeName.get(position)+","+0);
                    }else{

                        holder.breakfastCheckbox.setChecked(false);
                        holder.checkedData.setText(mealTypeName.get(position)+","+0);
                        for(int i= 0;i< splitMealName.length;i++){

                            if(mealTypeName.get(position).equals(splitMealName[i])){
                                holder.breakfastCheckbox.setChecked(true);
                                holder.checkedData.setText(mealTypeName.get(position)+","+1);
                            }
                        }

                    }
                }


                else{
                    if (subscriberScreen.equals("Renew")){
                        // Renew uses mealPlanName with the same rule as ManageEditPay.
                        final String[] splitMealName = mealPlanName.split("\\,");
                        if(mealTypeName.get(position).equals("Dinner")){
                            holder.breakfastCheckbox.setChecked(false);
                            holder.checkedData.setText(mealTypeName.get(position)+","+0);
                        }else{

                            holder.breakfastCheckbox.setChecked(false);
                            holder.checkedData.setText(mealTypeName.get(position)+","+0);
                            for(int i= 0;i< splitMealName.length;i++){

                                if(mealTypeName.get(position).equals(splitMealName[i])){
                                    holder.breakfastCheckbox.setChecked(true);
                                    holder.checkedData.setText(mealTypeName.get(position)+","+1);
                                }
                            }

                        }


                    }
                }
            }

        }



        // Only these four names get an icon, so any other name leaves the image view showing
        // whatever it held before, such as a recycled row's icon.
        if (mealTypeName.get(position).equals("Short Break")) {
            holder.breakfastImage.setImageResource(R.drawable.ic_break);
        } else if (mealTypeName.get(position).equals("Lunch Break")) {
            holder.breakfastImage.setImageResource(R.drawable.ic_lunch);
        } else if (mealTypeName.get(position).equals("Snack")) {
            holder.breakfastImage.setImageResource(R.drawable.ic_snack);
        } else if (mealTypeName.get(position).equals("Dinner")) {
            holder.breakfastImage.setImageResource(R.drawable.dinner);
        }

        // The listener captures this bind's position, so a toggle rewrites the text for the name
        // that was at that position when the row was bound. It reads the box's own state rather
        // than the isChecked argument; both hold the same value here.
        holder.breakfastCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.breakfastCheckbox.isChecked()) {
                    Log.d("valueselected", "if lunch pos->" + position);
                    holder.checkedData.setText(mealTypeName.get(position)+","+1);
                    newSubscriptionPlanActivity.getAllCheckedItems();

                } else {
                    Log.d("valueselected", "else lunch pos->" + position);
                    holder.checkedData.setText(mealTypeName.get(position)+","+0);
                    newSubscriptionPlanActivity.getAllCheckedItems();
                }
            }
        });

    }

    /**
     * Only logs the new state. The view passed in must be a CheckBox, or the cast throws
     * ClassCastException.
     */
    public void checkValue(View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            Log.d("valueselected", "if lunch");
        } else {
            Log.d("valueselected", "else lunch");
        }
    }

    @Override
    public int getItemCount() {
        return mealTypeName.size();
    }

}
