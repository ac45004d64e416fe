/*
 * Binds each view of the sample-order payment layout to a field of OrderSamplePaymentActivity and
 * wires the pay and back views to its click methods. inject looks up every view through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. reset
 * nulls the same eight fields so the activity stops holding its views. inject must run after the
 * layout is set, because findRequiredView throws when an id cannot be found.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

public class OrderSamplePaymentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.OrderSamplePaymentActivity target, Object source) {
    View view;
    // The last argument only names the target in the error message raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.total_cost, "field 'mTotalCost'");
    target.mTotalCost = (BoxTextView) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'payClicked'");
    target.mPay = (BoxTextView) view;
    // The anonymous listener captures the final target, so every tap forwards the clicked view to
    // payClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.payClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address, "field 'mDeliveryAddress'");
    target.mDeliveryAddress = (BoxTextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.radio_cod, "field 'mRadioCod'");
    target.mRadioCod = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_credit_card, "field 'mRadioCreditCard'");
    target.mRadioCreditCard = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_debit_card, "field 'mRadioDebitCard'");
    target.mRadioDebitCard = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_net_banking, "field 'mRadioNetBanking'");
    target.mRadioNetBanking = (RadioButton) view;
    // The back view gets only a click handler and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClicked(p0);
        }
      });
  }

  /**
   * Drops the references inject stored; listeners set on the views stay attached.
   */
  public static void reset(com.belrelia.activities.OrderSamplePaymentActivity target) {
    target.mTotalCost = null;
    target.mPay = null;
    target.mDeliveryAddress = null;
    target.mProgressBar = null;
    target.mRadioCod = null;
    target.mRadioCreditCard = null;
    target.mRadioDebitCard = null;
    target.mRadioNetBanking = null;
  }
}
