// Starts the app as Android would, under Robolectric (not a test): GatDriverApp from the manifest,
// then the manifest's MAIN/LAUNCHER activity with the launcher intent, against the backend
// stand-in in stubs/backend. Prints the screen that shows, its visible texts and which buttons are
// enabled. With -Dlogin=... -Dpassword=... it signs in on the login screen and prints the next one.
package com.solderia.gat.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;

/**
 * RobolectricTestRunner supplies the Android framework and builds the manifest's Application, so
 * JUnit here only serves to launch the run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dbackend.port the port is 0, which lets the system pick a free one; port() then
        // reads back the port actually bound, and the endpoint below is built from it.
        Backend backend = Backend.start(Integer.getInteger("backend.port", 0), "stubs/backend/seed.json");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the endpoint is stored before any activity is
            // created below.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(GatDriverModule.PREF_API_ENDPOINT, "http://127.0.0.1:" + backend.port()).commit();
            // show follows activities that finish during onCreate, so this may be a later screen
            // than the launcher activity itself.
            Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String login = System.getProperty("login");
            // If the launch did not land on the login screen, the login properties are ignored and
            // that screen is printed as is.
            if (login != null && screen instanceof com.solderia.gat.driver.ui.LoginActivity) {
                ((EditText) screen.findViewById(R.id.login_edittext_nickname)).setText(login);
                ((EditText) screen.findViewById(R.id.login_editext_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.login_button_login).performClick();
                // Waits up to 10 seconds for the login screen to finish; idling runs main-thread
                // callbacks, and the sleep gives work on other threads time to post its results.
                // On timeout the login screen itself is printed.
                long end = System.currentTimeMillis() + 10_000;
                while (!screen.isFinishing() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                // This takes the activity from Robolectric's queue of started activities; null
                // means the login screen started nothing, and it is printed again.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) screen = show(next);
            }
            print(screen);
        } finally {
            // Stopping in finally frees the port even when launching or printing throws.
            backend.stop();
        }
    }

    /**
     * Starts the activity for the intent; one that finishes at once hands over to the one it started.
     */
    private static Activity show(Intent intent) throws Exception {
        // This relies on the intent naming its component explicitly; an intent without a component
        // throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // The started-activity queue is read right after create, because an activity may start
        // another and finish inside onCreate; the entry is consumed either way.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (controller.get().isFinishing() && next != null) return show(next);
        // The full lifecycle up to visible attaches the window, so isShown() in printViews
        // reflects real visibility.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printViews(screen.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        // isShown() is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, else the hint marked "(hint)", else nothing; an empty button still
            // prints as "button []".
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(hint) " + text.getHint() : "";
            // Button is tested inside the TextView branch because Button extends TextView.
            if (view instanceof Button) {
                // Checkboxes and switches are CompoundButtons, so their checked state is appended
                // as on or off.
                String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? ", on" : ", off") : "";
                System.out.println("  button [" + shown + "] " + (view.isEnabled() ? "enabled" : "disabled") + state);
            } else if (!shown.isEmpty()) {
                System.out.println("  text   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in index order, so output follows layout order.
            for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i));
        }
    }
}
