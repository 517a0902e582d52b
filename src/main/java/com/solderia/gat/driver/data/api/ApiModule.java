/*
 * Builds the HTTP stack for the driver backend. An OkHttpClient with a disk cache feeds a Retrofit
 * RestAdapter, which also takes a fixed endpoint, a Gson converter with a custom Date adapter and
 * a user-agent string. The RestAdapter in turn creates the GatService implementation. Every
 * provider is a singleton, so the graph shares one client, one adapter and one service.
 * Application, Environment, DriverAccount and the ApiEndpoint string are consumed but not provided
 * here, which complete = false permits.
 */
package com.solderia.gat.driver.data.api;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solderia.gat.driver.Environment;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.adapter.DateAdapter;
import com.solderia.gat.driver.debug.data.ApiEndpoint;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

@dagger.Module(library = true, complete = false)
public final class ApiModule {

    public static final String PRODUCTION_API_URL = "https://backend.example";

    @Provides
    @Singleton
    public Gson provideGson() {
        final GsonBuilder builder = new GsonBuilder();
        return builder
                .registerTypeAdapter(Date.class, new DateAdapter())
                .create();
    }

    @Provides
    @UserAgent
    @Singleton
    String provideUserAgent(Environment environment) {
        // For example, an app version of "1.2" gives "GAT-Driver/1.2".
        return "GAT-Driver/" + environment.getAppVersion();
    }

    @Provides
    @Singleton
    Endpoint provideEndpoint(@ApiEndpoint String apiEndpoint) {
        // The URL is read once, when this singleton is built.
        return Endpoints.newFixedEndpoint(apiEndpoint);
    }

    @Provides
    @Singleton
    RestAdapter providesRestAdapter(final OkHttpClient okHttpClient,
                                    final DriverAccount driverAccount,
                                    final Endpoint endpoint,
                                    final Gson gson,
                                    final @UserAgent String userAgent) {

        // Setup logging
        final RestAdapter.Log log = new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                Timber.d(msg);
            }
        };

        // Runs for every failed call. It logs the URL, status and reason when a response exists,
        // then returns the original RetrofitError unchanged, so callers still receive the failure.
        final ErrorHandler errorHandler = new ErrorHandler() {
            @Override public Throwable handleError(RetrofitError cause) {
                // The response is null when no HTTP reply arrived, as with a network error; in
                // that case nothing is logged and the account is left alone.
                final Response response = cause.getResponse();

                if (response != null) {
                    Timber.w("Url: %s", response.getUrl());
                    Timber.w("Status: %s", response.getStatus());
                    Timber.w("Reason: %s", response.getReason());

                    // A 401 from any call, sign-in included, clears the account before the error
                    // reaches the caller.
                    if (response.getStatus() == 401) {
                        // Not authorized
                        driverAccount.invalidateAccount();
                    }
                }
                return cause;
            }
        };


        // Runs on every request, so the headers carry the account's token and login as they stand
        // at send time, not as they stood when the adapter was built.
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            public void intercept(RequestFacade request) {
                request.addHeader("User-Agent", userAgent);
                request.addHeader("authtoken", driverAccount.getAuthToken());
                request.addHeader("nickname", driverAccount.getLogin());
            }
        };

        // BASIC logging sends request and response summary lines to Timber at debug level through
        // the log defined above.
        return new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(endpoint)
                .setLog(log)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setErrorHandler(errorHandler)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();
    }

    @Provides
    @Singleton
    GatService provideBackendService(final RestAdapter restAdapter) {
        // Retrofit builds a proxy whose methods follow GatService's annotations, and every call
        // passes through the interceptor and error handler above.
        return restAdapter.create(GatService.class);
    }

    @Provides
    @Singleton
    OkHttpClient providesClient(Application app) {
        OkHttpClient client = new OkHttpClient();
        try {
            // That is 52,428,800 bytes.
            int cacheSize = 50 * 1024 * 1024; // 50 MiB
            // The cache lives in an "http" folder under the app's cache directory.
            Cache cache = new Cache(new File(app.getCacheDir(), "http"), cacheSize);
            client.setCache(cache);
            // The timeout is set inside the try, so if cache setup throws, the client keeps
            // OkHttp's default connect timeout.
            client.setConnectTimeout(5, TimeUnit.SECONDS);
        } catch (IOException e) {
            Timber.e(e, "Unable to install disk cache.");
        }
        return client;
    }
}
