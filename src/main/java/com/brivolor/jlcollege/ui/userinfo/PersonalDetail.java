/*
 * Displays the logged-in user's name, the getCsrq value and the sid, all taken from the shared
 * preference user info once when the screen is created. The up button in the action bar closes the
 * screen.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 个人详细资料
 *
 */
@SuppressLint("NewApi")
public class PersonalDetail extends AbstractAppActivity {
	
	private SharePreferenceUtil mspUtil;
	private TextView textName;
	private TextView textBirthday;
	private TextView txtSid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_detail);
		
		ActionBar ab = getActionBar();
		ab.setTitle("详细资料");
		ab.setDisplayHomeAsUpEnabled(true);
	
		
		initView();
	
	}
	
	/**
	 * 返回按钮处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		// The up arrow finishes this screen; every item, including that one, is still passed on to
		// the superclass.
		switch (menu.getItemId()) {
		//返回按钮
		case android.R.id.home: 
			finish();
			break;
		}
		return super.onOptionsItemSelected(menu);
	}
	
	/**
	 * 控件初始化
	 */
	protected void initView() {
		// Each value is read from getUserInfo only during creation, so later changes to the stored
		// user show only after the screen is reopened.
		mspUtil = GlobalContext.getInstance().getSpUtil();
		textName= (TextView) findViewById(R.id.textName);
		textName.setText(mspUtil.getUserInfo().getUsername());
		
		textBirthday = (TextView) findViewById(R.id.textBirthday);
		textBirthday.setText(mspUtil.getUserInfo().getCsrq());
		
		txtSid=(TextView) findViewById(R.id.textSid);
		txtSid.setText(mspUtil.getUserInfo().getSid());
	}
}
