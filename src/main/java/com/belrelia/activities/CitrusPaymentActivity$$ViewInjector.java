/*
 * Binds CitrusPaymentActivity's progress bar and toolbar title fields to views found in the given
 * source, and routes clicks on the back view to the activity's backClicked method. Each lookup
 * requires its view to exist, so inject must run after the layout is set.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

public class CitrusPaymentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.CitrusPaymentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tool_bar_text, "field 'mToolBarText'");
    target.mToolBarText = (BoxTextView) view;
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.backClicked(p0);
        }
      });
  }

  /**
   * Clears only the two view fields; the back view's click listener stays attached.
   */
  public static void reset(com.belrelia.activities.CitrusPaymentActivity target) {
    target.mProgressBar = null;
    target.mToolBarText = null;
  }
}
