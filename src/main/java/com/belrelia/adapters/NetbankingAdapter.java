/*
 * Binds a list of NetbankingOption to the platform's one-line list row, showing only getBankName
 * in its text1 view. The rows carry no listener of their own, so taps come through the
 * RecyclerView's touch listener.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretia.sdk.payment.NetbankingOption;

import java.util.ArrayList;

/**
 * The banks of NetBankingFragment, one row with the bank's name each. A tap is handled by the
 * fragment's RecyclerItemClickListener.
 */
public class NetbankingAdapter extends RecyclerView.Adapter<NetbankingAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<NetbankingOption> mNetbankingOptionList;

    public NetbankingAdapter(Context context, ArrayList<NetbankingOption> netbankingOptionList) {
        mContext = context;
        mNetbankingOptionList = netbankingOptionList;
    }

    /**
     * Only swaps the reference; the rows on screen change after the caller notifies the adapter,
     * for example with notifyDataSetChanged.
     */
    public void setNetbankingOptionList(ArrayList<NetbankingOption> netbankingOptionList) {
        mNetbankingOptionList = netbankingOptionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row is looked up by adapter position, so the list must not shrink without a notify.
        holder.bankName.setText(mNetbankingOptionList.get(position).getBankName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the banks are loaded.
        return mNetbankingOptionList == null ? 0 : mNetbankingOptionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bankName;

        public ViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
