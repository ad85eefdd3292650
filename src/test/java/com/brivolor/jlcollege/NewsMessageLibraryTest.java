/*
 * Tests the news, message and library screens through their pull-to-refresh lists against a reset
 * school server. openList builds a list screen and waits for rows or its empty view. tapRow checks
 * a row's title, clicks it, waits for the started intent and opens that screen, so most tests go
 * from list to detail and then read the detail views. Some tests take the server down around a
 * pull to check that old rows stay tappable, and some call the DAOs to check effects on the server
 * such as hits and read counts.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;
import com.brivolor.jlcollege.dao.message.MessageDao;
import com.brivolor.jlcollege.dao.news.NewsDao;
import com.brivolor.jlcollege.ui.libary.*;
import com.brivolor.jlcollege.ui.message.MessageDetailActivity;
import com.brivolor.jlcollege.ui.message.MessageListActivity;
import com.brivolor.jlcollege.ui.news.NewsActivity;
import com.brivolor.jlcollege.ui.news.NewsDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NewsMessageLibraryTest {

	@Before
	public void setUp() throws Exception {
		freshServer();
	}

	/** Opens a list screen and waits for its rows (or its empty text). */
	private static <T extends Activity> T openList(Class<T> type) throws Exception {
		final T a = Robolectric.buildActivity(type).setup().get();
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		// A set adapter or a visible empty view ends the wait; a screen that shows neither fails
		// after 10 seconds.
		waitUntil(() -> lv.getAdapter() != null || a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Taps the row at that list position (position 0 is the pull-to-refresh header) and opens the next screen. */
	private static <T extends Activity> T tapRow(Activity a, int position, Class<T> next, String rowText) throws Exception {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		// Built without a convertView, so the title comes straight from the adapter for that
		// position.
		View row = lv.getAdapter().getView(position, null, lv);
		TextView title = row.findViewById(R.id.listitem_title);
		// Rows without listitem_title are read from book_name instead, so one helper serves both
		// row layouts.
		assertEquals(rowText, (title != null ? title : (TextView) row.findViewById(R.id.book_name)).getText().toString());
		// The position counts the header, so 1 is the first data row and 2 the second.
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
		// waitForNext polls, so a screen started from a posted message is still caught.
		Intent intent = waitForNext(a);
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	@Test
	public void newsRowCountsAHitAndShowsTheArticle() throws Exception {
		NewsActivity news = openList(NewsActivity.class);
		final NewsDetailActivity detail = tapRow(news, 2, NewsDetailActivity.class, "图书馆考试周延长开放时间");
		// Row 2 is the second data row, whose intent carries the id N002.
		assertEquals("N002", detail.getIntent().getStringExtra("newsid"));
		// The hit count is read back through NewsDao; the second article must show 31 after the
		// tap.
		assertEquals("31", NewsDao.getNewsList("1", "50").get(1).getHits());
		// NewsDetailActivity fills its views from a Handler after a fetch on another thread, so
		// the content stays empty until the main looper has run that message.
		waitUntil(() -> text(detail, R.id.news_content).length() > 0);
		assertEquals("图书馆考试周延长开放时间", text(detail, R.id.news_title));
		// The handler puts a fixed label before the author, so the source is matched together with
		// that label.
		assertEquals("来源：图书馆", text(detail, R.id.news_source));
		assertEquals("考试周期间图书馆开放至晚上十一点，请读者合理安排时间。", text(detail, R.id.news_content));
	}

	@Test
	public void messageRowIsMarkedReadAndShowsItsContent() throws Exception {
		loginAs(USER, PASSWORD);
		// The seed user starts with two unread messages; opening one must bring the count down to
		// one.
		assertEquals("2", MessageDao.getUnReadCount(USER).getCount());
		MessageListActivity list = openList(MessageListActivity.class);
		final MessageDetailActivity detail = tapRow(list, 2, MessageDetailActivity.class, "图书到期提醒");
		waitUntil(() -> text(detail, R.id.mess_contant).length() > 0);
		assertEquals("图书到期提醒", text(detail, R.id.mess_title));
		assertEquals("2023-11-10 09:00:00", text(detail, R.id.mess_time));
		assertEquals("您借阅的《算法导论》将于12月1日到期。", text(detail, R.id.mess_contant));
		// The count is polled rather than read once, so a read mark sent in the background is
		// still seen.
		waitUntil(() -> "1".equals(MessageDao.getUnReadCount(USER).getCount()));
		shadowOf(list).clickMenuItem(android.R.id.home);
		// The action-bar home item must finish the list screen.
		assertTrue(list.isFinishing());
	}

	@Test
	public void anotherUsersMessageIsRefusedWithTheServersMessage() throws Exception {
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		// M002 is opened as the user without records; the test expects a refusal toast and empty
		// content.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("messId", "M002");
		MessageDetailActivity detail = open(intent);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(detail, R.id.mess_contant));
	}

	@Test
	public void failedNewsRefreshEndsWithTheErrorAndShownRowsStillOpen() throws Exception {
		NewsActivity news = openList(NewsActivity.class);
		// down(true) makes the server fail requests until down(false), so the pull must end with
		// the error toast.
		SchoolServer.down(true);
		pull(news.findViewById(R.id.listView));
		waitForToast("网络请求失败，请稍后重试");
		ListView lv = ((PullToRefreshListView) news.findViewById(R.id.listView)).getRefreshableView();
		// Adapter position 0 is the pull-to-refresh header; seeing its idle label shows that the
		// failed refresh finished instead of hanging.
		assertEquals("下拉刷新", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
		SchoolServer.down(false);
		// With the server back, the second data row must still open its article, which shows the
		// failure kept the old rows.
		tapRow(news, 2, NewsDetailActivity.class, "图书馆考试周延长开放时间");
	}

	@Test
	public void failedMessageRefreshKeepsShownRowsOpening() throws Exception {
		loginAs(USER, PASSWORD);
		final MessageListActivity list = openList(MessageListActivity.class);
		SchoolServer.down(true);
		pull(list.findViewById(R.id.listView));
		// On failure the message list shows its empty view, yet the tap below must still reach the
		// old row.
		waitUntil(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		SchoolServer.down(false);
		tapRow(list, 2, MessageDetailActivity.class, "图书到期提醒");
	}

	@Test
	public void readerCardDecodesSexAndStatusAndCountsLoansAndArrears() throws Exception {
		loginAs(USER, PASSWORD);
		final PeperInfoActivity card = Robolectric.buildActivity(PeperInfoActivity.class).setup().get();
		waitUntil(() -> text(card, R.id.peper_name).length() > 0);
		assertEquals("张三", text(card, R.id.peper_name));
		assertEquals("男", text(card, R.id.sex));
		// The status text keeps two leading spaces and is compared exactly.
		assertEquals("  有效", text(card, R.id.peper_status));
		assertEquals("3", text(card, R.id.borrow_nub));
		// Three loans and an arrear total of 1.50 are expected for the seed user.
		assertEquals("1.50", text(card, R.id.money_earn));
	}

	@Test
	public void historyRowShowsRenewalAndReturnDate() throws Exception {
		loginAs(USER, PASSWORD);
		BookDetailActivity d = tapRow(openList(HistoryBorrowActivity.class), 2, BookDetailActivity.class, "数据结构");
		assertEquals("续借天数：15", text(d, R.id.borrow_status));
		assertEquals("2023-05-10", text(d, R.id.back_date));
		// A returned book hides the due-date row and shows the renewal-date row.
		assertEquals(View.GONE, d.findViewById(R.id.should_back_layout).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.more_borrow_date_layout).getVisibility());
	}

	@Test
	public void currentRowShowsDueDateWithoutReturnDate() throws Exception {
		loginAs(USER, PASSWORD);
		BookDetailActivity d = tapRow(openList(CurrentBorrowActivity.class), 1, BookDetailActivity.class, "算法导论");
		assertEquals("未续借", text(d, R.id.borrow_status));
		assertEquals("2023-12-01", text(d, R.id.should_back_date));
		// A current loan hides both the return-date row and the renewal-date row.
		assertEquals(View.GONE, d.findViewById(R.id.back_date_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.more_borrow_date_layout).getVisibility());
	}

	@Test
	public void arrearRowsShowSettledAndOpenDebts() throws Exception {
		loginAs(USER, PASSWORD);
		ArrearInfoActivity list = openList(ArrearInfoActivity.class);
		ArrearDetailActivity d = tapRow(list, 2, ArrearDetailActivity.class, "Java编程思想");
		assertEquals("处理完成", text(d, R.id.status));
		assertEquals("2022-12-05", text(d, R.id.status_date));
		// The same list is tapped again after the first detail opened; waitForNext takes the next
		// start not yet read, which is this tap's.
		d = tapRow(list, 1, ArrearDetailActivity.class, "数据结构");
		assertEquals("暂未处理", text(d, R.id.status));
		assertEquals("1.50", text(d, R.id.should_money));
		// An unsettled debt shows the amount owed and hides the status date.
		assertEquals(View.GONE, d.findViewById(R.id.status_date_layout).getVisibility());
	}

	@Test
	public void illegalRowShowsTypeFineAndStatus() throws Exception {
		loginAs(USER, PASSWORD);
		IllegalDteailActivity d = tapRow(openList(IllegalInfoActivity.class), 2, IllegalDteailActivity.class, "Java编程思想");
		assertEquals("污损", text(d, R.id.illegal_name));
		assertEquals("2.00", text(d, R.id.illegal_money));
		assertEquals("处理完成", text(d, R.id.illegal_status));
	}

	@Test
	public void appointRowShowsArrivalAndLastDay() throws Exception {
		loginAs(USER, PASSWORD);
		BookAppointDetailActivity d = tapRow(openList(BookAppointActivity.class), 1, BookAppointDetailActivity.class, "计算机网络");
		assertEquals("TP393/12", text(d, R.id.book_search_id));
		assertEquals("2023-11-20", text(d, R.id.appoint_date));
		assertEquals("2023-11-27", text(d, R.id.final_date));
	}

	@Test
	public void libraryTilesOpenTheirSixScreens() throws Exception {
		LibaryMainActivity main = Robolectric.buildActivity(LibaryMainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.lib_grid);
		String[] titles = { "证件信息", "历史借阅", "当前借阅", "欠款信息", "违章信息", "预约到书" };
		Class<?>[] screens = { PeperInfoActivity.class, HistoryBorrowActivity.class, CurrentBorrowActivity.class,
				ArrearInfoActivity.class, IllegalInfoActivity.class, BookAppointActivity.class };
		for (int i = 0; i < 6; i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			assertEquals(titles[i], ((TextView) tile.findViewById(R.id.TextItemId)).getText().toString());
			grid.performItemClick(tile, i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void recycledTileShowsItsOwnPosition() throws Exception {
		LibaryMainActivity main = Robolectric.buildActivity(LibaryMainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.lib_grid);
		// Reusing position 0's tile as convertView checks that the adapter relabels it for
		// position 1.
		View tile = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("历史借阅", ((TextView) tile.findViewById(R.id.TextItemId)).getText().toString());
	}

	@Test
	public void failedRefreshKeepsTheShownRowsTappable() throws Exception {
		loginAs(USER, PASSWORD);
		final ArrearInfoActivity list = openList(ArrearInfoActivity.class);
		SchoolServer.down(true);
		pull(list.findViewById(R.id.listView));
		// The arrear list also shows its empty view after a failed pull, while the old rows stay
		// behind it.
		waitUntil(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		SchoolServer.down(false);
		ArrearDetailActivity d = tapRow(list, 1, ArrearDetailActivity.class, "数据结构");
		assertEquals("1.50", text(d, R.id.should_money));
	}

	@Test
	public void recordWithoutStatusShowsThePlaceholder() throws Exception {
		ArrearAndIllegalBean bean = new ArrearAndIllegalBean();
		bean.setTM("数据结构");
		// A bean with only its title set, passed as an extra, makes both detail screens fall back
		// to the placeholder status.
		ArrearDetailActivity arrear = open(new Intent(RuntimeEnvironment.getApplication(), ArrearDetailActivity.class).putExtra("arrear", bean));
		assertEquals("暂无数据", text(arrear, R.id.status));
		IllegalDteailActivity illegal = open(new Intent(RuntimeEnvironment.getApplication(), IllegalDteailActivity.class).putExtra("illegal", bean));
		assertEquals("暂无数据", text(illegal, R.id.illegal_status));
	}

	@Test
	public void userWithoutRecordsSeesEachListsEmptyText() throws Exception {
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		Class<?>[] lists = { HistoryBorrowActivity.class, CurrentBorrowActivity.class, ArrearInfoActivity.class,
				IllegalInfoActivity.class, BookAppointActivity.class, MessageListActivity.class };
		for (Class<?> c : lists) {
			Activity a = openList(c.asSubclass(Activity.class));
			// The message list expects its own empty text; the class name is the failure message.
			assertEquals(c.getSimpleName(), c == MessageListActivity.class ? "暂无消息..." : "暂无数据。。。",
					text(a, R.id.empty));
		}
		final PeperInfoActivity card = Robolectric.buildActivity(PeperInfoActivity.class).setup().get();
		// The test waits on sex because it is filled once the empty user's card loads; the name
		// then holds the placeholder with two leading spaces.
		waitUntil(() -> text(card, R.id.sex).length() > 0);
		assertEquals("  暂无信息", text(card, R.id.peper_name));
	}
}
