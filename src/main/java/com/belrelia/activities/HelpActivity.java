/*
 * Help menu screen with six rows, each opening HelpWebviewActivity with a fixed PDF address passed
 * under the HelpWebviewActivity.URL extra. onCreate looks up the rows and registers this activity
 * as their single click listener. onClick picks the address by the clicked view's id. The back
 * button is wired separately through ButterKnife to backClicked.
 */
package com.belrelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrelia.R;

/**
 * Implements OnClickListener itself so that one onClick method can serve all six rows, telling
 * them apart by view id.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled only in onCreate, and used there only to attach the click listener.
     */
    RelativeLayout register_subscribing, ordering_a_sample, order_food, cancellation_of_meals, edit_profile, renew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Must come after setContentView, because the generated injector looks up the back view in
        // the content that is already set.
        ButterKnife.inject(this);

        // findViewById returns null if the layout lacks the id, and the matching
        // setOnClickListener call below would then throw NullPointerException.
        register_subscribing = (RelativeLayout) findViewById(R.id.register_subscribing);
        ordering_a_sample = (RelativeLayout) findViewById(R.id.ordering_a_sample);
        order_food = (RelativeLayout) findViewById(R.id.order_food);
        cancellation_of_meals = (RelativeLayout) findViewById(R.id.cancellation_of_meals);
        edit_profile = (RelativeLayout) findViewById(R.id.edit_profile);
        renew = (RelativeLayout) findViewById(R.id.renew);

        register_subscribing.setOnClickListener(this);
        ordering_a_sample.setOnClickListener(this);
        order_food.setOnClickListener(this);
        cancellation_of_meals.setOnClickListener(this);
        edit_profile.setOnClickListener(this);
        renew.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // A view id not listed here matches no case, so the click does nothing.
        switch (v.getId()) {

            case R.id.register_subscribing:
                // Every case builds the same kind of intent and differs only in the PDF address,
                // which HelpWebviewActivity reads back under the same URL key.
                Intent registerSubscribingIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                registerSubscribingIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Registering_and_subscribing.pdf");
                startActivity(registerSubscribingIntent);
                break;

            case R.id.ordering_a_sample:
                Intent orderSampleIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                orderSampleIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Order_a_sample.pdf");
                startActivity(orderSampleIntent);
                break;

            case R.id.order_food:
                Intent orderFoodIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                orderFoodIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Order_food.pdf");
                startActivity(orderFoodIntent);
                break;

            case R.id.cancellation_of_meals:
                Intent cancelIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                cancelIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Cancellation.pdf");
                startActivity(cancelIntent);
                break;

            case R.id.edit_profile:
                Intent editProfileIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                editProfileIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Edit_profile.pdf");
                startActivity(editProfileIntent);
                break;

            case R.id.renew:
                Intent renewIntent = new Intent(HelpActivity.this, HelpWebviewActivity.class);
                renewIntent.putExtra(HelpWebviewActivity.URL,"http://api.mealplan.example/image/pdf/Renew_subscription.pdf");
                startActivity(renewIntent);
                break;


        }
    }

    /**
     * Reached through the listener the injector attaches to the back view. It runs the default
     * back handling.
     */
    @OnClick(R.id.back)
    public void backClicked(){
        super.onBackPressed();
    }


}
