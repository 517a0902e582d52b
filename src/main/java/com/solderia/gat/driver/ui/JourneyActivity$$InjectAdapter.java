/*
 * Supplies JourneyActivity instances to Dagger and fills their injected fields. attach looks up
 * the needed bindings once; injectMembers then sets backend and hands the remaining fields to the
 * AbstractActivity members binding. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.solderia.gat.driver.ui;

import com.solderia.gat.driver.rx.BackendSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger injector
 * for com.solderia.gat.driver.ui.JourneyActivity.
 */
public final class JourneyActivity$$InjectAdapter extends Binding<JourneyActivity>
    implements Provider<JourneyActivity>, MembersInjector<JourneyActivity> {
  private Binding<BackendSubscriptions> backend;
  private Binding<com.solderia.gat.driver.ui.AbstractActivity> supertype;

  public JourneyActivity$$InjectAdapter() {
    // Registers under both a provide key and a members key, marks the binding as not a singleton,
    // and names JourneyActivity as the class that requires it.
    super("com.solderia.gat.driver.ui.JourneyActivity", "members/com.solderia.gat.driver.ui.JourneyActivity", false, com.solderia.gat.driver.ui.JourneyActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    backend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", com.solderia.gat.driver.ui.JourneyActivity.class, getClass().getClassLoader());
    // The supertype is looked up by its members key, so it only injects AbstractActivity's fields
    // and never constructs an object.
    supertype = (Binding<com.solderia.gat.driver.ui.AbstractActivity>) linker.requestBinding("members/com.solderia.gat.driver.ui.AbstractActivity", com.solderia.gat.driver.ui.JourneyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are reported; the constructor takes no injected arguments, so nothing
    // is added to getBindings.
    injectMembersBindings.add(backend);
    injectMembersBindings.add(supertype);
  }

  @Override
  public JourneyActivity get() {
    JourneyActivity result = new JourneyActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(JourneyActivity object) {
    object.backend = backend.get();
    supertype.injectMembers(object);
  }

}
