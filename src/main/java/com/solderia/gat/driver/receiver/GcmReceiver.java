/*
 * Broadcast receiver that redirects incoming push intents to the service in the same package.
 */
package com.solderia.gat.driver.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solderia.gat.driver.service.GcmIntentService;

/**
 * Takes GCM's broadcast and hands it on to GcmIntentService, holding a wake lock until the service
 * calls completeWakefulIntent.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        // setComponent turns the received intent into an explicit one, so its extras reach the
        // service unchanged.
        startWakefulService(context, intent.setComponent(component));
        // Marks the broadcast as handled.
        setResultCode(Activity.RESULT_OK);
    }
}
