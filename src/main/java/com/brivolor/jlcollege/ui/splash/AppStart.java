/*
 * The launcher screen. It shows the start layout and routes at once: with no saved user to Login,
 * with a saved user who turned the gesture password on and has one saved to GesturePassWordLogin,
 * otherwise to MainActivity; then it finishes.
 */
package com.brivolor.jlcollege.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.login.GesturePassWordLogin;
import com.brivolor.jlcollege.ui.login.Login;
import com.brivolor.jlcollege.ui.main.MainActivity;

/**
 * 启动页面
 */
public class AppStart extends AbstractAppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		SharePreferenceUtil sputil = GlobalContext.getInstance().getSpUtil();
		Intent intent;
		if (sputil.getUserInfo() == null) {
			// 未登录：登录后进入手势密码设置页
			intent = new Intent(this, Login.class);
			intent.putExtra("logout", "");
		} else if (sputil.getIsSettingGesturePwd().equals("true")
				&& !sputil.getGesturePwd().equals("")) {
			intent = new Intent(this, GesturePassWordLogin.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
