/*
 * Registers ApiModule's provider methods with Dagger's runtime graph. Each method is wrapped in a
 * binding keyed by its type name, with a qualifier prefix where one applies. getBindings hands one
 * adapter per method to the BindingsGroup. The linker then calls each adapter's attach to look up
 * its dependencies by key, getDependencies reports them for graph validation, and get calls the
 * module method with the resolved values. Adapters reach each other only through keys: the
 * RestAdapter adapter depends on the client, endpoint, Gson and user-agent adapters, and the
 * GatService adapter depends on RestAdapter. All adapters share the one ApiModule passed to
 * getBindings.
 */
package com.solderia.gat.driver.data.api;

import android.app.Application;

import com.google.gson.Gson;
import com.solderia.gat.driver.Environment;
import com.solderia.gat.driver.data.DriverAccount;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final String[] INJECTS = {
       
      };
  private static final Class<?>[] INCLUDES = {
      };
  public ApiModule$$ModuleAdapter() {
    super(ApiModule.class,
          INJECTS,
          STATIC_INJECTIONS,
          /*overrides=*/false,
          INCLUDES,
          /*seal=*/false,
          /*library=*/true);
  }
  /**
   * Creates the module instance whose provider methods every adapter below calls.
   */
  @Override public ApiModule newModule() {
    return new ApiModule();
  }
  @Override public void getBindings(BindingsGroup map, ApiModule module) {
		map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
		map.contributeProvidesBinding("@com.solderia.gat.driver.data.api.UserAgent()/java.lang.String", new ProvideUserAgentProvidesAdapter(module));
		map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
		map.contributeProvidesBinding("retrofit.RestAdapter", new ProvidesRestAdapterProvidesAdapter(module));
		map.contributeProvidesBinding("com.solderia.gat.driver.data.api.GatService", new ProvideBackendServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvidesClientProvidesAdapter(module));
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#providesClient(Application)}.
   */
  public static final class ProvidesClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final ApiModule module;
    private Binding<Application> app;
    public ProvidesClientProvidesAdapter(ApiModule module) {
      // The arguments are the key, a singleton flag set to true to match @Singleton on
      // providesClient, the module class name and the method name.
      super("com.squareup.okhttp.OkHttpClient", true, "com.solderia.gat.driver.data.api.ApiModule", "providesClient");
      this.module = module;
      setLibrary(true);
    }
    /**
     * attach must run before get, because app stays null until the linker resolves it here.
     */
    @Override public void attach(Linker linker) {
        app = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }
    /**
     * Reporting app lets graph validation confirm that some module binds Application.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(app);
    }
    /**
     * get itself does not cache; reuse of a single client comes from the singleton flag passed to
     * the constructor.
     */
    @Override public OkHttpClient get() {
      return module.providesClient(app.get());
    }
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#provideBackendService(RestAdapter)}.
   */
  public static final class ProvideBackendServiceProvidesAdapter extends ProvidesBinding<GatService> implements Provider<GatService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;
    public ProvideBackendServiceProvidesAdapter(ApiModule module) {
      super("com.solderia.gat.driver.data.api.GatService", true, "com.solderia.gat.driver.data.api.ApiModule", "provideBackendService");
      this.module = module;
      setLibrary(true);
    }
    @Override public void attach(Linker linker) {
        // The service depends on the RestAdapter only through its key, so it is built on whatever
        // RestAdapter the graph holds for that key.
        restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(restAdapter);
    }
    @Override public GatService get() {
      return module.provideBackendService(restAdapter.get());
    }
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#providesRestAdapter(OkHttpClient, DriverAccount, Endpoint, Gson, String)}.
   */
  public static final class ProvidesRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<DriverAccount> driverAccount;
    private Binding<Endpoint> endpoint;
    private Binding<Gson> gson;
    private Binding<String> userAgent;
    public ProvidesRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "com.solderia.gat.driver.data.api.ApiModule", "providesRestAdapter");
      this.module = module;
      setLibrary(true);
    }
    /**
     * There is one lookup per parameter of providesRestAdapter. The DriverAccount key is not
     * contributed by this adapter group, so another module in the same graph has to bind it.
     */
    @Override public void attach(Linker linker) {
        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
        driverAccount = (Binding<DriverAccount>) linker.requestBinding("com.solderia.gat.driver.data.DriverAccount", ApiModule.class, getClass().getClassLoader());
        endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ApiModule.class, getClass().getClassLoader());
        userAgent = (Binding<String>) linker.requestBinding("@com.solderia.gat.driver.data.api.UserAgent()/java.lang.String", ApiModule.class, getClass().getClassLoader());
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(okHttpClient);
        getBindings.add(driverAccount);
        getBindings.add(endpoint);
        getBindings.add(gson);
        getBindings.add(userAgent);
    }
    @Override public RestAdapter get() {
      // Values are passed in the method's parameter order. Adding a parameter to
      // providesRestAdapter therefore needs a new field, a lookup in attach, an entry in
      // getDependencies and an argument here.
      return module.providesRestAdapter(okHttpClient.get(), driverAccount.get(), endpoint.get(), gson.get(), userAgent.get());
    }
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#provideEndpoint(String)}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
    private final ApiModule module;
    private Binding<String> apiEndpoint;
    public ProvideEndpointProvidesAdapter(ApiModule module) {
      super("retrofit.Endpoint", true, "com.solderia.gat.driver.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      setLibrary(true);
    }
    @Override public void attach(Linker linker) {
        // The endpoint string is requested under the ApiEndpoint qualifier, which this adapter
        // group does not contribute, so another module must bind it. An unqualified String binding
        // would not match this key.
        apiEndpoint = (Binding<String>) linker.requestBinding("@com.solderia.gat.driver.debug.data.ApiEndpoint()/java.lang.String", ApiModule.class, getClass().getClassLoader());
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(apiEndpoint);
    }
    @Override public Endpoint get() {
      return module.provideEndpoint(apiEndpoint.get());
    }
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#provideUserAgent(Environment)}.
   */
  public static final class ProvideUserAgentProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ApiModule module;
    private Binding<Environment> environment;
    public ProvideUserAgentProvidesAdapter(ApiModule module) {
      super("@com.solderia.gat.driver.data.api.UserAgent()/java.lang.String", true, "com.solderia.gat.driver.data.api.ApiModule", "provideUserAgent");
      this.module = module;
      setLibrary(true);
    }
    @Override public void attach(Linker linker) {
        // Environment is not bound here either; it is supplied elsewhere in the graph.
        environment = (Binding<Environment>) linker.requestBinding("com.solderia.gat.driver.Environment", ApiModule.class, getClass().getClassLoader());
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(environment);
    }
    @Override public String get() {
      // The resulting string is what the RestAdapter's request interceptor later sends as the
      // User-Agent header.
      return module.provideUserAgent(environment.get());
    }
  }

  /**
   * Provides a dagger {@link dagger.internal.Binding} for {@link ApiModule#provideGson()}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final ApiModule module;
    public ProvideGsonProvidesAdapter(ApiModule module) {
      // Gson takes no parameters, so this adapter needs no attach or getDependencies.
      super("com.google.gson.Gson", true, "com.solderia.gat.driver.data.api.ApiModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }
    @Override public Gson get() {
      // There are no dependencies to resolve, so get calls provideGson directly.
      return module.provideGson();
    }
  }
}
