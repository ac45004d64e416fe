/*
 * Binds the screen's back control for ButterKnife: inject looks up the required view and forwards
 * each click to the target's backClicked, and reset has no bound fields to clear.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewPaymentScreen$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.NewPaymentScreen target, Object source) {
    View view;
    // If the layout has no back view, ButterKnife fails here with this description rather than
    // returning null.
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

  public static void reset(com.belrelia.activities.NewPaymentScreen target) {
  }
}
