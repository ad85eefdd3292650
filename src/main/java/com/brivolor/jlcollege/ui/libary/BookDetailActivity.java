/*
 * Shows the detail of one borrowed book, for both current and past loans. initView reads the
 * BookBean under "book" and a "type" string, binds the views, and hides the return-date row for
 * "current" or the due-date row for "history". onCreate then fills the text fields, using
 * placeholders for null values, and sets the renewal status from getXJBS.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.BookBean;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class BookDetailActivity extends AbstractAppActivity{
	private BookBean bean;
	/**
	 * Set from the intent in initView and read only there, to pick which row to hide.
	 */
	private String type;
	private TextView barTextView;
	private TextView titleTextView;
	private TextView referTextView;
	private TextView borrowDateTextView;
	private TextView backDateTextView;
	private TextView moreDateTextView;
	private TextView moreStatusTextView;
	private TextView shouldBackTextView;
	private LinearLayout shouldBackLayout;
	private LinearLayout moreDateLayout;
	private LinearLayout backDateLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail_layout);
		
		ActionBar bar = getActionBar();
		bar.setTitle("借阅详情");
		bar.setDisplayHomeAsUpEnabled(true);
		
		initView();
		barTextView.setText((bean.getTSTM()!=null) ? bean.getTSTM() : "暂无信息");
		titleTextView.setText((bean.getTSMC()!=null) ? bean.getTSMC() : "暂无信息");
		referTextView.setText((bean.getSSH()!=null) ? bean.getSSH() : "暂无信息");
		borrowDateTextView.setText((bean.getJSRQ()!=null) ? bean.getJSRQ() : "暂无信息");
		backDateTextView.setText((bean.getHSRQ()!=null) ? bean.getHSRQ() : "暂无信息");
		// Three cases apply. A null value shows the placeholder and hides the renewal-date row,
		// and "0" shows the not-renewed label and also hides that row. Any other value, such as
		// "3", is appended to the renewal label and the row stays visible.
		if (bean.getXJBS()==null) {
			moreStatusTextView.setText("暂无信息");
			moreDateLayout.setVisibility(View.GONE);
		}else if (bean.getXJBS().equals("0")) {
			moreStatusTextView.setText("未续借");
			moreDateLayout.setVisibility(View.GONE);
		}else{
			moreStatusTextView.setText("续借天数：" + bean.getXJBS());
		}
		// Filled even when its row was hidden above, so the text is set but not shown.
		moreDateTextView.setText((bean.getXJRQ()!=null) ? bean.getXJRQ() : "暂无信息");
		shouldBackTextView.setText((bean.getYHRQ()!=null) ? bean.getYHRQ() : "暂无信息");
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
		Intent intent = getIntent();
		bean = (BookBean) intent.getSerializableExtra("book");
		type = (String) intent.getSerializableExtra("type");
		barTextView = (TextView) findViewById(R.id.book_id);
		titleTextView = (TextView) findViewById(R.id.book_name);
		referTextView = (TextView) findViewById(R.id.book_search_id);
		borrowDateTextView = (TextView) findViewById(R.id.borrow_date);
		backDateTextView = (TextView) findViewById(R.id.back_date);
		moreDateTextView = (TextView) findViewById(R.id.more_borrow_date);
		moreStatusTextView = (TextView) findViewById(R.id.borrow_status);
		shouldBackTextView = (TextView) findViewById(R.id.should_back_date);
		shouldBackLayout = (LinearLayout) findViewById(R.id.should_back_layout);
		moreDateLayout = (LinearLayout) findViewById(R.id.more_borrow_date_layout);
		backDateLayout = (LinearLayout) findViewById(R.id.back_date_layout);
		
		// Any type other than these two leaves both rows visible.
		if (type.equals("history")) {
			shouldBackLayout.setVisibility(View.GONE);
		}else if (type.equals("current")){
			backDateLayout.setVisibility(View.GONE);
		}
	}
}
