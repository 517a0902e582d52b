/*
 * Sets up logging, builds the object graph once in onCreate and registers the foreground counter;
 * inject and get are how other components reach that graph.
 */
package com.solderia.gat.driver;

import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

import timber.log.Timber;

/**
 * Holds the app's Dagger graph; activities, services, dialogs and views inject themselves through
 * it.
 */
public class GatDriverApp extends Application {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        objectGraph = ObjectGraph.create(new GatDriverModule(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }

    public void inject(Object object) {
        // objectGraph is null until onCreate has run, so injecting earlier fails.
        objectGraph.inject(object);
    }

    public static GatDriverApp get(Context context) {
        return (GatDriverApp) context.getApplicationContext();
    }
}
