/*
 * Binds NotificationActivity's list and empty-message fields from R.id.notification_list and
 * R.id.no_notifications, and sends back-view clicks to onBackClicked. reset sets both fields back
 * to null.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxTextView;

public class NotificationActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NotificationActivity target, Object source)
    {
        View notification_list = finder.findRequiredView(source, R.id.notification_list, "field 'mNotificationList'");
        // The casts throw ClassCastException if the layout views are not a ListView and a
        // BoxTextView.
        target.mNotificationList = (ListView) notification_list;
        View no_notifications = finder.findRequiredView(source, R.id.no_notifications, "field 'noNotifications'");
        target.noNotifications = (BoxTextView) no_notifications;
        View onBackClickedView  = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        onBackClickedView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                 target.onBackClicked(p0);
            }
        });

    }
    /**
     * Clears only the two stored view fields; the click listener stays on the view itself.
     */
    public static void reset(NotificationActivity target)
    {
            target.mNotificationList = null;
            target.noNotifications = null;

    }
}
