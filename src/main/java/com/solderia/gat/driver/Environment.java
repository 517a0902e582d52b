/*
 * Wraps the Application to read details of the installed package.
 */
package com.solderia.gat.driver;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class Environment {

    private final Application app;

    public Environment(Application app) {
        this.app = app;
    }

    /**
     * The versionName of the app's package, for example "1.0".
     */
    public String getAppVersion() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // becomes an unchecked one and callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
