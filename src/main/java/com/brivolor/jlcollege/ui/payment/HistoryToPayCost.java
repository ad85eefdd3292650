/*
 * Shows the details of one past payment order. onCreate binds the eight TextViews, reads the order
 * number from the Intent extra "ordernumber" and starts MyHistoryPageData. That task fetches the
 * record off the main thread through PayMentDao and fills the views in onPostExecute. initView
 * must run before the task starts, because onPostExecute writes into the fields it sets.
 */
package com.brivolor.jlcollege.ui.payment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史缴费Activity
 * */
@SuppressLint("NewApi")
public class HistoryToPayCost extends AbstractAppActivity {

	/**
	 * Replaced by the map each background fetch returns.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	// 页面的控件
	private TextView txtDdbh;
	private TextView txtXmmc;
	private TextView txtLxmc;
	private TextView txtDdscsj;
	private TextView txtDdjysj;
	private TextView txtT_money;
	private TextView txtC_money;
	private TextView txtZtname;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payment_topaycost_history);
		this.initView();
		// 获取传递过来的数据
		String ordernumber = getIntent().getStringExtra("ordernumber");
		// 异步加载用户界面的数据的内容
		MyHistoryPageData data = new MyHistoryPageData();
		data.execute(ordernumber);
	}

	/**
	 * 初始化界面及其事件
	 */
	private void initView() {
		// 头结
		ActionBar ab = getActionBar();
		ab.setTitle("历史缴费记录");
		ab.setDisplayHomeAsUpEnabled(true);
		this.txtDdbh = (TextView) findViewById(R.id.infotwo);
		this.txtXmmc = (TextView) findViewById(R.id.infofour);
		this.txtLxmc = (TextView) findViewById(R.id.infosix);
		this.txtDdscsj = (TextView) findViewById(R.id.infoeight);
		this.txtDdjysj = (TextView) findViewById(R.id.infoten);
		this.txtT_money = (TextView) findViewById(R.id.infotwelve);
		this.txtC_money = (TextView) findViewById(R.id.infofourteen);
		this.txtZtname = (TextView) findViewById(R.id.infosixteen);
	}

	/**
	 * 退回事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 返回页面
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Delegating after the switch lets the base class still see every item, including home
		// after finish().
		return super.onOptionsItemSelected(item);
	}

	// 加载事件
	class MyHistoryPageData extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			// params[0] is the order number taken from the Intent extra.
			map = PayMentDao.getHistory_PayCOst_InfoList(params[0]);
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// A null result (failed fetch) shows the network error and leaves the page empty.
			if (result == null) {
				Utility.ToastMessage(HistoryToPayCost.this, getString(R.string.http_exception_error));
				return;
			}
			// Each value is read with toString(), so all eight keys must be present with non-null
			// values for the page to fill; no fallback is given for any of them.
			txtDdbh.setText(result.get("ddbh").toString());// 订单编号
			txtXmmc.setText(result.get("xmmc").toString());// 项目名称
			txtLxmc.setText(result.get("lxmc").toString());// 缴费类型
			txtDdscsj.setText(result.get("ddscsj").toString());// 订单生成时间
			txtDdjysj.setText(result.get("ddjysj").toString());// 订单交易时间
			txtT_money.setText(result.get("t_money").toString());// 缴费金额
			txtC_money.setText(result.get("c_money").toString());// 处理金额
			txtZtname.setText(result.get("ztname").toString());// 状态名
		}
	}

}
