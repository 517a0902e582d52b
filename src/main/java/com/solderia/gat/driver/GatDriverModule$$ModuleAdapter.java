/*
 * Exposes GatDriverModule's five provider methods to the Dagger 1 graph without reflection:
 * getBindings files one binding per method under its string key, and each binding calls the
 * matching module method in get. Those needing the Application resolve it first in attach, so
 * linking must attach each binding before get is called.
 */
package com.solderia.gat.driver;

import android.app.Application;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.ApiModule;
import com.solderia.gat.driver.rx.RxModule;
import com.solderia.gat.driver.service.ServiceModule;
import com.solderia.gat.driver.ui.UiModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Registers each provider method of GatDriverModule with the Dagger 1 graph and pulls in the
 * included modules; each nested class wraps exactly one method.
 */
public final class GatDriverModule$$ModuleAdapter extends ModuleAdapter<GatDriverModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules are loaded along with this one, so their bindings join the same graph.
   */
  private static final Class<?>[] INCLUDES = { UiModule.class, ApiModule.class, RxModule.class, ServiceModule.class };

  public GatDriverModule$$ModuleAdapter() {
    // The flags match the @Module annotation: no overrides, complete, and library.
    super(GatDriverModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, GatDriverModule module) {
    // The string keys are what requestBinding uses to find a binding; the ApiEndpoint key carries
    // the qualifier ahead of the type, so a plain String request does not match it.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.solderia.gat.driver.Environment", new ProvideEnvironmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.solderia.gat.driver.data.DriverAccount", new ProvideDriverAccountProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.gcm.GoogleCloudMessaging", new ProvideGoogleCloudMessagingProvidesAdapter(module));
    map.contributeProvidesBinding("@com.solderia.gat.driver.debug.data.ApiEndpoint()/java.lang.String", new ProvideApiEndpointProvidesAdapter(module));
  }

  /**
   * Base for the providers that take only the Application.
   */
  abstract static class ApplicationProvidesAdapter<T> extends ProvidesBinding<T> implements Provider<T> {
    final GatDriverModule module;
    /**
     * Stays null until attach runs; get in the subclasses relies on it.
     */
    Binding<Application> app;

    ApplicationProvidesAdapter(GatDriverModule module, String key, boolean singleton, String method) {
      super(key, singleton, "com.solderia.gat.driver.GatDriverModule", method);
      this.module = module;
      // Library bindings are not reported when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // GatDriverModule.class names the requester in errors; the binding found is the one
      // ProvideApplicationProvidesAdapter supplies.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", GatDriverModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the Application binding lets the graph check and link it before this one is
      // used.
      getBindings.add(app);
    }
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final GatDriverModule module;

    public ProvideApplicationProvidesAdapter(GatDriverModule module) {
      // Takes no arguments, so it needs neither attach nor getDependencies.
      super("android.app.Application", true, "com.solderia.gat.driver.GatDriverModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  public static final class ProvideEnvironmentProvidesAdapter extends ApplicationProvidesAdapter<Environment> {
    public ProvideEnvironmentProvidesAdapter(GatDriverModule module) {
      super(module, "com.solderia.gat.driver.Environment", true, "provideEnvironment");
    }

    @Override
    public Environment get() {
      // The singleton flag is true, so the graph calls provideEnvironment once and hands out that
      // Environment afterwards.
      return module.provideEnvironment(app.get());
    }
  }

  public static final class ProvideDriverAccountProvidesAdapter extends ApplicationProvidesAdapter<DriverAccount> {
    public ProvideDriverAccountProvidesAdapter(GatDriverModule module) {
      super(module, "com.solderia.gat.driver.data.DriverAccount", true, "provideDriverAccount");
    }

    @Override
    public DriverAccount get() {
      return module.provideDriverAccount(app.get());
    }
  }

  public static final class ProvideGoogleCloudMessagingProvidesAdapter extends ApplicationProvidesAdapter<GoogleCloudMessaging> {
    public ProvideGoogleCloudMessagingProvidesAdapter(GatDriverModule module) {
      super(module, "com.google.android.gms.gcm.GoogleCloudMessaging", true, "provideGoogleCloudMessaging");
    }

    @Override
    public GoogleCloudMessaging get() {
      // GoogleCloudMessaging.getInstance supplies the object, and the graph then keeps it as a
      // singleton.
      return module.provideGoogleCloudMessaging(app.get());
    }
  }

  /**
   * Not a singleton: the preference is read each time an endpoint is built.
   */
  public static final class ProvideApiEndpointProvidesAdapter extends ApplicationProvidesAdapter<String> {
    public ProvideApiEndpointProvidesAdapter(GatDriverModule module) {
      super(module, "@com.solderia.gat.driver.debug.data.ApiEndpoint()/java.lang.String", false, "provideApiEndpoint");
    }

    @Override
    public String get() {
      // Each call reads the stored preference again through the module.
      return module.provideApiEndpoint(app.get());
    }
  }
}
