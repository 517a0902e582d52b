/*
 * Creates LoginActivity instances for Dagger and injects them. attach resolves bindings for
 * backend, driverAccount and the AbstractActivity members. injectMembers copies the first two into
 * the activity's fields, then delegates to the supertype binding. Calling get or injectMembers
 * before attach would use null binding fields.
 */
package com.solderia.gat.driver.ui;

import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.rx.BackendSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger injector
 * for com.solderia.gat.driver.ui.LoginActivity.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity>
    implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
  private Binding<BackendSubscriptions> backend;
  private Binding<DriverAccount> driverAccount;
  private Binding<com.solderia.gat.driver.ui.AbstractActivity> supertype;

  public LoginActivity$$InjectAdapter() {
    // The binding is not a singleton, and LoginActivity is named as the class that requires these
    // bindings.
    super("com.solderia.gat.driver.ui.LoginActivity", "members/com.solderia.gat.driver.ui.LoginActivity", false, com.solderia.gat.driver.ui.LoginActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    backend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", com.solderia.gat.driver.ui.LoginActivity.class, getClass().getClassLoader());
    driverAccount = (Binding<DriverAccount>) linker.requestBinding("com.solderia.gat.driver.data.DriverAccount", com.solderia.gat.driver.ui.LoginActivity.class, getClass().getClassLoader());
    // The members key means this binding only fills AbstractActivity's injected fields and never
    // creates an instance.
    supertype = (Binding<com.solderia.gat.driver.ui.AbstractActivity>) linker.requestBinding("members/com.solderia.gat.driver.ui.AbstractActivity", com.solderia.gat.driver.ui.LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies; nothing is injected through the constructor, so
    // getBindings receives nothing.
    injectMembersBindings.add(backend);
    injectMembersBindings.add(driverAccount);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginActivity get() {
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginActivity object) {
    object.backend = backend.get();
    object.driverAccount = driverAccount.get();
    // This class's own fields are set before the supertype's fields.
    supertype.injectMembers(object);
  }

}
