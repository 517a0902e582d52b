package com.solderia.gat.driver.service;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that links and injects the Gson field of GcmIntentService.
 */
public final class GcmIntentService$$InjectAdapter extends Binding<GcmIntentService> implements Provider<GcmIntentService>, MembersInjector<GcmIntentService> {
  private Binding<Gson> gson;

  public GcmIntentService$$InjectAdapter() {
    // Arguments are provider key, members-injection key, not singleton, and the requiring class.
    super("com.solderia.gat.driver.service.GcmIntentService", "members/com.solderia.gat.driver.service.GcmIntentService", false, GcmIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must match the one the Gson provider is bound under, or linking fails.
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", GcmIntentService.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies for staticInjections and
   * injectMembersBindings if Dagger performs static or members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Gson is field-injected, so it goes in the members set rather than the constructor set.
    injectMembersBindings.add(gson);
  }

  /**
   * Used internally to create an instance when necessary. The returned type's
   * dependencies must have already been linked.
   */
  @Override
  public GcmIntentService get() {
    GcmIntentService result = new GcmIntentService();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject an existing instance when necessary. The injected
   * type's dependencies must have already been linked.
   */
  @Override
  public void injectMembers(GcmIntentService object) {
    // Replaces the field on every call, including on an instance that already has one.
    object.gson = gson.get();
  }
}
