/*
 * Turns incoming Firebase data messages into system notifications. The "message" entry of the data
 * payload is JSON that Gson parses into GCM, whose GCMItem supplies the text, header, image path,
 * date and type. The type picks the activity a tap opens, and whether an image path is present
 * picks the layout. On Lollipop and newer the notification uses one of three sections of
 * custom_notification_layout (plain message, promotional image, image with text); older versions
 * use the standard big-text or big-picture styles. Image notifications download their picture with
 * getBitmapFromURL and are not posted when it cannot be loaded.
 */
package com.belrelia.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belrelia.R;
import com.belrelia.activities.ManageSubscriptionActivity;
import com.belrelia.activities.NotificationActivity;
import com.belrelia.activities.OrderListActivity;
import com.belrelia.models.GCM;
import com.belrelia.models.GCMItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    static final String GROUP_KEY_EMAILS = "group_key_emails";
    /**
     * intent and resultPendingIntent are overwritten for each message; every path of the switch
     * below sets both before any notification is built.
     */
    Intent intent;
    Context context;
    private final int NOTIFICATION_ID = 237 ;
    PendingIntent resultPendingIntent = null;
    public static final String MyPREFERENCES = "MyPrefs";
    int numMessages;
    private static int value = 0;
    /**
     * These fields hold the current message's parsed values; each call overwrites them, and the
     * building code reads them instead of the parsed item.
     */
    String message;
    String imageurl;
    Bitmap bitmap;
    String headerText;
    String controlTorF;
    String for_date;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("getmessage",""+remoteMessage);
        Log.d("getmessage", remoteMessage.toString());
        Log.d("getmessage",""+remoteMessage.getData());
        Log.d("getmessage",""+remoteMessage.getData().get("message"));
        // Only data payloads carrying a "message" key are handled; a message without it posts no
        // notification.
        String serverResponse = remoteMessage.getData().get("message");
        Log.d("getmessage", ""+serverResponse);

        if (serverResponse != null) {
            Gson gson = new Gson();
            // The message value must be JSON matching GCM with the item nested inside; Gson throws
            // JsonSyntaxException on malformed text.
            GCM gcmResponse = gson.fromJson(serverResponse, GCM.class);
            GCMItem fcmItem = gcmResponse.getGcmItem();
            Log.d("fcmresponse::","fcmresponse::"+fcmItem.getForDate());
            Log.d("fcmresponse::","fcmresponse::"+fcmItem.getImagePath());
            Log.d("fcmresponse::","fcmresponse::"+fcmItem.getMessage());
            Log.d("fcmresponse::","fcmresponse::"+fcmItem.getType());
            Log.d("fcmresponse::","fcmresponse::"+fcmItem.getHeaderText());


            message=fcmItem.getMessage();
            Log.d("getmessage",message);
            imageurl=fcmItem.getImagePath();
            Log.d("getmessage",imageurl);

            String type=fcmItem.getType();
            Log.d("getmessage",type);

            for_date=fcmItem.getForDate();
            Log.d("getmessage",for_date);
            headerText=fcmItem.getHeaderText();
            Log.d("getmessage",headerText);

            // Each type gets its own PendingIntent request code (1 to 5, and 6 for any other
            // type), so notifications of different types keep separate intents. With
            // FLAG_UPDATE_CURRENT, a new message of a type replaces the extras on the existing
            // intent with that code, so older notifications of the same type open with the newest
            // for_date_from_gcm.
            switch(fcmItem.getType())
            {
                case "1":
                    Log.d("fcmid::","fcmItem:: in type 1"+fcmItem.getType());
                    // Types 1, 2 and 4 all open OrderListActivity with the message's date in
                    // for_date_from_gcm; they differ only in request code.
                    intent = new Intent(getApplicationContext(), OrderListActivity.class);
                    intent.putExtra("for_date_from_gcm",fcmItem.getForDate());
                    resultPendingIntent =  PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "2":
                    Log.d("fcmid::","fcmItem:: in type 2"+fcmItem.getType());
                    intent = new Intent(getApplicationContext(), OrderListActivity.class);
                    intent.putExtra("for_date_from_gcm",fcmItem.getForDate());
                    resultPendingIntent =  PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "3":
                    Log.d("fcmid::","fcmItem:: in type 3"+fcmItem.getType());
                    // Type 3 opens ManageSubscriptionActivity and type 5 opens
                    // NotificationActivity, both with the same date extra.
                    intent = new Intent(getApplicationContext(), ManageSubscriptionActivity.class);
                    Log.d("fcmid::","fcmItem::"+fcmItem.getForDate());

                    intent.putExtra("for_date_from_gcm",fcmItem.getForDate());
                    resultPendingIntent =  PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "4":
                    Log.d("fcmid::","fcmItem:: in type 4"+fcmItem.getType());
                    intent = new Intent(getApplicationContext(), OrderListActivity.class);
                    Log.d("fcmid::","fcmItem::"+fcmItem.getForDate());
                    intent.putExtra("for_date_from_gcm",fcmItem.getForDate());
                    resultPendingIntent =  PendingIntent.getActivity(this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "5":
                    Log.d("fcmid::","fcmItem:: in type 5"+fcmItem.getType());
                    intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    Log.d("fcmid::","fcmItem::"+fcmItem.getForDate());
                    intent.putExtra("for_date_from_gcm",fcmItem.getForDate());

                    resultPendingIntent =  PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                default:
                    Log.d("fcmItem::","fcmItem:: in type default"+fcmItem.getType());
                    // An unknown type still opens OrderListActivity, but with no date extra.
                    intent = new Intent(this, OrderListActivity.class);
                    resultPendingIntent =  PendingIntent.getActivity(this, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

            }
            // An empty image path selects the text-only notification; any other value is treated
            // as an image URL to download.
            if(imageurl.equals("")) {

                // The time shown is when the message arrives, in 12-hour form with an AM/PM marker
                // such as 09:05 PM, separate from the for_date text from the payload.
                DateFormat df = new SimpleDateFormat("hh:mm aa");
                String date = df.format(Calendar.getInstance().getTime());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and newer the custom layout replaces the standard content: only
                    // messageLayout is made visible and the other two sections are hidden, so one
                    // layout file serves all three notification kinds.
                    RemoteViews collapsedView = new RemoteViews(getPackageName(),
                            R.layout.custom_notification_layout);
                    collapsedView.setViewVisibility(R.id.messageLayout,View.VISIBLE);
                    collapsedView.setViewVisibility(R.id.promotionalLayout,View.GONE);
                    collapsedView.setViewVisibility(R.id.imageLayout,View.GONE);
                    collapsedView.setImageViewResource(R.id.logoImage, R.drawable.ic_launcher);
                    collapsedView.setTextViewText(R.id.headerTexts, headerText);

                    collapsedView.setTextViewText(R.id.date, for_date);
                    collapsedView.setTextViewText(R.id.description, message);
                    collapsedView.setTextViewText(R.id.time,date);



                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                    notificationBuilder.setSmallIcon(R.drawable.notificationtranslogo);
                    notificationBuilder.setSound(defaultSoundUri);
                    notificationBuilder.setContentIntent(resultPendingIntent);
                    notificationBuilder.setAutoCancel(true);

                    Notification notif = notificationBuilder.build();
                    // Assigning contentView and bigContentView after build() makes the same
                    // RemoteViews show both collapsed and expanded; the builder gets no title or
                    // text on this path.
                    notif.contentView = collapsedView;
                    notif.bigContentView = collapsedView;

                    NotificationManager notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // The id is the current time in whole seconds reduced modulo Integer.MAX_VALUE
                    // to fit an int, so notifications posted in different seconds stay side by
                    // side, while two in the same second share an id and the later replaces the
                    // earlier.
                    int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                    notificationManager.notify(notificationId,notif);

                } else {


                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

                    // Below Lollipop the standard template is used: header as title, message as
                    // both the one-line text and the expanded big text, tinted with appnew_bg.
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    notificationBuilder.setContentTitle(headerText);

                    bigTextStyle.bigText(message);
                    notificationBuilder.setStyle(bigTextStyle);

                    notificationBuilder.setContentText(message);
                    notificationBuilder.setSound(defaultSoundUri);
                    notificationBuilder.setContentIntent(resultPendingIntent);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setSmallIcon(R.drawable.notificationtranslogo);
                    notificationBuilder.setColor(ContextCompat.getColor(this,R.color.appnew_bg));

                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                    notificationManager.notify(notificationId, notificationBuilder.build());

                }

            }else
            {
                DateFormat df = new SimpleDateFormat("hh:mm aa");
                String date = df.format(Calendar.getInstance().getTime());


                int SDK_INT = Build.VERSION.SDK_INT;


                // The image path splits three ways: promotional and regular image layouts on
                // Lollipop and newer, and BigPictureStyle below it. The first character of
                // headerText is read here to choose between the first two, so the header must not
                // be empty.
                if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d("headerTextvaluesss", "space" + headerText.substring(0, 1));
                    // A header starting with a space marks a promotional notification
                    if(headerText.substring(0, 1).equals(" ")) {
                        // The picture is fetched before anything is built, so this call waits
                        // until the download ends or fails.
                        Bitmap bitmap = getBitmapFromURL(imageurl);
                        RemoteViews collapsedView = new RemoteViews(getPackageName(),R.layout.custom_notification_layout);
                        // The promotional section shows the message and time, plus the big image
                        // and launcher logo once the bitmap is known; the header text only picks
                        // this layout and is not displayed.
                        collapsedView.setViewVisibility(R.id.messageLayout,View.GONE);
                        collapsedView.setViewVisibility(R.id.imageLayout,View.GONE);
                        collapsedView.setViewVisibility(R.id.promotionalLayout,View.VISIBLE);
                        collapsedView.setTextViewText(R.id.imageheaderText, message);
                        collapsedView.setTextViewText(R.id.imageTimes,date);
                        Log.d("hiii","before if if reach");
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                        notificationBuilder.setSound(defaultSoundUri);
                        notificationBuilder.setContentIntent(resultPendingIntent);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setSmallIcon(R.drawable.notificationtranslogo);
                        Log.d("hiii","before if reach");
                        // When the download fails, no notification is posted at all and the
                        // message is only logged.
                        if(bitmap!=null) {
                            Log.d("hiii","if reach");
                            Log.d("hiii",""+bitmap);

                            collapsedView.setImageViewBitmap(R.id.bigImage, bitmap);
                            collapsedView.setImageViewResource(R.id.promotionalLogoImage, R.drawable.ic_launcher);


                            Notification notif = notificationBuilder.build();
                            notif.contentView = collapsedView;
                            notif.bigContentView = collapsedView;


                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                            notificationManager.notify(notificationId, notif);


                        }else

                        {
                            Log.d("hiii","else");

                        }





                    }
                    else{



                        // Regular image notifications show header, message, time and launcher logo
                        // in imageLayout, with the downloaded picture placed in imageLayoutImage.
                        Bitmap bitmap = getBitmapFromURL(imageurl);
                        RemoteViews collapsedView = new RemoteViews(getPackageName(),R.layout.custom_notification_layout);
                        collapsedView.setViewVisibility(R.id.messageLayout,View.GONE);
                        collapsedView.setViewVisibility(R.id.promotionalLayout,View.GONE);
                        collapsedView.setViewVisibility(R.id.imageLayout,View.VISIBLE);
                        collapsedView.setImageViewResource(R.id.imageLayoutLogo, R.drawable.ic_launcher);
                        collapsedView.setTextViewText(R.id.imageHeaderTexts, headerText);
                        collapsedView.setTextViewText(R.id.imageLayoutTime,date);
                        collapsedView.setTextViewText(R.id.imageLayoutdescription,message);
                        Log.d("hiii","before if if reach");
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                        notificationBuilder.setSound(defaultSoundUri);
                        notificationBuilder.setContentIntent(resultPendingIntent);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setSmallIcon(R.drawable.notificationtranslogo);
                        Log.d("hiii","before if reach");
                        // As in the promotional case, a missing bitmap means nothing is posted.
                        if(bitmap!=null) {
                            Log.d("hiii", "if reach");
                            Log.d("hiii", "" + bitmap);
                            collapsedView.setImageViewBitmap(R.id.imageLayoutImage, bitmap);

                            Notification notif = notificationBuilder.build();
                            notif.contentView = collapsedView;
                            notif.bigContentView = collapsedView;


                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                            notificationManager.notify(notificationId, notif);
                        }
                        else
                        {
                            Log.d("hiii","else");

                        }

                    }


                } else {
                    // Below Lollipop the picture goes into BigPictureStyle, with the header as
                    // title and the message as the collapsed text, tinted with box_bg.
                    Bitmap bitmap = getBitmapFromURL(imageurl);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                    notificationBuilder.setContentTitle(headerText);
                    notificationBuilder.setSound(defaultSoundUri);
                    notificationBuilder.setContentIntent(resultPendingIntent);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setSmallIcon(R.drawable.notificationtranslogo);
                    notificationBuilder.setColor(getResources().getColor(R.color.box_bg));
                    Log.d("getmessage",imageurl);
                    // As in the other image paths, a null bitmap posts nothing.
                    if(bitmap!=null) {
                        Log.d("getmessage",""+bitmap);
                        NotificationCompat.BigPictureStyle bps =
                                new NotificationCompat.BigPictureStyle().
                                        bigPicture(bitmap);
                        notificationBuilder.setStyle(bps);
                        notificationBuilder.setContentText(message);
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }else
                    {
                        Log.d("getmessage","bitmap null");

                    }

                }

            }

        }


    }

    /**
     * Opens an HttpURLConnection to the given URL and decodes the response body into a Bitmap. It
     * returns null when the URL is malformed, when connecting or reading throws an IOException, or
     * when BitmapFactory cannot decode the bytes; callers treat null as a reason to skip the
     * notification. The download is synchronous, so it must run off the main thread, as
     * onMessageReceived does.
     */
    public  Bitmap getBitmapFromURL(String strURL) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return myBitmap;
    }
}
