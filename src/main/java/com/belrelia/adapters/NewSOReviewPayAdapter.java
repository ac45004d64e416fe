/*
 * Lists the sample orders under the first menu schedule, one row each, showing the order's
 * delivery address above a nested vertical list of its details drawn by
 * NewSOReviewPayInnerAdapter. Each row's remove link asks the user to confirm, then posts that
 * order's ID to the removal endpoint through the shared Volley queue. A success reply hands
 * control back to the activity's getReviewinfo. Any other reply, or a network failure, is reported
 * with a toast or a dialog. Binding fills the address and ID lists, which the remove handler later
 * reads by row position.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.Utils.BoxRequestQueue;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.NewSOReviewPayActivity;
import com.belrelia.models.NewSampleOrderMenuSchedule;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSOReviewPayAdapter extends
        RecyclerView.Adapter<NewSOReviewPayAdapter.MyViewHolder> {


    Context context;

    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    /**
     * Filled during binding in the order of the first schedule's sample orders, so entry i comes
     * from row i's order; read by row position for the address text and for the remove click.
     */
    ArrayList<String> addressList = new ArrayList<>();
    ArrayList<String> sampleOrderIDsList = new ArrayList<>();

    NewSOReviewPayActivity newSOReviewPayActivity;

    /**
     * The schedule is kept by reference and read on every bind and count. The activity is kept so
     * that a successful removal can ask it to reload the review data.
     */
    public NewSOReviewPayAdapter(Context mContext,NewSampleOrderMenuSchedule newSampleOrderMenuScheduleList,NewSOReviewPayActivity newSOReviewPayActivity) {

        context = mContext;
        newSampleOrderMenuSchedule = newSampleOrderMenuScheduleList;
        this.newSOReviewPayActivity = newSOReviewPayActivity;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        MbTextView address;
        RecyclerView reviewpayhorizontallist;
        MbTextView remove;

        public MyViewHolder(View view) {
            super(view);
            address = (MbTextView) view.findViewById(R.id.address);
            reviewpayhorizontallist = (RecyclerView) view.findViewById(R.id.reviewpayhorizontallist);
            remove = (MbTextView)view.findViewById(R.id.remove);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newso_review_pay_adapterxml, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Walks every sample order of the first schedule. Each pass builds a new inner adapter
        // with the bound row's position, so the nested list ends up showing the details of the
        // order at that position.
        for (int i = 0; i< newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().size();i++) {

            addressList.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(i).getDelivery_address());
            sampleOrderIDsList.add(newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().get(i).getSample_order_id());
            holder.address.setText(addressList.get(position));

            NewSOReviewPayInnerAdapter newSOReviewPayInnerAdapter = new NewSOReviewPayInnerAdapter(context,newSampleOrderMenuSchedule,position);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.reviewpayhorizontallist.setLayoutManager(mLayoutManager);
            holder.reviewpayhorizontallist.setItemAnimator(new DefaultItemAnimator());
            holder.reviewpayhorizontallist.setAdapter(newSOReviewPayInnerAdapter);
        }

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ID is looked up only when the link is tapped, using the row position
                // captured when the row was bound.
                showCancelDialog(sampleOrderIDsList.get(position));

            }
        });

    }


    /**
     * Nothing is sent unless the user confirms; the negative button only closes the dialog.
     */
    public void showCancelDialog(final String sampleOrderID) {
        new AlertDialog.Builder(context)
                .setMessage("Are you sure you want to remove this meal from your sample order?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        removeCustomerSampleOrderdetail(sampleOrderID);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Sends a POST whose JSON body carries the ID under customerSampleOrderID. The outcome arrives
     * later on the listeners below, not as a return value, so callers cannot tell here whether the
     * removal worked.
     */
    public void removeCustomerSampleOrderdetail(String sampleOrderID) {

        Log.d("sampleOrderIDsList",sampleOrderID);

        BoxDataManager.init(context).getUser();
        JSONObject params = new JSONObject();
        try {
            params.put("customerSampleOrderID", sampleOrderID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String url = "https://api.mealservice.example/api/removeCustomerSampleOrderdetail";



        Log.d("sampleOrderIDsList::", "Url::" + url);
        Log.d("sampleOrderIDsList::", "Params " + params.toString());

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("sampleOrderIDsList::", "Response::" + response.toString());
                try {
                    // Only the exact reply text success counts as a removal, after which
                    // getReviewinfo refreshes the activity. Any other text is shown to the user
                    // unchanged. A reply without retMessage throws JSONException, which is only
                    // logged.
                    if(response.getString("retMessage").equals("success")){
                        newSOReviewPayActivity.getReviewinfo();
                    }else{
                        Toast.makeText(context,response.getString("retMessage"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError extends NetworkError, so it is tested first to get
                // its own dialog. Errors of any other type show nothing and are only logged below.
                if(error instanceof NoConnectionError){
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.noconnectionerror)
                            .show();
                }else if(error instanceof TimeoutError){
                    Toast.makeText(context,context.getResources().getString(R.string.timeouterror),Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, context.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
                Log.d("sampleOrderIDsList::", "Error::" + error.toString());
            }
        }

        );
        // The app's one shared queue serves every removal.
        RequestQueue requestQueue = BoxRequestQueue.getInstance(context).getRequestQueue();
        // Waits 5000 ms for the first attempt and uses Volley's default retry count and backoff
        // multiplier.
        requestQueue.add(request).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    @Override
    public int getItemCount() {
        // No menu schedule means no rows, so onBindViewHolder is never asked for one.
        return newSampleOrderMenuSchedule.getMenuschedules().isEmpty() ? 0 : newSampleOrderMenuSchedule.getMenuschedules().get(0).getSampleOrderids().size();
    }
}
