/*
 * Feeds a navigation drawer list from NavigationItem entries, each row showing the item's drawable
 * and text. The row seven places from the end also shows the app version and a Sync text; tapping
 * that text opens a non-cancelable dialog whose OK button runs syncmethod and whose other button
 * dismisses it and opens OrderListActivity. Rows are recycled through a holder in the view's tag,
 * which is why the special row's extras are cleared on every other row.
 */
package com.belrelia.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.R;
import com.belrelia.Utils.BoxDataManager;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.fragments.MenuFragment;
import com.belrelia.models.NavigationItem;

import java.util.List;

public class NavigationListAdapter extends BaseAdapter {
    private final Context context;
    private static final String PARENT_INFO_FETCHED="parent_info_fetched";
    private static final String CHILD_DETAIL_FETCHED="child_detail_fetched";
    private List<NavigationItem> mData;
    /**
     * this method used to initialize variable
     *
     * @param context       parameter specify context
     * @param data          parameter store menu item list
     */
    public NavigationListAdapter(Context context, List<NavigationItem> data) {
        mData = data;
        this.context = context;
    }



    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are returned as the NavigationItem entries themselves, and getItemId uses the
        // position as the id.
        return mData.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_menu_item, null);
            holder = new ViewHolder();
            holder.imageIcon = (ImageView) convertView.findViewById(R.id.img_screen);
            holder.textScreen = (TextView) convertView.findViewById(R.id.txt_screen);
            holder.appVersion=(TextView)convertView.findViewById(R.id.app_version);
            holder.sync=(TextView)convertView.findViewById(R.id.sync);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageIcon.setImageDrawable(mData.get(position).getDrawable());
        holder.textScreen.setText(mData.get(position).getText());

        // The version row is picked by counting from the end: with 10 items it is position 3, and
        // with fewer than 7 items the target is negative, so no row shows it.
        if (position==mData.size()-7){
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {

                // The version name is read from this app's own package info; if the lookup throws
                // NameNotFoundException, the trace is printed and the version text is left as it
                // was.
                info = manager.getPackageInfo(context.getPackageName(), 0);
                holder.appVersion.setText("     V."+info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The same row also gets the Sync link; every other row has neither.
        if (position==mData.size()-7){
            holder.sync.setText("Sync");
            holder.sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSyncDialog();

                }
            });

        } else {
            // A recycled row may come from the version row, so its version, Sync text and
            // listener are cleared.
            holder.appVersion.setText("");
            holder.sync.setText("");
            holder.sync.setOnClickListener(null);
        }
        return convertView;


    }


    /**
     * this is view holder class i.e called for screen object
     */
    private class ViewHolder {
        ImageView imageIcon;
        TextView textScreen,appVersion,sync;
    }

    SharedPreferences msharedpreference;
    MenuFragment mNavigationNavDrawerFragment;
    Dialog dialog;
    public void showSyncDialog(){
        // The new dialog is kept in a field so the No listener can dismiss it; each call replaces
        // the field's dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sync);
        // With cancelable off, the back key does not close the dialog, so the two buttons are the
        // way out of it.
        dialog.setCancelable(false);



        Button sync_ok = (Button) dialog.findViewById(R.id.sync_ok);
        Button sync_no = (Button) dialog.findViewById(R.id.sync_no);

        sync_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncmethod();
            }
        });

        sync_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cast to Activity means the adapter must be built with an Activity context,
                // or this tap throws ClassCastException.
                Intent i = new Intent(context,
                        OrderListActivity.class);
                ((Activity) context).startActivity(i);
            }
        });


        dialog.show();
    }
    public void syncmethod(){
        // Runs from the dialog's OK button; BoxDataManager is initialised with this adapter's
        // context before getUser is called, and the dialog is not dismissed here.
        BoxDataManager boxDataManager  = BoxDataManager.init(context);

        boxDataManager.getUser();

    }


}
