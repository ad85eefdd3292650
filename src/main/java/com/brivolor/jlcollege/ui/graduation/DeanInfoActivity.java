/*
 * Shows one office's graduation-clearance details for the signed-in user, picking the office from
 * the "orgtype" intent extra. onCreate stores that extra in orgId, and initView binds every row
 * and label, then reveals only the rows for that office and sets the matching title. A progress
 * dialog then covers the screen while getDetailInfoThread calls GraduationDao.detailInfo on a
 * worker thread and parses the nested data with fastjson. The result is posted to a Handler on the
 * main thread, which fills the labels and dismisses the dialog. Both stages branch on the same
 * orgId value, so a row that is revealed and the label that is filled always belong to the same
 * office.
 */
package com.brivolor.jlcollege.ui.graduation;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.GraduationBean;
import com.brivolor.jlcollege.dao.graduation.GraduationDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * Single screen used for seven offices; the codes "1" to "7" in orgId decide which group of rows
 * is visible and which bean fields are shown.
 */
public class DeanInfoActivity extends AbstractAppActivity {
	/**
	 * Opened in onCreate before the fetch starts and cancelled in every branch of the handler, so
	 * it always closes, whatever the fetch result.
	 */
	private ProgressDialog dialog;
	private ActionBar actionBar;
	/**
	 * Source of the stored user info; its user code identifies whose graduation record is fetched.
	 */
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Raw "orgtype" extra; initView and the handler call equals on it, so it must be non-null; a
	 * value outside "1" to "7" leaves every row as the layout defines it and the title unchanged.
	 */
	private String orgId;

	/**
	 * Row containers for each field; the code only ever sets them VISIBLE, so their starting
	 * visibility comes from the layout.
	 */
	private LinearLayout graNoteLayout;
	private LinearLayout graStatusLayout;
	private LinearLayout caiwuFinishLayout;
	private LinearLayout caiwuNoteLayout;
	private LinearLayout caiwuStatusLayout;
	private LinearLayout bookKeyLayout;
	private LinearLayout bookNoteLayout;
	private LinearLayout bookOuttimeLayout;
	private LinearLayout bookPingtaiLayout;
	private LinearLayout bookReturnLayout;
	private LinearLayout bookStatusLayout;
	private LinearLayout dormCompenLayout;
	private LinearLayout dormControlLayout;
	private LinearLayout dormDoorLayout;
	private LinearLayout dormKeyLayout;
	private LinearLayout dormMoneyLayout;
	private LinearLayout dormNoteLayout;
	private LinearLayout dormStoolLayout;
	private LinearLayout dormWindowLayout;
	private LinearLayout dormYeLayout;
	private LinearLayout dormRoomLayout;
	private LinearLayout dormPersonalLayout;
	private LinearLayout dormStatusLayout;
	private LinearLayout resNoteLayout;
	private LinearLayout resStatusLayout;
	private LinearLayout resTransferLayout;
	private LinearLayout localLoanLayout;
	private LinearLayout icbcLoanLayout;
	private LinearLayout repStatusLayout;
	private LinearLayout disOrgLayout;
	private LinearLayout disAddressLayout;
	private LinearLayout repDateLayout;
	private LinearLayout repUserLayout;
	private LinearLayout fileStatusLayout;
	private LinearLayout fileOgrLayout;
	private LinearLayout fileAddressLayout;
	private LinearLayout fileDateLayout;
	private LinearLayout fileTypeLayout;
	private LinearLayout fileNumberLayout;
	private LinearLayout fileExprieLayout;
	private LinearLayout fileEscLayout;
	private LinearLayout fileRegStatusLayout;
	private LinearLayout fileNoteLayout;
	private LinearLayout dipDateLayout;
	private LinearLayout dipStatusLayout;
	private LinearLayout dipUserLayout;
	private LinearLayout degDateLayout;
	private LinearLayout degStatusLayout;
	private LinearLayout degUserLayout;
	private LinearLayout collegeNoteLayout;
	private LinearLayout collegeStatusLayout;

	/**
	 * Value labels inside the rows above; only the handler writes them, once the fetch succeeds.
	 */
	private TextView graNoteTextView;
	private TextView graStatusTextView;
	private TextView caiwuFinishTextView;
	private TextView caiwuNoteTextView;
	private TextView caiwuStatusTextView;
	private TextView bookKeyTextView;
	private TextView bookNoteTextView;
	private TextView bookOuttimeTextView;
	private TextView bookPingtaiTextView;
	private TextView bookReturnTextView;
	private TextView bookStatusTextView;
	private TextView dormCompenTextView;
	private TextView dormControlTextView;
	private TextView dormDoorTextView;
	private TextView dormKeyTextView;
	private TextView dormMoneyTextView;
	private TextView dormNoteTextView;
	private TextView dormStoolTextView;
	private TextView dormWindowTextView;
	private TextView dormYeTextView;
	private TextView dormRoomTextView;
	private TextView dormPersonalTextView;
	private TextView dormStatusTextView;
	private TextView resNoteTextView;
	private TextView resStatusTextView;
	private TextView resTransferTextView;
	private TextView localLoanTextView;
	private TextView icbcLoanTextView;
	private TextView repStatusTextView;
	private TextView disOrgTextView;
	private TextView disAddressTextView;
	private TextView repDateTextView;
	private TextView repUserTextView;
	private TextView fileStatusTextView;
	private TextView fileOgrTextView;
	private TextView fileAddressTextView;
	private TextView fileDateTextView;
	private TextView fileTypeTextView;
	private TextView fileNumberTextView;
	private TextView fileExprieTextView;
	private TextView fileEscTextView;
	private TextView fileRegStatusTextView;
	private TextView fileNoteTextView;
	private TextView dipDateTextView;
	private TextView dipStatusTextView;
	private TextView dipUserTextView;
	private TextView degDateTextView;
	private TextView degStatusTextView;
	private TextView degUserTextView;
	private TextView collegeNoteTextView;
	private TextView collegeStatusTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because every findViewById there searches this layout.
		setContentView(R.layout.gra_userinfo_layout);
		// Kept in a field because initView sets the title on it after the rows are bound.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Office code chosen by the caller; read before initView, which branches on it.
		orgId = getIntent().getStringExtra("orgtype");
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		// Views are bound before the fetch begins, so the handler never meets a null label when
		// the result arrives.
		initView();
		// Shown before the thread starts, so the field is already set when any handler branch
		// calls cancel.
		dialog = ProgressDialog.show(this, null, "数据获取中，请稍后。。。");
		// The user code comes from preferences and the office code from the intent; both are final
		// captures for the worker thread.
		getDetailInfoThread(preferenceUtil.getUserInfo().getUsercode(), orgId);
	}

	/**
	 * Binds all rows and labels for every office, then makes visible only the group that matches
	 * orgId; labels of hidden rows are still bound but never written.
	 */
	private void initView() {
		graNoteLayout = (LinearLayout) findViewById(R.id.gra_note_layout);
		graStatusLayout = (LinearLayout) findViewById(R.id.grastatus_layout);
		caiwuFinishLayout = (LinearLayout) findViewById(R.id.caiwu_finish_layout);
		caiwuNoteLayout = (LinearLayout) findViewById(R.id.caiwu_note_layout);
		caiwuStatusLayout = (LinearLayout) findViewById(R.id.caiwu_status_layout);
		bookKeyLayout = (LinearLayout) findViewById(R.id.book_key_layout);
		bookNoteLayout = (LinearLayout) findViewById(R.id.book_note_layout);
		bookOuttimeLayout = (LinearLayout) findViewById(R.id.book_outtime_layout);
		bookPingtaiLayout = (LinearLayout) findViewById(R.id.book_pingtai_layout);
		bookReturnLayout = (LinearLayout) findViewById(R.id.book_return_layout);
		bookStatusLayout = (LinearLayout) findViewById(R.id.book_status_layout);
		dormCompenLayout = (LinearLayout) findViewById(R.id.dorm_compen_layout);
		dormControlLayout = (LinearLayout) findViewById(R.id.dorm_control_layout);
		dormDoorLayout = (LinearLayout) findViewById(R.id.dorm_door_layout);
		dormKeyLayout = (LinearLayout) findViewById(R.id.dorm_key_layout);
		dormMoneyLayout = (LinearLayout) findViewById(R.id.dorm_money_layout);
		dormNoteLayout = (LinearLayout) findViewById(R.id.dorm_note_layout);
		dormPersonalLayout = (LinearLayout) findViewById(R.id.dorm_personal_layout);
		dormRoomLayout = (LinearLayout) findViewById(R.id.dorm_room_layout);
		dormStatusLayout = (LinearLayout) findViewById(R.id.dorm_status_layout);
		dormYeLayout = (LinearLayout) findViewById(R.id.dorm_ye_layout);
		dormStoolLayout = (LinearLayout) findViewById(R.id.dorm_stool_layout);
		dormWindowLayout = (LinearLayout) findViewById(R.id.dorm_window_layout);
		resNoteLayout = (LinearLayout) findViewById(R.id.res_note_layout);
		resStatusLayout = (LinearLayout) findViewById(R.id.res_status_layout);
		resTransferLayout = (LinearLayout) findViewById(R.id.res_transfer_layout);
		localLoanLayout = (LinearLayout) findViewById(R.id.local_loan_layout);
		icbcLoanLayout = (LinearLayout) findViewById(R.id.icbc_loan_layout);
		repStatusLayout = (LinearLayout) findViewById(R.id.rep_status_layout);
		disOrgLayout = (LinearLayout) findViewById(R.id.dis_org_layout);
		disAddressLayout = (LinearLayout) findViewById(R.id.dis_address_layout);
		repDateLayout = (LinearLayout) findViewById(R.id.rep_date_layout);
		repUserLayout = (LinearLayout) findViewById(R.id.rep_user_layout);
		fileStatusLayout = (LinearLayout) findViewById(R.id.file_status_layout);
		fileOgrLayout = (LinearLayout) findViewById(R.id.file_org_layout);
		fileAddressLayout = (LinearLayout) findViewById(R.id.file_address_layout);
		fileDateLayout = (LinearLayout) findViewById(R.id.file_date_layout);
		fileTypeLayout = (LinearLayout) findViewById(R.id.file_type_layout);
		fileNumberLayout = (LinearLayout) findViewById(R.id.file_number_layout);
		fileExprieLayout = (LinearLayout) findViewById(R.id.file_expire_layout);
		fileEscLayout = (LinearLayout) findViewById(R.id.file_esc_layout);
		fileRegStatusLayout = (LinearLayout) findViewById(R.id.file_reg_status_layout);
		fileNoteLayout = (LinearLayout) findViewById(R.id.file_note_layout);
		dipDateLayout = (LinearLayout) findViewById(R.id.dip_date_layout);
		dipStatusLayout = (LinearLayout) findViewById(R.id.dip_status_layout);
		dipUserLayout = (LinearLayout) findViewById(R.id.dip_user_layout);
		degDateLayout = (LinearLayout) findViewById(R.id.deg_date_layout);
		degStatusLayout = (LinearLayout) findViewById(R.id.deg_status_layout);
		degUserLayout = (LinearLayout) findViewById(R.id.deg_user_layout);
		collegeNoteLayout = (LinearLayout) findViewById(R.id.college_note_layout);
		collegeStatusLayout = (LinearLayout) findViewById(R.id.college_reg_layout);

		graNoteTextView = (TextView) findViewById(R.id.gra_note);
		graStatusTextView = (TextView) findViewById(R.id.gra_status);
		caiwuFinishTextView = (TextView) findViewById(R.id.caiwu_finish);
		caiwuNoteTextView = (TextView) findViewById(R.id.caiwu_note);
		caiwuStatusTextView = (TextView) findViewById(R.id.caiwu_status);

		bookKeyTextView = (TextView) findViewById(R.id.book_key);
		bookNoteTextView = (TextView) findViewById(R.id.book_note);
		bookOuttimeTextView = (TextView) findViewById(R.id.book_outtime);
		bookPingtaiTextView = (TextView) findViewById(R.id.book_pingtai);
		bookReturnTextView = (TextView) findViewById(R.id.book_return);
		bookStatusTextView = (TextView) findViewById(R.id.book_status);

		dormCompenTextView = (TextView) findViewById(R.id.dorm_compen);
		dormControlTextView = (TextView) findViewById(R.id.dorm_control);
		dormDoorTextView = (TextView) findViewById(R.id.dorm_door);
		dormKeyTextView = (TextView) findViewById(R.id.dorm_key);
		dormMoneyTextView = (TextView) findViewById(R.id.dorm_money);
		dormNoteTextView = (TextView) findViewById(R.id.dorm_note);
		dormPersonalTextView = (TextView) findViewById(R.id.dorm_personal);
		dormRoomTextView = (TextView) findViewById(R.id.dorm_room);
		dormStatusTextView = (TextView) findViewById(R.id.dorm_status);
		dormYeTextView = (TextView) findViewById(R.id.dorm_ye);
		dormStoolTextView = (TextView) findViewById(R.id.dorm_stool);
		dormWindowTextView = (TextView) findViewById(R.id.dorm_window);

		resNoteTextView = (TextView) findViewById(R.id.res_note);
		resStatusTextView = (TextView) findViewById(R.id.res_status);
		resTransferTextView = (TextView) findViewById(R.id.res_transfer);

		localLoanTextView = (TextView) findViewById(R.id.local_loan);
		icbcLoanTextView = (TextView) findViewById(R.id.icbc_loan);
		repStatusTextView = (TextView) findViewById(R.id.rep_status);
		disOrgTextView = (TextView) findViewById(R.id.dis_org);
		disAddressTextView = (TextView) findViewById(R.id.dis_address);
		repDateTextView = (TextView) findViewById(R.id.rep_date);
		repUserTextView = (TextView) findViewById(R.id.rep_user);
		fileStatusTextView = (TextView) findViewById(R.id.file_status);
		fileOgrTextView = (TextView) findViewById(R.id.file_org);
		fileAddressTextView = (TextView) findViewById(R.id.file_address);
		fileDateTextView = (TextView) findViewById(R.id.file_date);
		fileTypeTextView = (TextView) findViewById(R.id.file_type);
		fileNumberTextView = (TextView) findViewById(R.id.file_number);
		fileExprieTextView = (TextView) findViewById(R.id.file_expire);
		fileEscTextView = (TextView) findViewById(R.id.file_esc);
		fileRegStatusTextView = (TextView) findViewById(R.id.file_reg_status);
		fileNoteTextView = (TextView) findViewById(R.id.file_note);

		dipDateTextView = (TextView) findViewById(R.id.dip_date);
		dipStatusTextView = (TextView) findViewById(R.id.dip_status);
		dipUserTextView = (TextView) findViewById(R.id.dip_user);

		degDateTextView = (TextView) findViewById(R.id.deg_date);
		degStatusTextView = (TextView) findViewById(R.id.deg_status);
		degUserTextView = (TextView) findViewById(R.id.deg_user);

		collegeNoteTextView = (TextView) findViewById(R.id.college_note);
		collegeStatusTextView = (TextView) findViewById(R.id.college_reg);

		// Each code reveals its own group: 1 shows conclusion and graduation status, 2 finance, 3
		// library, 4 dormitory, 5 residence transfer, 6 loans plus report and file rows, 7
		// diploma, degree and college rows.
		if (orgId.equals("1")) {
			actionBar.setTitle("教务处毕业信息");
			graNoteLayout.setVisibility(View.VISIBLE);
			graStatusLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("2")) {
			actionBar.setTitle("财务处毕业信息");
			caiwuFinishLayout.setVisibility(View.VISIBLE);
			caiwuNoteLayout.setVisibility(View.VISIBLE);
			caiwuStatusLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("3")) {
			actionBar.setTitle("图书馆毕业信息");
			bookKeyLayout.setVisibility(View.VISIBLE);
			bookNoteLayout.setVisibility(View.VISIBLE);
			bookOuttimeLayout.setVisibility(View.VISIBLE);
			bookPingtaiLayout.setVisibility(View.VISIBLE);
			bookReturnLayout.setVisibility(View.VISIBLE);
			bookStatusLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("4")) {
			actionBar.setTitle("后勤处毕业信息");
			dormCompenLayout.setVisibility(View.VISIBLE);
			dormControlLayout.setVisibility(View.VISIBLE);
			dormDoorLayout.setVisibility(View.VISIBLE);
			dormKeyLayout.setVisibility(View.VISIBLE);
			dormMoneyLayout.setVisibility(View.VISIBLE);
			dormNoteLayout.setVisibility(View.VISIBLE);
			dormWindowLayout.setVisibility(View.VISIBLE);
			dormStoolLayout.setVisibility(View.VISIBLE);
			dormStatusLayout.setVisibility(View.VISIBLE);
			dormYeLayout.setVisibility(View.VISIBLE);
			dormRoomLayout.setVisibility(View.VISIBLE);
			dormPersonalLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("5")) {
			actionBar.setTitle("保卫处毕业信息");
			resNoteLayout.setVisibility(View.VISIBLE);
			resStatusLayout.setVisibility(View.VISIBLE);
			resTransferLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("6")) {
			actionBar.setTitle("学工处毕业信息");
			// Code "6" is the largest group: loan confirmation, report card rows and all
			// file-delivery rows appear together.
			localLoanLayout.setVisibility(View.VISIBLE);
			icbcLoanLayout.setVisibility(View.VISIBLE);
			repStatusLayout.setVisibility(View.VISIBLE);
			disOrgLayout.setVisibility(View.VISIBLE);
			disAddressLayout.setVisibility(View.VISIBLE);
			repDateLayout.setVisibility(View.VISIBLE);
			repUserLayout.setVisibility(View.VISIBLE);
			fileAddressLayout.setVisibility(View.VISIBLE);
			fileDateLayout.setVisibility(View.VISIBLE);
			fileEscLayout.setVisibility(View.VISIBLE);
			fileExprieLayout.setVisibility(View.VISIBLE);
			fileNoteLayout.setVisibility(View.VISIBLE);
			fileNumberLayout.setVisibility(View.VISIBLE);
			fileOgrLayout.setVisibility(View.VISIBLE);
			fileRegStatusLayout.setVisibility(View.VISIBLE);
			fileStatusLayout.setVisibility(View.VISIBLE);
			fileTypeLayout.setVisibility(View.VISIBLE);
		} else if (orgId.equals("7")) {
			actionBar.setTitle("学院教务处毕业信息");
			// Code "7" shows the diploma, degree and college registration rows;
			// collegeStatusLayout is bound to the college_reg_layout id.
			dipDateLayout.setVisibility(View.VISIBLE);
			dipStatusLayout.setVisibility(View.VISIBLE);
			dipUserLayout.setVisibility(View.VISIBLE);
			degDateLayout.setVisibility(View.VISIBLE);
			degStatusLayout.setVisibility(View.VISIBLE);
			degUserLayout.setVisibility(View.VISIBLE);
			collegeNoteLayout.setVisibility(View.VISIBLE);
			collegeStatusLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Activity返回键的实现
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar up arrow is handled; it closes the screen, and every other item goes
		// straight to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		default:
			break;
		}
		// Still returns the superclass result after finish, so the up arrow is not reported as
		// consumed here.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the fetch off the main thread and hands the outcome back through a Handler; msg.what 1
	 * carries the parsed detail bean, 0 carries the failed response bean, and -1 means the DAO
	 * returned null.
	 */
	private void getDetailInfoThread(final String usercode,
			final String orgtype) {
		// Created with no explicit Looper while running on the main thread during onCreate, so
		// handleMessage runs on the UI thread and may touch views and the dialog.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Success path: obj is the bean parsed from the response's data field, not the
				// response wrapper itself.
				if (msg.what == 1) {
					GraduationBean entity = (GraduationBean) msg.obj;
					// The dialog is cancelled before any label is set, so an exception while
					// filling labels cannot leave it showing.
					dialog.cancel();
					// Repeats initView's branching, so only labels inside revealed rows get text.
					if (orgId.equals("1")) {
						// Free-text fields fall back to the placeholder with three leading spaces
						// when null; an empty string is shown as it is.
						graNoteTextView
								.setText((entity.getConclusion() != null) ? entity
										.getConclusion() : "   暂无数据");
						// Two-state codes map "1" to yes and "0" to no, and anything else (null,
						// "2", "") to the placeholder; for example graduatestatus "0" shows 否.
						if (entity.getGraduatestatus() != null
								&& entity.getGraduatestatus().equals("1")) {
							graStatusTextView.setText("是");
						} else if (entity.getGraduatestatus() != null
								&& entity.getGraduatestatus().equals("0")) {
							graStatusTextView.setText("否");
						} else {
							graStatusTextView.setText("暂无数据");
						}

					} else if (orgId.equals("2")) {
						// Finance completion uses the same yes, no or placeholder mapping on
						// financestatus.
						if (entity.getFinancestatus() != null
								&& entity.getFinancestatus().equals("1")) {
							caiwuFinishTextView.setText("是");
						} else if (entity.getFinancestatus() != null
								&& entity.getFinancestatus().equals("0")) {
							caiwuFinishTextView.setText("否");
						} else {
							caiwuFinishTextView.setText("暂无数据");
						}

						// regstatus is the shared registration flag: "1" shows 已办理, "0" shows 未办理,
						// and it drives the status row in sections 2 to 7.
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							caiwuStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							caiwuStatusTextView.setText("未办理");
						} else {
							caiwuStatusTextView.setText("暂无数据");
						}
						// regdesc is the shared registration note, shown in each section's note
						// row with the spaced placeholder.
						caiwuNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");
					} else if (orgId.equals("3")) {
						// The library section decodes four of its own flags: return status,
						// overdue fines, platform fines and key status.
						if (entity.getBookreturnstatus() != null
								&& entity.getBookreturnstatus().equals("1")) {
							bookReturnTextView.setText("已归还");
						} else if (entity.getBookreturnstatus() != null
								&& entity.getBookreturnstatus().equals("0")) {
							bookReturnTextView.setText("未归还");
						} else {
							bookReturnTextView.setText("暂无数据");
						}
						// bookfinestatus fills the overdue row, and "1" means a fine exists (有).
						if (entity.getBookfinestatus() != null
								&& entity.getBookfinestatus().equals("1")) {
							bookOuttimeTextView.setText("有");
						} else if (entity.getBookfinestatus() != null
								&& entity.getBookfinestatus().equals("0")) {
							bookOuttimeTextView.setText("无");
						} else {
							bookOuttimeTextView.setText("暂无数据");
						}
						// bookselffinestatus fills the platform row with the same 有 and 无 mapping.
						if (entity.getBookselffinestatus() != null
								&& entity.getBookselffinestatus().equals("1")) {
							bookPingtaiTextView.setText("有");
						} else if (entity.getBookselffinestatus() != null
								&& entity.getBookselffinestatus().equals("0")) {
							bookPingtaiTextView.setText("无");
						} else {
							bookPingtaiTextView.setText("暂无数据");
						}
						if (entity.getBookkeystatus() != null
								&& entity.getBookkeystatus().equals("1")) {
							bookKeyTextView.setText("是");
						} else if (entity.getBookkeystatus() != null
								&& entity.getBookkeystatus().equals("0")) {
							bookKeyTextView.setText("否");
						} else {
							bookKeyTextView.setText("暂无数据");
						}
						// Library registration status comes from the shared regstatus field.
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							bookStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							bookStatusTextView.setText("未办理");
						} else {
							bookStatusTextView.setText("暂无数据");
						}
						bookNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");
					} else if (orgId.equals("4")) {
						// Dormitory checks each map "1" to 是 and "0" to 否 for the stool, door,
						// belongings, window, room and key rows.
						if (entity.getDormstool() != null
								&& entity.getDormstool().equals("1")) {
							dormStoolTextView.setText("是");
						} else if (entity.getDormstool() != null
								&& entity.getDormstool().equals("0")) {
							dormStoolTextView.setText("否");
						} else {
							dormStoolTextView.setText("暂无数据");
						}
						if (entity.getDormdoor() != null
								&& entity.getDormdoor().equals("1")) {
							dormDoorTextView.setText("是");
						} else if (entity.getDormdoor() != null
								&& entity.getDormdoor().equals("0")) {
							dormDoorTextView.setText("否");
						} else {
							dormDoorTextView.setText("暂无数据");
						}
						if (entity.getPersonalbelongings() != null
								&& entity.getPersonalbelongings().equals("1")) {
							dormPersonalTextView.setText("是");
						} else if (entity.getPersonalbelongings() != null
								&& entity.getPersonalbelongings().equals("0")) {
							dormPersonalTextView.setText("否");
						} else {
							dormPersonalTextView.setText("暂无数据");
						}
						if (entity.getDormwindow() != null
								&& entity.getDormwindow().equals("1")) {
							dormWindowTextView.setText("是");
						} else if (entity.getDormwindow() != null
								&& entity.getDormwindow().equals("0")) {
							dormWindowTextView.setText("否");
						} else {
							dormWindowTextView.setText("暂无数据");
						}
						// The room row reads getDormstatus; the registration row below reads the
						// shared regstatus.
						if (entity.getDormstatus() != null
								&& entity.getDormstatus().equals("1")) {
							dormRoomTextView.setText("是");
						} else if (entity.getDormstatus() != null
								&& entity.getDormstatus().equals("0")) {
							dormRoomTextView.setText("否");
						} else {
							dormRoomTextView.setText("暂无数据");
						}
						if (entity.getDormkey() != null
								&& entity.getDormkey().equals("1")) {
							dormKeyTextView.setText("是");
						} else if (entity.getDormkey() != null
								&& entity.getDormkey().equals("0")) {
							dormKeyTextView.setText("否");
						} else {
							dormKeyTextView.setText("暂无数据");
						}
						// The fine amount is shown as given, with the placeholder without leading
						// spaces when it is null.
						dormMoneyTextView
								.setText((entity.getDormfineamount_yuan() != null) ? entity
										.getDormfineamount_yuan() : "暂无数据");
						// Unlike the other fields, money also treats an empty string as missing:
						// null or "" shows 暂无数据, while "0" is shown as 0.
						dormYeTextView.setText((entity.getMoney() != null)
								&& !entity.getMoney().equals("") ? entity
								.getMoney() : "暂无数据");
						// Controller status uses the same 是 and 否 mapping on dormcontroller.
						if (entity.getDormcontroller() != null
								&& entity.getDormcontroller().equals("1")) {
							dormControlTextView.setText("是");
						} else if (entity.getDormcontroller() != null
								&& entity.getDormcontroller().equals("0")) {
							dormControlTextView.setText("否");
						} else {
							dormControlTextView.setText("暂无数据");
						}
						// Dormitory registration is read from the shared regstatus, like every other
						// office, with 已办理 and 未办理 labels.
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							dormStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							dormStatusTextView.setText("未办理");
						} else {
							dormStatusTextView.setText("暂无数据");
						}
						// dormfinedesc fills the compensation row, again with the placeholder
						// without leading spaces.
						dormCompenTextView
								.setText((entity.getDormfinedesc() != null) ? entity
										.getDormfinedesc() : "暂无数据");
						dormNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");
					} else if (orgId.equals("5")) {
						// Residence section: resstatus "1" shows 已迁移 and "0" shows 未迁移.
						if (entity.getResstatus() != null
								&& entity.getResstatus().equals("1")) {
							resTransferTextView.setText("已迁移");
						} else if (entity.getResstatus() != null
								&& entity.getResstatus().equals("0")) {
							resTransferTextView.setText("未迁移");
						} else {
							resTransferTextView.setText("暂无数据");
						}
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							resStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							resStatusTextView.setText("未办理");
						} else {
							resStatusTextView.setText("暂无数据");
						}
						resNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");
					} else if (orgId.equals("6")) {
						// Both loan flags show confirmed or unconfirmed: local loan first, then
						// the bank loan from getIcbcloan.
						if (entity.getLocalloan() != null
								&& entity.getLocalloan().equals("1")) {
							localLoanTextView.setText("已确认");
						} else if (entity.getLocalloan() != null
								&& entity.getLocalloan().equals("0")) {
							localLoanTextView.setText("未确认");
						} else {
							localLoanTextView.setText("暂无数据");
						}
						if (entity.getIcbcloan() != null
								&& entity.getIcbcloan().equals("1")) {
							icbcLoanTextView.setText("已确认");
						} else if (entity.getIcbcloan() != null
								&& entity.getIcbcloan().equals("0")) {
							icbcLoanTextView.setText("未确认");
						} else {
							icbcLoanTextView.setText("暂无数据");
						}
						// The report status has three states: "0" not handled, "1" handled but not
						// collected, "2" collected. The codes are distinct, so the order of the
						// checks does not change the result.
						if (entity.getReportstatus() != null
								&& entity.getReportstatus().equals("1")) {
							repStatusTextView.setText("已办理未领取");
						} else if (entity.getReportstatus() != null
								&& entity.getReportstatus().equals("0")) {
							repStatusTextView.setText("未办理");
						} else if (entity.getReportstatus() != null
								&& entity.getReportstatus().equals("2")) {
							repStatusTextView.setText("已领取");
						} else {
							repStatusTextView.setText("暂无数据");
						}
						// Destination organisation, its address, the report date and the report
						// user are plain strings, each with the spaced placeholder.
						disOrgTextView
								.setText((entity.getDisorgname() != null) ? entity
										.getDisorgname() : "   暂无数据");
						disAddressTextView
								.setText((entity.getDisorgaddr() != null) ? entity
										.getDisorgaddr() : "   暂无数据");
						repDateTextView
								.setText((entity.getReportdate() != null) ? entity
										.getReportdate() : "   暂无数据");
						repUserTextView
								.setText((entity.getReportuser() != null) ? entity
										.getReportuser() : "   暂无数据");
						// File status has three states: "1" sent, "0" not graduated and still at
						// school, "2" graduated and held at school; any other value shows the
						// placeholder.
						if (entity.getFilestatus() != null
								&& entity.getFilestatus().equals("1")) {
							fileStatusTextView.setText("已寄出");
						} else if (entity.getFilestatus() != null
								&& entity.getFilestatus().equals("0")) {
							fileStatusTextView.setText("未毕业，在校");
						} else if (entity.getFilestatus() != null
								&& entity.getFilestatus().equals("2")) {
							fileStatusTextView.setText("已毕业，暂存校");
						} else {
							fileStatusTextView.setText("暂无数据");
						}
						// The remaining file fields (organisation, address, date, delivery type,
						// tracking number, expiry, description) are shown as they are.
						fileOgrTextView
								.setText((entity.getFileorg() != null) ? entity
										.getFileorg() : "   暂无数据");
						fileAddressTextView
								.setText((entity.getFileaddr() != null) ? entity
										.getFileaddr() : "   暂无数据");
						fileDateTextView
								.setText((entity.getFiledate() != null) ? entity
										.getFiledate() : "   暂无数据");
						fileTypeTextView
								.setText((entity.getFiledelivertype() != null) ? entity
										.getFiledelivertype() : "   暂无数据");
						fileNumberTextView
								.setText((entity.getFiledeliverno() != null) ? entity
										.getFiledeliverno() : "   暂无数据");
						fileExprieTextView
								.setText((entity.getFileexpire() != null) ? entity
										.getFileexpire() : "   暂无数据");
						fileEscTextView
								.setText((entity.getFiledesc() != null) ? entity
										.getFiledesc() : "   暂无数据");
						// In this section the shared regstatus fills the file registration row.
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							fileRegStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							fileRegStatusTextView.setText("未办理");
						} else {
							fileRegStatusTextView.setText("暂无数据");
						}
						fileNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");

					} else if (orgId.equals("7")) {
						// Diploma collection status: "1" collected, "0" not collected; the date
						// and the user follow as plain strings.
						if (entity.getDiplomastatus() != null
								&& entity.getDiplomastatus().equals("1")) {
							dipStatusTextView.setText("已领取");
						} else if (entity.getDiplomastatus() != null
								&& entity.getDiplomastatus().equals("0")) {
							dipStatusTextView.setText("未领取");
						} else {
							dipStatusTextView.setText("暂无数据");
						}
						dipDateTextView
								.setText((entity.getDiplomadate() != null) ? entity
										.getDiplomadate() : "   暂无数据");
						dipUserTextView
								.setText((entity.getDiplomauser() != null) ? entity
										.getDiplomauser() : "   暂无数据");

						// The degree rows mirror the diploma rows using the degree fields.
						if (entity.getDegreestatus() != null
								&& entity.getDegreestatus().equals("1")) {
							degStatusTextView.setText("已领取");
						} else if (entity.getDegreestatus() != null
								&& entity.getDegreestatus().equals("0")) {
							degStatusTextView.setText("未领取");
						} else {
							degStatusTextView.setText("暂无数据");
						}
						degDateTextView
								.setText((entity.getDegreedate() != null) ? entity
										.getDegreedate() : "   暂无数据");
						degUserTextView
								.setText((entity.getDegreeuser() != null) ? entity
										.getDegreeuser() : "   暂无数据");

						// In this section the shared registration flag and note fill the college
						// status and note rows.
						if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("1")) {
							collegeStatusTextView.setText("已办理");
						} else if (entity.getRegstatus() != null
								&& entity.getRegstatus().equals("0")) {
							collegeStatusTextView.setText("未办理");
						} else {
							collegeStatusTextView.setText("暂无数据");
						}
						collegeNoteTextView
								.setText((entity.getRegdesc() != null) ? entity
										.getRegdesc() : "   暂无数据");
					}
				} else if (msg.what == 0) {
					// Failure path: obj is the response bean returned by the DAO, and its message
					// text is shown in a toast.
					GraduationBean entity = (GraduationBean) msg.obj;
					dialog.cancel();
					Utility.ToastMessage(DeanInfoActivity.this, entity
							.getMessage().toString());
				} else {
					// Null response (what -1): only the dialog closes, so no message is shown and
					// no label is changed.
					dialog.cancel();
				}
			}
		};
		// The DAO call runs on a plain background thread so the UI thread stays free while the
		// request is pending.
		new Thread() {
			public void run() {
				Message msg = new Message();
				// Returns the response wrapper, or null, which the code treats as a failed fetch.
				GraduationBean entity = GraduationDao.detailInfo(usercode,
						orgtype);
				if (entity != null) {
					// The flag is compared with equals on the returned value, so a non-null bean
					// must carry a non-null is_success.
					if (entity.getIs_success().equals("1")) {
						msg.what = 1;
						// The detail fields sit inside the wrapper's data field; it is turned into
						// a string and parsed a second time into a fresh GraduationBean, which is
						// the object the handler reads.
						msg.obj = JSON.parseObject(entity.getData()
								.toString(), GraduationBean.class);
					} else {
						// The whole wrapper is kept as obj so the handler can read its message.
						msg.what = 0;
						msg.obj = entity;
					}
				} else {
					// obj stays null here, and the handler's fallback branch never reads it.
					msg.what = -1;
				}
				// Queues the message on the handler's looper; handleMessage then runs later on the
				// main thread.
				handler.sendMessage(msg);
			}
		}.start();
	}

}
