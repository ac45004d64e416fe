/*
 * Lists the meal types of the first menu schedule; each row shows the type name, an icon and a
 * horizontal inner list built by OrderListDetailMenuAdapter. The row count and names come from
 * that schedule's comma-separated meal plan with blanks and repeats dropped, or from its detail
 * entries when the plan is empty. Three methods take "key$value" strings and keep the latest value
 * per key, each in its own map for selections, changes and cancellations. Each then passes its
 * whole map and a count to the AdapterCallback. Tapping a row marks it as selected and rebinds
 * every row.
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
import com.belrelia.models.ComboDetails;
import com.belrelia.models.MenuscheduleArray;
import com.belrelia.models.NewMenuSchedule;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListDetailAdapter extends RecyclerView.Adapter<OrderListDetailAdapter.MyViewHolder> {
    Context context;
    OrderListDetailMenuAdapter orderListDetailMenuAdapter;
    ArrayList<String> mealType = new ArrayList<>();
    NewMenuSchedule newMenuSchedule;
    /**
     * Shared by every bind and with each row's inner adapter, and never cleared, so names added on
     * one bind remain for the next.
     */
    ArrayList<String> mealTypesName = new ArrayList<>();
    /**
     * A value of -1 means no row has been tapped yet. The field is public, so code outside this
     * class can read or reset it.
     */
    public int selectedPosition = -1;
    ArrayList<String> selectedDataList = new ArrayList<>();
    /**
     * Filled by addSelectedData, addChangeData and cancelData. Each map is handed to the callback
     * as the same object every time, so the receiver sees later updates.
     */
    HashMap<String,String> selectedDatamap=new HashMap<>();
    HashMap<String,String> changeDataList=new HashMap<>();
    HashMap<String,String> cancelDataList=new HashMap<>();
    String changeData;
    String cancelData;
    AdapterCallback callback;
    int countValue;
    String[] splitDate;
    String[] splitDate2;

    /**
     * Built by getItemCount and never cleared, so it keeps earlier plan entries between calls.
     */
    ArrayList<String> countArray = new ArrayList<>();
    int count;

    public OrderListDetailAdapter(Context mContext, ArrayList<String> mealType, NewMenuSchedule newMenuSchedule, AdapterCallback listener) {
        this.context = mContext;
        this.mealType = mealType;
        this.newMenuSchedule = newMenuSchedule;
        callback = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orderlist_detail_adapter, parent, false);
        return new OrderListDetailAdapter.MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView detailMealImageList;
        RelativeLayout addMealLayout, mealPlanLayout;
        MbBoldTextView detailMealType;
        ImageView meal_icon, mealCancel_icon, addMealCancel;

        public MyViewHolder(View view) {
            super(view);
            detailMealImageList = (RecyclerView) view.findViewById(R.id.detailMealImageList);
            addMealLayout = (RelativeLayout) view.findViewById(R.id.addMealLayout);
            mealPlanLayout = (RelativeLayout) view.findViewById(R.id.mealPlanLayout);
            addMealCancel = (ImageView) view.findViewById(R.id.addMealCancel);
            mealCancel_icon = (ImageView) view.findViewById(R.id.mealCancel_icon);
            detailMealType = (MbBoldTextView) view.findViewById(R.id.detailMealType);
            meal_icon = (ImageView) view.findViewById(R.id.meal_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, and each rebind builds a new inner
                    // adapter and layout manager for that row.
                    selectedPosition = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Within this method, the selected row differs from the others only in what is logged.
        if (selectedPosition == position) {
            Log.d("mainselected", String.valueOf(selectedPosition));
            Log.d("mainselected", String.valueOf(holder.detailMealImageList.getId()));
            Log.d("mainselected", String.valueOf(holder.detailMealImageList.getAdapter()));
            // A newly created holder has no inner adapter yet, so this is logged only for a
            // recycled row.
            if (holder.detailMealImageList.getAdapter() != null) Log.d("mainselected", String.valueOf(holder.detailMealImageList.getAdapter().getItemId(position)));

        } else {
            Log.d("notselect", "not select");
        }

        // Only the first schedule is read, so getMenuschedules must hold at least one entry.
        String mealTypes = newMenuSchedule.getMenuschedules().get(0).getMeal_plan();
        Log.d("mealcheck", mealTypes);


        if (mealTypes.equals("")) {

            // With an empty plan, the names are the details' menu types in order. They are
            // appended again on every bind, but each bind adds the same sequence after the first
            // one, so index position still names the same type.
            for (int i = 0; i < newMenuSchedule.getMenuschedules().get(0).getDetails().size(); i++) {
                mealTypesName.add(newMenuSchedule.getMenuschedules().get(0).getDetails().get(i).getMenu_type());
            }
                Log.d("mealcheck", "check" + mealTypesName.size());
                holder.detailMealType.setText(mealTypesName.get(position));
            } else {
                // Blank pieces and repeats are skipped, as in getItemCount, so "Lunch,,Snack,Lunch"
                // yields only Lunch and Snack.
                String[] mealTypess = mealTypes.split(",");
                Log.d("mealcheck", mealTypess.toString());
                for (int i = 0; i < mealTypess.length; i++) {
                    Log.d("mealcheck", mealTypess[i]);
                    if(mealTypess[i].equals("") || mealTypesName.contains(mealTypess[i])){
                        Log.d("mealcheck","meal empty");
                    }
                    else{
                        mealTypesName.add(mealTypess[i]);
                    }

            }
            // mealTypesName must hold more than position entries at this point. getItemCount
            // builds the same list in countArray, so the two agree while the plan is unchanged.
            holder.detailMealType.setText(mealTypesName.get(position));
        }

        // Only these four names get an icon, so any other name leaves the icon that a recycled row
        // last showed.
        if (mealTypesName.get(position).equals("Breakfast")) {
            holder.meal_icon.setImageResource(R.drawable.ic_break);
        } else if (mealTypesName.get(position).equals("Lunch")) {
            holder.meal_icon.setImageResource(R.drawable.ic_lunch);
        } else if (mealTypesName.get(position).equals("Snack")) {
            holder.meal_icon.setImageResource(R.drawable.ic_snack);
        } else if (mealTypesName.get(position).equals("Dinner")) {
            holder.meal_icon.setImageResource(R.drawable.dinner);
        }

        // The inner adapter receives this adapter, the row position and the shared mealTypesName
        // list object, not a copy. A new LinearLayoutManager starts at the first item, so a rebind
        // scrolls the row back to its start.
        OrderListDetailMenuAdapter orderListDetailMenuAdapter = new OrderListDetailMenuAdapter(context, newMenuSchedule, position, this, mealTypesName);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.detailMealImageList.setLayoutManager(mLayoutManager);
        holder.detailMealImageList.setItemAnimator(new DefaultItemAnimator());
        holder.detailMealImageList.setAdapter(orderListDetailMenuAdapter);


    }


    /**
     * The input must contain a "$": the part before it is the key and the part after it is the
     * value, and without it splitDate[1] throws. Writing the same key again replaces its value, so
     * "Lunch$a" followed by "Lunch$b" leaves one entry, Lunch mapped to b. The local splitDate
     * hides the field of the same name, which this method leaves untouched, and anything after a
     * second "$" is dropped.
     */
    public void addSelectedData(String addViewData,int countint) {
        countValue=countint;
        Log.d("splitdataf",addViewData);
        String[] splitDate=addViewData.split("\\$");
        String meal_type_key=splitDate[0];
        String data=splitDate[1];
        Log.d("splitdataf",meal_type_key+" "+data);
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

        // countint is stored in countValue before the map is forwarded. With no callback, the map
        // is still updated and kept for later calls.
        if (callback != null) {
            callback.onItemClicked(selectedDatamap,countValue);
        }

    }


    /**
     * Follows the same key$value rule as addSelectedData, but stores into changeDataList and
     * reports through changeDataMapValue. It also keeps the raw string in changeData and the
     * pieces in the splitDate field.
     */
    public void addChangeData(String changeDatas,int countint){
        countValue=countint;
        changeData =changeDatas;
        splitDate = changeData.split("\\$");
        String meal_type_key=splitDate[0];
        String data=splitDate[1];
        Log.d("splitdatafm",meal_type_key+" "+data);
        if(changeDataList.size()==0){
            changeDataList.put(splitDate[0], splitDate[1]);
            Log.d("splitdatafm",String.valueOf(changeDataList.size()));

        }
        else{
            if( changeDataList.containsKey(splitDate[0])){
                changeDataList.remove(splitDate[0]);
                changeDataList.put(splitDate[0], splitDate[1]);
                Log.d("splitdatarm",String.valueOf(changeDataList.size()));
            }
            else{

                changeDataList.put(splitDate[0], splitDate[1]);
                Log.d("splitdataam",String.valueOf(changeDataList.size()));
            }
        }

        if (callback != null) {
            callback.changeDataMapValue(changeDataList,countValue);
        }
    }





    /**
     * Follows the same key$value rule for cancellations, storing into cancelDataList and reporting
     * through cancelDataMapValue. Its pieces go to splitDate2, so they never overwrite the
     * splitDate field set by addChangeData.
     */
    public void cancelData(String cancelDatas,int countint){
        countValue=countint;
        cancelData =cancelDatas;
        splitDate2 = cancelData.split("\\$");
        String meal_type_key=splitDate2[0];
        String data=splitDate2[1];
        Log.d("splitdatafm",meal_type_key+" "+data);
        if(cancelDataList.size()==0){
            cancelDataList.put(splitDate2[0], splitDate2[1]);
            Log.d("splitdatafcan",String.valueOf(cancelDataList.size()));

        }
        else{
            if( cancelDataList.containsKey(splitDate2[0])){
                cancelDataList.remove(splitDate2[0]);
                cancelDataList.put(splitDate2[0], splitDate2[1]);
                Log.d("splitdatarcan",String.valueOf(cancelDataList.size()));
            }
            else{

                cancelDataList.put(splitDate2[0], splitDate2[1]);
                Log.d("splitdataacan",String.valueOf(cancelDataList.size()));
            }
        }

        if (callback != null) {
            callback.cancelDataMapValue(cancelDataList,countValue);
        }
    }


    @Override
    public int getItemCount() {
        Log.d("mealtypecheckff","mealtype "+newMenuSchedule.getMenuschedules().get(0).getMeal_plan());


        String mealTypes = newMenuSchedule.getMenuschedules().get(0).getMeal_plan();

        // An empty plan counts the first schedule's detail entries. Otherwise a piece is added to
        // countArray only if it is non-blank and not yet present, so "Snack,Lunch,,Snack" counts
        // 2. Because countArray persists, a later non-empty plan that names fewer types still
        // counts the earlier ones.
        if(mealTypes.equals("")){
            count=newMenuSchedule.getMenuschedules().get(0).getDetails().size();
        }
        else {
           String[] mealTypess=mealTypes.split(",");


            for (int i=0;i<mealTypess.length;i++){
                if(countArray.size()==0){
                    if(mealTypess[i].equals("")){
                        Log.d("mealtypecheckff","mealtype empty");
                    }else{
                        countArray.add(mealTypess[i]);
                    }
                }
                else{
                    if(countArray.contains(mealTypess[i])){
                        Log.d("mealtypecheckff","mealtype already");
                    }
                    else{
                        if(mealTypess[i].equals("")){
                            Log.d("mealtypecheckff","mealtype empty");
                        }else{
                            countArray.add(mealTypess[i]);
                        }

                    }
                }
            }
            count=countArray.size();

        }


        Log.d("mealtypecheckff","mealtype "+count);

        return count;
    }

    /**
     * Supplied through the constructor. Each method receives the adapter's live map for its kind
     * of data, together with the count passed on the latest call.
     */
    public interface AdapterCallback {
        void onItemClicked(HashMap<String,String> selectedDatamapValue,int countValue);
        void changeDataMapValue(HashMap<String,String> changeDatas,int countValue);
        void cancelDataMapValue(HashMap<String,String> cancelDatamap,int countValue);


    }






}
