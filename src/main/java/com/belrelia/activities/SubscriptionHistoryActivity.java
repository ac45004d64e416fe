/*
 * Lists one subscriber's subscription history. onCreate inflates the layout, injects views, and,
 * only when online, reads the subscriber id, name and order id from the intent before calling
 * fetchSubscriptionHistory. That method POSTs the logged-in user's customer id, parses the reply
 * with Gson, and hands it to setAdapter, which keeps only rows for the selected subscriber. Both
 * success and failure hide the progress bar; failures show a message by error type.
 */
package com.belrelia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.Utils.AndroidUtils;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.BoxTextView;
import com.belrelia.adapters.SubscHistoryAdapter;
import com.belrelia.models.SubsHistory;
import com.belrelia.models.SubsHistoryItem;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionHistoryActivity extends Activity {
	@InjectView(R.id.progressBar)
	ProgressBar mProgressBar;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.profile_name_tv)
	BoxTextView profileNameTv;
	/**
	 * Not injected; looked up by hand right after ButterKnife runs.
	 */
	ListView mHistoryList;
	public static final String SUBSCRIBER_ID = "subscriber_id";
	public static final String SUBSCRIBER_NAME = "subscriber_name";
	private int selectedSubscriberId;
	public static final String SUBSCRIBER_ORDER_ID = "subscriber_order_id";
	int subscriber_order_id, sub_order_id, subid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription_history);
		// Must follow setContentView, since the injector finds the ids in the content just set and
		// throws if any is missing.
		ButterKnife.inject(this);
		mHistoryList = (ListView) findViewById(R.id.history_list);
		// When offline only a toast is shown: no extras are read and no request is made.
		if (!AndroidUtils.isNetworkOnline(SubscriptionHistoryActivity.this)) {
			Toast.makeText(SubscriptionHistoryActivity.this,
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		} else {
			if (getIntent().hasExtra(SUBSCRIBER_ID)) {
				// Left at 0 when the extra is absent, so only history items with subscriber id 0
				// would then be listed.
				selectedSubscriberId = getIntent().getIntExtra(SUBSCRIBER_ID, 0);
			}
			if (getIntent().hasExtra(SUBSCRIBER_NAME)) {
				String subscriberName = getIntent().getStringExtra(SUBSCRIBER_NAME);
				profileNameTv.setText(subscriberName);
			}
			if (getIntent().hasExtra(SUBSCRIBER_ORDER_ID)) {
				subscriber_order_id = getIntent().getIntExtra(
						SUBSCRIBER_ORDER_ID, 0);
				Log.d("ordercall", String.valueOf(subscriber_order_id));
			}
			fetchSubscriptionHistory();
		}
	}

	private void fetchSubscriptionHistory() {
		User user = BoxDataManager.init(SubscriptionHistoryActivity.this)
				.getUser();
		JSONObject object = new JSONObject();
		// If put throws, the exception is printed and the body goes out as an empty object.
		try {
			object.put("customerid", user.getCustomerId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Volley delivers both listeners on the main thread, so they may touch views directly.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.vendor.example/api/getsubscriptionhistory", object, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String responseStr = response.toString();
				Log.d("SubscriptionHistory::", "Response::" + responseStr);
				// Hidden before parsing so the spinner goes away even if parsing throws.
				mProgressBar.setVisibility(View.GONE);
				try {
					Gson gson = new Gson();
					SubsHistory subsHistory = gson.fromJson(response.toString(), SubsHistory.class);
					setAdapter(subsHistory);
				} catch (final NullPointerException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("SubscriptionHistory::", "Error::" + error.toString());
				mProgressBar.setVisibility(View.GONE);
				// NoConnectionError extends NetworkError, so it is checked first to get the
				// dialog; other error types only hide the spinner and log.
				if (error instanceof NoConnectionError) {
					new AlertDialog.Builder(SubscriptionHistoryActivity.this).setMessage(R.string.noconnectionerror).show();
				} else if (error instanceof TimeoutError) {
					Toast.makeText(SubscriptionHistoryActivity.this, getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
				} else if (error instanceof NetworkError) {
					Toast.makeText(SubscriptionHistoryActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
				}
			}
		});
		RequestQueue requestQueue = BoxRequestQueue.getInstance(SubscriptionHistoryActivity.this).getRequestQueue();
		// 5000 ms for the first attempt, then one default retry at 10000 ms.
		requestQueue.add(jsonObjectRequest).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/**
	 * Keeps only items whose subscriber id matches the one passed in; for example ids 3, 5, 3 with
	 * 3 selected leaves two rows in server order. A null result leaves the list untouched.
	 */
	private void setAdapter(SubsHistory subsHistory) {
		if (subsHistory != null) {
			ArrayList<SubsHistoryItem> subsHistoryItems = subsHistory
					.getHistoryItems();
			ArrayList<SubsHistoryItem> subsHistoryItemsFiltered = new ArrayList<SubsHistoryItem>();
			ArrayList<SubsHistoryItem> pauseHistoryItems = new ArrayList<SubsHistoryItem>();
			for (int i = 0; i < subsHistoryItems.size(); i++) {
				if (subsHistoryItems.get(i).getSubscriberId() == selectedSubscriberId) {
					subsHistoryItemsFiltered.add(subsHistoryItems.get(i));
				}
			}
			SubscHistoryAdapter adapter = new SubscHistoryAdapter(
					SubscriptionHistoryActivity.this, subsHistoryItemsFiltered);
			mHistoryList.setAdapter(adapter);
		}
	}

	/**
	 * Acts like the system back key, finishing this screen.
	 */
	@OnClick(R.id.back)
	public void backClicked(View v) {
		super.onBackPressed();
	}
}
