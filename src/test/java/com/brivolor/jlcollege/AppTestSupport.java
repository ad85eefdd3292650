package com.brivolor.jlcollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** What the tests share: a fresh school server, a logged-in seed user, waiting for background work. */
public final class AppTestSupport {
	/** The seed user with records everywhere, and the one with none. */
	public static final String USER = "2012001", PASSWORD = "123456", CONSUME_PWD = "888888";
	public static final String EMPTY_USER = "2012002", EMPTY_PASSWORD = "654321";

	private AppTestSupport() {
	}

	/** Starts the school server (once) and gives it the seed's state again; clears the saved data. */
	public static void freshServer() throws Exception {
		SchoolServer.start();
		SchoolServer.reset();
		GlobalContext.getInstance().getSpUtil().clearData();
	}

	/** Logs in through UserDao and keeps the user as Login does. */
	public static UserInfo loginAs(String usercode, String password) {
		UserInfo user = UserDao.login(usercode, password);
		user.setPasswordinput(password);
		GlobalContext.getInstance().getSpUtil().saveUserInfo(user);
		return user;
	}

	/** Runs the main looper until the condition holds (background threads post to it), 10 s at most. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The text of the TextView with this id on a screen, or in a list row. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Text of the latest toast; a TipsToast is read from its text view. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		View tips = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tips_msg);
		return tips != null ? ((TextView) tips).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	public static void waitForToast(final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(toast());
			}
		});
	}

	/** Waits for the screen the activity starts next and returns that intent. */
	public static Intent waitForNext(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Pulls a pull-to-refresh list down far enough to refresh it. */
	public static void pull(View list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	/** Opens the screen that the intent names, as the app would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
