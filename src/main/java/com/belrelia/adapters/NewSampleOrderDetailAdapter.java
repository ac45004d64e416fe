/*
 * Shows one row per meal named in the comma-separated meal plan of the first menu schedule, each
 * row holding its own horizontal list driven by a NewSampleOrderDetailMenuAdapter that is handed
 * this adapter. The methods addSelectedData, addChangeData and cancelData each parse a "key$value"
 * string into their own map and pass the whole map, with the given id, to the AdapterCallback.
 * Tapping a row stores its position in selectedPosition and rebinds every row.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.models.NewSampleOrderMenuSchedule;

import java.util.ArrayList;
import java.util.HashMap;

public class NewSampleOrderDetailAdapter extends RecyclerView.Adapter<NewSampleOrderDetailAdapter.MyViewHolder> {
    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    ArrayList<String> mealType = new ArrayList<>();
    /**
     * Filled during binding and never cleared, so each bind appends the full meal list again; with
     * plan "Breakfast,Lunch" two binds give [Breakfast, Lunch, Breakfast, Lunch], and index 1
     * still reads "Lunch" because the first entries keep their order.
     */
    ArrayList<String> mealTypesName = new ArrayList<>();
    AdapterCallback callback;
    /**
     * Holds the id from the most recent add, change or cancel call, and is forwarded with the map.
     */
    int countValue;
    /**
     * -1 means no row has been tapped yet; set by the row click listener.
     */
    public int selectedPosition = -1;
    ArrayList<String> selectedDataList = new ArrayList<>();
    /**
     * Keyed by the text before '$', so a map holds at most one value per key.
     */
    HashMap<String, String> selectedDatamap = new HashMap<>();
    String changeData;
    HashMap<String, String> changeDataList = new HashMap<>();
    HashMap<String, String> cancelDataList = new HashMap<>();
    String[] splitDate;
    String[] splitDate2;
    String cancelData;


    OrderListDetailMenuAdapter orderListDetailMenuAdapter;


    public NewSampleOrderDetailAdapter(Context mContext, ArrayList<String> mealType, NewSampleOrderMenuSchedule newSampleOrderMenuSchedule, AdapterCallback callback) {
        this.context = mContext;
        this.mealType = mealType;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.callback = callback;
    }

    @Override
    public NewSampleOrderDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsampleorderdetailadapterxml, parent, false);

        return new NewSampleOrderDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NewSampleOrderDetailAdapter.MyViewHolder holder, final int position) {
        // This branch only logs; the selected row is bound the same way as every other row.
        if (selectedPosition == position) {
            Log.d("mainselected", String.valueOf(selectedPosition));

            Log.d("mainselected", String.valueOf(holder.detailMealImageList.getId()));
            Log.d("mainselected", String.valueOf(holder.detailMealImageList.getAdapter()));
            Log.d("mainselected", String.valueOf(holder.detailMealImageList.getAdapter().getItemId(position)));
        } else {
            Log.d("notselect", "not select");
        }

        // Needs at least one schedule and a non-null meal plan, and only the first schedule
        // decides the rows.
        String mealTypes = newSampleOrderMenuSchedule.getMenuschedules().get(0).getMeal_plan();
        Log.d("mealcheck", mealTypes);
        // Parts are not trimmed, so "Breakfast, Lunch" yields " Lunch", which matches none of the
        // icon checks below.
        String[] mealTypess = mealTypes.split(",");
        Log.d("mealcheck", mealTypess.toString());
        for (int i = 0; i < mealTypess.length; i++) {
            Log.d("mealcheck", mealTypess[i]);
            mealTypesName.add(mealTypess[i]);
        }
        // The row position indexes the first run of names, which matches the count from
        // getItemCount.
        holder.detailMealType.setText(mealTypesName.get(position));

        // Names are matched exactly and case-sensitively; any other name sets no icon here.
        if (mealTypesName.get(position).equals("Breakfast")) {
            holder.meal_icon.setImageResource(R.drawable.ic_break);
        } else if (mealTypesName.get(position).equals("Lunch")) {
            holder.meal_icon.setImageResource(R.drawable.ic_lunch);
        } else if (mealTypesName.get(position).equals("Snack")) {
            holder.meal_icon.setImageResource(R.drawable.ic_snack);
        } else if (mealTypesName.get(position).equals("Dinner")) {
            holder.meal_icon.setImageResource(R.drawable.dinner);

        }


        // A new nested adapter is built on every bind and given the row position, this adapter and
        // the name list.
        NewSampleOrderDetailMenuAdapter newSampleOrderDetailMenuAdapter = new NewSampleOrderDetailMenuAdapter(context, newSampleOrderMenuSchedule, position, NewSampleOrderDetailAdapter.this, mealTypesName);
        // Each row's nested list scrolls sideways.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.detailMealImageList.setLayoutManager(mLayoutManager);
        holder.detailMealImageList.setItemAnimator(new DefaultItemAnimator());
        holder.detailMealImageList.setAdapter(newSampleOrderDetailMenuAdapter);


    }

    // Entries arrive as "key$value"; a repeated key replaces the stored value.
    public void addSelectedData(String selectedData, int id) {
        countValue = id;
        Log.d("splitdataf", selectedData);
        // The '$' is escaped because split takes a regex and a bare '$' matches end of input;
        // "12$3" gives ["12","3"], while "12" or "12$" gives a single element, so reading index 1
        // throws ArrayIndexOutOfBoundsException.
        String[] splitDate = selectedData.split("\\$");
        String ss = splitDate[0];
        Log.d("splitdataf", ss + " " + splitDate[1]);
        // Whichever branch runs, the key ends up mapped to the new value and the size grows only
        // for a key not yet present.
        if (selectedDatamap.size() == 0) {
            selectedDatamap.put(splitDate[0], splitDate[1]);
            Log.d("splitdataf", String.valueOf(selectedDatamap.size()));
        } else if (selectedDatamap.containsKey(splitDate[0])) {
            selectedDatamap.remove(splitDate[0]);
            selectedDatamap.put(splitDate[0], splitDate[1]);
            Log.d("splitdatar", String.valueOf(selectedDatamap.size()));

        } else {
            selectedDatamap.put(splitDate[0], splitDate[1]);
            Log.d("splitdataa", String.valueOf(selectedDatamap.size()));

        }
        // The callback receives the map itself, so later calls keep changing the same object the
        // receiver holds.
        if (callback != null) {
            callback.onItemClicked(selectedDatamap, countValue);
        }
    }

    /**
     * Same "key$value" handling as addSelectedData, but into the change map, and the raw string
     * and its parts are kept in fields.
     */
    public void addChangeData(String changeDatas, int id) {
        countValue = id;

        changeData = changeDatas;
        // Input without a value part after '$' makes the next reads of index 1 throw.
        splitDate = changeData.split("\\$");

        String ss = splitDate[0];
        Log.d("splitdatafm", ss + " " + splitDate[1]);
        if (changeDataList.size() == 0) {
            changeDataList.put(splitDate[0], splitDate[1]);
            Log.d("splitdatafm", String.valueOf(changeDataList.size()));
        } else if (changeDataList.containsKey(splitDate[0])) {
            changeDataList.remove(splitDate[0]);
            changeDataList.put(splitDate[0], splitDate[1]);
            Log.d("splitdatarm", String.valueOf(changeDataList.size()));

        } else {
            changeDataList.put(splitDate[0], splitDate[1]);
            Log.d("splitdataam", String.valueOf(changeDataList.size()));

        }
        // Reports the full change map, not just the entry added by this call.
        if (callback != null) {
            callback.changeDataMapValue(changeDataList, countValue);
        }
    }

    /**
     * Same "key$value" handling again, into the cancel map, with its own split field.
     */
    public void cancelData(String cancelDatas, int id) {
        countValue = id;

        cancelData = cancelDatas;
        splitDate2 = cancelData.split("\\$");

        String ss = splitDate2[0];
        Log.d("splitdatafm", ss + " " + splitDate2[1]);
        if (cancelDataList.size() == 0) {
            cancelDataList.put(splitDate2[0], splitDate2[1]);
            Log.d("splitdatafcan", String.valueOf(cancelDataList.size()));
        } else if (cancelDataList.containsKey(splitDate2[0])) {
            cancelDataList.remove(splitDate2[0]);
            cancelDataList.put(splitDate2[0], splitDate2[1]);
            Log.d("splitdatarcan", String.valueOf(cancelDataList.size()));

        } else {
            cancelDataList.put(splitDate2[0], splitDate2[1]);
            Log.d("splitdataacan", String.valueOf(cancelDataList.size()));

        }
        // Reports the full cancel map together with the latest id.
        if (callback != null) {
            callback.cancelDataMapValue(cancelDataList, countValue);
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call from the same split as binding; an empty plan string still
        // splits into one element, giving a count of 1.
        String[] mealTypess = newSampleOrderMenuSchedule.getMenuschedules().get(0).getMeal_plan().split(",");
        return mealTypess.length;
    }


    /**
     * Looks up the row's views once; several of them are only held here and never set while
     * binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView detailMealImageList;

        ImageView meal_icon;

        RelativeLayout addMealLayout;
        RelativeLayout mealPlanLayout;
        ImageView addMealCancel;
        ImageView mealCancel_icon;
        MbBoldTextView detailMealType;

        public MyViewHolder(View view) {
            super(view);
            detailMealImageList = (RecyclerView) view.findViewById(R.id.detailMealImageList);
            addMealLayout = (RelativeLayout) view.findViewById(R.id.addMealLayout);
            mealPlanLayout = (RelativeLayout) view.findViewById(R.id.mealPlanLayout);
            addMealCancel = (ImageView) view.findViewById(R.id.addMealCancel);
            mealCancel_icon = (ImageView) view.findViewById(R.id.mealCancel_icon);
            detailMealType = (MbBoldTextView) view.findViewById(R.id.detailMealType);
            meal_icon = (ImageView) view.findViewById(R.id.meal_icon);

            // The listener is attached once per holder and reads the holder's current position
            // when clicked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position as currently laid out, so it stays
                    // right after rows are rebound.
                    selectedPosition = getLayoutPosition();


                    // Rebinding every row makes each bind append the meal names again and build
                    // fresh nested adapters.
                    notifyDataSetChanged();
                }
            });

            }
        }


    /**
     * Each method receives the whole map for its kind of action plus the id passed to the adapter
     * method that triggered it.
     */
    public interface AdapterCallback {
        void onItemClicked(HashMap<String, String> selectedDataMap, int countInt);

        void changeDataMapValue(HashMap<String, String> changedMap, int countInt);

        void cancelDataMapValue(HashMap<String, String> cancelMap, int countInt);
    }
}
