/*
 * Robolectric tests of the session screens: where AppStart sends the user for each stored login
 * and gesture state, the Login field checks, the gesture choice, setting and checking a gesture
 * pattern, the main tile grid and the home page. Each test first calls freshServer() and then
 * keeps the app's SharePreferenceUtil in sp, so the tests can set stored flags and read them back.
 * next() reads where an activity went, and draw() feeds a one-finger pattern to the gesture view
 * through real touch events.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.home.HomeActivity;
import com.brivolor.jlcollege.ui.login.GesturePassWordLogin;
import com.brivolor.jlcollege.ui.login.GesturePassWordView;
import com.brivolor.jlcollege.ui.login.Login;
import com.brivolor.jlcollege.ui.login.SetGesturePassword;
import com.brivolor.jlcollege.ui.login.StartGesturePwd;
import com.brivolor.jlcollege.ui.main.MainActivity;
import com.brivolor.jlcollege.ui.splash.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private SharePreferenceUtil sp;

	@Before
	public void setUp() throws Exception {
		freshServer();
		sp = GlobalContext.getInstance().getSpUtil();
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so a second call gives
	 * the next start. If nothing was started, getComponent() is called on null and the call
	 * throws.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * setup() runs create, start and resume, so AppStart has made its routing choice before next()
	 * reads it.
	 */
	private static String launch() {
		return next(Robolectric.buildActivity(AppStart.class).setup().get());
	}

	/** Draws the points (0..8, row by row) on the gesture view with one finger. */
	private static void draw(Activity activity, int... points) {
		View v = activity.findViewById(R.id.mLocusPassWordView);
		// The 3x3 grid is taken as a square of the shorter side, centred in the view. For example,
		// a 480x600 view gives cell 160, left 0 and top 60, and point 5 (column 2, row 1) is
		// touched at (400, 300).
		float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
		float left = (v.getWidth() - cell * 3) / 2, top = (v.getHeight() - cell * 3) / 2;
		long t = SystemClock.uptimeMillis();
		// The loop runs one step past the last point. Index 0 is ACTION_DOWN, the middle indexes
		// are ACTION_MOVE, and the extra step is ACTION_UP at the last point again, which the
		// Math.min clamp allows. For {0,1,2} that gives DOWN@0, MOVE@1, MOVE@2, UP@2.
		for (int i = 0; i <= points.length; i++) {
			int p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE;
			// Every event shares downTime t, and its eventTime is t+i, so the times rise as one
			// gesture.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, left + cell * (p % 3 + 0.5f),
					top + cell * (p / 3 + 0.5f), 0));
		}
	}

	private static TextView textView(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	@Test
	public void launchRoutesASavedUserByGesturePassword() throws Exception {
		loginAs(USER, PASSWORD);
		assertEquals(MainActivity.class.getName(), launch());
		sp.setIsSettingGesturePwd("true");
		assertEquals(MainActivity.class.getName(), launch());
		sp.setGesturePwd("01258");
		assertEquals(GesturePassWordLogin.class.getName(), launch());
		sp.setIsSettingGesturePwd("false");
		assertEquals(MainActivity.class.getName(), launch());
		// 修改密码后 PasswordModify 清除用户再启动 AppStart
		sp.setIsSettingGesturePwd("true");
		// With no saved user, Login wins even though the gesture flag is still "true".
		sp.saveUserInfo(null);
		assertEquals(Login.class.getName(), launch());
	}

	@Test
	public void loginWithAnEmptyFieldShowsItsHint() throws Exception {
		Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("logout", "")).setup().get();
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		textView(login, R.id.login_account).setText(USER);
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void backOnLoginClosesEveryOpenScreen() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing() && home.isFinishing() && login.isFinishing());
	}

	@Test
	public void gestureChoiceCreatesOrSkips() throws Exception {
		StartGesturePwd start = Robolectric.buildActivity(StartGesturePwd.class).setup().get();
		start.findViewById(R.id.btncreategesture).performClick();
		assertEquals(SetGesturePassword.class.getName(), next(start));
		assertEquals("true", sp.getIsSettingGesturePwd());
		assertFalse(start.isFinishing());
		start.findViewById(R.id.btncanclegesturepwd).performClick();
		assertEquals(MainActivity.class.getName(), next(start));
		assertEquals("false", sp.getIsSettingGesturePwd());
		assertTrue(start.isFinishing());
	}

	@Test
	public void mainTilesOpenTheirScreensAndTheGestureTileHidesCancel() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gvmodem);
		List<String> started = new ArrayList<String>();
		Intent gesture = null;
		for (int i = 0; i < grid.getCount(); i++) {
			// performItemClick needs a row view, so the adapter builds one for position i.
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			gesture = shadowOf(main).getNextStartedActivity();
			started.add(gesture.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		assertEquals(Arrays.asList("PersonalInfo", "NewsActivity", "MessageListActivity", "LibaryMainActivity",
				"GraduationActivity", "GraUserInfoActivity", "EducationalMainActivity", "PayMentActivity",
				"PayElerticActivity", "ICBCDoTransfer", "ChangeRoomActivity", "StartGesturePwd"), started);
		StartGesturePwd start = open(gesture);
		assertEquals(View.GONE, start.findViewById(R.id.btncanclegesturepwd).getVisibility());
		start.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(start.isFinishing());
	}

	@Test
	public void samePatternTwiceIsSaved() throws Exception {
		SetGesturePassword set = Robolectric.buildActivity(SetGesturePassword.class).setup().get();
		draw(set, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制手势密码", textView(set, R.id.txtsetlocuspwddisplay).getText().toString());
		draw(set, 0, 1, 2, 5, 8);
		assertEquals("01258", sp.getGesturePwd());
		assertEquals("", sp.getFirstGesturePwd());
		assertEquals(MainActivity.class.getName(), next(set));
	}

	@Test
	public void differentSecondPatternIsRedAndBackForgetsTheFirst() throws Exception {
		SetGesturePassword set = Robolectric.buildActivity(SetGesturePassword.class).setup().get();
		draw(set, 0, 1, 2, 5, 8);
		draw(set, 6, 4, 2);
		TextView message = textView(set, R.id.txtsetlocuspwddisplay);
		assertEquals("与上次绘制的手势不一致，请重新绘制", message.getText().toString());
		assertEquals(Color.RED, message.getCurrentTextColor());
		assertEquals("", sp.getGesturePwd());
		assertNull(shadowOf(set).getNextStartedActivity());
		set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", sp.getFirstGesturePwd());
		assertTrue(set.isFinishing());
	}

	@Test
	public void gestureLoginWithTheSavedPattern() throws Exception {
		loginAs(USER, PASSWORD);
		sp.setIsSettingGesturePwd("true");
		sp.setGesturePwd("01258");
		GesturePassWordLogin login = open(shadowOf(Robolectric.buildActivity(AppStart.class).setup().get())
				.getNextStartedActivity());
		draw(login, 3, 4, 5);
		TextView message = textView(login, R.id.login_toast);
		assertEquals("手势密码错误，请重新绘制", message.getText().toString());
		assertEquals(Color.RED, message.getCurrentTextColor());
		assertNull(shadowOf(login).getNextStartedActivity());
		// The view's private "selected" list is read by reflection to check that a wrong attempt
		// leaves no points selected before the next drawing.
		Field selected = GesturePassWordView.class.getDeclaredField("selected");
		selected.setAccessible(true);
		assertTrue(((List<?>) selected.get(login.findViewById(R.id.mLocusPassWordView))).isEmpty());
		draw(login, 0, 1, 2, 5, 8);
		assertEquals(MainActivity.class.getName(), next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotGesturePasswordClearsDataAndLogsInAgain() throws Exception {
		loginAs(USER, PASSWORD);
		sp.setIsSettingGesturePwd("true");
		sp.setGesturePwd("01258");
		GesturePassWordLogin gesture = Robolectric.buildActivity(GesturePassWordLogin.class).setup().get();
		gesture.findViewById(R.id.txtforgetpwd).performClick();
		assertNull(sp.getUserInfo());
		assertEquals("", sp.getGesturePwd());
		Login login = open(shadowOf(gesture).getNextStartedActivity());
		textView(login, R.id.login_account).setText(USER);
		textView(login, R.id.login_password).setText(PASSWORD);
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals(StartGesturePwd.class.getName(), waitForNext(login).getComponent().getClassName());
	}

	@Test
	public void homeShowsItsIndexLayout() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The page is the first child of the content frame, and its second child holds the title.
		ViewGroup page = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("主页", ((TextView) page.getChildAt(1)).getText().toString());
	}
}
