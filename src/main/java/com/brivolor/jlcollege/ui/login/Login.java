/*
 * Username and password sign-in screen. Clicking the login image checks both fields, shows a
 * progress dialog and runs UserDao.login on a worker thread, which posts a result code to a
 * UI-thread Handler. On success, the user and the typed password are saved to the preference store
 * and JPush tags and alias are registered through mHandler. The next screen then opens:
 * StartGesturePwd by default, or MainActivity when the launching intent carries "logout" equal to
 * "1". JPush callbacks that time out requeue their request after one minute while the device is
 * online.
 */
package com.brivolor.jlcollege.ui.login;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.AppLogger;
import com.brivolor.jlcollege.support.utils.AppManager;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.main.MainActivity;

import java.util.LinkedHashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class Login extends AbstractAppActivity implements View.OnClickListener {

	private UserInfo user;
	private String passWord;
	private ImageView imgLogin;
	private View mNetErrorView;
	private SharePreferenceUtil mSpUtil;
	private AutoCompleteTextView actAccountName;
	private AutoCompleteTextView actPassWord;
	/**
	 * Read from the "logout" intent extra on the worker thread; "" and "1" select the two success
	 * paths.
	 */
	private String staut = "";
	private Dialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		ActionBar actionBar = getActionBar();
		actionBar.hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so the banner reflects a connection change made while the
		// screen was away, for example in settings.
		if (!Utility.isConnected(this)) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	private void initView() {
		mSpUtil = GlobalContext.getInstance().getSpUtil();
		mNetErrorView = (View) findViewById(R.id.net_status_bar_top);
		mNetErrorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		actAccountName = (AutoCompleteTextView) findViewById(R.id.login_account);
		actPassWord = (AutoCompleteTextView) findViewById(R.id.login_password);
		imgLogin = (ImageView) findViewById(R.id.btnlogin);
		imgLogin.setOnClickListener(this);
	}

	private void login(final String accountName, final String accountPwd) {
		// Result codes: 1 opens gesture setup, 2 opens MainActivity and finishes, 0 toasts the
		// message in obj, and -1 only dismisses the dialog. Every branch cancels loginDialog.
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					user = (UserInfo) msg.obj;
					// passWord is the field set in onClick just before login was called.
					user.setPasswordinput(passWord);
					mSpUtil.saveUserInfo(user);
					setTag();
					loginDialog.cancel();
					Intent intent = new Intent(Login.this,
							StartGesturePwd.class);
					// Unlike code 2, this path does not finish the login screen.
					startActivity(intent);
				} else if (msg.what == 0) {
					Utility.ToastMessage(Login.this, String.valueOf(msg.obj));
					loginDialog.cancel();
				} else if (msg.what == -1) {
					loginDialog.cancel();
				} else if (msg.what == 2) {
					user = (UserInfo) msg.obj;
					user.setPasswordinput(passWord);
					mSpUtil.saveUserInfo(user);
					setTag();
					loginDialog.cancel();
					Intent intent = new Intent(Login.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				UserInfo userInfo = UserDao.login(accountName, accountPwd);
				try {
					// getStringExtra returns null when the extra is absent; the equals call below
					// then throws, and the catch block decides the result.
					Intent intent = getIntent();
					staut = intent.getStringExtra("logout");
					// A null isError is treated as success; otherwise getMessage supplies the text
					// shown to the user.
					if (userInfo != null && staut.equals("")) {
						if (userInfo.getIsError() == null) {
							msg.what = 1;
							msg.obj = userInfo;
						} else {
							msg.what = 0;
							msg.obj = userInfo.getMessage();
						}
					} else if (staut.equals("1")) {
						if (userInfo.getIsError() == null) {
							msg.what = 2;
							msg.obj = userInfo;
						} else {
							msg.what = 0;
							msg.obj = userInfo.getMessage();
						}
					} else {
						msg.what = 0;
						msg.obj = getString(R.string.http_exception_error);
					}

				} catch (Exception e) {
					// Reached, for example, when no "logout" extra was passed; a non-null userInfo
					// still yields code 1 or 0, as in the first branch.
					if (userInfo != null) {
						if (userInfo.getIsError() == null) {
							msg.what = 1;
							msg.obj = userInfo;
						} else {
							msg.what = 0;
							msg.obj = userInfo.getMessage();
						}
					} else {
						msg.what = 0;
						msg.obj = getString(R.string.http_exception_error);
					}
				}

				handler.sendMessage(msg);
			}
		}.start();

	}

	private static final String TAG = "JPush";
	// Handler message codes for retrying JPush alias / tag registration
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	/**
	 * Handles the setAlias result. Code 0 logs success. Code 6002 reschedules MSG_SET_ALIAS after
	 * 1000 * 60 = 60000 ms if the device is connected. Any other code is logged as an error, and
	 * every outcome is also toasted.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				AppLogger.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				AppLogger.i(TAG, logs);
				if (Utility.isConnected(getApplicationContext())) {
					// The retry goes back through mHandler, which sends user.getUsercode() rather
					// than the alias carried in msg.obj.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					AppLogger.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				AppLogger.e(TAG, logs);
			}
			Utility.ToastMessage(getApplicationContext(), logs);
		}

	};

	/**
	 * Same handling for setTags; its 6002 retry posts MSG_SET_TAGS with the same set, and that
	 * path sets both tags and alias again.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				AppLogger.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				AppLogger.i(TAG, logs);
				if (Utility.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				} else {
					AppLogger.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				AppLogger.e(TAG, logs);
			}
			Utility.ToastMessage(getApplicationContext(), logs);
		}

	};

	/**
	 * Runs on the UI thread after a successful login, once the user field has been assigned.
	 */
	private void setTag() {
		// 检查 tag 的有效性
		String tag = user.getUsercode();
		if (TextUtils.isEmpty(tag)) {
			AppLogger.e(getString(R.string.jpush_set_tag_not_null));
			return;
		}

		// ","隔开的多个 tag 逐个校验
		String[] sArray = tag.split(",");
		// The user-code pieces are only validated, never added. The set holds the non-empty org
		// paths and rxny in insertion order, with duplicates dropped: firorgpath "A", secorgpath
		// "", thiorgpath "A" and fouorgpath "B" give {"A","B"}.
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			// One invalid piece aborts the whole registration, so neither tags nor alias are sent.
			if (!Utility.isValidTagAndAlias(sTagItme)) {
				AppLogger.e(getString(R.string.jpush_set_tag_error));
				return;
			}
		}

		if (!TextUtils.isEmpty(user.getFirorgpath())) {
			tagSet.add(user.getFirorgpath());
		}
		if (!TextUtils.isEmpty(user.getSecorgpath())) {
			tagSet.add(user.getSecorgpath());
		}
		if (!TextUtils.isEmpty(user.getThiorgpath())) {
			tagSet.add(user.getThiorgpath());
		}
		if (!TextUtils.isEmpty(user.getFouorgpath())) {
			tagSet.add(user.getFouorgpath());
		}
		if (!TextUtils.isEmpty(user.getRxny())) {
			tagSet.add(user.getRxny());
		}
		// Sent through mHandler, which hands the set to setTags and then also sets the alias.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	/**
	 * Created as a field initializer while the activity is built on the main thread, so both first
	 * attempts and delayed retries run there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				AppLogger.d(TAG, "Set alias in handler.");
				JPushInterface.setAlias(getApplicationContext(),
						user.getUsercode(), mAliasCallback);
				break;
			case MSG_SET_TAGS:
				AppLogger.d(TAG, "Set tags in handler.");
				// msg.obj must be a Set<String>; setTag and the tags retry both post one.
				JPushInterface.setTags(getApplicationContext(),
						(Set<String>) msg.obj, mTagsCallback);
				JPushInterface.setAlias(getApplicationContext(),
						user.getUsercode(), mAliasCallback);
				break;

			default:
				AppLogger.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the app through AppManager instead of returning to a previous screen;
		// returning true marks every key press as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getAppManager().AppExit(this);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnlogin:
			if (Utility.isConnected(this)) {
				String userCode = actAccountName.getText().toString();
				if (TextUtils.isEmpty(userCode)) {
					Utility.ToastMessage(getApplicationContext(),
							R.string.login_user_name_hint);
					return;
				}
				// Kept in the field so the result handler can store it with the user.
				passWord = actPassWord.getText().toString();
				if (TextUtils.isEmpty(passWord)) {
					Utility.ToastMessage(getApplicationContext(),
							R.string.login_password_hint);
					return;
				}
				// Cancelled in every branch of the handler in login.
				loginDialog = DialogUtil.getRequestDialogForBlack(this,
						"正在登陆中");
				loginDialog.show();
				login(userCode, passWord);
			} else {
				Utility.ToastMessage(this, R.string.network_not_connected);
			}
			break;
		case R.id.net_status_bar_info_top:
			// Opens the system Wi-Fi settings screen.
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		default:
			break;
		}

	}
}
