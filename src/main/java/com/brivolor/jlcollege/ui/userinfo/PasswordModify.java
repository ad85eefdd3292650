/*
 * Lets the logged-in user set a new password typed twice, then sends it with their user code
 * through UserDao on a background thread. The click handler requires both fields to be non-empty
 * and equal before it shows a progress dialog and starts the request. The Handler runs on the main
 * thread and cancels that dialog before handling any reply. On success it clears the stored user
 * info and opens the start screen to force a new login; otherwise it shows the returned message as
 * an error tip.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.splash.AppStart;

/**
 * 密码修改
 * 
 */
@SuppressLint("NewApi")
public class PasswordModify extends AbstractAppActivity {

	private TextView viewPwd1;
	private TextView viewPwd2;
	private Button btnSubmit;
	SharePreferenceUtil mspUtil;
	/**
	 * Assigned right before the request thread starts; the handler cancels it on every reply.
	 */
	private Dialog requestDialog;

	private TipsToast tipsToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		initView();

		ActionBar ab = getActionBar();
		ab.setTitle("密码修改");
		ab.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Reuses one TipsToast per activity. It is created on first use and cancelled only below API
	 * 14 before being shown with the new icon and text.
	 */
	private void showTips(int iconResId, String msg) {
		if (tipsToast != null) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(this.getApplication()
					.getBaseContext(), msg, Toast.LENGTH_SHORT);
		}
		tipsToast.show();
		tipsToast.setIcon(iconResId);
		tipsToast.setText(msg);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		// 返回按钮
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(menu);
	}

	protected void initView() {
		mspUtil = GlobalContext.getInstance().getSpUtil();

		viewPwd1 = (TextView) findViewById(R.id.editPwd1);
		viewPwd2 = (TextView) findViewById(R.id.editPwd2);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field shows the login password hint, and a mismatch shows the password
				// hint. Only a matching, non-empty pair reaches the request.
				if (TextUtils.isEmpty(viewPwd1.getText().toString())
						|| TextUtils.isEmpty(viewPwd2.getText().toString())) {
					Utility.ToastMessage(getApplicationContext(),
							R.string.login_password_hint);
				} else {
					if (!(viewPwd1.getText().toString()).equals(viewPwd2
							.getText().toString())) {
						Utility.ToastMessage(getApplicationContext(),
								R.string.password_hint);
					} else {
						requestDialog = DialogUtil.getRequestDialogForBlack(
								PasswordModify.this, "正在修改……");
						requestDialog.show();
						// Only the first field is sent, since both fields are equal at this point.
						updatePassword(viewPwd1.getText().toString(),
								mspUtil.getUserInfo().getUsercode());

					}
				}
			}
		});

	}

	private void updatePassword(final String pwd, final String usercode) {

		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Cancelled before branching, so the dialog closes for success, server error and
				// network failure alike.
				requestDialog.cancel();

				if (msg.what == 1) {
					// 修改成功后清除登录信息，回到启动页重新登录
					mspUtil.saveUserInfo(null);
					showTips(R.drawable.tips_success, "修改成功，请重新登录");
					Intent intent = new Intent(PasswordModify.this,
							AppStart.class);
					startActivity(intent);
				}

				else if (msg.what == 0) {
					// String.valueOf turns a null message into the text "null" instead of
					// throwing.
					showTips(R.drawable.tips_error, String.valueOf(msg.obj));
				} else if (msg.what == -1) {
					showTips(R.drawable.tips_error, String.valueOf(msg.obj));
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Entity result = UserDao.updatePwd(pwd, usercode);
				if (result != null) {
					// Only the exact string "true" from getIsError counts as a server error (what
					// -1). Any other value, including null, counts as success (what 1). A null
					// result means the call failed and is sent as what 0 with the generic HTTP
					// error string.
					if ("true".equals(result.getIsError())) {
						msg.what = -1;
						msg.obj = result.getMessage();
					} else {
						msg.what = 1;
						msg.obj = result.getMessage();
					}
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
