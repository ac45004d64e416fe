/*
 * Binds the two views NetBankingFragment uses from an inflated view tree; inject must run before
 * those fields are read, and reset drops the references again.
 */
package com.belrelia.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NetBankingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NetBankingFragment target, Object source) {
    View view;
    // The description text names the field in the error ButterKnife raises when this id is absent
    // from the tree.
    view = finder.findRequiredView(source, R.id.recycler_view_netbanking, "field 'mRecyclerViewNetBanking'");
    target.mRecyclerViewNetBanking = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  public static void reset(NetBankingFragment target) {
    target.mRecyclerViewNetBanking = null;
    target.mProgressBar = null;
  }
}
