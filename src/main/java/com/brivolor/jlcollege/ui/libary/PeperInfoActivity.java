/*
 * Shows the signed-in user's library card details. onCreate wires the views, reads the user code
 * from the shared preference store and calls getPeperInfo. getPeperInfo fetches a PeperBean on a
 * background thread and posts a Message to a Handler built on the UI thread. That handler either
 * fills the twelve text views from the bean or shows a toast with an error text. The bean field is
 * written by the worker thread before the message is sent, and is read only inside the handler.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.PeperBean;
import com.brivolor.jlcollege.dao.libary.LibaryDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class PeperInfoActivity extends AbstractAppActivity {

	private SharePreferenceUtil preferenceUtil;
	/**
	 * Assigned by the worker thread in getPeperInfo; handleMessage reads this field, not msg.obj.
	 */
	private PeperBean bean;
	private TextView nameTextView, idTextView, tmTextView, sfIdTextView,
			dateTextView, typeTextView, maxNubTextView, countNubTextView,
			earnTextView, companyTextView, sexTextView, statusTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because findViewById only searches the inflated layout.
		setContentView(R.layout.peper_info_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("证件信息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();

		String userCode = preferenceUtil.getUserInfo().getUsercode();
		getPeperInfo(userCode);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initView() {
		nameTextView = (TextView) findViewById(R.id.peper_name);
		idTextView = (TextView) findViewById(R.id.peper_id);
		tmTextView = (TextView) findViewById(R.id.peper_tm);
		sfIdTextView = (TextView) findViewById(R.id.peper_sfz);
		dateTextView = (TextView) findViewById(R.id.peper_date);
		typeTextView = (TextView) findViewById(R.id.reader_type);
		maxNubTextView = (TextView) findViewById(R.id.borrow_max);
		countNubTextView = (TextView) findViewById(R.id.borrow_nub);
		earnTextView = (TextView) findViewById(R.id.money_earn);
		companyTextView = (TextView) findViewById(R.id.company);
		sexTextView = (TextView) findViewById(R.id.sex);
		statusTextView = (TextView) findViewById(R.id.peper_status);
	}

	private void getPeperInfo(final String userCode) {
		// Built on the main thread during onCreate, so handleMessage runs on the UI thread where
		// the views may be touched. A what of 1 means success and 0 means failure, with a text in
		// obj.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Each field falls back to the same placeholder text when its getter returns
					// null.
					nameTextView
							.setText(bean.getDZXM() != null ? bean.getDZXM()
									: "  暂无信息");
					idTextView.setText(bean.getZJHM() != null ? bean.getZJHM()
							: "  暂无信息");
					tmTextView.setText(bean.getDZTM() != null ? bean.getDZTM()
							: "  暂无信息");
					sfIdTextView
							.setText(bean.getSFID() != null ? bean.getSFID()
									: "  暂无信息");
					dateTextView.setText(bean.getBZRQ() != null ? bean
							.getBZRQ() : "  暂无信息");
					typeTextView.setText(bean.getDZLXMC() != null ? bean
							.getDZLXMC() : "  暂无信息");
					maxNubTextView
							.setText(bean.getDZZDJYL() != null ? bean
									.getDZZDJYL() : "  暂无信息");
					countNubTextView.setText(bean.getLJCC() != null ? bean
							.getLJCC() : "  暂无信息");
					earnTextView.setText(bean.getQKJE() != null ? bean.getQKJE()
							: "  暂无信息");
					companyTextView
							.setText(bean.getDWMC() != null ? bean.getDWMC()
									: "  暂无信息");
					// Only "M" and "F" are mapped; any other non-null code leaves the view with
					// whatever text the layout gave it.
					if (bean.getXBDM() == null) {
						sexTextView.setText("  暂无信息");
					} else if (bean.getXBDM().equals("M")) {
						sexTextView.setText("男");
					} else if (bean.getXBDM().equals("F")) {
						sexTextView.setText("女");
					}
					// Status codes "0" to "3" each map to a fixed label; any other value leaves
					// the view unchanged.
					if (bean.getZJZT() == null) {
						statusTextView.setText("  暂无信息");
					} else if (bean.getZJZT().equals("0")) {
						statusTextView.setText("  注销");
					} else if (bean.getZJZT().equals("1")) {
						statusTextView.setText("  有效");
					} else if (bean.getZJZT().equals("2")) {
						statusTextView.setText("  挂失");
					} else if (bean.getZJZT().equals("3")) {
						statusTextView.setText("  停借");
					}

				} else if (msg.what == 0) {
					// obj holds the http_exception_error string set by the worker thread.
					Toast.makeText(PeperInfoActivity.this,
							String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				} else if (msg.what == -1) {

				} else {
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				// The network call runs off the UI thread; a null result is treated as a failed
				// request.
				bean = LibaryDao.peperInfo(userCode);
				if (bean != null) {
					msg.what = 1;
					msg.obj = bean;
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				// Delivered on the handler's looper, the main thread, so the view updates happen
				// there.
				handler.sendMessage(msg);
			};
		}.start();
	}
}
