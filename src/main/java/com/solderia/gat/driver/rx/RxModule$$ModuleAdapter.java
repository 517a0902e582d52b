/*
 * Adapts RxModule to Dagger's runtime graph by registering one provides-binding per key, each
 * holding the same RxModule instance and calling back into it. The BackendSubscriptions binding
 * takes a GatService binding from the Linker in attach, so attach must run before get. The
 * LocationSubscriptions binding has no dependencies and calls its provider method directly.
 */
package com.solderia.gat.driver.rx;

import com.solderia.gat.driver.data.api.GatService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class RxModule$$ModuleAdapter extends ModuleAdapter<RxModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RxModule$$ModuleAdapter() {
    // The flags match RxModule's annotation: no overrides, complete false so GatService can come
    // from another module, and library true.
    super(RxModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public RxModule newModule() {
    return new RxModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, RxModule module) {
    // Keys are fully qualified type names; these two strings are what other bindings request to
    // reach these providers.
    bindings.contributeProvidesBinding("com.solderia.gat.driver.rx.BackendSubscriptions", new ProvideBackendSubscriptionsProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.solderia.gat.driver.rx.LocationSubscriptions", new ProvideLocationSubscriptionsProvidesAdapter(module));
  }

  public static final class ProvideBackendSubscriptionsProvidesAdapter extends ProvidesBinding<BackendSubscriptions> implements Provider<BackendSubscriptions> {
    private final RxModule module;
    private Binding<GatService> gatService;

    public ProvideBackendSubscriptionsProvidesAdapter(RxModule module) {
      // The true flag marks the binding singleton, matching @Singleton on
      // provideBackendSubscriptions; the last two arguments name the requiring module and method.
      super("com.solderia.gat.driver.rx.BackendSubscriptions", true, "com.solderia.gat.driver.rx.RxModule", "provideBackendSubscriptions");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // gatService stays null until this runs, and get dereferences it, so calling get before
      // linking throws.
      gatService = (Binding<GatService>) linker.requestBinding("com.solderia.gat.driver.data.api.GatService", RxModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the GatService binding lets the graph see this dependency during validation.
      getBindings.add(gatService);
    }

    @Override
    public BackendSubscriptions get() {
      // Resolves GatService from its linked binding and hands it to the module's provider method.
      return module.provideBackendSubscriptions(gatService.get());
    }
  }

  public static final class ProvideLocationSubscriptionsProvidesAdapter extends ProvidesBinding<LocationSubscriptions> implements Provider<LocationSubscriptions> {
    private final RxModule module;

    public ProvideLocationSubscriptionsProvidesAdapter(RxModule module) {
      super("com.solderia.gat.driver.rx.LocationSubscriptions", true, "com.solderia.gat.driver.rx.RxModule", "provideLocationSubscriptions");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LocationSubscriptions get() {
      return module.provideLocationSubscriptions();
    }
  }
}
