/*
 * Collects a nickname and a password and keeps the login button enabled only while both are
 * non-empty. It then sends them to the backend. On success the returned user is stored in
 * DriverAccount, and the optional finish intent is launched with a post-auth category before this
 * screen closes. On failure a toast is shown and the user can try again.
 */
package com.solderia.gat.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solderia.gat.driver.R;
import com.solderia.gat.driver.data.DriverAccount;
import com.solderia.gat.driver.data.api.model.User;
import com.solderia.gat.driver.data.rx.RetrofitObserver;
import com.solderia.gat.driver.rx.BackendSubscriptions;
import com.solderia.gat.driver.ui.util.AfterTextChangedWatcher;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

import retrofit.RetrofitError;

import timber.log.Timber;

public class LoginActivity extends AbstractActivity {


	/**
	 * Key of the extra that carries the intent to launch after a successful login.
	 */
	private static final String EXTRA_FINISH_INTENT = "com.solderia.gat.driver.extra.FINISH_INTENT";
	private static final String POST_AUTH_CATEGORY = "com.solderia.gat.driver.category.POST_AUTH";

	@InjectView(R.id.login_edittext_nickname) EditText loginNickname;
	@InjectView(R.id.login_editext_password) EditText loginPassword;
	@InjectView(R.id.login_button_login) Button loginButton;

	@Inject DriverAccount driverAccount;
	@Inject BackendSubscriptions backend;

	private Intent finishIntent;

	/**
	 * Rechecks the button state after every edit in either field.
	 */
	AfterTextChangedWatcher textWatcher = new AfterTextChangedWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			updateUIWithValidation();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent starterIntent = getIntent();
		// Without this extra, a successful login just closes the screen.
		if (starterIntent.hasExtra(EXTRA_FINISH_INTENT))
			finishIntent = starterIntent.getParcelableExtra(EXTRA_FINISH_INTENT);
		setContentView(R.layout.activity_login);
		// Views must be bound before afterViews attaches the watcher to them.
		ButterKnife.inject(this);
		afterViews();
	}

	private void afterViews() {
		loginNickname.addTextChangedListener(textWatcher);
		loginPassword.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on resume so the button matches text that was already present before any edit.
		updateUIWithValidation();
	}

	/**
	 * Enables the login button only if nickname and password are populated.
	 */
	public void updateUIWithValidation() {
		boolean isPopulated = populated(loginNickname) && populated(loginPassword);
		loginButton.setEnabled(isPopulated);
	}

	public boolean populated(EditText editText) {
		// Counts raw characters, so a field that holds only spaces counts as populated.
		return editText.length() > 0;
	}

	@OnClick(R.id.login_button_login)
	void buttonLogin() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before the request and skips this step if the service is unavailable.
		if (imm != null)
			imm.hideSoftInputFromWindow(loginButton.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		String nickname = loginNickname.getText().toString();
		String password = loginPassword.getText().toString();

		// Only the nickname and password come from the form; the other constructor arguments are
		// fixed.
		User user = new User("", nickname, password, "", true);

		addSubscription(backend.loginUser(user, new RetrofitObserver<User>() {
			@Override
			@DebugLog
			public void onError(RetrofitError error) {
				Timber.w(error, "Error on login");
				failedLogin();
			}

			@Override
			@DebugLog
			public void onNext(User user) {
				successfulLogin(user);
			}
		}));
	}

	public void successfulLogin(User user) {
		// A null user leaves the activity open and shows no message.
		if (user != null) {
			driverAccount.setUser(user);

			if (finishIntent != null) {
				finishIntent.addCategory(POST_AUTH_CATEGORY);
				startActivity(finishIntent);
			}
			finish();
		}
	}

	public void failedLogin() {
		Toast.makeText(this, "Login failed!", Toast.LENGTH_LONG).show();
	}

	public static void start(Context ctx, Intent finishIntent) {
		// Does nothing if either argument is null.
		if (ctx == null || finishIntent == null) return;
		Intent i = new Intent(ctx, LoginActivity.class);
		// NEW_TASK lets the caller be a non-Activity context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(EXTRA_FINISH_INTENT, finishIntent);
		ctx.startActivity(i);
	}
}
