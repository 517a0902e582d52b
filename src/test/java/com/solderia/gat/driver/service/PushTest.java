/*
 * Drives GcmIntentService with push intents and checks what it publishes on EventBus, which
 * activity it starts and which notification it removes. push builds an intent with the receive
 * action and the context and content extras. handle creates the service, passes the intent to
 * onHandleIntent on the test thread and destroys the service, so each push is fully processed when
 * handle returns. EventBus emissions are recorded as text, such as "created r1", in one list, so
 * tests compare the exact sequence.
 */
package com.solderia.gat.driver.service;

import static com.solderia.gat.driver.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solderia.gat.driver.ui.MainActivity;
import com.solderia.gat.driver.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Subscribed when the test instance is built and dropped in tearDown, because the EventBus
     * subjects outlive the test.
     */
    private final Subscription listening = new CompositeSubscription(
            EventBus.GCM_SERVICE_DRIVER_REQUEST_CREATED.subscribe(u -> events.add("created " + u)),
            EventBus.GCM_SERVICE_DRIVER_REQUEST_CANCELED.subscribe(u -> events.add("canceled " + u)),
            EventBus.GCM_SERVICE_MESSAGE_READ.subscribe(k -> events.add("read " + k)));

    @After
    public void tearDown() {
        listening.unsubscribe();
    }

    private static Intent push(String context, String content) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("context", context).putExtra("content", content);
    }

    private static void handle(Intent intent) {
        ServiceController<GcmIntentService> service = Robolectric.buildService(GcmIntentService.class, intent).create();
        // Called directly rather than through the service's worker thread, so every effect is
        // visible as soon as this returns.
        service.get().onHandleIntent(intent);
        service.destroy();
    }

    @Test
    public void pushedRequestGoesThroughReceiverAndServiceToTheForeground() {
        // An activity stays resumed while the push is handled; in this state the created request
        // is only published, while the background test below sees MainActivity started instead.
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        try {
            app().sendBroadcast(push("driver_requests", "{\"uuid\":\"r1\",\"state\":\"created\"}").addCategory(app().getPackageName()));
            // Idling the main looper delivers the broadcast to the app's receiver, which then
            // starts the service.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app()).getNextStartedService();
            assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
            // The service was started as a wakeful service, which marks its intent with this wake
            // lock id extra.
            assertTrue(started.hasExtra("android.support.content.wakelockid"));
            handle(started);
            assertEquals(List.of("created r1"), events);
        } finally {
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void createdRequestInTheBackgroundLaunchesMainActivity() {
        // No activity is resumed here, so the created request starts MainActivity with the request
        // uuid and a new-task flag, and publishes nothing.
        handle(push("driver_requests", "{\"uuid\":\"r1\",\"state\":\"created\"}"));
        Intent launch = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("r1", launch.getStringExtra(MainActivity.BUNDLE_RIDE_REQUEST_UUID));
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(events.isEmpty());
    }

    @Test
    public void canceledRequestRemovesTheNotificationAndMessageReadPublishesItsKey() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted under the service's id first, so the test can see the cancel
        // remove it.
        nm.notify(GcmIntentService.NOTIFICATION_ID, new Notification());
        handle(push("driver_requests", "{\"uuid\":\"r1\",\"state\":\"canceled_by_customer\"}"));
        assertEquals(0, shadowOf(nm).size());
        handle(push("message_read", "{\"uuid\":\"m1\",\"translation_key\":\"msg.read\"}"));
        assertEquals(List.of("canceled r1", "read msg.read"), events);
    }

    @Test
    public void incompleteForeignOrNonMessagePushesAreDropped() {
        // Each intent lacks something: no action, a missing uuid or state, a missing uuid or key
        // for message_read, an unhandled context, or a message_type set to deleted_messages. None
        // of them may publish an event or start an activity.
        handle(new Intent().putExtra("context", "driver_requests"));
        handle(push("driver_requests", "{\"state\":\"created\"}"));
        handle(push("driver_requests", "{\"uuid\":\"r1\"}"));
        handle(push("message_read", "{\"translation_key\":\"k\"}"));
        handle(push("message_read", "{\"uuid\":\"m1\"}"));
        handle(push("message_delivered", "{\"uuid\":\"m1\",\"translation_key\":\"k\"}"));
        handle(push("driver_requests", "{\"uuid\":\"r1\",\"state\":\"created\"}").putExtra("message_type", "deleted_messages"));
        assertTrue(events.isEmpty());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
