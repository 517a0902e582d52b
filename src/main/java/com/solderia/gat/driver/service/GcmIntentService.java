/*
 * Receives Google Cloud Messaging intents and turns driver-request and message-read pushes into
 * app actions. onCreate injects the Gson field before any intent is handled. onHandleIntent logs
 * the extras and, for regular messages with a non-empty bundle, passes them to processMessage.
 * processMessage picks a handler from the "context" string and parses the JSON "content" with
 * Gson. The handlers then launch MainActivity, cancel the notification, or emit on EventBus
 * subjects. The wake lock held by GcmReceiver is released at the end of each intent.
 */
package com.solderia.gat.driver.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.solderia.gat.driver.ActivityLifecycleHandler;
import com.solderia.gat.driver.GatDriverApp;
import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.api.model.DriverRequest;
import com.solderia.gat.driver.data.api.model.Message;
import com.solderia.gat.driver.event.EventBus;
import com.solderia.gat.driver.receiver.GcmReceiver;
import com.solderia.gat.driver.ui.MainActivity;
import com.solderia.gat.driver.ui.RequestActivity;
import com.solderia.gat.driver.util.Bundles;

import javax.inject.Inject;

import timber.log.Timber;

public class GcmIntentService extends IntentService {

    /**
     * Fixed id, so the cancel in driverRequestCanceled removes the notification posted under this
     * same id.
     */
    public static final int NOTIFICATION_ID = 100001;

    /**
     * Values that processMessage compares against the CONTEXT extra; only the driver-request and
     * message-read values trigger any handling.
     */
    public static final String CONTEXT_MESSAGE_DELIVERED = "message_delivered";
    public static final String CONTEXT_MESSAGE_READ = "message_read";
    public static final String CONTEXT_DRIVER_REQUESTS = "driver_requests";

    /**
     * Keys into the push bundle: CONTEXT selects the handler and CONTENT carries the JSON payload
     * given to Gson.
     */
    public static final String CONTEXT = "context";
    public static final String CONTENT = "content";

    /**
     * Null until onCreate runs inject, and both JSON handlers depend on it.
     */
    @Inject
    Gson gson;

    public GcmIntentService() {
        // IntentService runs onHandleIntent one intent at a time on a worker thread with this
        // name, so the parsing and event emission stay off the main thread.
        super(GcmIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens here because the platform calls onCreate before delivering any intent
        // to onHandleIntent.
        GatDriverApp.get(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Classifies the intent; only MESSAGE_TYPE_MESSAGE reaches processMessage below.
        String messageType = gcm.getMessageType(intent);
        Timber.d("GCM type %s", messageType);


        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            Timber.d("GCM %s %s (%s)", key,  value.toString(), value.getClass().getName());
        }

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle

            // Only regular messages are processed; send errors and deleted-message notices are ignored.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                /**
                 * Process the GCM message.
                 */
                processMessage(extras);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmReceiver.completeWakefulIntent(intent);
    }

    /**
     * Place a notification in the system tray.
     *
     * @param title Title of notification 
     * @param content Body text of notification 
     */
    private void notify(String title, String content, String driverRequestUUID) {

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, RequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(RequestActivity.DRIVER_REQUEST_UUID, driverRequestUUID);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Dispatches the message's JSON "content" according to its "context".
     */
    private void processMessage(Bundle bundle) {
        Timber.i(Bundles.toInfoString(bundle));

        // Any missing key gives null, and a null or unknown context, including the
        // message-delivered value, matches neither branch and is dropped.
        String context = bundle.getString(CONTEXT);
        String content = bundle.getString(CONTENT);
        if (CONTEXT_DRIVER_REQUESTS.equals(context)) {
            processContextDriverRequest(content);
        } else if (CONTEXT_MESSAGE_READ.equals(context)) {
            processContextMessageRead(content);
        }
    }

    private void processContextDriverRequest(String content) {
        // The checks below drop an unparsable or empty payload, and state must be non-null because
        // switching on a null enum throws.
        DriverRequest driverRequest = gson.fromJson(content, DriverRequest.class);
        if (driverRequest != null && driverRequest.uuid != null && driverRequest.state != null) {
            Timber.i("GCM received driver request with uuid %s with state %s", driverRequest.uuid, driverRequest.state);
            // Only CREATED and CANCELED_BY_CUSTOMER act here; any other state is logged above and
            // ignored.
            switch (driverRequest.state) {
                case CREATED:
                    driverRequestCreated(driverRequest.uuid);
                    break;
                case CANCELED_BY_CUSTOMER:
                    driverRequestCanceled(driverRequest.uuid);
                    break;
            }
        }
    }

    private void driverRequestCreated(String uuid) {
        // The foreground flag decides between bringing up the UI and notifying screens that are
        // already running.
        boolean applicationInBackground = ! ActivityLifecycleHandler.isApplicationInForeground();
        if (applicationInBackground) {
            Timber.d("Got a driver request, application is in the background, launching it now");
            // setClassName makes the intent explicit, so MainActivity is started whatever the
            // action string is. NEW_TASK is required to start an activity from a Service context,
            // and CLEAR_TOP brings an existing MainActivity forward.
            Intent intent = new Intent("android.intent.category.LAUNCHER");
            intent.putExtra(MainActivity.BUNDLE_RIDE_REQUEST_UUID, uuid);
            intent.setClassName(getApplicationContext(), "com.solderia.gat.driver.ui.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Timber.d("Got a driver request, application is in the foreground, sending event");
            // Subscribers on this subject receive the request uuid instead of a new activity being
            // launched.
            EventBus.GCM_SERVICE_DRIVER_REQUEST_CREATED.onNext(uuid);
        }
    }

    private void driverRequestCanceled(String uuid) {
        Timber.d("Driver request got cancelled by the customer");
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification posted under NOTIFICATION_ID before telling subscribers that
        // the request is gone.
        nm.cancel(NOTIFICATION_ID);

        EventBus.GCM_SERVICE_DRIVER_REQUEST_CANCELED.onNext(uuid);
    }

    private void processContextMessageRead(String content) {
        // Only translationKey is forwarded; uuid is checked for presence but not passed on.
        Message message = gson.fromJson(content, Message.class);
        if (message != null && message.uuid != null && message.translationKey != null) {
            EventBus.GCM_SERVICE_MESSAGE_READ.onNext(message.translationKey);
        }
    }
}
