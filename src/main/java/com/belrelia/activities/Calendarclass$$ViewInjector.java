/*
 * Binds Calendarclass by finding the back view by id and making its click call backClicked; no
 * fields are injected, so reset has nothing to clear.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class Calendarclass$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Calendarclass target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backClicked();
        }
      });
  }

  public static void reset(Calendarclass target) {
  }
}
