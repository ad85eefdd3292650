/*
 * Shows one arrear record that the list screen passes in. The bean arrives as a serialized intent
 * extra, and initView reads it and binds the views. onCreate then fills each text field from the
 * bean's getters, using a placeholder text when a getter returns null. The status row shows one of
 * two labels chosen by getCLZT, or the placeholder when it is null, and the status-date row is
 * hidden when that value is "0".
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class ArrearDetailActivity extends AbstractAppActivity{
	
	private ArrearAndIllegalBean bean;
	private TextView titleTextView;
	private TextView idTextView;
	private TextView witneerTextView;
	private TextView witneerDateTextView;
	private TextView shouldMoneyTextView;
	private TextView currentMoneyTextView;
	private TextView statusTextView;
	private TextView statusDateTextView;
	private LinearLayout statusDateLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arrear_detail_layout);
		
		ActionBar bar = getActionBar();
		bar.setTitle("欠款详情");
		bar.setDisplayHomeAsUpEnabled(true);
		
		// Must run after setContentView, because it looks up views in that layout, and before the
		// setText calls below, which read bean and the view fields it assigns.
		initView();
		
		titleTextView.setText((bean.getTM()!=null) ? bean.getTM() : "暂无数据");
		idTextView.setText((bean.getDJH()!=null) ? bean.getDJH() : "暂无数据");
		witneerTextView.setText((bean.getJLZMR()!=null) ? bean.getJLZMR() : "暂无数据");
		witneerDateTextView.setText((bean.getJLRQ()!=null) ? bean.getJLRQ() : "暂无数据");
		shouldMoneyTextView.setText((bean.getYFJE()!=null) ? bean.getYFJE() : "暂无数据");
		currentMoneyTextView.setText((bean.getSFE()!=null) ? bean.getSFE() : "暂无数据");
		// Only the exact string "0" counts as unprocessed; any other value, such as "1", shows the
		// completed label, and a missing status the placeholder.
		if (bean.getCLZT() == null) {
			statusTextView.setText("暂无数据");
		}else if (bean.getCLZT().equals("0")) {
			statusTextView.setText("暂未处理");
		}else {
			statusTextView.setText("处理完成");
		}
		statusDateTextView.setText((bean.getCLRQ()!=null) ? bean.getCLRQ() : "暂无数据");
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
	private void initView() {
		bean = (ArrearAndIllegalBean) getIntent().getSerializableExtra("arrear");
		titleTextView = (TextView) findViewById(R.id.book_name);
		idTextView = (TextView) findViewById(R.id.book_id);
		witneerTextView = (TextView) findViewById(R.id.witness_name);
		witneerDateTextView = (TextView) findViewById(R.id.witness_date);
		shouldMoneyTextView = (TextView) findViewById(R.id.should_money);
		currentMoneyTextView = (TextView) findViewById(R.id.current_money);
		statusTextView = (TextView) findViewById(R.id.status);
		statusDateTextView = (TextView) findViewById(R.id.status_date);
		statusDateLayout = (LinearLayout) findViewById(R.id.status_date_layout);
		
		// Uses the same "0" test as the status label, so an unprocessed record shows no
		// processing-date row even though onCreate still sets its text.
		if ("0".equals(bean.getCLZT())) {
			statusDateLayout.setVisibility(View.GONE);
		}
	}
	
}
