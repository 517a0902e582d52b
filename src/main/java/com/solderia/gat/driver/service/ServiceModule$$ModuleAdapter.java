/*
 * Registers ServiceModule with the Dagger object graph. INJECTS lists the members-injection keys
 * for GcmIntentService and LocationService, so their @Inject fields can be filled, and newModule
 * supplies a fresh instance.
 */
package com.solderia.gat.driver.service;

import dagger.internal.ModuleAdapter;

public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  private static final String[] INJECTS = { "members/com.solderia.gat.driver.service.GcmIntentService", "members/com.solderia.gat.driver.service.LocationService" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ServiceModule$$ModuleAdapter() {
    super(ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ServiceModule newModule() {
    return new ServiceModule();
  }
}
