/*
 * Shows one library violation record, passed in by IllegalInfoActivity under the "illegal" extra.
 * initView must run before the setText calls, because it reads the bean from the intent as well as
 * looking up the text views. onCreate then copies each bean field into its view. It puts the
 * "暂无数据" placeholder in place of any null field and turns the numeric status code into a Chinese
 * label.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 违章详情
 */
public class IllegalDteailActivity extends AbstractAppActivity{
	private TextView idTextView =null;
	private TextView titleTextView = null;
	private TextView illegalNameTextView =null;
	private TextView illegalDateTextView =null;
	private TextView illegalFinalDateTextView =null;
	private TextView illegalMoneyTextView =null;
	private TextView illegalStatusTextView =null;
	private TextView illegalInstructionTextView =null;
	private LinearLayout statusDateLayout = null;
	private ArrearAndIllegalBean bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.illegal_detail_layout);
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("违章详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		initView();
		// Each field falls back to the placeholder when it is null, so a record with missing
		// fields still shows every row.
		titleTextView.setText(bean.getTM()!=null?bean.getTM():"暂无数据");
		idTextView.setText(bean.getDJH()!=null?bean.getDJH():"暂无数据");
		illegalNameTextView.setText(bean.getWZLXMC()!=null?bean.getWZLXMC():"暂无数据");
		illegalDateTextView.setText(bean.getWZSJ()!=null?bean.getWZSJ():"暂无数据");
		illegalFinalDateTextView.setText(bean.getWZTJJZ()!=null?bean.getWZTJJZ():"暂无数据");
		illegalMoneyTextView.setText(bean.getFKE()!=null?bean.getFKE():"暂无数据");
		illegalInstructionTextView.setText(bean.getFKE()!=null?bean.getFKE():"暂无数据");
		// Status "0" means handled, "1" borrowing suspended, "2" fined, and "3" suspended and
		// fined. A missing status shows the placeholder; any other value leaves the status view
		// with whatever text the layout gives it.
		if(bean.getWZZT()==null){
			illegalStatusTextView.setText("暂无数据");
		}else if(bean.getWZZT().equals("0")){
			illegalStatusTextView.setText("处理完成");
		}else if(bean.getWZZT().equals("1")){
			illegalStatusTextView.setText("停借");
		}else if(bean.getWZZT().equals("2")){
			illegalStatusTextView.setText("罚款");
		}else if(bean.getWZZT().equals("3")){
			illegalStatusTextView.setText("停借并罚款");
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initView() {
		// The "illegal" extra is required: bean is used without a null check in onCreate.
		bean = (ArrearAndIllegalBean) this.getIntent().getSerializableExtra("illegal");
		titleTextView = (TextView) this.findViewById(R.id.book_name);
		idTextView = (TextView) this.findViewById(R.id.book_id);
		illegalNameTextView = (TextView) this.findViewById(R.id.illegal_name);
		illegalDateTextView = (TextView) this.findViewById(R.id.illegal_dtae);
		illegalFinalDateTextView = (TextView) this.findViewById(R.id.illegal_final_date);
		illegalMoneyTextView = (TextView) this.findViewById(R.id.illegal_money);
		illegalStatusTextView = (TextView) this.findViewById(R.id.illegal_status);
		illegalInstructionTextView = (TextView) this.findViewById(R.id.illegal_instruction);
	}
}
