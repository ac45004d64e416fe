/*
 * Binds the progress bar field of a ChildProfileEdit and routes clicks on the back view to its
 * backClicked method, looking both views up through the given finder as required views; reset
 * clears only the progress bar field.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.R;

public class ChildProfileEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChildProfileEdit target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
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

  public static void reset(ChildProfileEdit target) {
    target.mProgressBar = null;
  }
}
