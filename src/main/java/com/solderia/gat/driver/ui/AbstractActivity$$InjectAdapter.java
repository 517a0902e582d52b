/*
 * Fills the injected AppContainer field of an AbstractActivity: attach resolves the AppContainer
 * binding through the linker, getDependencies reports it for members injection, and injectMembers
 * copies its value into the activity.
 */
package com.solderia.gat.driver.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects an abstract activity class that has been marked for members injection.
 */
public final class AbstractActivity$$InjectAdapter extends Binding<AbstractActivity> implements MembersInjector<AbstractActivity> {
  private Binding<AppContainer> appContainer;

  /**
   * A null provide key means this binding only injects an existing instance and never constructs
   * one.
   */
  public AbstractActivity$$InjectAdapter() {
    super(null, "members/com.solderia.gat.driver.ui.AbstractActivity", false, AbstractActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    appContainer = (Binding<AppContainer>) linker.requestBinding("com.solderia.gat.driver.ui.AppContainer", AbstractActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContainer);
  }

  @Override
  public void injectMembers(AbstractActivity object) {
    object.appContainer = appContainer.get();
  }
}
