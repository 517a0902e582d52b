package com.solderia.gat.driver.ui.widget;

import com.solderia.gat.driver.rx.BackendSubscriptions;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CanceltripDialog > } implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields of {@code CanceltripDialog}.
 * </ul>
 * <p/>
 * <p>Note that this file has been generated from the following classes:
 * <ul>
 * <li>{@code com.solderia.gat.driver.ui.widget.CanceltripDialog}
 * <li>{@code members/com.solderia.gat.driver.ui.widget.CanceltripDialog
 * }
 * </ul>
 */
public final class CanceltripDialog$$InjectAdapter extends Binding<CanceltripDialog>
        implements Provider<CanceltripDialog>, MembersInjector<CanceltripDialog> {
    private Binding<BackendSubscriptions> backend;

    /**
     * Arguments are the provide key, the members key, not a singleton, and the class that requires
     * the binding.
     */
    public CanceltripDialog$$InjectAdapter() {
        super("com.solderia.gat.driver.ui.widget.CanceltripDialog",
                "members/com.solderia.gat.driver.ui.widget.CanceltripDialog",
                false,
                CanceltripDialog.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to
     * their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker) {
        // The key string must equal the fully qualified BackendSubscriptions name, or the lookup
        // fails when bindings are linked.
        backend = (Binding<BackendSubscriptions>) linker.requestBinding(
                "com.solderia.gat.driver.rx.BackendSubscriptions", CanceltripDialog.class,
                getClass().getClassLoader());
    }

    /**
     * Used internally to get dependencies at run time.
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        // Listed only as a member-injection dependency, because construction needs no arguments.
        injectMembersBindings.add(backend);
    }

    /**
     * Returns a fully-constructed instance of {@code CanceltripDialog}.
     */
    @Override
    public CanceltripDialog get() {
        // No-arg construction, then field injection. This gives the same result as injectMembers
        // on an existing dialog.
        final CanceltripDialog result = new CanceltripDialog();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(final CanceltripDialog object) {
        // Works only because the backend field is package-private and this class is in the same
        // package.
        object.backend = backend.get();
    }

}
