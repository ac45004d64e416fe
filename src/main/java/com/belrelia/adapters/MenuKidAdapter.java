/*
 * Shows one row per subscriber in the subscribed-details model, with the subscriber's first name,
 * credit balance and id. Rows are recycled through a holder kept in the view's tag. Every bind
 * reads the model's list afresh rather than a copy, so changes to that list appear the next time
 * getView runs.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.models.NewSubscriberDetailsSubscribed;

public class MenuKidAdapter extends BaseAdapter {
	Context context;

	NewSubscriberDetailsSubscribed newSubscriberDetailsSubscribed;

	public MenuKidAdapter(Context context, NewSubscriberDetailsSubscribed newSubscriberDetailsSubscribed) {
		this.context = context;
		this.newSubscriberDetailsSubscribed = newSubscriberDetailsSubscribed;
	}

	@Override
	public int getCount() {
		return newSubscriberDetailsSubscribed.getNewSubscriberDSLists().size();
	}

	@Override
	public Object getItem(int position) {
		// Neither an item nor a stable id is exposed; the subscriber id is only carried as the
		// kidId text of the row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.menukidxml, null);
			holder = new ViewHolder();
			holder.kidName = (MbBoldTextView) convertView.findViewById(R.id.kidName);
			holder.amount = (MbTextView) convertView.findViewById(R.id.amount);
			holder.kidId=(MbBoldTextView) convertView.findViewById(R.id.kidId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 String subscribername = newSubscriberDetailsSubscribed.getNewSubscriberDSLists().get(position).getFirstName();
		int credits = newSubscriberDetailsSubscribed.getNewSubscriberDSLists().get(position).getCredit();
		int kidIds = newSubscriberDetailsSubscribed.getNewSubscriberDSLists().get(position).getSubscriberId();

		holder.kidName.setText(subscribername);
		// Credits are shown with a prefix, so 40 credits reads "Cr 40", and the id is turned into
		// text by concatenating it with an empty string.
		holder.amount.setText("Cr " + credits);
		holder.kidId.setText(kidIds + "");


		return convertView;
	}

	private class ViewHolder {
		MbBoldTextView kidName,kidId;
		MbTextView amount;
	}
}
