/*
 * Binds two parallel lists, reason texts and their numeric ids, to rows of a list view, reusing
 * each inflated row through a holder stored in its tag. getView fills the reason text and writes
 * the id as text into a second field, so the id travels with the row.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrelia.R;
import com.belrelia.Views.MbTextView;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
	Context context;
	List<String> arrayvalue;
	ArrayList<Integer> itemId;

	private ViewHolder viewHolder;

	public CancelReasonAdapter(Context context, List<String> arrayValue, ArrayList<Integer> itemId) {
		this.context = context;
		this.arrayvalue = arrayValue;
		this.itemId=itemId;
	}

	@Override
	public int getCount() {
		// The row count comes from the text list alone, so itemId must hold at least as many
		// entries as arrayvalue or getView fails on a missing index.
		return arrayvalue.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed here; a reason's id is only available as the reasonId
		// text of its row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cancel_reason_adapter_xml, null);
			viewHolder = new ViewHolder();
			viewHolder.reasonText = (MbTextView) convertView.findViewById(R.id.reasonText);
			viewHolder.reasonId=(MbTextView) convertView.findViewById(R.id.reasonId);
			viewHolder.selectedTickImage = (ImageView) convertView.findViewById(R.id.selectedTickImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.reasonText.setText(arrayvalue.get(position));
		viewHolder.reasonId.setText(String.valueOf(itemId.get(position)));



		return convertView;
	}

	private class ViewHolder {
		MbTextView reasonId;
		MbTextView reasonText;
		ImageView selectedTickImage;
	}
}
