/*
 * Drives the graduation and educational screens under Robolectric against a reset school server.
 * The graduation tests build GraduationActivity, GraUserInfoActivity or DeanInfoActivity, wait for
 * the progress dialog to close, then compare the visible rows. The educational tests click every
 * grid tile and every dialog entry, open the started EducationalActivity and check the URL its
 * WebView loaded. Each test logs a seed user in before opening a screen that reads the saved user.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.ui.educational.EducationalActivity;
import com.brivolor.jlcollege.ui.educational.EducationalMainActivity;
import com.brivolor.jlcollege.ui.graduation.DeanInfoActivity;
import com.brivolor.jlcollege.ui.graduation.GraUserInfoActivity;
import com.brivolor.jlcollege.ui.graduation.GraduationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GraduationEducationalTest {

	@Before
	public void setUp() throws Exception {
		// Resets the server records and the saved login, so no counter or user from an earlier
		// test leaks into the expected rows.
		freshServer();
	}

	/** Waits until the screen's progress dialog has been closed by its handler. */
	private static void waitForAnswer() throws Exception {
		// Takes whichever dialog is latest at call time, so it must run right after the screen is
		// built; if the screen showed no dialog, progress is null and the wait fails.
		final Dialog progress = ShadowDialog.getLatestDialog();
		// The handler that dismisses the dialog runs on the main looper, which waitUntil idles on
		// each pass; after 10 seconds it throws.
		waitUntil(() -> !progress.isShowing());
	}

	/** The value texts of the gra_userinfo_layout rows that show. */
	private static List<String> shownRows(Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// Goes from the content view to the layout root and then to its first child, which is
		// taken as the row container; any other nesting breaks these casts.
		ViewGroup rows = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			// Skipping hidden rows makes the list length show how many rows the chosen office
			// turned on.
			if (row.getVisibility() == View.VISIBLE) {
				shown.add(((TextView) row.getChildAt(1)).getText().toString());
			}
		}
		return shown;
	}

	@Test
	public void eachGraduationTileShowsOnlyItsOfficesRowsFilled() throws Exception {
		loginAs(USER, PASSWORD);
		GraduationActivity graduation = Robolectric.buildActivity(GraduationActivity.class).setup().get();
		GridView tiles = (GridView) graduation.findViewById(R.id.graduation_grid);
		// Expected visible row count and one expected value per tile, in grid order; for example,
		// tile 0 must show 2 rows, one containing 准予毕业.
		int[] rows = {2, 3, 6, 12, 3, 17, 8};
		String[] sample = {"准予毕业", "学费已结清", "未归还", "钥匙未归还，罚款20元", "已迁移", "JY20230620001", "暂无数据"};
		assertEquals(7, tiles.getCount());
		for (int i = 0; i < 7; i++) {
			shadowOf(tiles).performItemClick(i);
			Intent next = shadowOf(graduation).getNextStartedActivity();
			// Tiles map to orgtype by position plus one, so tile 0 sends "1" and tile 6 sends "7".
			assertEquals(String.valueOf(i + 1), next.getStringExtra("orgtype"));
			DeanInfoActivity dean = open(next);
			waitForAnswer();
			List<String> shown = shownRows(dean);
			// The shown rows are the failure message, so a wrong count prints what actually
			// appeared.
			assertEquals(shown.toString(), rows[i], shown.size());
			assertFalse(shown.contains(""));
			// The sample is matched against the joined row texts, so it may be part of any one
			// row.
			assertTrue(shown.toString(), shown.toString().contains(sample[i]));
		}
	}

	@Test
	public void recycledCellShowsItsOwnOfficeAndDormRegistrationIsItsOwnFlag() throws Exception {
		loginAs(USER, PASSWORD);
		GridView tiles = (GridView) Robolectric.buildActivity(GraduationActivity.class).setup().get().findViewById(R.id.graduation_grid);
		// Passing the view built for position 0 as convertView forces the adapter to relabel a
		// reused cell for position 1.
		View cell = tiles.getAdapter().getView(1, tiles.getAdapter().getView(0, null, tiles), tiles);
		assertEquals("财务处毕业明细", text(cell, R.id.TextItemId));
		DeanInfoActivity dean = open(new Intent(RuntimeEnvironment.getApplication(), DeanInfoActivity.class).putExtra("orgtype", "4"));
		waitForAnswer();
		// With orgtype "4", the dorm room row and the dorm status row must hold different values,
		// so each reads its own field.
		assertEquals("是", text(dean, R.id.dorm_room));
		assertEquals("未办理", text(dean, R.id.dorm_status));
	}

	@Test
	public void registrationShowsOfficeRegistrantTimeAndStatus() throws Exception {
		loginAs(USER, PASSWORD);
		GraUserInfoActivity info = Robolectric.buildActivity(GraUserInfoActivity.class).setup().get();
		waitForAnswer();
		assertEquals(Arrays.asList("本科毕业生", "张三", "2023-05-20 10:00:00", "已登记"), shownRows(info));
	}

	@Test
	public void userWithoutGraduationRecordSeesTheServersMessage() throws Exception {
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		GraUserInfoActivity info = Robolectric.buildActivity(GraUserInfoActivity.class).setup().get();
		waitForAnswer();
		assertEquals("暂无毕业登记信息", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("", "", "", ""), shownRows(info));
		DeanInfoActivity dean = open(new Intent(info, DeanInfoActivity.class).putExtra("orgtype", "2"));
		waitForAnswer();
		assertEquals("暂无毕业明细", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("", "", ""), shownRows(dean));
	}

	@Test
	public void everyEducationalEntryOpensItsPageWithUserAndPassword() throws Exception {
		loginAs(USER, PASSWORD);
		final EducationalMainActivity main = Robolectric.buildActivity(EducationalMainActivity.class).setup().get();
		// crypPwd is private, so it is read by reflection; the test waits until the screen's
		// background lookup has stored it before clicking any entry.
		waitUntil(() -> ReflectionHelpers.getField(main, "crypPwd") != null);
		String pwd = UserDao.getCrypPwd(USER).getPassword();
		// The encoded password fetched here must differ from the plain one, so the URL check below
		// proves the encoded form is sent.
		assertNotEquals(PASSWORD, pwd);
		GridView tiles = (GridView) main.findViewById(R.id.education_view);
		Set<String> pages = new HashSet<>(), titles = new HashSet<>();
		for (int t = 0; t < tiles.getCount(); t++) {
			shadowOf(tiles).performItemClick(t);
			// This click only opens the tile's dialog to count its entries; each entry is then
			// picked from a dialog shown again by a new click.
			int entries = ShadowAlertDialog.getLatestAlertDialog().getListView().getCount();
			for (int e = 0; e < entries; e++) {
				shadowOf(tiles).performItemClick(t);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				shadowOf(dialog).clickOnItem(e);
				Intent next = shadowOf(main).getNextStartedActivity();
				assertEquals(pwd, next.getStringExtra("pwd"));
				EducationalActivity page = open(next);
				String url = shadowOf((WebView) page.findViewById(R.id.eduaction)).getLastLoadedUrl();
				// Every page URL must lie under /STManage/ and end with the user and the encoded
				// password as its query.
				assertTrue(url, url.contains("/STManage/") && url.endsWith(".aspx?username=" + USER + "&password=" + pwd));
				pages.add(url);
				titles.add(page.getActionBar().getTitle().toString());
			}
		}
		assertEquals(11, tiles.getCount());
		// With 11 tiles, 28 distinct URLs and 28 distinct titles mean no two entries share a page
		// or a title.
		assertEquals(28, pages.size());
		assertEquals(28, titles.size());
	}

	@Test
	public void recycledTileShowsItsOwnEntryAndPagePasswordIsEncoded() throws Exception {
		loginAs(USER, PASSWORD);
		GridView tiles = (GridView) Robolectric.buildActivity(EducationalMainActivity.class).setup().get().findViewById(R.id.education_view);
		View tile = tiles.getAdapter().getView(1, tiles.getAdapter().getView(0, null, tiles), tiles);
		assertEquals("学期选课", text(tile, R.id.TextItemId));
		// The password holds +, / and =, which the URL check below expects percent-encoded:
		// ab+cd/ef== becomes ab%2Bcd%2Fef%3D%3D.
		EducationalActivity page = open(new Intent(RuntimeEnvironment.getApplication(), EducationalActivity.class)
				.putExtra("sign", "baseinfo").putExtra("pwd", "ab+cd/ef=="));
		String url = shadowOf((WebView) page.findViewById(R.id.eduaction)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("?username=" + USER + "&password=ab%2Bcd%2Fef%3D%3D"));
	}
}
