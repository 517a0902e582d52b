package com.solderia.gat.driver.service;

import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.rx.LocationSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that links and injects the two subscription helpers of LocationService.
 */
public final class LocationService$$InjectAdapter extends Binding<LocationService> implements Provider<LocationService>, MembersInjector<LocationService> {
  private Binding<BackendSubscriptions> gatBackend;
  private Binding<LocationSubscriptions> locationSubscriptions;

  public LocationService$$InjectAdapter() {
    // Arguments are provider key, members-injection key, not singleton, and the requiring class.
    super("com.solderia.gat.driver.service.LocationService", "members/com.solderia.gat.driver.service.LocationService", false, LocationService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must equal the binding key of its type, or linking fails.
    gatBackend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", LocationService.class, getClass().getClassLoader());
    locationSubscriptions = (Binding<LocationSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.LocationSubscriptions", LocationService.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies for staticInjections and
   * injectMembersBindings if Dagger performs static or members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field-injected, so they go in the members set rather than the constructor set.
    injectMembersBindings.add(gatBackend);
    injectMembersBindings.add(locationSubscriptions);
  }

  /**
   * Used internally to create an instance when necessary. The returned type's
   * dependencies must have already been linked.
   */
  @Override
  public LocationService get() {
    // Uses the no-arg constructor, then fills the fields through injectMembers.
    LocationService result = new LocationService();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject an existing instance when necessary. The injected
   * type's dependencies must have already been linked.
   */
  @Override
  public void injectMembers(LocationService object) {
    // Overwrites both fields on every call, so the order of the two lines does not matter.
    object.gatBackend = gatBackend.get();
    object.locationSubscriptions = locationSubscriptions.get();
  }
}
