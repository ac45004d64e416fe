/*
 * Shows the meal combos of one menu type for the first menu schedule, lets the user tap one row,
 * and reports both the server-chosen combo and the tapped one to the parent
 * NewSampleOrderDetailAdapter. getItemCount takes the row count from the combo list of the
 * matching sample-order detail. Each onBindViewHolder appends that detail's combos to lists that
 * are never cleared, then fills the row from the entry at its own position. The tap handler stores
 * the tapped position, switches the flag i, and rebinds every row. Only the rebind after a tap
 * reports the selection, and the highlight exists only until the first tap.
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
import com.belrelia.Views.MbTextView;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewSampleOrderDetailMenuAdapter extends RecyclerView.Adapter<NewSampleOrderDetailMenuAdapter.MyViewHolder> {


    ArrayList<String> mealType = new ArrayList<>();
    Context context;
    /**
     * Index into mealTypesNamess; the name found there chooses which sample-order details this
     * adapter lists.
     */
    int itemPosition;
    /**
     * -1 means no row has been tapped; the click handler overwrites it with the tapped adapter
     * position.
     */
    public int selectedPosition = -1;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    ArrayList<String> addMealType = new ArrayList<>();
    /**
     * addMealImage and addMealName only grow across binds, so reading them at index position gives
     * the entry appended at that index in the earliest pass.
     */
    ArrayList<String> addMealImage = new ArrayList<>();
    ArrayList<String> addMealName = new ArrayList<>();
    /**
     * Distinct meal-plan names, built up across binds; its size only sets how many times the combo
     * pass below repeats.
     */
    ArrayList<String> mealTypesName = new ArrayList<>();
    /**
     * Strings in the menuType$menuScheduleId|thumbImage|foodName form, appended in the same order
     * as addMealImage.
     */
    ArrayList<String> mealTypeMenuschedule = new ArrayList<>();
    public String selectedData;
    ArrayList<String> selectedDataList = new ArrayList<>();
    NewSampleOrderDetailAdapter newSampleOrderDetailAdapter;
    String changeData, cancelData;
    /**
     * One choosen_this value per combo appended while i is 2; after a tap every stored value is
     * overwritten with "false".
     */
    ArrayList<String> isChoose = new ArrayList<>();
    // i stays 2 until an item is clicked, then it is set to 4
    int itemCount,i=2;
    /**
     * Menu type names from the caller; the reference is kept, so later changes to the caller's
     * list show up here.
     */
    ArrayList<String> mealTypesNamess = new ArrayList<>();

    /**
     * Stores references only; no data is read until getItemCount or onBindViewHolder runs.
     */
    public NewSampleOrderDetailMenuAdapter(Context context, NewSampleOrderMenuSchedule newSampleOrderMenuSchedule,
                                           int itemPosition, NewSampleOrderDetailAdapter newSampleOrderDetailAdapter, ArrayList<String> mealTypesNamess) {

        this.context = context;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.itemPosition = itemPosition;
        this.newSampleOrderDetailAdapter = newSampleOrderDetailAdapter;
        this.mealTypesNamess = mealTypesNamess;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsampleorderdetailmenuadapterxml, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NewSampleOrderDetailMenuAdapter.MyViewHolder holder, int position) {


        Log.d("checkviewclickb", " holder position  "+position);

        // Binding the tapped row reports its menuType$menuScheduleId|thumbImage|foodName string,
        // kept from the binds before the tap, to the parent adapter.
        if (selectedPosition == position) {
            holder.selectedMeal.setVisibility(View.VISIBLE);
            selectedData = mealTypeMenuschedule.get(position);
            newSampleOrderDetailAdapter.addSelectedData(selectedData, 1);
        } else {
            Log.d("notselect","not select");
            holder.selectedMeal.setVisibility(View.GONE);
        }

        // The meal plan is split at commas with no trimming, so "Breakfast,Lunch" gives two names
        // but "Breakfast, Lunch" gives "Breakfast" and " Lunch".
        String mealTypes[] = newSampleOrderMenuSchedule.getMenuschedules().get(0).getMeal_plan().split("\\," );
        Log.d("mealchecksslen",String.valueOf(mealTypes.length));
        for (int j=0;j<mealTypes.length;j++) {

            // The empty-list branch and the not-contained branch both add the name, so the result
            // keeps the first occurrence of each name in order.
            if (mealTypesName.size() == 0) {
                mealTypesName.add(mealTypes[j]);
                Log.d("mealcheckssfirst",String.valueOf(mealTypesName.size()));
            } else if (mealTypesName.contains(mealTypes[j])) {
                Log.d("mealcheckss","meal already exist");
            } else {
                mealTypesName.add(mealTypes[j]);
                Log.d("mealchecksselse",String.valueOf(mealTypesName.size()));
            }
        }

        // The loop body never reads j, so the combo pass runs once for each distinct meal name;
        // with two names, every bind appends each matching combo twice.
        for(int j=0;j<mealTypesName.size();j++){


            // The flag is compared as the string "true"; only that path records choice flags and
            // shows the highlight.
            if(newSampleOrderMenuSchedule.getMenuschedules().get(0).getHas_choosen_for_the_day().equals("true")) {

                for (int k=0;k<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().size();k++){

                    for (int t=0;t<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().size();t++){


                    // Only combos under a detail whose menu type equals the name at itemPosition
                    // are added, so rows of other menu types append nothing here.
                    if(mealTypesNamess.get(itemPosition).equals(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type())) {

                        addMealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getThumbimg());

                        // Until the first tap, the server's choosen_this for each combo is
                        // recorded; after it (i is 4), all recorded flags become "false", which
                        // hides every highlight and stops addChangeData calls.
                        if(i==2) {
                            isChoose.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getChoosen_this());
                        }else{

                            for(int q=0;q<isChoose.size();q++){
                                isChoose.set(q,"false");
                            }

                        }
                        addMealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getFood_name());
                        // This loads the image stored at index position, not the one just
                        // appended; on the first bind of row 0 with combos A and B, A and B are
                        // appended and A is shown.
                        Picasso.with(context).load(Uri.parse("http://api.foodorder.example/" + addMealImage.get(position))).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.detailMealImage);
                        holder.detailMealText.setText(addMealName.get(position));
                        // format: menuType$menuScheduleId|thumbImage|foodName
                        mealTypeMenuschedule.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type()+"$"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getMenuscheduleid()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getThumbimg()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getFood_name());
                        // The text view holds the full encoded string, which is the same text that
                        // the selection block at the top sends to the parent.
                        holder.detailMenuSchedule.setText(mealTypeMenuschedule.get(position));


                            // The row is highlighted when the flag at its own index is "true",
                            // whichever combo the loop is currently visiting.
                            if (isChoose.get(position).equals("true")) {

                                if (newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getChoosen_this().equals("true")) {
                                    // Same encoding as mealTypeMenuschedule; for example menu type
                                    // Lunch, id 12, thumbnail a.jpg and food Rice give
                                    // "Lunch$12|a.jpg|Rice".
                                    changeData = newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type()+"$"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getMenuscheduleid()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getThumbimg()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getFood_name();
                                    // Code 2 marks the server-chosen combo, as opposed to code 1,
                                    // which the selection block uses for the tapped one.
                                    newSampleOrderDetailAdapter.addChangeData(changeData, 2);

                                } else {
                                    Log.d("checkchoosen","checkchoosennn");


                                }

                                holder.highlightedMeal.setVisibility(View.VISIBLE);
                                Log.d("highlightedMeal","select view if");
                            }
                            else {
                                holder.highlightedMeal.setVisibility(View.GONE);
                                Log.d("highlightedMeal","select view else");
                            }

                        }
                    else{

                        Log.d("menutype","not equal");

                    }

                }

            }
            }


            else{

                // The path for days with nothing chosen fills the same lists and views but records
                // no flags and shows no highlight.
                for (int k=0;k<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().size();k++){

                    for (int t=0;t<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().size();t++){


                    if(mealTypesNamess.get(itemPosition).equals(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type())) {

                        addMealImage.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getThumbimg());

                        addMealName.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getFood_name());
                        Picasso.with(context).load(Uri.parse("http://api.foodorder.example/" + addMealImage.get(position))).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.detailMealImage);
                        holder.detailMealText.setText(addMealName.get(position));
                        mealTypeMenuschedule.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type()+"$"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getMenuscheduleid()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getThumbimg()+"|"+newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().get(t).getFood_name());
                        holder.detailMenuSchedule.setText(mealTypeMenuschedule.get(position));



                    }
                    else{

                        Log.d("menutype","not equal");

                    }

                }

            }
}

        }
    }



    @Override
    public int getItemCount() {

        // Every detail is scanned and the last one matching the menu type wins; with none
        // matching, itemCount keeps its earlier value, which starts at 0.
        for (int k=0;k<newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().size();k++){

            if(mealTypesNamess.get(itemPosition).equals(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getMenu_type())) {

                // Example: a matching detail with three combos makes the list show three rows.
                itemCount = newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(0).getSampleorderDetails().get(k).getSampleOrderComboDetails().size();

            }

            Log.d("itemcountvalue",String.valueOf(itemCount) + mealTypesNamess.get(itemPosition));
        }

        return itemCount;
    }

    /**
     * Holds the row's image, texts and the two marker images; the selected and highlighted markers
     * are toggled by visibility in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView detailMealImage;
        MbTextView detailMealText;
        MbTextView detailMenuSchedule;
        ImageView selectedMeal,highlightedMeal;


        public MyViewHolder(View itemView) {
            super(itemView);

            detailMealImage = (ImageView) itemView.findViewById(R.id.detailMealImage);
            detailMealText = (MbTextView) itemView.findViewById(R.id.detailMealText);
            selectedMeal = (ImageView) itemView.findViewById(R.id.selectedMeal);
            detailMenuSchedule = (MbTextView) itemView.findViewById(R.id.detailMenuSchedule);
            highlightedMeal = (ImageView) itemView.findViewById(R.id.highlightedMeal);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, which
                    // matches the no-selection value, so no row gets marked.
                    selectedPosition = getAdapterPosition();
                    Log.d("checkviewclick", String.valueOf(selectedPosition));
                    i=4;
                    // Rebinding every row lets the tapped row run the selection block and report
                    // to the parent, while the other rows hide their markers.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
