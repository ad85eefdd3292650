/*
 * Robolectric tests for the personal-information screens, the bank-card and top-up screens and the
 * room-change form, run against a fresh test school server. Most tests log in as USER, who has a
 * school-card balance of 256.50, a bound card CARD and 5000.00 in the bank; some switch to
 * EMPTY_USER, who has no card account and no bound card. Each test types or taps, then waits for a
 * toast, a text or the next started activity, and checks the data through the DAO calls.
 * avoidTheLastDayOfTheMonth changes the JVM-wide default time zone, and restoreZone puts it back
 * after every test.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.ui.changeroom.ChangeRoomActivity;
import com.brivolor.jlcollege.ui.ebank.BankCardDetail;
import com.brivolor.jlcollege.ui.ebank.ICBCDoTransfer;
import com.brivolor.jlcollege.ui.login.Login;
import com.brivolor.jlcollege.ui.splash.AppStart;
import com.brivolor.jlcollege.ui.userinfo.BankBind;
import com.brivolor.jlcollege.ui.userinfo.BankBindNext;
import com.brivolor.jlcollege.ui.userinfo.EletricPower;
import com.brivolor.jlcollege.ui.userinfo.PasswordModify;
import com.brivolor.jlcollege.ui.userinfo.PersonalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PersonAndCardTest {
	/**
	 * Both numbers have 19 digits, the only length BankBindNext accepts; CARD is the one USER has
	 * bound.
	 */
	private static final String CARD = "6222021001122334455", NEW_CARD = "6222020000111122223";

	/**
	 * Read when the test instance is created, before any test changes the default zone.
	 */
	private final TimeZone defaultZone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		freshServer();
	}

	@After
	public void restoreZone() {
		// TimeZone.setDefault acts on the whole JVM, so without this one test's zone would carry
		// over into later tests.
		TimeZone.setDefault(defaultZone);
	}

	/**
	 * ICBCDoTransfer refuses top-ups on the month's last day. These two zones lie 26 hours apart, so
	 * today is not that day in at least one of them: the default zone becomes that one.
	 */
	private static void avoidTheLastDayOfTheMonth() {
		// Etc/GMT-14 is UTC+14 and Etc/GMT+12 is UTC-12; if the first zone is on the month's last
		// day, the second is a calendar day or more behind it.
		for (String id : new String[] { "Etc/GMT-14", "Etc/GMT+12" }) {
			TimeZone.setDefault(TimeZone.getTimeZone(id));
			Calendar today = Calendar.getInstance();
			// Returning leaves the zone just set as the default; Calendar.getInstance() reads it
			// each time.
			if (today.get(Calendar.DAY_OF_MONTH) != today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				return;
			}
		}
	}

	private static <T extends Activity> T start(Class<T> type) throws Exception {
		// The intent names only the screen class and carries no extras, so each screen starts from
		// the logged-in user alone.
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void waitForText(final Activity a, final int id, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(a, id));
			}
		});
	}

	private static void confirm() {
		// Presses the positive button of the newest alert, so it must follow the click that opens
		// that alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void assertNext(Class<?> type, Intent next) {
		assertEquals(type.getName(), next.getComponent().getClassName());
	}

	private static RoboMenu menuOf(Activity a) {
		// A new menu is built each call, so its items are the ones the activity creates right now.
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void personalInfoShowsUserAndBalanceAndRowsOpenScreens() throws Exception {
		loginAs(USER, PASSWORD);
		PersonalInfo info = start(PersonalInfo.class);
		assertEquals("张三", text(info, R.id.user_name));
		assertEquals("计算机工程学院", text(info, R.id.user_book));
		// The balance arrives after the screen opens, so it is waited for, while the name and
		// college are checked at once.
		waitForText(info, R.id.user_post, "可用余额:256.50元");
		click(info, R.id.tblupdatepassword);
		assertNext(PasswordModify.class, waitForNext(info));
		click(info, R.id.tbleletricpowerlayout);
		assertNext(EletricPower.class, waitForNext(info));
		click(info, R.id.personal_detail);
		Activity detail = open(waitForNext(info));
		assertEquals("张三", text(detail, R.id.textName));
		assertEquals("1994-05-06", text(detail, R.id.textBirthday));
		assertEquals("320000199405060011", text(detail, R.id.textSid));
	}

	@Test
	public void lossReportSucceedsOnceThenFailsAndNeedsACardAccount() throws Exception {
		loginAs(USER, PASSWORD);
		PersonalInfo info = start(PersonalInfo.class);
		// The first report succeeds, and the same card reported a second time fails.
		for (String result : new String[] { "挂失成功", "挂失失败" }) {
			click(info, R.id.tbllossport);
			confirm();
			waitForToast(result);
		}
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		info = start(PersonalInfo.class);
		click(info, R.id.tbllossport);
		confirm();
		// EMPTY_USER has no card account, so even the report is refused.
		waitForToast("未开户");
	}

	@Test
	public void logoutAfterConfirmClearsTheUserAndOpensLogin() throws Exception {
		loginAs(USER, PASSWORD);
		PersonalInfo info = start(PersonalInfo.class);
		click(info, R.id.tbllogout);
		confirm();
		assertNext(Login.class, waitForNext(info));
		// After logout no stored user info is left.
		assertNull(GlobalContext.getInstance().getSpUtil().getUserInfo());
	}

	@Test
	public void passwordChangeLogsOutAndOnlyTheNewPasswordLogsIn() throws Exception {
		loginAs(USER, PASSWORD);
		PasswordModify modify = start(PasswordModify.class);
		type(modify, R.id.editPwd1, "abc789");
		type(modify, R.id.editPwd2, "abc789");
		click(modify, R.id.btnSubmit);
		Intent next = waitForNext(modify);
		// A password change logs the user out and restarts at AppStart.
		assertNext(AppStart.class, next);
		assertNull(GlobalContext.getInstance().getSpUtil().getUserInfo());
		AppStart appStart = open(next);
		// With no user stored, AppStart goes on to Login.
		assertNext(Login.class, shadowOf(appStart).getNextStartedActivity());
		assertEquals(USER, UserDao.login(USER, "abc789").getUsercode());
		// The old password no longer logs in: login returns a result whose usercode is null.
		assertNull(UserDao.login(USER, PASSWORD).getUsercode());
	}

	@Test
	public void passwordChangeNeedsTwoEqualFields() throws Exception {
		loginAs(USER, PASSWORD);
		PasswordModify modify = start(PasswordModify.class);
		type(modify, R.id.editPwd1, "abc789");
		// With only the first field filled, the second counts as missing.
		click(modify, R.id.btnSubmit);
		assertEquals("请输入密码", toast());
		type(modify, R.id.editPwd2, "abc788");
		click(modify, R.id.btnSubmit);
		assertEquals("两次输入的密码不一致，请重新输入", toast());
		// Neither refused attempt changed the password.
		assertEquals(USER, UserDao.login(USER, PASSWORD).getUsercode());
	}

	@Test
	public void eletricPowerShowsTheReadingOrTheServersMessage() throws Exception {
		loginAs(USER, PASSWORD);
		EletricPower power = start(EletricPower.class);
		waitForText(power, R.id.txteletricpower, "120.5 度");
		assertEquals("1号楼102", text(power, R.id.txtroomno));
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		power = start(EletricPower.class);
		waitForToast("未查询到宿舍信息");
		// The progress bar is hidden even when no reading comes back.
		assertEquals(View.GONE, power.findViewById(R.id.pgbgeteletric).getVisibility());
	}

	@Test
	public void topUpMovesMoneyFromTheBankToTheSchoolCard() throws Exception {
		// The top-up screen refuses to work on the month's last day, so the zone is moved first.
		avoidTheLastDayOfTheMonth();
		loginAs(USER, PASSWORD);
		ICBCDoTransfer transfer = start(ICBCDoTransfer.class);
		// The row shows the last four digits of CARD.
		waitForText(transfer, R.id.txtbankcardnolast4, "工商银行 尾号4455 储蓄卡");
		type(transfer, R.id.edtmoney, "100");
		click(transfer, R.id.btnSubmit);
		Intent next = waitForNext(transfer);
		assertNext(PersonalInfo.class, next);
		// School card: 256.50 + 100 = 356.50. Bank: 5000.00 − 100 = 4900.00.
		waitForText(open(next), R.id.user_post, "可用余额:356.50元");
		assertEquals("4900.00", PayMentDao.getBankCardBalance(USER).getMessage());
	}

	@Test
	public void topUpNeedsAnAmountTheBankCoversAndABoundCard() throws Exception {
		avoidTheLastDayOfTheMonth();
		loginAs(USER, PASSWORD);
		ICBCDoTransfer transfer = start(ICBCDoTransfer.class);
		waitForText(transfer, R.id.txtbankcardnolast4, "工商银行 尾号4455 储蓄卡");
		click(transfer, R.id.btnSubmit);
		assertEquals("请输入充值金额", toast());
		// 5000.01 is one cent more than the 5000.00 in the bank.
		type(transfer, R.id.edtmoney, "5000.01");
		click(transfer, R.id.btnSubmit);
		waitForToast("银行卡余额不足");
		assertNull(shadowOf(transfer).getNextStartedActivity());
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		transfer = start(ICBCDoTransfer.class);
		// With no bound card, the top-up screen opens BankBind straight away, showing the bind
		// row, not the card row.
		BankBind bind = open(waitForNext(transfer));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bankBindRow).getVisibility());
		assertEquals(View.GONE, bind.findViewById(R.id.bankRow).getVisibility());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void cardRowShowsItsDetailLabelWholeAt480By800() throws Exception {
		loginAs(USER, PASSWORD);
		ViewGroup row = (ViewGroup) start(ICBCDoTransfer.class).findViewById(R.id.pay_display_bankRow);
		View label = row.getChildAt(1);
		// The label's right edge must lie within the row's width minus its right padding; the
		// message shows both numbers if it fails.
		assertTrue(label.getRight() + " > " + row.getWidth(), label.getRight() <= row.getWidth() - row.getPaddingRight());
	}

	@Test
	public void bankCardDetailShowsTheCachedNumberAndTheBankBalance() throws Exception {
		loginAs(USER, PASSWORD);
		ICBCDoTransfer transfer = start(ICBCDoTransfer.class);
		waitForText(transfer, R.id.txtbankcardnolast4, "工商银行 尾号4455 储蓄卡");
		click(transfer, R.id.pay_display_bankRow);
		Intent next = waitForNext(transfer);
		assertNext(BankCardDetail.class, next);
		BankCardDetail detail = open(next);
		assertEquals(CARD, text(detail, R.id.txtbankcardno));
		// The balance comes from the bank after the screen opens, so it is waited for, while the
		// card number is shown at once.
		waitForText(detail, R.id.txtbankbalance, "5000.00 元");
		assertEquals("5000.00", text(detail, R.id.txtbanknormalbalance));
	}

	@Test
	public void bindingANineteenDigitCardShowsItMaskedAndTopUpUsesIt() throws Exception {
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		// An empty "bankNo" extra is the unbound state, so BankBind shows the row that leads to
		// BankBindNext.
		BankBind empty = open(new Intent(RuntimeEnvironment.getApplication(), BankBind.class).putExtra("bankNo", ""));
		click(empty, R.id.bankBindRow);
		BankBindNext next = open(waitForNext(empty));
		type(next, R.id.editcardno, NEW_CARD);
		click(next, R.id.btnSubmit);
		BankBind bind = open(waitForNext(next));
		// The bound number is shown as ten asterisks followed by its last four digits.
		assertEquals("**********2223", text(bind, R.id.textBank));
		assertEquals(View.GONE, bind.findViewById(R.id.bankBindRow).getVisibility());
		ICBCDoTransfer transfer = start(ICBCDoTransfer.class);
		// The top-up screen now reads the new card, ending in 2223.
		waitForText(transfer, R.id.txtbankcardnolast4, "工商银行 尾号2223 储蓄卡");
	}

	@Test
	public void bindingNeedsExactlyNineteenDigits() throws Exception {
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		BankBindNext next = start(BankBindNext.class);
		click(next, R.id.btnSubmit);
		assertEquals("请输入银行卡号", toast());
		// Sixteen digits and twenty digits are both refused with the same message.
		for (String no : new String[] { "6222020000111122", NEW_CARD + "4" }) {
			type(next, R.id.editcardno, no);
			click(next, R.id.btnSubmit);
			assertEquals("银行卡号必须是19位", toast());
		}
		// No refused attempt stored a number, so the bound number is still empty.
		assertEquals("", UserDao.getBankNo(EMPTY_USER).getMessage());
	}

	@Test
	public void bindingRefusedOrWithTheServerDownShowsTheErrorAndStays() throws Exception {
		loginAs(USER, PASSWORD);
		BankBindNext next = start(BankBindNext.class);
		type(next, R.id.editcardno, NEW_CARD);
		click(next, R.id.btnSubmit);
		// USER already has a bound card, so the server refuses a second one and the screen stays
		// open.
		waitForToast("已绑定银行卡");
		assertNull(shadowOf(next).getNextStartedActivity());
		SchoolServer.down(true);
		click(next, R.id.btnSubmit);
		waitForToast(next.getString(R.string.http_exception_error));
		// When the server is down, the error closes the progress dialog and the screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(next).getNextStartedActivity());
		assertFalse(next.isFinishing());
	}

	@Test
	public void unbindAfterConfirmSwitchesTheRowsBackToBind() throws Exception {
		loginAs(USER, PASSWORD);
		final BankBind bind = open(new Intent(RuntimeEnvironment.getApplication(), BankBind.class).putExtra("bankNo", CARD));
		// The menu is built once while the card is bound, and the same menu object is used both
		// for unbinding and for binding.
		RoboMenu menu = menuOf(bind);
		menu.findMenuItem("解绑").click();
		confirm();
		// Unbinding finishes after the confirm, so the test waits until the card row is hidden.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bind.findViewById(R.id.bankRow).getVisibility() == View.GONE;
			}
		});
		assertEquals(View.VISIBLE, bind.findViewById(R.id.bankBindRow).getVisibility());
		assertEquals("", UserDao.getBankNo(USER).getMessage());
		menu.findMenuItem("绑定").click();
		// After unbinding, "绑定" opens the number entry screen.
		assertNext(BankBindNext.class, shadowOf(bind).getNextStartedActivity());
	}

	@Test
	public void changeRoomCountsWhatIsLeftAndSendsOneApplication() throws Exception {
		loginAs(USER, PASSWORD);
		ChangeRoomActivity room = start(ChangeRoomActivity.class);
		assertEquals("张三", text(room, R.id.name));
		// Applying with no reason typed is refused with a toast.
		menuOf(room).findMenuItem("申请").click();
		assertEquals("请输入调宿理由！", toast());
		EditText reason = (EditText) room.findViewById(R.id.reason);
		// Text is inserted at the cursor, as typing would, so the counter is updated through the
		// text watcher.
		reason.getText().insert(reason.getSelectionStart(), "宿舍太吵");
		// 200 − 4 characters = 196 left.
		assertEquals("剩余字数：196", text(room, R.id.count));
		// 210 more characters are inserted but the field keeps only 200, leaving 0.
		reason.getText().insert(reason.getSelectionStart(), new String(new char[210]).replace('\0', '吵'));
		assertEquals(200, reason.length());
		assertEquals("剩余字数：0", text(room, R.id.count));
		reason.setSelection(100);
		// Deleting one character before position 100 must move the cursor back to 99.
		reason.getText().delete(99, 100);
		assertEquals(99, reason.getSelectionStart());
		reason.getText().insert(99, "很");
		// Inserting one character at 99 brings the field back to 200 characters and the cursor to
		// 100, right after the insert.
		assertEquals(100, reason.getSelectionStart());
		menuOf(room).findMenuItem("申请").click();
		waitForToast("调宿申请已提交，请等待审核");
		// A sent application closes the screen.
		assertTrue(room.isFinishing());
		room = start(ChangeRoomActivity.class);
		type(room, R.id.reason, "再次申请");
		menuOf(room).findMenuItem("申请").click();
		// While an application is waiting for review, a second one is refused and the screen stays
		// open.
		waitForToast("已有待审核的调宿申请");
		assertFalse(room.isFinishing());
	}
}
