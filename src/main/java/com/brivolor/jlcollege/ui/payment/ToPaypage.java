/*
 * Confirms one unpaid order before handing it to Transfer for payment. onCreate binds the views,
 * shows a loading dialog and starts MyPayPageData with the "ordernumber" extra. onPostExecute
 * fills the order fields from PayMentDao and cancels the dialog. The "money" extra decides the
 * mode: when it equals "不限" the amount is open and typed into edtPayMoney, otherwise the fixed
 * amount from the extra is shown and forwarded.
 */
package com.brivolor.jlcollege.ui.payment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.StringUtility;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.ebank.Transfer;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 未缴费明细页面跳转页面
 * */
@SuppressLint("NewApi")
public class ToPaypage extends AbstractAppActivity {

	/**
	 * Replaced by the map each background fetch returns.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	// 页面的控件
	private TextView txtDdbh;// 订单编号
	private TextView txtXmmc;// 项目名称
	private TextView txtLxmc;// 缴费类型
	private TextView txtddyxq;// 订单有效期
	private TextView txtDdsj;// 订单时间
	private TextView txtPaymentMoney;// 缴费金额
	private LinearLayout llyPayment_input_money;// 缴费金额
	private EditText edtPayMoney;// 缴费金额 输入
	private Button btnSubmit;// 定义提交按钮
	private Dialog requestDialog; // 加载页面的动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payment_topaycost_confirm);
		this.initView();
		// 加载动画
		requestDialog = DialogUtil.getRequestDialogForBlack(this, "数据加载中……");
		requestDialog.show();

		// 获取传递过来的数据
		String ordernumberString = this.getIntent().getStringExtra(
				"ordernumber");

		// 异步加载用户界面的数据的内容
		MyPayPageData data = new MyPayPageData();
		data.execute(ordernumberString);
	}

	/**
	 * 初始化界面及其事件
	 */
	private void initView() {
		// 头结
		ActionBar ab = getActionBar();
		ab.setTitle("缴费");
		ab.setDisplayHomeAsUpEnabled(true);
		this.txtDdbh = (TextView) findViewById(R.id.confirmtwo);
		this.txtXmmc = (TextView) findViewById(R.id.confirmfour);
		this.txtLxmc = (TextView) findViewById(R.id.confirmsix);
		this.txtddyxq = (TextView) findViewById(R.id.confirmeight);
		this.txtDdsj = (TextView) findViewById(R.id.confirmten);
		this.txtPaymentMoney = (TextView) findViewById(R.id.txtpaymentmoney);
		this.llyPayment_input_money = (LinearLayout) findViewById(R.id.llypayment_input_money);
		this.edtPayMoney = (EditText) findViewById(R.id.edtpaymoney);
		// 按钮事件
		btnSubmit = (Button) this.findViewById(R.id.btnsubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "money" extra must be present, since it is compared with equals() here,
				// below and in initView. An open amount with empty input only shows a hint and
				// stays on this page.
				if (ToPaypage.this.getIntent().getStringExtra("money")
						.equals("不限")
						&& StringUtility.isEmpty(edtPayMoney.getText()
								.toString())) {
					// 弹出Toast 提示信息
					Utility.ToastMessage(v.getContext(),
							getString(R.string.payment_money_dotnull_hint));
				} else {
					Intent intent = new Intent(ToPaypage.this,
							Transfer.class);
					// Order number, project name and order time are taken from the displayed
					// views, so they carry what onPostExecute wrote into them.
					intent.putExtra("orderNo", txtDdbh.getText());
					intent.putExtra("payProName", txtXmmc.getText());
					intent.putExtra("orderDate", txtDdsj.getText());
					if (ToPaypage.this.getIntent().getStringExtra("money")
							.equals("不限")) {
						// For an open amount the typed text is forwarded as is, e.g. "50"; for a
						// fixed amount the extra is passed on unchanged.
						intent.putExtra("money", edtPayMoney.getText()
								.toString());
					} else {
						intent.putExtra("money", ToPaypage.this.getIntent()
								.getStringExtra("money"));
					}
					ToPaypage.this.startActivity(intent);
				}
			}
		});
		// Visibility is set once here; the input row appears only for an open amount.
		if (this.getIntent().getStringExtra("money").equals("不限")) {
			llyPayment_input_money.setVisibility(View.VISIBLE);
		} else {
			llyPayment_input_money.setVisibility(View.GONE);
		}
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
		return super.onOptionsItemSelected(item);
	}

	// 加载事件
	class MyPayPageData extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			map = PayMentDao.getPayCost_Info_List(params[0]);
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// A null result (failed fetch) shows the network error and leaves the page empty.
			if (result == null) {
				requestDialog.cancel();
				Utility.ToastMessage(ToPaypage.this, getString(R.string.http_exception_error));
				return;
			}
			txtDdbh.setText(result.get("ddbh").toString());// 订单编号
			txtXmmc.setText(result.get("xmmc").toString());// 项目名称
			txtLxmc.setText(result.get("lxmc").toString());// 缴费类型
			// Only the validity period has a fallback: a missing ddyxq value throws
			// NullPointerException on toString(), and "无有效期信息" is shown instead.
			try {
				txtddyxq.setText(result.get("ddyxq").toString());// 订单有效期
			} catch (NullPointerException e) {
				txtddyxq.setText("无有效期信息");// 订单有效期
			}
			txtDdsj.setText(result.get("ddscsj").toString());
			// The amount comes from the Intent rather than the fetched map, with "元" appended; for
			// an open amount this shows "不限元".
			txtPaymentMoney.setText(ToPaypage.this.getIntent().getStringExtra(
					"money")
					+ "元");
			// 销毁加载动画
			requestDialog.cancel();
		}
	}

}
