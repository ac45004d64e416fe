/*
 * Lists the extra orders of one day from the shared schedule, one row for each order after the
 * first. Each bind builds a NewSampleOrderMenulistadapter for the row's order, with its own
 * vertical LinearLayoutManager, so the row's nested list shows that order's meals. The row's
 * address label opens a dialog that reads the same order's delivery address at click time. The day
 * index is fixed at construction, and the order index is derived from the row position.
 */
package com.belrelia.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.R;
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.models.NewSampleOrderMS;
import com.belrelia.models.NewSampleOrderMenuSchedule;
import com.belrelia.models.SampleOrderID;

import java.util.ArrayList;

public class NewSampleOrderMorelistAdapter extends RecyclerView.Adapter<NewSampleOrderMorelistAdapter.MyViewHolder> {


    ArrayList<String> dayslist = new ArrayList<>();
    ArrayList<String> dateslist = new ArrayList<>();
    ArrayList<String> addressList = new ArrayList<>();
    ArrayList<String> splitDatelist = new ArrayList<>();
    Context context;
    NewSampleOrderMenuSchedule newSampleOrderMenuSchedule;
    int itemPosition;

    public int selectedPosition = -1;


    /**
     * Stores the lists and schedule by reference and passes them unchanged to each inner adapter.
     * itemPosition must be a valid index into getMenuschedules.
     */
    public NewSampleOrderMorelistAdapter(Context context, ArrayList<String> dayslist, ArrayList<String> dateslist, ArrayList<String> splitDatelist, NewSampleOrderMenuSchedule newSampleOrderMenuSchedule, int itemPosition) {

        this.context = context;
        this.dayslist = dayslist;
        this.dateslist = dateslist;
        this.splitDatelist = splitDatelist;
        this.newSampleOrderMenuSchedule = newSampleOrderMenuSchedule;
        this.itemPosition = itemPosition;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsampleordermorelistadapterxml, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * A new inner adapter and layout manager are created on every bind, for this row's own extra
     * order.
     */
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // Passes i + 1 as the order index. With three orders the list has two rows: row 0 shows
        // order 1 and row 1 shows order 2.
        NewSampleOrderMenulistadapter newSampleOrderMenulistadapter = new NewSampleOrderMenulistadapter(context, dayslist, dateslist, splitDatelist, newSampleOrderMenuSchedule, itemPosition, i + 1);
        // A RecyclerView LayoutManager can be attached to only one RecyclerView, so each nested
        // list gets a fresh instance rather than a shared one.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        myViewHolder.newSampleorderMoreMenulist.setLayoutManager(mLayoutManager1);
        myViewHolder.newSampleorderMoreMenulist.setItemAnimator(new DefaultItemAnimator());
        myViewHolder.newSampleorderMoreMenulist.setAdapter(newSampleOrderMenulistadapter);

        // The listener is replaced on each bind, so a recycled row reads the order for its current
        // position. i is declared final so the anonymous class can capture it.
        myViewHolder.morelistdeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row i shows the extra order i + 1 (order 0 is the day's first order).
                    new AlertDialog.Builder(context)
                            .setMessage(newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().get(i + 1).getDelivery_address())
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // The only button just closes the dialog and changes nothing.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Subtracts one for the first order, which this list leaves out; a day with a single order
        // yields no rows.
        return newSampleOrderMenuSchedule.getMenuschedules().get(itemPosition).getSampleOrderids().size() - 1;
    }

    /**
     * Holds the nested list and the two labels, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        MbBoldTextView morelistdeliveryAddress, morelistchangeMealPlan;
        RecyclerView newSampleorderMoreMenulist;


        public MyViewHolder(View itemView) {
            super(itemView);

            newSampleorderMoreMenulist = (RecyclerView) itemView.findViewById(R.id.newSampleorderMoreMenulist);
            morelistdeliveryAddress = (MbBoldTextView) itemView.findViewById(R.id.morelistdeliveryAddress);
            morelistchangeMealPlan = (MbBoldTextView) itemView.findViewById(R.id.morelistchangeMealPlan);
        }


    }

}
