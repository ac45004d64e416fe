/*
 * Binds the back view of OrderListDetailActivity so a tap calls its backClicked method;
 * ButterKnife.inject in that activity runs inject, and reset has nothing to undo.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class OrderListDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.OrderListDetailActivity target, Object source) {
    View view;
    // findRequiredView throws if R.id.back is missing from the layout, and the string names this
    // binding in that error.
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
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

  public static void reset(com.belrelia.activities.OrderListDetailActivity target) {
  }
}
