/*
 * Makes a click on the back view in the source call the activity's backClicked method. reset
 * leaves that listener in place.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewSOReviewPayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.NewSOReviewPayActivity target, Object source) {
    View view;
    // findRequiredView fails when the view is absent, and its error names the method in this
    // string.
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClicked();
        }
      });
  }

  public static void reset(com.belrelia.activities.NewSOReviewPayActivity target) {
  }
}
