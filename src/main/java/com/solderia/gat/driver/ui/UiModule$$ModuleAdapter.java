/*
 * Lets Dagger's runtime use UiModule. It lists the classes whose members the module injects,
 * creates the module instance, and registers the single AppContainer provider under that type's
 * fully qualified name. These keys must match the members/ keys that inject adapters such as
 * RequestActivity$$InjectAdapter request.
 */
package com.solderia.gat.driver.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Adapter for {@link UiModule} that lists its injection targets and contributes its
 * {@code @Provides} bindings.
 */
public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  /**
   * Each entry is the members/ key of a class in UiModule's injects list, in the same order.
   */
  private static final String[] INJECTS = { "members/com.solderia.gat.driver.ui.MainActivity", "members/com.solderia.gat.driver.ui.LoginActivity", "members/com.solderia.gat.driver.ui.RequestActivity", "members/com.solderia.gat.driver.ui.EnRouteActivity", "members/com.solderia.gat.driver.ui.JourneyActivity", "members/com.solderia.gat.driver.ui.widget.CanceltripDialog", "members/com.solderia.gat.driver.ui.widget.JourneyFinishDialog", "members/com.solderia.gat.driver.ui.widget.HeaderView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UiModule$$ModuleAdapter() {
    // The booleans are overrides = false, complete = false and library = true, which mirror the
    // @Module attributes.
    super(UiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public UiModule newModule() {
    return new UiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UiModule module) {
    map.contributeProvidesBinding("com.solderia.gat.driver.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer> implements Provider<AppContainer> {
    private final UiModule module;

    public ProvideAppContainerProvidesAdapter(UiModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on
      // provideAppContainer. The last two arguments name the providing module and method.
      super("com.solderia.gat.driver.ui.AppContainer", true, "com.solderia.gat.driver.ui.UiModule", "provideAppContainer");
      this.module = module;
      // As a library binding, it is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override
    public AppContainer get() {
      return module.provideAppContainer();
    }
  }
}
