/*
 * Binds AboutUsActivity's views after its layout is set: finds the about-us text view and the
 * progress bar by id, casts them into the target's fields, and makes clicks on the back view call
 * backClicked.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutUsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_us_text, "field 'mAboutUsText'");
    target.mAboutUsText = (BoxTextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mPBar'");
    target.mPBar = (ProgressBar) view;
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

  /**
   * Clears only the two view fields; the click listener attached to the back view is left in
   * place.
   */
  public static void reset(AboutUsActivity target) {
    target.mAboutUsText = null;
    target.mPBar = null;
  }
}
