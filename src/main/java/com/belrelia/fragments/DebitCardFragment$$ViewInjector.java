/*
 * Binds the views of DebitCardFragment's layout to its annotated fields and sends the pay button's
 * clicks to payClicked; reset clears those same fields.
 */
package com.belrelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belretia.widgets.CardNumberEditText;
import com.belretia.widgets.ExpiryDate;
import com.belrelia.R;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;

public class DebitCardFragment$$ViewInjector {
  /**
   * Each lookup throws if the id is missing from source, and the description string names the
   * field in that error. The casts assume the layout declares those widget types.
   */
  public static void inject(ButterKnife.Finder finder, final DebitCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardHolderNumber, "field 'mCardNumber'");
    target.mCardNumber = (CardNumberEditText) view;
    view = finder.findRequiredView(source, R.id.cardHolderName, "field 'mCardHolderName'");
    target.mCardHolderName = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.cardHolderNickName, "field 'mCardHolderNickName'");
    target.mCardHolderNickName = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.cardExpiry, "field 'mCardExpiry'");
    target.mCardExpiry = (ExpiryDate) view;
    view = finder.findRequiredView(source, R.id.cardCvv, "field 'mCardCvv'");
    target.mCardCvv = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'payClicked'");
    target.mPay = (BoxTextView) view;
    // The pay view is both stored and given this listener, so clicks reach the fragment only after
    // inject has run.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.payClicked(p0);
        }
      });
  }

  public static void reset(DebitCardFragment target) {
    target.mCardNumber = null;
    target.mCardHolderName = null;
    target.mCardHolderNickName = null;
    target.mCardExpiry = null;
    target.mCardCvv = null;
    target.mPay = null;
  }
}
