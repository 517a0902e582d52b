/*
 * Binds LoginActivity's nickname field, password field and login button, and routes button taps to
 * buttonLogin through a debouncing listener; reset clears the three fields again.
 */
package com.solderia.gat.driver.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solderia.gat.driver.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solderia.gat.driver.ui.LoginActivity target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.login_edittext_nickname, "field 'loginNickname'");
    target.loginNickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_editext_password, "field 'loginPassword'");
    target.loginPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_button_login, "field 'loginButton' and method 'buttonLogin'");
    // The same button view is stored in loginButton and also gets the click listener.
    target.loginButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buttonLogin();
        }
      });
  }

  public static void reset(com.solderia.gat.driver.ui.LoginActivity target) {
    // Only the fields are cleared; the listener stays attached to the button.
    target.loginNickname = null;
    target.loginPassword = null;
    target.loginButton = null;
  }
}
