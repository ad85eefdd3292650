/*
 * An entry screen that offers either to create a gesture password or to skip it, and records the
 * choice as a string flag through SharePreferenceUtil. Create sets the flag to "true" and opens
 * SetGesturePassword, leaving this screen on the back stack. Cancel sets it to "false", opens
 * MainActivity and finishes. When the intent extra "setGesyurePassword" is "1", the cancel button
 * is hidden and the action bar offers an up button.
 */
package com.brivolor.jlcollege.ui.login;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.main.MainActivity;

public class StartGesturePwd extends AbstractAppActivity {
	private Button btnCreateGesturePwd,btnCancleGesturePwd;
	private SharePreferenceUtil sputil;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_pwd_start);
		sputil=GlobalContext.getInstance().getSpUtil();
		initView();
	}
	@SuppressLint("NewApi")
	private void initView(){
		btnCreateGesturePwd=(Button)findViewById(R.id.btncreategesture);
		btnCancleGesturePwd=(Button)findViewById(R.id.btncanclegesturepwd);
		// When the extra is absent, getStringExtra returns null and equals throws; the catch then
		// leaves the cancel button visible and the action bar untouched.
		try {
			if(getIntent().getStringExtra("setGesyurePassword").equals("1")){
				btnCancleGesturePwd.setVisibility(View.GONE);
				ActionBar ab=getActionBar();
				ab.setTitle("手势密码");
				ab.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btnCreateGesturePwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is stored as the string "true", not as a boolean.
				sputil.setIsSettingGesturePwd("true");
				Intent intent=new Intent(StartGesturePwd.this, SetGesturePassword.class);
				startActivity(intent);
			}
		});
		btnCancleGesturePwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sputil.setIsSettingGesturePwd("false");
				Intent intent=new Intent(StartGesturePwd.this, MainActivity.class);
				startActivity(intent);
				// Finishing here means back from MainActivity does not return to this choice.
				finish();
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Only the up button closes this screen; the call to super still runs for every item.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
