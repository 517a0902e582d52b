package com.solderia.gat.driver.ui;

import com.solderia.gat.driver.rx.BackendSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between code methods and the corresponding @Inject values and
 * @Provides methods.
 */
public final class RequestActivity$$InjectAdapter extends Binding<RequestActivity> implements Provider<RequestActivity>, MembersInjector<RequestActivity> {
  private Binding<BackendSubscriptions> backend;
  private Binding<AbstractActivity> supertype;

  public RequestActivity$$InjectAdapter() {
    // NOT_SINGLETON means each get() builds a new activity. The "members/" key is the one used for
    // field injection.
    super("com.solderia.gat.driver.ui.RequestActivity", "members/com.solderia.gat.driver.ui.RequestActivity", NOT_SINGLETON, RequestActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    backend = (Binding<BackendSubscriptions>) linker.requestBinding("com.solderia.gat.driver.rx.BackendSubscriptions", RequestActivity.class, getClass().getClassLoader());
    // Binds AbstractActivity's members injection so fields declared there are filled too.
    supertype = (Binding<AbstractActivity>) linker.requestBinding("members/com.solderia.gat.driver.ui.AbstractActivity", RequestActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(backend);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RequestActivity get() {
    // Android creates activities itself, so in practice injection goes through injectMembers
    // rather than get().
    RequestActivity result = new RequestActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RequestActivity object) {
    // The own field is set first, then the superclass fields are injected.
    object.backend = backend.get();
    supertype.injectMembers(object);
  }

}
