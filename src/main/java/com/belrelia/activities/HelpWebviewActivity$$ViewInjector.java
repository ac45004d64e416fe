/*
 * Binds HelpWebviewActivity's progressBar field to the progressBar view and makes the back view
 * call backClicked. reset nulls the field so that the activity no longer holds the view.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

public class HelpWebviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrelia.activities.HelpWebviewActivity target, Object source) {
    View view;
    // The description string names the field that needs this view, so that a missing id is
    // reported clearly.
    view = finder.findRequiredView(source, com.belrelia.R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, com.belrelia.R.id.back, "method 'backClicked'");
    view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            target.backClicked();
          }
        });
  }

  public static void reset(com.belrelia.activities.HelpWebviewActivity target) {
    target.progressBar = null;
  }
}
