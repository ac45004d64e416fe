/*
 * Binds the history screen's progress bar, back button and name text from a source to the
 * activity's fields and routes back-button clicks to backClicked; reset clears those same fields.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

public class SubscriptionHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.SubscriptionHistoryActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the quoted text in its message, so each
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'backClicked'");
    target.mBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.backClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_name_tv, "field 'profileNameTv'");
    target.profileNameTv = (BoxTextView) view;
  }

  public static void reset(com.belrelia.activities.SubscriptionHistoryActivity target) {
    target.mProgressBar = null;
    target.mBack = null;
    target.profileNameTv = null;
  }
}
