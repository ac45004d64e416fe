/*
 * Lists confirmed meals, one row per meal-type key, pairing the mealTypeKey entry at a position
 * with the remainingValue entry at the same position. That entry is a pipe-separated string of
 * food id, image name and meal name. The image name is appended to a fixed base address and loaded
 * with Picasso.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderConfirmationAdapter extends RecyclerView.Adapter<OrderConfirmationAdapter.MyViewHolder>  {
    Context context;
    ArrayList<String> mealTypeKey = new ArrayList<>();
    ArrayList<String> remainingValue = new ArrayList<>();


    public OrderConfirmationAdapter(Context context,ArrayList<String> mealTypeKey,ArrayList<String> remainingValue) {
        this.context = context;
        this.mealTypeKey =mealTypeKey;
        this.remainingValue=remainingValue;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orderconfirmationadapterxml, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView confirm_meal_image;
        MbBoldTextView confirmMealType;
        MbTextView confirmMealName;

        public MyViewHolder(View view) {
            super(view);
            confirm_meal_image = (ImageView) view.findViewById(R.id.confirm_meal_image);
            confirmMealType = (MbBoldTextView) view.findViewById(R.id.confirmMealType);
            confirmMealName = (MbTextView) view.findViewById(R.id.confirmMealName);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Log.d("remainingValue",remainingValue.get(position));
        // The pipe is escaped because split takes a regex. Each entry needs at least three parts:
        // "12|dish.png|Pasta" gives food id 12, image dish.png and name Pasta, while an entry with
        // fewer parts throws ArrayIndexOutOfBoundsException.
        String[] arrayvalue=remainingValue.get(position).split("\\|");
          String imageValue =arrayvalue[1];
        String mealName=arrayvalue[2];
        String foodId=arrayvalue[0];
        Log.d("mealname",mealName);

        //Setting the image of menuImage
        Picasso.with(context).load(Uri.parse("http://api.mealservice.example/"+imageValue)).error(R.drawable.ic_food_placeholder).placeholder(R.drawable.ic_food_placeholder).into(holder.confirm_meal_image);
        // The bold title shows the key itself, not the meal name taken from the entry.
        holder.confirmMealType.setText(mealTypeKey.get(position));
        holder.confirmMealName.setText(mealName);


    }





    @Override
    public int getItemCount() {
        // The count comes from mealTypeKey alone, so remainingValue must have at least as many
        // entries, or binding the last rows throws.
        return mealTypeKey.size();
    }

}
