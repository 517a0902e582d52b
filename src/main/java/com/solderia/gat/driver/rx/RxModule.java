/*
 * Provides BackendSubscriptions, built from an injected GatService, and LocationSubscriptions,
 * built with no arguments, both as singletons; complete = false lets GatService come from another
 * module.
 */
package com.solderia.gat.driver.rx;

import com.solderia.gat.driver.data.api.GatService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(library = true, complete = false)
public final class RxModule {

    @Provides
    @Singleton
    public BackendSubscriptions provideBackendSubscriptions(final GatService gatService) {

        return new BackendSubscriptions(gatService);
    }

    @Provides
    @Singleton
    public LocationSubscriptions provideLocationSubscriptions() {

        return new LocationSubscriptions();
    }
}
