/*
 * Lets the Dagger object graph fill HeaderView's backend field. attach asks the Linker for the
 * BackendSubscriptions binding, getDependencies reports that binding as a members-injection
 * dependency, and injectMembers copies its current instance into the view. attach must run before
 * injectMembers, because backend stays null until then.
 */
package com.solderia.gat.driver.ui.widget;

import com.solderia.gat.driver.rx.BackendSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeaderView$$InjectAdapter extends Binding<HeaderView> implements MembersInjector<HeaderView> {
  private Binding<BackendSubscriptions> backend;

  public HeaderView$$InjectAdapter() {
    super(null, "members/com.solderia.gat.driver.ui.widget.HeaderView", false, HeaderView.class);
  }

  @Override
  public void attach(Linker linker) {
    backend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", HeaderView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(backend);
  }

  @Override
  public void injectMembers(HeaderView object) {
    object.backend = backend.get();
  }
}
