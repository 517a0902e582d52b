/*
 * Root Dagger module: hands the app object to the graph as Application, and from it builds the
 * singletons and the endpoint string that other modules ask for.
 */
package com.solderia.gat.driver;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.ApiModule;
import com.solderia.gat.driver.debug.data.ApiEndpoint;
import com.solderia.gat.driver.rx.RxModule;
import com.solderia.gat.driver.service.ServiceModule;
import com.solderia.gat.driver.ui.UiModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Root module: joins the app's modules and provides what they leave open.
 */
@Module(
        includes = {
                UiModule.class,
                ApiModule.class,
                RxModule.class,
                ServiceModule.class
        },
        library = true
)
public final class GatDriverModule {

    /**
     * Key of the default SharedPreferences entry that points the app at another backend.
     */
    public static final String PREF_API_ENDPOINT = "api_endpoint";

    // Kept so provideApplication can return it; the other providers receive it back through the
    // graph rather than from this field.
    private final GatDriverApp app;

    public GatDriverModule(GatDriverApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        // Typed as Application so that bindings keyed on android.app.Application find it.
        return app;
    }

    @Provides
    @Singleton
    Environment provideEnvironment(Application app) {
        return new Environment(app);
    }

    @Provides
    @Singleton
    DriverAccount provideDriverAccount(Application app) {
        // One DriverAccount is shared, so every holder sees the same stored driver.
        return new DriverAccount(app);
    }

    @Provides
    @Singleton
    GoogleCloudMessaging provideGoogleCloudMessaging(Application app) {
        return GoogleCloudMessaging.getInstance(app);
    }

    @Provides
    @ApiEndpoint
    String provideApiEndpoint(Application app) {
        // Without @Singleton this runs for each request, so a newly stored endpoint is used from
        // the next one; with none stored, the value is ApiModule.PRODUCTION_API_URL.
        return PreferenceManager.getDefaultSharedPreferences(app)
                .getString(PREF_API_ENDPOINT, ApiModule.PRODUCTION_API_URL);
    }
}
