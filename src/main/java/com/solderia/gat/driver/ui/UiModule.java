/*
 * Declares the activities, dialogs and header view that receive injected members, and provides one
 * shared AppContainer, which is always AppContainer.DEFAULT. complete = false lets their other
 * dependencies come from other modules, and library = true tolerates bindings that nothing uses.
 */
package com.solderia.gat.driver.ui;

import com.solderia.gat.driver.ui.widget.CanceltripDialog;
import com.solderia.gat.driver.ui.widget.HeaderView;
import com.solderia.gat.driver.ui.widget.JourneyFinishDialog;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        library = true,
        injects = {
                MainActivity.class,
                LoginActivity.class,
                RequestActivity.class,
                EnRouteActivity.class,
                JourneyActivity.class,
                CanceltripDialog.class,
                JourneyFinishDialog.class,
                HeaderView.class
        }
)
public final class UiModule {

    @Provides
    @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }
}
