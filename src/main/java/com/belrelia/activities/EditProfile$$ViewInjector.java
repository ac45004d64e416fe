/*
 * Attaches a click listener to EditProfile's required back view that forwards each click to
 * backClicked; reset has nothing to clear because no view fields are bound.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class EditProfile$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.EditProfile target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.backClicked(p0);
        }
      });
  }

  public static void reset(com.belrelia.activities.EditProfile target) {
  }
}
