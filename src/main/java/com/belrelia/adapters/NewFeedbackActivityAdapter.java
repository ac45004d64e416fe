/*
 * Drives the outer feedback list: one card per meal of the first review entry in FeedbackData,
 * each holding a meal image, a meal-type icon and an inner RecyclerView of that meal's foods. Meal
 * names and image paths are cached on the adapter the first time any card binds, and the same name
 * list is handed to every NewFeedbackInnerAdapter created per bind. Tapping a card's meal image
 * reads the text typed in each inner row and writes it, comma-separated, into the card's getData
 * field. The inner adapter reports back through getMealName.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.FeedbackData;
import com.belrelia.models.MealType;
import com.belrelia.models.ReviewData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewFeedbackActivityAdapter extends RecyclerView.Adapter<NewFeedbackActivityAdapter.MyViewHolder> {
    Context context;
    FeedbackData feedbackData;
    /**
     * These lists live on the adapter and outlast each bind; mealTypes and mealImage are filled
     * once, one entry per meal, and bindDataList is refilled on each image tap.
     */
    ArrayList<String> mealTypes = new ArrayList<>();
    int smileyId;
    ArrayList<String> mealImage = new ArrayList<>();
    ArrayList<String> bindDataList = new ArrayList<>();

    public NewFeedbackActivityAdapter(Context context,FeedbackData feedbackData,int smileyId) {
        this.context = context;
        this.feedbackData=feedbackData;
        this.smileyId=smileyId;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newfeedbackactivity_adapterxml, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

       // The icon choice below uses the meal's name read straight from the model for this
       // position, not the cached list.
       String _mealType= feedbackData.getReviewDataArray().get(0).getMealTypes().get(position).getFoodName();


        // Collect each meal's name and image once, in order, so index i is meal i
        for (int i = 0; i < feedbackData.getReviewDataArray().get(0).getMealTypes().size(); i++) {
            // An entry is added only when the list has no slot for index i yet; for three meals
            // the first bind adds three of each, and every later bind finds size 3 and just logs.
            if (mealTypes.size()==0){
                mealTypes.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodName());
            }
            else if (mealTypes.size() > i){
                Log.d("mealtypeeee","present");
            }
            else {
                mealTypes.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getFoodName());
            }
            if (mealImage.size()==0){
                mealImage.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getImages());
            }
            else if (mealImage.size() > i){
                Log.d("mealtypeeeeimage","present");
            }
            else {
                mealImage.add(feedbackData.getReviewDataArray().get(0).getMealTypes().get(i).getImages());
            }
        }


        // Two meals may share a name, such as two lunch orders; each still has its own entry.
        holder.mealType.setText(mealTypes.get(position));


        // Picasso loads the image from the API host joined with this meal's stored path, showing
        // the food placeholder while it loads and if it fails.
        Picasso.with(context).load(Uri.parse("http://api.lunchapp.example/"+mealImage.get(position))).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.mealImage);

        // A fresh inner adapter is built on every bind, with this card's position as its meal
        // index and this adapter as the target of its getMealName calls.
        final NewFeedbackInnerAdapter newFeedbackInnerAdapter=new NewFeedbackInnerAdapter(context,feedbackData,position,mealTypes,smileyId,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.menuList.setLayoutManager(mLayoutManager);
        holder.menuList.setItemAnimator(new DefaultItemAnimator());
        holder.menuList.setAdapter(newFeedbackInnerAdapter);

        holder.mealImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("adaptercount","item count"+holder.menuList.getAdapter().getItemCount());

                // Gather the feedback text typed in each inner row
                bindDataList.clear();
                for (int j=0;j<holder.menuList.getAdapter().getItemCount();j++) {

                    EditText  editText = holder.menuList.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.feedbackReason);
                    String edittextValue = editText.getText().toString();

                    Log.d("adaptercount","edittext value "+edittextValue);
                    bindDataList.add(edittextValue);
                }

                // List.toString gives "[a, b]", and stripping the brackets leaves a comma-joined
                // line: rows reading "Too salty", "" and "Cold" give "Too salty, , Cold", so empty
                // answers keep their slot.
                holder.getData.setText(bindDataList.toString().replace("[", "").replace("]",""));


                Log.d("adaptercount","edittext value getdata"+holder.getData.getText());

            }
        });



        // The default icon follows the exact, case-sensitive meal name; a name outside these four
        // sets nothing, so a recycled card keeps whatever icon it showed before.
        if (_mealType.equals("Breakfast")){
            holder.defaultImage.setImageResource(R.drawable.ic_break);
        }
       else if (_mealType.equals("Lunch")){
            holder.defaultImage.setImageResource(R.drawable.ic_lunch);

        }
       else if (_mealType.equals("Snack")){
            holder.defaultImage.setImageResource(R.drawable.ic_snack);

        }
       else if (_mealType.equals("Dinner")){
            holder.defaultImage.setImageResource(R.drawable.dinner);

        }

    }
    /**
     * Called by the inner adapter with the feedback text read when a row binds; here it is only
     * logged.
     */
    public void getMealName(String mealName){
        Log.d("mealNameee","mealll"+mealName);

    }

    @Override
    public int getItemCount() {
        // Cards are counted from the first review entry only; other entries in the review array
        // are not shown.
        return feedbackData.getReviewDataArray().get(0).getMealTypes().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView defaultImage;
        ImageView mealImage;
        RecyclerView menuList;
        MbBoldTextView mealType;
        MbTextView getData;


        public MyViewHolder(View view) {
            super(view);

            defaultImage = (ImageView) view.findViewById(R.id.defaultImage);
            mealImage = (ImageView) view.findViewById(R.id.mealImage);
            menuList = (RecyclerView) view.findViewById(R.id.menuList);
            mealType = (MbBoldTextView) view.findViewById(R.id.mealType);
            getData=(MbTextView)view.findViewById(R.id.getData);





        }
    }


}
