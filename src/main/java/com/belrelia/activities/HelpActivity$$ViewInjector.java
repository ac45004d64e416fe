/*
 * Makes a click on the back view of a HelpActivity layout call the activity's backClicked.
 * findRequiredView supplies that view, and reset has nothing to clear because no field is bound.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.HelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.belrelia.R.id.back, "method 'backClicked'");
    view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            target.backClicked();
          }
        });
  }

  public static void reset(com.belrelia.activities.HelpActivity target) {
  }
}
