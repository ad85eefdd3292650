/*
 * Shows the signed-in user's graduation registration: organisation type, registrant, registration
 * time and status. onCreate sets the layout and reads the stored user. It binds and reveals the
 * four rows, opens a progress dialog, then starts a background fetch keyed by the user's code. The
 * worker thread calls GraduationDao.userInfo and posts one Message to a Handler built on the main
 * thread. The message carries what 1 with the inner data bean on success, 0 with the whole
 * response on failure, or -1 when nothing came back. The handler closes the dialog in every
 * branch, then fills the rows or shows a toast.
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

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.GraduationBean;
import com.brivolor.jlcollege.dao.graduation.GraduationDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 毕业注册信息查询结果
 * */
public class GraUserInfoActivity extends AbstractAppActivity{
	private SharePreferenceUtil preferenceUtil;
	private ProgressDialog dialog;
	private LinearLayout orgnameLayout;
	private LinearLayout regnameLayout;
	private LinearLayout regtimeLayout;
	private LinearLayout regstatusLayout;
	private TextView orgNameTextView;
	private TextView regNameTextView;
	private TextView regTimeTextView;
	private TextView regStatusTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gra_userinfo_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("个人毕业信息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		// The dialog must exist before the thread starts, because every branch of the handler
		// calls cancel on it.
		dialog = ProgressDialog.show(this, null, "数据获取中，请稍后。。。");	
		getUserInfoThread(preferenceUtil.getUserInfo().getUsercode());
	}
	
	private void initView(){
		orgnameLayout = (LinearLayout) findViewById(R.id.orgname_layout);
		regnameLayout = (LinearLayout) findViewById(R.id.regname_layout);
		regtimeLayout = (LinearLayout) findViewById(R.id.regtime_layout);
		regstatusLayout = (LinearLayout) findViewById(R.id.regstatus_layout);
		orgnameLayout.setVisibility(View.VISIBLE);
		regnameLayout.setVisibility(View.VISIBLE);
		regtimeLayout.setVisibility(View.VISIBLE);
		regstatusLayout.setVisibility(View.VISIBLE);
		orgNameTextView = (TextView) findViewById(R.id.org_name);
		regNameTextView = (TextView) findViewById(R.id.user_name);
		regTimeTextView = (TextView) findViewById(R.id.reg_time);
		regStatusTextView = (TextView) findViewById(R.id.reg_status);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void getUserInfoThread(final String usercode) {
		// The Handler is built during onCreate on the main thread, so handleMessage runs there and
		// may update the views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				if (msg.what == 1) {
					GraduationBean entity = (GraduationBean)msg.obj;
					dialog.cancel();
					orgNameTextView.setText(entity.getOrgtypename());
					regNameTextView.setText(entity.getRegby());
					regTimeTextView.setText(entity.getRegtime());
					// A regstatus of "1" shows the registered label; any other value shows the
					// unregistered one.
					if(entity.getRegstatus().equals("1")){
						regStatusTextView.setText("已登记");
					}else{
						regStatusTextView.setText("未登记");
					}
				} else if (msg.what == 0) {
					GraduationBean entity = (GraduationBean) msg.obj;
					dialog.cancel();
					Utility.ToastMessage(GraUserInfoActivity.this, entity.getMessage().toString());
				} else {
					dialog.cancel();
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				GraduationBean entity = GraduationDao.userInfo(usercode);
				if (entity != null) {
					// Success posts only entity.getData(), so the handler receives the nested bean
					// rather than the response wrapper.
					if (entity.getIs_success().equals("1")) {
						msg.what = 1;
						msg.obj = entity.getData();
					} else {
						msg.what = 0;
						msg.obj = entity;
					}
				} else {
					// What -1 carries no obj; the handler just closes the dialog without a
					// message.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
}
