/*
 * Binds the credit card fragment's six layout views to its fields and routes the pay button's
 * clicks to the fragment; reset clears those fields again.
 */
package com.belrelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class CreditCardFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is
   * missing from the layout. The casts assume the layout declares exactly these widget types.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrelia.fragments.CreditCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardHolderNumber, "field 'mCardNumber'");
    target.mCardNumber = (com.belretia.widgets.CardNumberEditText) view;
    view = finder.findRequiredView(source, R.id.cardHolderName, "field 'mCardHolderName'");
    target.mCardHolderName = (com.belrelia.Views.BoxEditText) view;
    view = finder.findRequiredView(source, R.id.cardHolderNickName, "field 'mCardHolderNickName'");
    target.mCardHolderNickName = (com.belrelia.Views.BoxEditText) view;
    view = finder.findRequiredView(source, R.id.cardExpiry, "field 'mCardExpiry'");
    target.mCardExpiry = (com.belretia.widgets.ExpiryDate) view;
    view = finder.findRequiredView(source, R.id.cardCvv, "field 'mCardCvv'");
    target.mCardCvv = (com.belrelia.Views.BoxEditText) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'payClicked'");
    target.mPay = (com.belrelia.Views.BoxTextView) view;
    // The pay button's click listener hands the clicked view to payClicked, so the fragment's
    // validation and payment run on every tap.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.payClicked(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the fragment holds no references to a view hierarchy that has been
   * torn down.
   */
  public static void reset(com.belrelia.fragments.CreditCardFragment target) {
    target.mCardNumber = null;
    target.mCardHolderName = null;
    target.mCardHolderNickName = null;
    target.mCardExpiry = null;
    target.mCardCvv = null;
    target.mPay = null;
  }
}
