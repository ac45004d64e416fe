/*
 * Binds the payment screen's back view to its backClicked handler: inject finds the required view
 * with id back in the source, reporting its absence with the given method description, and
 * forwards each click with the clicked view; reset has no bindings to clear.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewOrderSamplePaymentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.NewOrderSamplePaymentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.backClicked(p0);
        }
      });
  }

  public static void reset(com.belrelia.activities.NewOrderSamplePaymentActivity target) {
  }
}
