/*
 * Shows one reservation. initView takes the BookBean stored under "appoint" by the reservation
 * list and binds five text views. onCreate then fills each view from its getter, using a
 * placeholder text when the getter returns null.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.BookBean;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class BookAppointDetailActivity extends AbstractAppActivity{
	private BookBean bean;
	private TextView barTextView;
	private TextView titleTextView;
	private TextView referTextView;
	private TextView appointDataTextView;
	private TextView finalDateTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_appoint_detail_layout);
		
		ActionBar bar = getActionBar();
		bar.setTitle("预约详情");
		bar.setDisplayHomeAsUpEnabled(true);
		
		// Must precede the setText calls because it assigns bean and every view they use. It must
		// also come after setContentView, or the view lookups would find nothing.
		initView();
		barTextView.setText((bean.getTSTM()!=null) ? bean.getTSTM() : "暂无信息");
		titleTextView.setText((bean.getTSMC()!=null) ? bean.getTSMC() : "暂无信息");
		referTextView.setText((bean.getTSSSH()!=null ? bean.getTSSSH() : "暂无信息"));
		appointDataTextView.setText((bean.getYYDSRQ()!=null) ? bean.getYYDSRQ() : "暂无信息");
		finalDateTextView.setText((bean.getBLJZRQ()!=null) ? bean.getBLJZRQ() : "暂无信息");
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
		// Home finishes the activity, and the superclass still receives every item.
		return super.onOptionsItemSelected(item);
	}
	private void initView() {
		bean = (BookBean) getIntent().getSerializableExtra("appoint");
		barTextView = (TextView) findViewById(R.id.book_id);
		titleTextView = (TextView) findViewById(R.id.book_name);
		referTextView = (TextView) findViewById(R.id.book_search_id);
		appointDataTextView = (TextView) findViewById(R.id.appoint_date);
		finalDateTextView = (TextView) findViewById(R.id.final_date);
	}
}
