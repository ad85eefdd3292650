/*
 * Calls the DAOs and ConsumeAdapter with no screen open, against a reset school server. The
 * consume tests fetch records, group them by month in byMonth and read group and child views from
 * the adapter. The repair, feedback, open-count and version tests call the DAOs in order and check
 * each answer, including refusals for unknown ids. Inside a test the order matters: a repair is
 * inserted before it is listed and then updated.
 */
package com.brivolor.jlcollege;

import static com.brivolor.jlcollege.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ExpandableListView;

import com.brivolor.jlcollege.bean.ConsumeBean;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.FeedBack;
import com.brivolor.jlcollege.bean.RepairBean;
import com.brivolor.jlcollege.bean.Update;
import com.brivolor.jlcollege.dao.ebank.ConsumeDao;
import com.brivolor.jlcollege.dao.repair.RepairDao;
import com.brivolor.jlcollege.dao.settingdao.SettingDao;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.ui.adapter.ConsumeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NoScreenCallsTest {

	@Before
	public void setUp() throws Exception {
		freshServer();
	}

	/** Groups the records by month as a list screen would and puts ConsumeAdapter over them. */
	private static ConsumeAdapter byMonth(List<ConsumeBean> records) {
		List<String> months = new ArrayList<String>();
		List<String> totals = new ArrayList<String>();
		Map<String, List<ConsumeBean>> groups = new HashMap<String, List<ConsumeBean>>();
		for (ConsumeBean c : records) {
			// The month key is characters 5-6 of the record date without its leading zero:
			// "2023-09-28 08:10:00" gives "09", then "9"; a shorter date throws.
			String m = String.valueOf(Integer.parseInt(c.getRecordDate().substring(5, 7)));
			// A month's first record creates its group and a zero total, so the groups follow the
			// order in which the records arrive.
			if (!groups.containsKey(m)) {
				months.add(m);
				totals.add("0");
				groups.put(m, new ArrayList<ConsumeBean>());
			}
			groups.get(m).add(c);
			int i = months.indexOf(m);
			// Totals are summed as BigDecimal to keep exact decimals and signs; for example, "0"
			// plus "-30.00" gives "-30.00".
			totals.set(i, new BigDecimal(totals.get(i)).add(new BigDecimal(c.getConsumeAmount())).toPlainString());
		}
		ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
		ConsumeAdapter adapter = new ConsumeAdapter(RuntimeEnvironment.getApplication(), list, groups,
				R.layout.consumption_child_item, months, totals);
		list.setAdapter(adapter);
		return adapter;
	}

	@Test
	public void consumeRecordsGroupedByMonthShowTotalsAndUnsignedAmounts() throws Exception {
		String me = loginAs(USER, PASSWORD).getUsercode();
		ConsumeAdapter adapter = byMonth(ConsumeDao.getConsumeList(me, "", ""));
		// A separate parent is used only to inflate the group and child views read below.
		ExpandableListView parent = new ExpandableListView(RuntimeEnvironment.getApplication());
		assertEquals(3, adapter.getGroupCount());
		View nov = adapter.getGroupView(0, true, null, parent);
		// November is the first group, so the records arrive with the newest month first, and its
		// total of -70.00 keeps the sign.
		assertEquals("11月", text(nov, R.id.group_month));
		assertEquals("当月累计交易：-70.00元", text(nov, R.id.group_expend));
		assertEquals("当月累计交易：26.70元", text(adapter.getGroupView(1, false, null, parent), R.id.group_expend));
		assertEquals(4, adapter.getChildrenCount(1));
		View last = adapter.getChildView(0, 0, false, null, parent);
		// Child rows show the amount unsigned with one decimal, while the balance keeps two
		// decimals.
		assertEquals("20.0", text(last, R.id.consumption_amount));
		assertEquals("消费", text(last, R.id.consumption_type));
		assertEquals("一食堂", text(last, R.id.consumption_area));
		assertEquals("256.50", text(last, R.id.consumption_balance));
		View topUp = adapter.getChildView(2, 1, true, null, parent);
		assertEquals("300.0", text(topUp, R.id.consumption_amount));
	}

	@Test
	public void consumeListFiltersByTypeFromRowBeginAndIsEmptyWithoutRecords() throws Exception {
		List<ConsumeBean> power = ConsumeDao.getConsumeList(USER, "", "电费");
		assertEquals(2, power.size());
		assertEquals("-30.00", power.get(0).getConsumeAmount());
		// The second argument is the row to begin from; starting from "8", only two records
		// remain.
		List<ConsumeBean> rest = ConsumeDao.getConsumeList(USER, "8", "");
		assertEquals(2, rest.size());
		assertEquals("2023-09-28 08:10:00", rest.get(1).getRecordDate());
		String other = loginAs(EMPTY_USER, EMPTY_PASSWORD).getUsercode();
		// A user without records yields no groups at all.
		assertEquals(0, byMonth(ConsumeDao.getConsumeList(other, "", "")).getGroupCount());
	}

	@Test
	public void repairIsAddedForAPlaceAndGetsFeedback() throws Exception {
		loginAs(USER, PASSWORD);
		List<ConstrWinnoBean> constrs = RepairDao.getConstrList();
		assertEquals(2, constrs.size());
		assertEquals("学生宿舍", constrs.get(1).getText());
		// The second list is fetched by the id of the second constr entry.
		List<ConstrWinnoBean> winnos = RepairDao.getWinnoList(constrs.get(1).getId());
		assertEquals("2号楼", winnos.get(1).getText());
		Entity added = RepairDao.insertRepair(constrs.get(1).getId(), winnos.get(1).getId(), USER,
				"13800000001", "305宿舍灯不亮");
		// Code "0" marks success, both for this insert and for the update below.
		assertEquals("0", added.getCode());
		List<RepairBean> repairs = RepairDao.getRepairApplyList(USER);
		// The seed user has two repairs, as the refusal test checks, so one insert makes three,
		// and the new one is listed first.
		assertEquals(3, repairs.size());
		RepairBean mine = repairs.get(0);
		// The place joins the constr text and the winno text.
		assertEquals("学生宿舍2号楼", mine.getPlace());
		assertEquals("305宿舍灯不亮", mine.getDescs());
		assertEquals("待处理", mine.getStatus());
		assertEquals("0", RepairDao.updateRepair("已完成", "修好了，谢谢", mine.getId()).getCode());
		assertEquals("修好了，谢谢", RepairDao.getRepairApplyList(USER).get(0).getFeedback());
		assertEquals("已完成", RepairDao.getRepairApplyList(USER).get(0).getStatus());
	}

	@Test
	public void repairAtAWrongPlaceOrUnknownIdIsRefusedAndOtherUserHasNone() throws Exception {
		loginAs(USER, PASSWORD);
		// An unknown constr id gives an empty list rather than an error.
		assertEquals(0, RepairDao.getWinnoList("99").size());
		Entity wrong = RepairDao.insertRepair("02", "A", USER, "13800000001", "门坏了");
		assertEquals("true", wrong.getIsError());
		// Constr "02" with winno "A" is refused with isError "true" and a message.
		assertEquals("报修地点不存在", wrong.getMessage());
		assertEquals("true", RepairDao.updateRepair("已完成", "好", "99").getIsError());
		// The refused insert and update added nothing, so the count is still two.
		assertEquals(2, RepairDao.getRepairApplyList(USER).size());
		loginAs(EMPTY_USER, EMPTY_PASSWORD);
		assertEquals(0, RepairDao.getRepairApplyList(EMPTY_USER).size());
	}

	@Test
	public void feedbackReachesDeptsWithAndWithoutPictureAndVersionIsRead() throws Exception {
		List<FeedBack> depts = SettingDao.GetDepts();
		assertEquals(3, depts.size());
		assertEquals("后勤处", depts.get(1).getDeptname());
		FeedBack form = SettingDao.addFeedBack("张三", USER, "食堂的菜太咸", depts.get(1).getDeptno());
		// Feedback ids count up from 1 after the reset, across both addFeedBack and
		// addFeedBackNew, so the three forms get 1, 2 and 3.
		assertEquals("1", form.getId());
		assertEquals("后勤处", form.getDeptname());
		assertEquals("反馈成功", form.getMessage());
		FeedBack plain = SettingDao.addFeedBackNew("张三", USER, "宿舍网络太慢", "03", null);
		assertEquals("2", plain.getId());
		assertEquals("网络中心", plain.getDeptname());
		assertEquals("反馈成功", plain.getMessage());
		File pic = File.createTempFile("pic", ".png");
		pic.deleteOnExit();
		FileOutputStream out = new FileOutputStream(pic);
		// Seven bytes starting with the first four of a PNG signature; the reply must report that
		// size.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 });
		out.close();
		FeedBack withPic = SettingDao.addFeedBackNew("张三", USER, "教室漏雨", "01", pic);
		assertEquals("3", withPic.getId());
		assertEquals("教务处", withPic.getDeptname());
		assertEquals("反馈成功，已收到图片" + pic.getName() + "（7字节）", withPic.getMessage());
		Update update = SettingDao.getAppVersion();
		assertEquals("2", update.getVersionCode());
		assertEquals("1.1.0", update.getVersionName());
	}

	@Test
	public void feedbackToAnUnknownDeptIsRefused() throws Exception {
		FeedBack f = SettingDao.addFeedBack("张三", USER, "意见", "99");
		// An unknown dept leaves the id null and sets only the message.
		assertNull(f.getId());
		assertEquals("反馈部门不存在", f.getMessage());
	}

	@Test
	public void addOpenCountsTheUsersOpens() throws Exception {
		String me = loginAs(USER, PASSWORD).getUsercode();
		// Each call raises the user's open count and returns it as the message: 4, then 5, so the
		// seed holds 3.
		assertEquals("4", UserDao.addOpen(me).getMessage());
		assertEquals("5", UserDao.addOpen(me).getMessage());
		// An unknown usercode is refused with isError "true".
		assertEquals("true", UserDao.addOpen("nobody").getIsError());
	}

	@Test
	public void timeIsInsideTheWindowOnlyStrictly() {
		assertTrue(com.brivolor.jlcollege.test.Test.verifyTimeIsInterregional("08:00", "10:00", "09:00"));
		assertTrue(com.brivolor.jlcollege.test.Test.verifyTimeIsInterregional("11:00", "13:00", "12:30"));
		// Times equal to either bound count as outside, and text that is not a time gives false.
		assertFalse(com.brivolor.jlcollege.test.Test.verifyTimeIsInterregional("08:00", "10:00", "08:00"));
		assertFalse(com.brivolor.jlcollege.test.Test.verifyTimeIsInterregional("08:00", "10:00", "10:00"));
		assertFalse(com.brivolor.jlcollege.test.Test.verifyTimeIsInterregional("08:00", "10:00", "九点"));
	}
}
