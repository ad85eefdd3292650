/*
 * Robolectric tests of the way from launch to a logged-in user: with no saved user, AppStart opens
 * Login. Correct credentials save the user, open the gesture choice and set the push alias and
 * tags. A wrong password shows the server's message and saves nothing. freshServer() runs before
 * each test.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.ui.login.Login;
import com.brivolor.jlcollege.ui.login.StartGesturePwd;
import com.brivolor.jlcollege.ui.splash.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	@Before
	public void setUp() throws Exception {
		freshServer();
	}

	/**
	 * Fails the test unless AppStart's first start is Login, then opens that intent.
	 */
	private Login openLogin() throws Exception {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	private void typeAndLogin(Login login, String account, String password) {
		((TextView) login.findViewById(R.id.login_account)).setText(account);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.btnlogin).performClick();
	}

	@Test
	public void launchWithoutUserLogsInAndReachesGestureChoice() throws Exception {
		Login login = openLogin();
		typeAndLogin(login, USER, PASSWORD);
		Intent next = waitForNext(login);
		assertEquals(StartGesturePwd.class.getName(), next.getComponent().getClassName());
		assertEquals(USER, GlobalContext.getInstance().getSpUtil().getUserInfo().getUsercode());
		assertEquals(PASSWORD, GlobalContext.getInstance().getSpUtil().getUserInfo().getPasswordinput());
		// The main looper is idled so that work posted to it has run before the push alias and
		// tags are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(USER, JPushInterface.getAlias());
		assertEquals("[jl, jl_jsj, jl_jsj_2012, jl_jsj_2012_1, 2012]", JPushInterface.getTags().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Login login = openLogin();
		typeAndLogin(login, USER, "wrong");
		// The toast is polled for, not read right after the click, because the login result comes
		// in after performClick returns.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(GlobalContext.getInstance().getSpUtil().getUserInfo());
	}
}
