package com.solderia.gat.driver.service;

import dagger.Module;

/**
 * Module for specifying dependencies that the internals of LocationService needs
 * in order to function or GcmIntentService needs in order to function.
 */
@Module(
        complete = false,
        library = true,
        injects = {
                GcmIntentService.class,
                LocationService.class
        }
)
public final class ServiceModule {
}
