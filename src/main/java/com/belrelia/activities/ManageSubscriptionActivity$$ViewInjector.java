/*
 * Binds five views of a ManageSubscriptionActivity layout to the activity's fields. It also wires
 * the add_subscriber view to addSubscriber and the back view to backClicked, and each of those
 * methods receives the clicked view. reset nulls the five fields but leaves the click listeners in
 * place.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ManageSubscriptionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.ManageSubscriptionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.belrelia.R.id.child_list, "field 'mChildList'");
    target.mChildList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, com.belrelia.R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, com.belrelia.R.id.subscribe, "field 'mSubscribe'");
    target.mSubscribe = (com.belrelia.Views.BoxTextView) view;
    view = finder.findRequiredView(source, com.belrelia.R.id.customer_care_text, "field 'mCustomerCareText'");
    target.mCustomerCareText = (com.belrelia.Views.BoxTextView) view;
    // A single lookup serves both the field and the click method, so the description names both
    // for the error raised when the id is missing.
    view = finder.findRequiredView(source, com.belrelia.R.id.add_subscriber, "field 'mAddSubscriber' and method 'addSubscriber'");
    target.mAddSubscriber = (com.belrelia.Views.BoxTextView) view;
    view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            // p0 is the clicked view, passed on unchanged.
            target.addSubscriber(p0);
          }
        });
    view = finder.findRequiredView(source, com.belrelia.R.id.back, "method 'backClicked'");
    view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            target.backClicked(p0);
          }
        });
  }

  public static void reset(com.belrelia.activities.ManageSubscriptionActivity target) {
    target.mChildList = null;
    target.mProgressBar = null;
    target.mSubscribe = null;
    target.mCustomerCareText = null;
    target.mAddSubscriber = null;
  }
}
