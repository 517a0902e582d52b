/*
 * Dagger binding that builds GcmSubscriptions and fills its two injected fields. attach must run
 * first, resolving the GoogleCloudMessaging and GatService bindings by their class-name keys. get
 * then builds the object with the no-argument constructor and calls injectMembers, which copies
 * each binding's current value into the package-private fields. Calling get or injectMembers
 * before attach would dereference null bindings.
 */
package com.solderia.gat.driver.rx;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solderia.gat.driver.data.api.GatService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GcmSubscriptions$$InjectAdapter extends Binding<GcmSubscriptions> implements Provider<GcmSubscriptions>, MembersInjector<GcmSubscriptions> {
    private Binding<GoogleCloudMessaging> googleCloudMessaging;
    private Binding<GatService> gatService;

    public GcmSubscriptions$$InjectAdapter() {
        // The first key is the provider key, and the second carries the members/ prefix that
        // identifies members injection. false marks the binding as not a singleton, so each get
        // builds a new instance.
        super("com.solderia.gat.driver.rx.GcmSubscriptions", "members/com.solderia.gat.driver.rx.GcmSubscriptions", false, GcmSubscriptions.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        googleCloudMessaging = (Binding<GoogleCloudMessaging>) linker.requestBinding("com.google.android.gms.gcm.GoogleCloudMessaging", GcmSubscriptions.class, getClass().getClassLoader());
        gatService = (Binding<GatService>) linker.requestBinding("com.solderia.gat.driver.data.api.GatService", GcmSubscriptions.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are registered as members-injection dependencies rather than constructor
        // ones, because the constructor takes no arguments.
        injectMembersBindings.add(googleCloudMessaging);
        injectMembersBindings.add(gatService);
    }

    @Override
    public GcmSubscriptions get() {
        GcmSubscriptions result = new GcmSubscriptions();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GcmSubscriptions object) {
        object.googleCloudMessaging = googleCloudMessaging.get();
        object.gatService = gatService.get();
    }
}
