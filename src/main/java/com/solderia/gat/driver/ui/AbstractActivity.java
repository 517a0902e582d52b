/*
 * Base activity that keeps the screen on, injects dependencies through the application object, and
 * puts content views into the container that the injected AppContainer returns. It also restores
 * and saves Icepick-annotated fields. It holds three subscription groups with different lifetimes:
 * addSubscription and removeSubscription pick a group by type code, onPause and onStop clear the
 * narrower groups so they can be refilled on the next resume or start, and onDestroy unsubscribes
 * all three. Subclasses must call super.onCreate before setContentView or addSubscription, because
 * the container and the groups are null until then.
 */
package com.solderia.gat.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solderia.gat.driver.GatDriverApp;

import icepick.Icepick;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractActivity extends Activity {

    public static final String DRIVER_REQUEST = "driver_request";
    public static final String DRIVER_REQUEST_UUID = "driver_request_uuid";
    public static final String RIDE = "ride";
    public static final String RIDE_UUID = "ride_uuid";

    /**
     * Type codes accepted by the two-argument addSubscription and removeSubscription; any other
     * value falls back to the lifetime group.
     */
    public static final int SUBSCRIPTIONS = 1;
    public static final int SUBSCRIPTIONS_ON_START_ON_STOP = 2;
    public static final int SUBSCRIPTIONS_ON_RESUME_ON_PAUSE = 3;

    @Inject
    AppContainer appContainer;

    private CompositeSubscription subscriptions;
    private CompositeSubscription subscriptionsOnStartOnStop;
    private CompositeSubscription subscriptionsOnResumeOnPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Injection has to come before any setContentView call, because both overrides read
        // appContainer.
        GatDriverApp.get(this).inject(this);

        subscriptions = new CompositeSubscription();
        subscriptionsOnStartOnStop = new CompositeSubscription();
        subscriptionsOnResumeOnPause = new CompositeSubscription();

        // Restored last, so subclass code that runs after super.onCreate already sees the saved
        // fields.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        ViewGroup parent = appContainer.get(this);
        getLayoutInflater().inflate(layoutResId, parent);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup parent = appContainer.get(this);
        parent.addView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear unsubscribes the current members but leaves the group usable, so subscriptions
        // added on the next onResume still work.
        subscriptionsOnResumeOnPause.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptionsOnStartOnStop.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike clear, unsubscribe finishes each group for good, so any subscription added after
        // this point is unsubscribed at once.
        subscriptions.unsubscribe();
        subscriptionsOnStartOnStop.unsubscribe();
        subscriptionsOnResumeOnPause.unsubscribe();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        Icepick.saveInstanceState(this, outstate);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addSubscription(Subscription subscription, int type) {
        switch (type) {
            case SUBSCRIPTIONS:
                subscriptions.add(subscription);
                break;
            case SUBSCRIPTIONS_ON_START_ON_STOP:
                subscriptionsOnStartOnStop.add(subscription);
                break;
            case SUBSCRIPTIONS_ON_RESUME_ON_PAUSE:
                subscriptionsOnResumeOnPause.add(subscription);
                break;
            default:
                subscriptions.add(subscription);
                break;
        }
    }

    public void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    public void removeSubscription(Subscription subscription, int type) {
        switch (type) {
            case SUBSCRIPTIONS:
                subscriptions.remove(subscription);
                break;
            case SUBSCRIPTIONS_ON_START_ON_STOP:
                subscriptionsOnStartOnStop.remove(subscription);
                break;
            case SUBSCRIPTIONS_ON_RESUME_ON_PAUSE:
                subscriptionsOnResumeOnPause.remove(subscription);
                break;
            default:
                subscriptions.remove(subscription);
                break;
        }
    }

}
