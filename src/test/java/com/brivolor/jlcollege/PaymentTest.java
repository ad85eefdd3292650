/*
 * Robolectric tests that drive the payment screens and check what they show, what they refuse and
 * how the user's balance changes. Each test starts from freshServer() and a login as USER, so each
 * test expects a school-card balance of 256.50. Unpaid orders fill tab 0 of PayMentActivity and
 * paid ones fill tab 1. A row leads to ToPaypage and then to Transfer, which pays either on the
 * bank page or by school card behind a password dialog; the helpers toPay, transfer and payByCard
 * take these steps in that order. The latest toast and dialog are global shadow state, so tests
 * reset toasts before each new wait.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.ebank.ICBCPayPage;
import com.brivolor.jlcollege.ui.ebank.Transfer;
import com.brivolor.jlcollege.ui.main.MainActivity;
import com.brivolor.jlcollege.ui.payeletric.PayElerticActivity;
import com.brivolor.jlcollege.ui.payeletric.PayElerticHistoryActivity;
import com.brivolor.jlcollege.ui.payment.HistoryToPayCost;
import com.brivolor.jlcollege.ui.payment.PayMentActivity;
import com.brivolor.jlcollege.ui.payment.ToPaypage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Runs before every test, so each test starts from the same server data and the same logged-in
	 * user.
	 */
	@Before
	public void setUp() throws Exception {
		freshServer();
		loginAs(USER, PASSWORD);
	}

	/** The rows shown by the list (the pull-to-refresh header not counted), once it holds n of them. */
	private ListView rows(final ListView list, final int n) throws Exception {
		// getCount() includes the pull-to-refresh header, so the header count is taken off before
		// comparing with n; with one header and three orders the condition holds at getCount() ==
		// 4.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() == n;
			}
		});
		return list;
	}

	private ListView orders(Activity a, int n) throws Exception {
		// Without idling, findViewById could still see the list of the tab shown before the
		// switch.
		shadowOf(Looper.getMainLooper()).idle(); // a tab's fragment is put in place
		return rows(((PullToRefreshListView) a.findViewById(R.id.topaycostList)).getRefreshableView(), n);
	}

	private View clickRow(ListView list, int i) {
		// Adapter positions count the header views first, so data row 0 sits at adapter position 1
		// when there is one header.
		int p = i + list.getHeaderViewsCount();
		// A null convertView makes the adapter build a fresh row, so the returned view holds the
		// texts bound for exactly this position.
		View row = list.getAdapter().getView(p, null, list);
		// The id is passed as 0; the click handlers reached here are expected to pick the order by
		// position.
		list.performItemClick(row, p, 0);
		return row;
	}

	/** Waits for the TipsToast that a school-card payment shows and gives its text. */
	private String waitForTips() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The check is on the toast's type, so a plain toast shown earlier, such as an
				// input hint, never ends the wait.
				return ShadowToast.getLatestToast() instanceof TipsToast;
			}
		});
		return toast();
	}

	/** PayMentActivity -> unpaid row i -> ToPaypage, its order shown. */
	private ToPaypage toPay(int i) throws Exception {
		PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		// The unpaid tab of the fresh data holds three orders; row 0 has the fixed amount 30.00,
		// row 1 is the open-amount donation.
		clickRow(orders(pay, 3), i);
		final ToPaypage page = open(waitForNext(pay));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The order number may still be empty when the page opens, so the wait lasts until
				// it has text and callers read a filled page.
				return text(page, R.id.confirmtwo).length() > 0;
			}
		});
		return page;
	}

	/** ToPaypage of row i -> amount typed (if any) -> pay -> Transfer. */
	private Transfer transfer(int i, String typed) throws Exception {
		ToPaypage page = toPay(i);
		// A null amount leaves the field as the page filled it, which the fixed-amount order in
		// row 0 relies on.
		if (typed != null) {
			((TextView) page.findViewById(R.id.edtpaymoney)).setText(typed);
		}
		page.findViewById(R.id.btnsubmit).performClick();
		return open(waitForNext(page));
	}

	/** School card chosen, pay, consume password typed into the dialog and confirmed. */
	private Dialog payByCard(Transfer t, String pwd) {
		// Choosing the school-card radio first matters: pressing pay without it takes the bank
		// path, as the bank-page test shows.
		t.findViewById(R.id.rdoshcool).performClick();
		t.findViewById(R.id.buttonpay).performClick();
		// The password dialog is taken as the newest dialog, so payByCard must run after any other
		// dialog has been shown.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.actinputecardconsumepwd)).setText(pwd);
		d.findViewById(R.id.dialog_button_entry).performClick();
		// The dialog is returned so a caller can check that it stays open after a refused input.
		return d;
	}

	@Test
	public void paymentCentreShowsUnpaidAndPaidOrders() throws Exception {
		PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		// Clicking the row is only a way to get its bound view; the texts of the first unpaid
		// order are read from it.
		View row = clickRow(orders(pay, 3), 0);
		assertEquals("2023秋季教材费", text(row, R.id.listcost_title));
		assertEquals("30.00元", text(row, R.id.listcost_money));
		assertEquals("D20231010003", text(row, R.id.listcost_number));
		((ViewGroup) pay.findViewById(R.id.paytabs)).getChildAt(1).performClick();
		row = clickRow(orders(pay, 2), 1);
		assertEquals("2022-2023学年住宿费", text(row, R.id.listcost_title));
	}

	@Test
	public void openAmountOrderTakesTypedAmountToTransfer() throws Exception {
		ToPaypage page = toPay(1);
		assertEquals("D20230905002", text(page, R.id.confirmtwo));
		assertEquals("爱心捐款", text(page, R.id.confirmfour));
		assertEquals("无有效期信息", text(page, R.id.confirmeight));
		assertEquals(View.VISIBLE, page.findViewById(R.id.llypayment_input_money).getVisibility());
		// Submitting with the amount field empty must show the hint and start nothing.
		page.findViewById(R.id.btnsubmit).performClick();
		assertEquals(page.getString(R.string.payment_money_dotnull_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
		((TextView) page.findViewById(R.id.edtpaymoney)).setText("50");
		page.findViewById(R.id.btnsubmit).performClick();
		Transfer t = open(waitForNext(page));
		assertEquals("爱心捐款", text(t, R.id.txt_payment_pro_title));
		// The typed "50" reaches Transfer without decimals, unlike fixed amounts, which show as
		// "30.00元".
		assertEquals("50元", text(t, R.id.txt_pay_money));
	}

	@Test
	public void bankPaymentShowsTheBanksPageAndBackReturnsToPayments() throws Exception {
		Transfer t = transfer(0, null);
		assertEquals("30.00元", text(t, R.id.txt_pay_money));
		// No payment method was chosen, so pay takes the bank path.
		t.findViewById(R.id.buttonpay).performClick();
		Intent next = waitForNext(t);
		assertEquals(ICBCPayPage.class.getName(), next.getComponent().getClassName());
		ICBCPayPage page = open(next);
		String html = shadowOf((WebView) page.findViewById(R.id.webviewicbc)).getLastLoadDataWithBaseURL().data;
		// The bank form carries the order number, the amount as text and the same 30.00 written as
		// 3000, a hundred times the yuan value.
		assertTrue(html, html.contains("D20231010003") && html.contains("30.00 元") && html.contains("name=\"amount\" value=\"3000\""));
		// Back on the bank page must start PayMentActivity again and finish itself, not just go
		// back to Transfer.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PayMentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void schoolCardPaysAsTheUserAndOrderMovesToHistory() throws Exception {
		Transfer t = transfer(1, "20");
		payByCard(t, CONSUME_PWD);
		Intent next = waitForNext(t);
		assertEquals(PayMentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("支付成功", toast());
		// 256.50 minus the 20 paid gives 236.50, read straight from the user's account.
		assertEquals("236.50", UserDao.findAccountByUsercode(USER).getMessage());
		PayMentActivity pay = open(next);
		// The unpaid tab drops from three orders to two once the donation is paid.
		orders(pay, 2);
		((ViewGroup) pay.findViewById(R.id.paytabs)).getChildAt(1).performClick();
		// History grows from two to three, and the new payment is row 0, shown with two decimals
		// as 20.00元.
		View row = clickRow(orders(pay, 3), 0);
		assertEquals("爱心捐款", text(row, R.id.listcost_title));
		assertEquals("20.00元", text(row, R.id.listcost_money));
	}

	@Test
	public void schoolCardRefusesEmptyOrWrongPasswordLowBalanceAndALostCard() throws Exception {
		Transfer t = transfer(2, null);
		// An empty password is refused in the dialog itself, which stays open and shows the hint
		// toast.
		Dialog d = payByCard(t, "");
		assertTrue(d.isShowing());
		assertEquals(t.getString(R.string.input_ecard_consumepwd_hint), ShadowToast.getTextOfLatestToast());
		d.dismiss();
		payByCard(t, "123");
		// The wrong password gets its own message from the payment attempt.
		assertEquals("消费密码错误", waitForTips());
		// The reset clears the last TipsToast, so the next wait cannot end on the message that was
		// already shown.
		ShadowToast.reset();
		payByCard(t, CONSUME_PWD);
		// Row 2 costs more than the 256.50 on the card, so the right password still fails.
		assertEquals("校园卡余额不足", waitForTips());
		assertFalse(t.isFinishing());
		// A refused payment leaves the balance at 256.50.
		assertEquals("256.50", UserDao.findAccountByUsercode(USER).getMessage());
		ShadowToast.reset();
		// The card is reported lost directly through UserDao, which answers "1".
		assertEquals("1", UserDao.lossResport(USER, "lossCard", ""));
		payByCard(t, CONSUME_PWD);
		// The balance is still too low here, yet the lost-card message is the one shown.
		assertEquals("校园卡已挂失", waitForTips());
	}

	@Test
	public void bankPageLinkLoadsThePageAgainOnTheMainThread() throws Exception {
		ICBCPayPage page = open(new Intent(RuntimeEnvironment.getApplication(), ICBCPayPage.class).putExtra("html", "<p>bank</p>"));
		final WebView web = (WebView) page.findViewById(R.id.webviewicbc);
		// Other content is loaded first so that the wait below can see the original page come
		// back.
		web.loadDataWithBaseURL(null, "<p>other</p>", "text/html", "utf-8", null);
		// Any link followed inside the page makes it load again the html passed in through the
		// "html" extra.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bank.example/next");
		// The reload may be posted to the main thread rather than done inside the call, so the
		// test waits for it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "<p>bank</p>".equals(shadowOf(web).getLastLoadDataWithBaseURL().data);
			}
		});
	}

	@Test
	public void schoolCardPaymentWithTheServerDownShowsTheNetworkError() throws Exception {
		Transfer t = transfer(1, "20");
		// The server goes down after the Transfer page is open, so only the payment call fails.
		SchoolServer.down(true);
		payByCard(t, CONSUME_PWD);
		assertEquals(t.getString(R.string.http_exception_error), waitForTips());
		// The password dialog is closed on failure, and the page stays open so the user can try
		// again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(t.isFinishing());
	}

	@Test
	public void failedOrderFetchesShowTheNetworkErrorAndLeaveNothingStuck() throws Exception {
		String error = RuntimeEnvironment.getApplication().getString(R.string.http_exception_error);
		SchoolServer.down(true);
		PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		// The loading dialog shown while the orders are fetched is taken before the error, so the
		// test can check that it closes.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitForToast(error);
		assertFalse(loading.isShowing());
		ShadowToast.reset();
		// The history details and the pay page each fetch their order on start, and each must show
		// the same network error.
		Robolectric.buildActivity(HistoryToPayCost.class, new Intent().putExtra("ordernumber", "D20230310005")).setup();
		waitForToast(error);
		ShadowToast.reset();
		Robolectric.buildActivity(ToPaypage.class, new Intent().putExtra("ordernumber", "D20230901001").putExtra("money", "不限")).setup();
		waitForToast(error);
		// The server comes back up so that the history tab can fill, and then goes down again just
		// before the pull.
		SchoolServer.down(false);
		((ViewGroup) pay.findViewById(R.id.paytabs)).getChildAt(1).performClick();
		ListView list = orders(pay, 2);
		SchoolServer.down(true);
		ShadowToast.reset();
		// A failed refresh must leave the list as it was, not stuck in its refreshing state.
		pull(pay.findViewById(R.id.topaycostList));
		waitForToast(error);
		// Adapter position 0 is the pull-to-refresh header, whose label must be back to its idle
		// text.
		assertEquals("下拉刷新", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// The two history rows loaded before are still there after the failed refresh.
		rows(list, 2);
	}

	@Test
	public void historyRowShowsItsEightFields() throws Exception {
		PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		((ViewGroup) pay.findViewById(R.id.paytabs)).getChildAt(1).performClick();
		clickRow(orders(pay, 2), 0);
		final HistoryToPayCost h = open(waitForNext(pay));
		// The last of the eight fields is the one waited on, so by then the details are on screen.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(h, R.id.infosixteen).length() > 0;
			}
		});
		// The ids and the expected values are paired by index; both arrays hold eight entries.
		int[] ids = { R.id.infotwo, R.id.infofour, R.id.infosix, R.id.infoeight, R.id.infoten, R.id.infotwelve,
				R.id.infofourteen, R.id.infosixteen };
		String[] want = { "D20230310005", "新生体检费", "体检费", "2023-03-10 09:00:00", "2023-03-12 09:30:00", "45.00",
				"45.00", "已缴费" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(want[i], text(h, ids[i]));
		}
	}

	/** Taps the field, then row i of the picker that opens. */
	private void pick(PayElerticActivity a, int field, int i) throws Exception {
		// The dialog shown before the tap is kept, so the wait ends only when a new picker dialog
		// with a list appears.
		final Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(field).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != before && d.findViewById(R.id.history_list) != null;
			}
		});
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.history_list), i);
	}

	@Test
	public void electricityTopUpTakesCardMoneyAndIsListed() throws Exception {
		PayElerticActivity a = Robolectric.buildActivity(PayElerticActivity.class).setup().get();
		// Picker row 1 of the buildings is 2号楼, and the dorm picker then offers that building's
		// rooms.
		pick(a, R.id.build, 1);
		assertEquals("2号楼", text(a, R.id.build));
		pick(a, R.id.dorm, 0);
		assertEquals("2号楼201", text(a, R.id.dorm));
		((TextView) a.findViewById(R.id.input_money)).setText("10");
		a.findViewById(R.id.payelertic_subimt).performClick();
		// A successful top-up leads back to MainActivity.
		assertEquals(MainActivity.class.getName(), waitForNext(a).getComponent().getClassName());
		assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());
		// 256.50 minus the 10 paid for electricity gives 246.50.
		assertEquals("246.50", UserDao.findAccountByUsercode(USER).getMessage());
		// Menu item id 0 opens the top-up history.
		a.onOptionsItemSelected(new RoboMenuItem(0));
		PayElerticHistoryActivity h = open(waitForNext(a));
		// The history then holds three records, and the new top-up is row 0.
		ListView list = rows((ListView) h.findViewById(R.id.history_list), 3);
		View row = clickRow(list, 0);
		assertEquals("充值金额：10.00", text(row, R.id.money));
		assertEquals("充值宿舍号：2号楼201", text(row, R.id.room_no));
	}

	@Test
	public void electricityTopUpNeedsBuildingDormAndTenYuan() throws Exception {
		PayElerticActivity a = Robolectric.buildActivity(PayElerticActivity.class).setup().get();
		// Opening the dorm picker before a building has been chosen is refused.
		a.findViewById(R.id.dorm).performClick();
		assertEquals("请先选择建筑！！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.payelertic_subimt).performClick();
		assertEquals("建筑或者宿舍不能为空！！", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.build, 0);
		pick(a, R.id.dorm, 1);
		((TextView) a.findViewById(R.id.input_money)).setText("9");
		a.findViewById(R.id.payelertic_subimt).performClick();
		assertEquals("转账金额不能小于10元", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void electricityTopUpDropsTheDormOfAnotherBuildingAndHintsAtABadAmount() throws Exception {
		PayElerticActivity a = Robolectric.buildActivity(PayElerticActivity.class).setup().get();
		pick(a, R.id.build, 1);
		pick(a, R.id.dorm, 0);
		((TextView) a.findViewById(R.id.input_money)).setText("99999999999");
		a.findViewById(R.id.payelertic_subimt).performClick();
		assertEquals("请输入正确的转账金额", ShadowToast.getTextOfLatestToast());
		// Picking another building clears the dorm chosen for the first, so the form again lacks a
		// dorm.
		pick(a, R.id.build, 0);
		assertEquals("", text(a, R.id.dorm));
		((TextView) a.findViewById(R.id.input_money)).setText("10");
		a.findViewById(R.id.payelertic_subimt).performClick();
		assertEquals("建筑或者宿舍不能为空！！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void userWithNoRecordsSeesNoneAndCannotPayWithoutCard() throws Exception {
		// The second login replaces the one done in setUp, so this test runs as a user with no
		// records and no card account.
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class).setup().get();
		// Zero rows still needs the adapter set, so the wait ends only after the fetch has come
		// back empty.
		orders(pay, 0);
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Robolectric.buildActivity(PayElerticHistoryActivity.class).setup();
		waitForToast("暂无记录");
		PayElerticActivity a = Robolectric.buildActivity(PayElerticActivity.class).setup().get();
		pick(a, R.id.build, 0);
		pick(a, R.id.dorm, 0);
		((TextView) a.findViewById(R.id.input_money)).setText("10");
		a.findViewById(R.id.payelertic_subimt).performClick();
		// The form passes its checks, and the server then refuses the top-up because this user has
		// no card account.
		waitForToast("未开户");
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
