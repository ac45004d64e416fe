/*
 * Binds the activity's back view: findRequiredView looks it up in source, and a click listener
 * passes the clicked view on to backClicked. reset is empty because nothing is stored on the
 * target.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewSubscriptionPlanActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewSubscriptionPlanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClicked(p0);
        }
      });
  }

  public static void reset(NewSubscriptionPlanActivity target) {
  }
}
