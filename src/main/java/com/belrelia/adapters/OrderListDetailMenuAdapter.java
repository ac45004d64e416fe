/*
 * Lists the combos offered for one meal type of the first menu schedule, the type picked by
 * itemPosition from mealTypesNames, and reports row states back to the owning
 * OrderListDetailAdapter. getItemCount sizes the list from the matching detail's combo count.
 * onBindViewHolder fills each row from lists that it appends to on every bind and reads back by
 * adapter position. The view holder's click listener records the tapped row and rebinds
 * everything. Each combo is encoded as "type$menuscheduleid|thumbimg|food_name" and passed to the
 * owner with code 1 for a tapped row, 2 for a combo already chosen for the day, or 3 for the first
 * combo when the day has no choice. The selection state in selectedPosition and i persists across
 * binds, so a tap changes what later binds report.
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
import com.belrelia.models.NewMenuSchedule;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderListDetailMenuAdapter extends RecyclerView.Adapter<OrderListDetailMenuAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> mealType = new ArrayList<>();
    /**
     * Adapter position of the last tapped row, or -1 before any tap; only that row shows the
     * selectedMeal tick, and only when the schedule has a meal plan.
     */
    public int selectedPosition = -1;
    ArrayList<String> addMealType = new ArrayList<>();
    /**
     * Thumbnail and food names of matching combos, appended in bind order and not cleared in this
     * class, so a row reads the entry at its own position.
     */
    ArrayList<String> addMealImage = new ArrayList<>();
    ArrayList<String> addMealName = new ArrayList<>();
    int itemPosition;
    /**
     * Distinct meal type names, rebuilt on each bind; its size sets how many times the combo walk
     * in onBindViewHolder repeats.
     */
    ArrayList<String> mealTypesName = new ArrayList<>();
    NewMenuSchedule newMenuSchedule;
    /**
     * Combo count of the matching detail, cached by getItemCount; it keeps its previous value,
     * initially 0, when no detail matches.
     */
    int itemCount;
    /**
     * One encoded combo string per matching combo, kept in the same order as addMealImage and
     * addMealName.
     */
    ArrayList<String> mealTypeMenuschedule = new ArrayList<>();
    /**
     * Holds the string last sent to addSelectedData with code 1.
     */
    public String selectedData;

    ArrayList<String> selectedDataList = new ArrayList<>();
    /**
     * Choose flags, as the strings "true" or "false", copied from combos while i is 2; once i is 4
     * every entry is overwritten with "false".
     */
    ArrayList<String> isChoose = new ArrayList<>();
    /**
     * Meal type names from the owner; the entry at itemPosition decides which details this adapter
     * shows.
     */
    ArrayList<String> mealTypesNames = new ArrayList<>();
    /**
     * changeData and cancelData hold the strings last sent with codes 2 and 3.
     */
    String changeData;
    String cancelData;
    OrderListDetailAdapter orderListDetailAdapter;
    // 2 until the user taps a meal, then 4
    int i = 2;

    /**
     * Keeps references to the caller's schedule and name list, so itemPosition must index
     * mealTypesNames, and the schedule must have at least one menuschedule, before the first count
     * or bind.
     */
    public OrderListDetailMenuAdapter(Context mContext, NewMenuSchedule newMenuSchedule, int itemPosition, OrderListDetailAdapter orderListDetailAdapter, ArrayList<String> mealTypesNames) {
        this.context = mContext;
        this.newMenuSchedule = newMenuSchedule;
        this.itemPosition = itemPosition;
        this.orderListDetailAdapter = orderListDetailAdapter;
        this.mealTypesNames = mealTypesNames;

    }

    @Override
    public OrderListDetailMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlist_detail_menu_adapter, parent, false);
        OrderListDetailMenuAdapter.MyViewHolder vh = new OrderListDetailMenuAdapter.MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OrderListDetailMenuAdapter.MyViewHolder holder, int position) {
        Log.d("checkviewclickb", " holder position  " + position);
        // An empty meal plan skips the tick handling, so no code-1 report is made in that case.
        if (newMenuSchedule.getMenuschedules().get(0).getMeal_plan().equals("")) {
            Log.d("checkviewclickb", "renew condition");
        } else {
            if (selectedPosition == position) {
                holder.selectedMeal.setVisibility(View.VISIBLE);
                // Reads this row's "type$id|image|name" string, built further down and kept from
                // the binds before the tap.
                selectedData = mealTypeMenuschedule.get(position);
                orderListDetailAdapter.addSelectedData(selectedData, 1);

            } else {
                Log.d("notselect", "not select");
                holder.selectedMeal.setVisibility(View.GONE);
            }
        }

        // Builds mealTypesName from the details' menu types when the plan is empty, otherwise from
        // the comma-split plan, skipping empty tokens and names already present;
        // "Breakfast,,Lunch" splits into three tokens and adds Breakfast and Lunch.
        String mealTypes = newMenuSchedule.getMenuschedules().get(0).getMeal_plan();
        if (mealTypes.equals("")) {
            for (int j = 0; j < newMenuSchedule.getMenuschedules().get(0).getDetails().size(); j++) {
                // An empty list takes the first name without the contains check; later names are
                // added only if new.
                if (mealTypesName.size() == 0) {
                    mealTypesName.add(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type());
                } else {
                    if (mealTypesName.contains(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type())) {
                        Log.d("mealTypesName", "present");
                    } else {
                        mealTypesName.add(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type());
                    }

                }
            }
            Log.d("mealcheck", "menucheck" + mealTypesName.size());
        } else {
            String[] mealTypess = mealTypes.split("\\,");
            Log.d("mealchecksslen", String.valueOf(mealTypess.length));
            for (int i = 0; i < mealTypess.length; i++) {

                if (mealTypesName.size() == 0) {
                    if (mealTypess[i].equals("")) {
                        Log.d("mealcheckssfir", "meal empty");
                    } else {
                        mealTypesName.add(mealTypess[i]);
                    }
                    Log.d("mealcheckssfirst", String.valueOf(mealTypesName.size()));

                } else {

                    if (mealTypess[i].equals("")) {
                        Log.d("mealcheckss", "meal empty");
                    } else {
                        if (mealTypesName.contains(mealTypess[i])) {
                            Log.d("mealcheckss", "meal already exist");
                        } else {
                            mealTypesName.add(mealTypess[i]);
                        }

                    }
                    Log.d("mealchecksselse", String.valueOf(mealTypesName.size()));

                }
            }
        }


        // The body never reads this loop's i, so the whole combo walk runs once per meal type
        // name, appending that many copies of each matching combo to the lists.
        for (int i = 0; i < mealTypesName.size(); i++) {
            // A day with a combo already chosen marks and reports that combo; otherwise the else
            // branch reports the detail's first combo instead.
            if (newMenuSchedule.getMenuschedules().get(0).getHas_choosen_for_the_day().equals("true")) {
                for (int k = 0; k < newMenuSchedule.getMenuschedules().get(0).getDetails().size(); k++) {
                    for (int j = 0; j < newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().size(); j++) {
                        // Only combos of the meal type this adapter shows are collected.
                        if (mealTypesNames.get(itemPosition).equals(newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getMenu_type())) {
                            addMealImage.add((newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getThumbimg()));
                            // Before any tap, each collected combo adds its choose flag; after a
                            // tap the flags are reset, so no row keeps its highlight.
                            if (this.i == 2) {
                                isChoose.add((newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getChoosen_this()));
                            } else {
                                for (int x = 0; x < isChoose.size(); x++) {
                                    isChoose.set(x, "false");

                                }

                            }

                            addMealName.add((newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getFood_name()));
                            // Loads the thumbnail for this row's position, not for the combo just
                            // appended, showing the placeholder while loading and on error.
                            Uri uri = Uri.parse("http://api.foodorders.example/" + addMealImage.get(position));
                            Picasso.with(context).load(uri).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.detailMealImage);
                            holder.detailMealText.setText(addMealName.get(position));
                            // Encodes the combo as menu type, "$", schedule id, "|", thumbnail,
                            // "|", food name, for example "Lunch$7|rice.jpg|Rice".
                            mealTypeMenuschedule.add(newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getMenu_type() + "$" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getMenuscheduleid() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getThumbimg() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getFood_name());
                            holder.detailMenuSchedule.setText(mealTypeMenuschedule.get(position));


                            // A row whose flag is true shows highlightedMeal; if the combo just
                            // appended is itself the chosen one, its encoding goes to the owner
                            // with code 2.
                            if (isChoose.get(position).equals("true")) {
                                if (newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getChoosen_this().equals("true")) {
                                    changeData = newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getMenu_type() + "$" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getMenuscheduleid() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getThumbimg() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(k).getCombo_details().get(j).getFood_name();

                                    orderListDetailAdapter.addChangeData(changeData, 2);
                                } else {
                                    Log.d("checkchoosen", "checkchoosennn");
                                }

                                holder.highlightedMeal.setVisibility(View.VISIBLE);
                                Log.d("highlightedMeal", "select view if");
                            } else {
                                holder.highlightedMeal.setVisibility(View.GONE);
                                Log.d("highlightedMeal", "select view else");
                            }

                        } else {
                            Log.d("menutype", "not equal");
                        }
                    }
                }

            } else {
                // Same collection as above but without choose flags; here j walks details and k
                // walks combos, the reverse of the branch above.
                for (int j = 0; j < newMenuSchedule.getMenuschedules().get(0).getDetails().size(); j++) {
                    for (int k = 0; k < newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().size(); k++) {
                        if (mealTypesNames.get(itemPosition).equals(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type())) {
                            addMealImage.add((newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(k).getThumbimg()));
                            addMealName.add((newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(k).getFood_name()));
                            Uri uri = Uri.parse("http://api.foodorders.example/" + addMealImage.get(position));
                            Picasso.with(context).load(uri).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.detailMealImage);
                            holder.detailMealText.setText(addMealName.get(position));
                            mealTypeMenuschedule.add(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type() + "$" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(k).getMenuscheduleid() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(k).getThumbimg() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(k).getFood_name());
                            holder.detailMenuSchedule.setText(mealTypeMenuschedule.get(position));

                        } else {
                            Log.d("menutype", "not equal");
                        }
                    }
                    // After each matching detail's combos, its first combo is reported with code
                    // 3; get(0) needs that detail to have at least one combo.
                    if (mealTypesNames.get(itemPosition).equals(newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type())) {
                        cancelData = newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getMenu_type() + "$" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(0).getMenuscheduleid() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(0).getThumbimg() + "|" + newMenuSchedule.getMenuschedules().get(0).getDetails().get(j).getCombo_details().get(0).getFood_name();
                        orderListDetailAdapter.cancelData(cancelData, 3);
                    } else {
                        Log.d("otherthanmeal", "otherthanmeal");
                    }

                }


            }


        }


    }

    @Override
    public int getItemCount() {
        // Scans every detail; if several share the meal type, the last one's combo count wins. For
        // a Lunch detail with 3 combos, the adapter shows 3 rows.
        for (int i = 0; i < newMenuSchedule.getMenuschedules().get(0).getDetails().size(); i++) {
            if (mealTypesNames.get(itemPosition).equals(newMenuSchedule.getMenuschedules().get(0).getDetails().get(i).getMenu_type())) {
                itemCount = newMenuSchedule.getMenuschedules().get(0).getDetails().get(i).getCombo_details().size();
            }
        }
        Log.d("itemcountvalue", String.valueOf(itemCount));

        return itemCount;
    }


    /**
     * Holds the row's thumbnail, tick, highlight and two text views; its click listener is the
     * only place where selectedPosition and i change.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView detailMealImage, selectedMeal, highlightedMeal;
        MbTextView detailMealText, detailMenuSchedule;

        public MyViewHolder(View view) {
            super(view);
            detailMealImage = (ImageView) view.findViewById(R.id.detailMealImage);
            detailMealText = (MbTextView) view.findViewById(R.id.detailMealText);
            selectedMeal = (ImageView) view.findViewById(R.id.selectedMeal);
            detailMenuSchedule = (MbTextView) view.findViewById(R.id.detailMenuSchedule);
            highlightedMeal = (ImageView) view.findViewById(R.id.highlightedMeal);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting i to 4 makes the next binds reset the choose flags.
                    // notifyDataSetChanged rebinds every row, so the tick moves to the tapped row
                    // and that row's string is reported with code 1.
                    selectedPosition = getAdapterPosition();
                    Log.d("checkviewclick", String.valueOf(selectedPosition));
                    i = 4;
                    notifyDataSetChanged();

                }
            });

        }

    }

}
