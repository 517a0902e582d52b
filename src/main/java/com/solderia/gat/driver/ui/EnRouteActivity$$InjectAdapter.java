/*
 * Provides and fills an EnRouteActivity for Dagger. attach resolves the two subscription helpers
 * and the AbstractActivity members binding, and getDependencies reports all three. injectMembers
 * sets this class's two fields and then hands the same object to the supertype binding, which
 * fills appContainer. get builds a new instance and injects it the same way.
 */
package com.solderia.gat.driver.ui;

import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.rx.LocationSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides and injects an activity class that has been marked for members injection.
 */
public final class EnRouteActivity$$InjectAdapter extends Binding<EnRouteActivity> implements Provider<EnRouteActivity>, MembersInjector<EnRouteActivity> {
  private Binding<BackendSubscriptions> backend;
  private Binding<LocationSubscriptions> locationSubscriptions;
  private Binding<AbstractActivity> supertype;

  public EnRouteActivity$$InjectAdapter() {
    super("com.solderia.gat.driver.ui.EnRouteActivity", "members/com.solderia.gat.driver.ui.EnRouteActivity", false, EnRouteActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    backend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", EnRouteActivity.class, getClass().getClassLoader());
    locationSubscriptions = (Binding<LocationSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.LocationSubscriptions", EnRouteActivity.class, getClass().getClassLoader());
    // Requested by its members/ key, so it resolves to the binding that injects AbstractActivity's
    // own fields rather than one that constructs it.
    supertype = (Binding<AbstractActivity>) linker.requestBinding("members/com.solderia.gat.driver.ui.AbstractActivity", EnRouteActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(backend);
    injectMembersBindings.add(locationSubscriptions);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnRouteActivity get() {
    EnRouteActivity result = new EnRouteActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnRouteActivity object) {
    object.backend = backend.get();
    object.locationSubscriptions = locationSubscriptions.get();
    // This delegation is what fills appContainer, which this adapter never sets itself.
    supertype.injectMembers(object);
  }
}
