/*
 * Builds the navigation drawer's content for the host activity. It inflates the menu layout, wires
 * the shortcut rows to activity launches, and fills two navigation lists and a kid list. When the
 * view is created it sends two Volley requests. One fetches the customer care number that the dial
 * actions use. The other fetches the customer's subscribed kids, and its result shows either the
 * kid list or an add-profile row. The host must attach the fragment, let onCreateView run, then
 * call setup, which binds the drawer, toolbar and navigation adapters that onItemClick,
 * closeDrawer and isDrawerOpen rely on.
 */
package com.belrelia.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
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
import com.belrelia.Views.MbBoldTextView;
import com.belrelia.Views.MbTextView;
import com.belrelia.activities.AboutUsActivity;
import com.belrelia.activities.EditProfile;
import com.belrelia.activities.HelpActivity;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NewSampleOrderActivity;
import com.belrelia.activities.NotificationActivity;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.adapters.MenuKidAdapter;
import com.belrelia.adapters.NavigationListAdapter;
import com.belrelia.models.CustomerCareNumber;
import com.belrelia.models.NavigationItem;
import com.belrelia.models.NewSubscriberDetailsSubscribed;
import com.belrelia.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the shortcut rows (onClick) and as the item listener for both
 * navigation lists (onItemClick). Kid rows get their own anonymous listener, so their taps never
 * reach onItemClick.
 */
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    // Menu child list view
    private ListView mMenuChildList;

    // Private navigation drawer menu items.
    private ArrayList<NavigationItem> navigationItems;

    /**
     * Shows the items passed to setup; mMenuChildList shows the child items, and taps on either
     * list go to onItemClick.
     */
    ListView mMenuList;
    /**
     * Set in onAttach from the host activity. The requests, toasts and explicit intents in this
     * class use it, so none of them may run before attach.
     */
    Context mContext;
    private ArrayList<NavigationItem> mChildItems;

    /**
     * Found in onCreateView; contact_us_text dials, about_us_text opens the about screen, and
     * getVersionName fills version_information_text.
     */
    BoxTextView contact_us_text,about_us_text,version_information_text;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;

    private View mFragmentContainerView;
    String[] MENU_TITLES = {"Belrelia", "Kids zone", "Parents zone", "Settings" , "Rate us", "About us", "Help"};
    MbTextView versionName;
    MbBoldTextView userName;
    ListView kidList;
    MbTextView changeKidProfiletext;
    Context context;
    View lines;
    RelativeLayout addNewKidProfileLayout;
    /**
     * Filled by the response handler in fetchCustomerCareNumber and 0 until then. Both dial
     * actions build their tel: URI from whatever value it holds at click time.
     */
    private long customerNumber;

    LinearLayout manageSubscriptionLayout;
    LinearLayout orderSampleLayout;
    LinearLayout yourProfileLayout;
    LinearLayout notificationLayout;
    LinearLayout gethelpLayout;
    LinearLayout giveUsfeedbackLaout;
    LinearLayout referAfriend;
    LinearLayout contactUsLayout;
    LinearLayout aboutUslayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_menu, null);
        ButterKnife.inject(getActivity());
        mMenuChildList = (ListView) view.findViewById(R.id.menu_child_list);
        mMenuList = (ListView) view.findViewById(R.id.menu_list);
        contact_us_text =(BoxTextView)view.findViewById(R.id.contact_us_text);
        about_us_text=(BoxTextView)view.findViewById(R.id.about_us_text);
        version_information_text=(BoxTextView)view.findViewById(R.id.version_information_text);
        versionName=(MbTextView)view.findViewById(R.id.versionName);
        userName=(MbBoldTextView)view.findViewById(R.id.userName);
        kidList=(ListView)view.findViewById(R.id.kidList);
        changeKidProfiletext=(MbTextView)view.findViewById(R.id.changeKidProfiletext);
        lines=view.findViewById(R.id.lines);

        manageSubscriptionLayout=(LinearLayout)view.findViewById(R.id.manageSubscriptionLayout);
        orderSampleLayout=(LinearLayout)view.findViewById(R.id.orderSampleLayout);

        yourProfileLayout=(LinearLayout)view.findViewById(R.id.yourProfileLayout);
        notificationLayout=(LinearLayout)view.findViewById(R.id.notificationLayout);
        gethelpLayout=(LinearLayout)view.findViewById(R.id.gethelpLayout);
        giveUsfeedbackLaout=(LinearLayout)view.findViewById(R.id.giveUsfeedbackLaout);
        referAfriend=(LinearLayout)view.findViewById(R.id.referAfriend);
        contactUsLayout=(LinearLayout)view.findViewById(R.id.contactUsLayout);
        aboutUslayout=(LinearLayout)view.findViewById(R.id.aboutUslayout);
        addNewKidProfileLayout=(RelativeLayout)view.findViewById(R.id.addNewKidProfileLayout);
        // All ten rows share this fragment's onClick, which dispatches on the view id.
        manageSubscriptionLayout.setOnClickListener(this);
        orderSampleLayout.setOnClickListener(this);
        yourProfileLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        gethelpLayout.setOnClickListener(this);
        giveUsfeedbackLaout.setOnClickListener(this);
        referAfriend.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        aboutUslayout.setOnClickListener(this);
        addNewKidProfileLayout.setOnClickListener(this);
        // The number arrives asynchronously, after onCreateView has returned.
        fetchCustomerCareNumber();

        contact_us_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. Example: customerNumber 18001234 gives tel:18001234, and before the
                // response arrives it gives tel:0.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+customerNumber));
                startActivity(callIntent);
            }
        });

         about_us_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutUsIntent = new Intent(mContext, AboutUsActivity.class);
                startActivity(aboutUsIntent);
            }
        });
        // getVersionName also sets userName from the stored user, and fetchSubscriberList sets it
        // again from the same user.
        getVersionName();
        fetchSubscriberList();
        return view;
    }

    /**
     * Shows the stored user's first name, then, when online, posts the customer id and uses the
     * reply to choose between the kid list and the add-profile row.
     */
    private void fetchSubscriberList() {
        Log.d("checkcount","count");
        // A user must already be stored in BoxDataManager; the name is shown even when the device
        // is offline.
        User user = BoxDataManager.init(mContext).getUser();
        userName.setText(user.getFirstName());
        // When offline the method only shows a toast, and the kid views keep whatever visibility
        // the layout gives them.
        if (!AndroidUtils.isNetworkOnline(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject params = new JSONObject();
            try {
                // If put fails, the stack trace is printed and the request is still sent without
                // customerid.
                params.put("customerid", user.getCustomerId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.boxservice.example/api/getsubscribersbycustomer_subscribed", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.d("checkSubscriber::", "Response::" + jsonObject.toString());
                    // Gson maps the whole reply onto the model. An empty list shows
                    // addNewKidProfileLayout and hides the divider, the heading and the kid list.
                    // One or more entries reverse those four visibilities and bind the adapter.
                    NewSubscriberDetailsSubscribed newSubscriberDetailsSubscribed = new Gson().fromJson(jsonObject.toString(), NewSubscriberDetailsSubscribed.class);
                    if(newSubscriberDetailsSubscribed.getNewSubscriberDSLists().size()==0){
                        addNewKidProfileLayout.setVisibility(View.VISIBLE);
                        lines.setVisibility(View.GONE);
                        changeKidProfiletext.setVisibility(View.GONE);
                        kidList.setVisibility(View.GONE);
                    }
                    else {
                        addNewKidProfileLayout.setVisibility(View.GONE);
                        lines.setVisibility(View.VISIBLE);
                        changeKidProfiletext.setVisibility(View.VISIBLE);
                        kidList.setVisibility(View.VISIBLE);
                        setAdapter(newSubscriberDetailsSubscribed);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Only timeouts and network failures produce a toast; any other VolleyError,
                    // such as a server or parse error, ends silently.
                    if(volleyError instanceof TimeoutError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.timeouterror), Toast.LENGTH_SHORT).show();
                    }
                    else if(volleyError instanceof NetworkError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each attempt waits 5000 ms, and the retry count and backoff multiplier come from
            // Volley's defaults.
            BoxRequestQueue.getInstance(mContext).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

    }
    /**
     * The last kid tapped in the kid list, read from the row's views: kididss holds the raw id
     * text and kidId its parsed value.
     */
    String KidName;
    int kidId;
    String kididss;
    /**
     * Single choice mode with the primary-dark selector marks the tapped row. The adapter receives
     * the whole reply model, and each tap saves the kid, closes the drawer and asks the host to
     * reload.
     */
    public void setAdapter(NewSubscriberDetailsSubscribed newSubscriberDetailsSubscribed) {
        kidList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        kidList.setSelector(R.color.colorPrimaryDark);
        MenuKidAdapter menuKidAdapter=new MenuKidAdapter(mContext,newSubscriberDetailsSubscribed);
        kidList.setAdapter(menuKidAdapter);
        kidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // setItemNormal recolours every row currently on screen, then setItemSelected
                // recolours the tapped row.
                setItemNormal();
                setItemSelected(view);
                MbBoldTextView kidname=(MbBoldTextView)view.findViewById(R.id.kidName);
                MbBoldTextView kidid =(MbBoldTextView)view.findViewById(R.id.kidId);

                // The values come from the row's text views, not from the adapter, so the kidId
                // view's text must be a plain integer or parseInt throws NumberFormatException.
                KidName = kidname.getText().toString();
                kididss = kidid.getText().toString();

                kidId = Integer.parseInt(kididss);
                Log.d("ordeListactivity", "kidnamee" + KidName);
                Log.d("ordeListactivity", "kidid "+ kidId);
                // Persisted so that other screens can read the active kid's subscriber id and
                // name.
                BoxDataManager.init(mContext).saveActiveKidSubscriberId(kidId);
                BoxDataManager.init(mContext).saveKidname(KidName);
                // The first kid pick sets the subscribed flag; later picks leave it unchanged and
                // only log.
                if (!BoxDataManager.init(mContext).isSubscribed()){
                    BoxDataManager.init(mContext).saveSubscribed(true);
                }else {
                    Log.d("sss","yes");
                }
                // closeDrawer needs setup to have run. The host cast requires the activity to be
                // an OrderListActivity, otherwise a ClassCastException is thrown.
                closeDrawer();
                ((OrderListActivity)getActivity()).getMenuscheduleInfo();
            }
        });
    }

    /**
     * Looks up the name and amount views inside the tapped row and sets both text colours.
     */
    public void setItemSelected(View view){
        MbBoldTextView kidNameText=(MbBoldTextView)view.findViewById(R.id.kidName);
        MbTextView amount=(MbTextView)view.findViewById(R.id.amount);

        kidNameText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        amount.setTextColor(ContextCompat.getColor(mContext,R.color.white));
    }

    /**
     * Walks only the row views currently attached to kidList, as counted by getChildCount, so rows
     * that are not laid out are not touched.
     */
    public void setItemNormal(){
        for (int i = 0; i < kidList.getChildCount(); i++) {
            View v = kidList.getChildAt(i);

            MbBoldTextView kidNameText=(MbBoldTextView)v.findViewById(R.id.kidName);
            MbTextView amount=(MbTextView)v.findViewById(R.id.amount);

            kidNameText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            amount.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }
    }


    @Override
    public void onClick(View v) {
        // Both addNewKidProfileLayout and manageSubscriptionLayout open
        // ManageSubscriptionActivity; unknown ids fall to default and do nothing.
        switch (v.getId()){
            case  R.id.addNewKidProfileLayout:
                Intent addkid = new Intent(mContext,ManageSubscriptionActivity.class);
                startActivity(addkid);
                break;

            case R.id.manageSubscriptionLayout:
                Intent manageIntent = new Intent(mContext,ManageSubscriptionActivity.class);
                startActivity(manageIntent);
                break;
            case R.id.orderSampleLayout:
                Intent orderSampleIntent = new Intent(mContext, NewSampleOrderActivity.class);
                startActivity(orderSampleIntent);
                break;
            case R.id.yourProfileLayout:
                Intent profileIntent = new Intent(mContext,EditProfile.class);
                startActivity(profileIntent);
                break;
            case R.id.notificationLayout:
                Intent notificationIntent = new Intent(mContext,NotificationActivity.class);
                startActivity(notificationIntent);
                break;
            case R.id.gethelpLayout:
                Intent helpIntent = new Intent(mContext,HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.giveUsfeedbackLaout:
                // The store listing opens only when AndroidUtils reports a connection; otherwise a
                // toast asks the user to retry.
                if(AndroidUtils.isNetworkOnline(mContext)){
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belrelia&hl=en"));
                    startActivity(playStoreIntent);
                }else {
                    Toast.makeText(mContext,"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.referAfriend:
                // This row only shows a toast.
                Toast.makeText(mContext,"Coming Soon!",Toast.LENGTH_SHORT).show();
                break;
            case R.id.contactUsLayout:
                // Same dial behaviour as the contact_us_text listener, using the customerNumber
                // value held at click time.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+customerNumber));
                startActivity(callIntent);
                break;
            case R.id.aboutUslayout:
                Intent aboutusIntent = new Intent(mContext,AboutUsActivity.class);
                startActivity(aboutusIntent);
                break;
            default:
                break;
        }
    }
    /**
     * Reads this package's versionName from PackageManager and writes it into both version views.
     * Example: versionName "2.1" gives "App version: V.2.1". If the package lookup fails, the
     * trace is printed and both views keep their text. The user name is set in either case.
     */
    public void getVersionName(){
        try {
            String version=getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
            Log.d("lathaversion",version);
            version_information_text.setText("App version: V."+version);
            versionName.setText("App version: V."+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        User user = BoxDataManager.init(mContext).getUser();
        userName.setText(user.getFirstName());
    }


    /**
     * Sends a GET with no body. On success the reply is mapped onto CustomerCareNumber and its
     * value copied into customerNumber, which the dial actions read later.
     */
    private void fetchCustomerCareNumber(){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://api.boxservice.example/api/getcustomercareno", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("ParentsZoneActivity::", "Response::" + jsonObject.toString());
                try{
                    // A NullPointerException while mapping or reading is caught and printed, which
                    // leaves customerNumber at its earlier value.
                    CustomerCareNumber customerCare = new Gson().fromJson(jsonObject.toString(), CustomerCareNumber.class);
                    customerNumber=customerCare.getCustomerCareNumber();

                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only timeouts and network failures produce a toast, but every error is logged.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(mContext, R.string.timeouterror, Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mContext, R.string.networkerror, Toast.LENGTH_SHORT).show();
                }
                Log.d("ParentsZoneActivity::", "Error::" + volleyError.toString());

            }
        });

        BoxRequestQueue.getInstance(mContext).getRequestQueue().add(request).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, so mContext is set before the requests started there
        // use it.
        mContext = activity;
        super.onAttach(activity);
    }

    /**
     * Must be called after onCreateView, because it binds adapters to the list views found there.
     * The view with fragmentId is the drawer that closeDrawer and isDrawerOpen pass to
     * DrawerLayout.
     */
    public void setup(int fragmentId, final DrawerLayout drawerLayout, Toolbar mToolBar
            , ArrayList<NavigationItem> childItems, ArrayList<NavigationItem> items) {
        mChildItems = childItems;
        navigationItems = items;
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolBar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Once the fragment is detached, getActivity returns null, so the menu refresh is
                // skipped.
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
            }
        };

        // The toggle's own indicator is turned off; the toolbar icon and click listener set below
        // open and close the drawer instead.
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        mToolBar.setNavigationIcon(R.drawable.ic_hamburger);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start-edge drawer, so a tap closes it when open and opens it when
                // closed.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // Both lists use the same adapter class and send item taps to this fragment's onItemClick.
        NavigationListAdapter adapter = new NavigationListAdapter(mContext, mChildItems);
        mMenuChildList.setAdapter(adapter);
        mMenuChildList.setOnItemClickListener(this);

        NavigationListAdapter adapter1 = new NavigationListAdapter(mContext, navigationItems);
        mMenuList.setAdapter(adapter1);
        mMenuList.setOnItemClickListener(this);

        // Posted so that syncState runs after the drawer has been laid out and its open or closed
        // state is known.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
        // setDrawerListener replaces any listener set before, leaving the toggle as the only one.
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    // Closes the drawer.
    public void closeDrawer() {
        // Throws a NullPointerException if setup has not run, because mDrawerLayout is still null;
        // isDrawerOpen checks for that case.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    // Checks whether the drawer is open or not.
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch uses the item's display text, which must match a case label exactly, case
        // included. The drawer closes before the switch for every tap, even when the text matches
        // no case.
        String selectedOption = ((NavigationItem) parent.getItemAtPosition(position)).getText();

        if (isDrawerOpen()) {
            closeDrawer();
        }

        switch (selectedOption) {
            case "Belrelia":
                Intent orderListIntent = new Intent(mContext, OrderListActivity.class);
                // With both flags, if OrderListActivity is already in the task, the activities
                // above it are cleared and the existing instance gets the intent instead of a new
                // instance being created.
                orderListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                orderListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(orderListIntent);
                break;
            case "Kids zone":
                // Kids zone is not yet active, so this only shows the coming-soon toast.
                Toast.makeText(mContext,mContext.getResources().getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                break;


            case "Manage Subscription":

                Intent intent = new Intent(mContext, ManageSubscriptionActivity.class);
                startActivity(intent);
                break;

            case "Edit Profile":
                Intent editProfileIntent = new Intent(mContext, EditProfile.class);
                startActivity(editProfileIntent);
                break;
            case "Rate us":
                // Same connection check and store listing as the feedback row in onClick.
                if(AndroidUtils.isNetworkOnline(mContext)){
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belrelia&hl=en"));
                    startActivity(playStoreIntent);
                }else {
                    Toast.makeText(mContext,"Please check your internet connection and try again.",Toast.LENGTH_SHORT).show();
                }
                break;
            case "Order Sample":
                Intent orderSampleIntent = new Intent(mContext, NewSampleOrderActivity.class);
                startActivity(orderSampleIntent);
                break;
            case "Notifications":

                Intent notificationIntent = new Intent(mContext, NotificationActivity.class);
                startActivity(notificationIntent);
                break;
            case "Help":

                Intent helpIntent = new Intent(mContext, HelpActivity.class);
                startActivity(helpIntent);
                break;

            default:
                break;
        }
    }
}
