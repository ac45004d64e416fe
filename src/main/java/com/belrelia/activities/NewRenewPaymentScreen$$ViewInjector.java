/*
 * Binds the back view of NewRenewPaymentScreen to its backClicked method when injected. The click
 * listener keeps the target so the call reaches it, and reset has nothing to undo because no view
 * fields are bound.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewRenewPaymentScreen$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewRenewPaymentScreen target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backClicked(p0);
        }
      });
  }

  public static void reset(NewRenewPaymentScreen target) {
  }
}
