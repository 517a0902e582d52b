/*
 * Runs LoginActivity against Backend seeded from SEED, with a finish intent for MainActivity in
 * its extras. Tests type into the nickname and password fields, click the login button and wait on
 * the looper for the asynchronous sign-in. A successful sign-in stores the account and starts the
 * finish intent, a refused one shows a toast and leaves the screen open, and the button stays
 * disabled while either field is empty.
 */
package com.solderia.gat.driver.ui;

import static com.solderia.gat.driver.TestSupport.app;
import static com.solderia.gat.driver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.TestSupport;
import com.solderia.gat.driver.data.DriverAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets Backend choose a free port, which port() then reports.
        backend = Backend.start(0, TestSupport.SEED);
        TestSupport.pointAppAt("http://127.0.0.1:" + backend.port());
        Intent finish = new Intent(app(), MainActivity.class);
        // LoginActivity reads its finish intent from this literal extra key and starts it after a
        // successful sign-in.
        Intent start = new Intent(app(), LoginActivity.class).putExtra("com.solderia.gat.driver.extra.FINISH_INTENT", finish);
        controller = Robolectric.buildActivity(LoginActivity.class, start).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    /**
     * Sets both fields; the login button's enabled state follows their contents.
     */
    private void type(String nickname, String password) {
        ((EditText) login.findViewById(R.id.login_edittext_nickname)).setText(nickname);
        ((EditText) login.findViewById(R.id.login_editext_password)).setText(password);
    }

    @Test
    public void seededDriverSignsInAndTheFinishIntentStarts() throws Exception {
        type("driver1", "secret1");
        login.findViewById(R.id.login_button_login).performClick();
        waitFor(() -> login.isFinishing());
        DriverAccount account = new DriverAccount(app());
        // The stored login and uuid come from Backend's sign-in answer, so they match the seeded
        // driver.
        assertEquals("driver1", account.getLogin());
        assertEquals(TestSupport.DRIVER_UUID, account.getUuid());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the POST_AUTH category, which marks it as sent after sign-in.
        assertTrue(next.hasCategory("com.solderia.gat.driver.category.POST_AUTH"));
    }

    @Test
    public void emptyFieldKeepsTheButtonDisabled() {
        assertFalse(login.findViewById(R.id.login_button_login).isEnabled());
        // A nickname with an empty password still leaves the button disabled, and a single
        // password character enables it.
        type("driver1", "");
        assertFalse(login.findViewById(R.id.login_button_login).isEnabled());
        type("driver1", "x");
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());
    }

    @Test
    public void refusedSignInShowsLoginFailedAndStays() throws Exception {
        type("driver1", "wrong");
        login.findViewById(R.id.login_button_login).performClick();
        // The refusal arrives asynchronously, so the test waits for any toast and then checks its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused sign-in stores no token.
        assertEquals(null, new DriverAccount(app()).getAuthToken());
    }
}
