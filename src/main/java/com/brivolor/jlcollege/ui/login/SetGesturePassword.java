/*
 * Lets the user set a gesture pattern password by drawing it twice. The first pattern is stored as
 * a pending value through SharePreferenceUtil. The second is compared with it: on a match the
 * pending value is cleared, the pattern is saved as the gesture password and MainActivity starts.
 * On a mismatch a red error is shown and the pending value is kept, so each later attempt is
 * checked against that same first pattern. Back and the action bar home item both clear the
 * pending value and close the screen.
 */
package com.brivolor.jlcollege.ui.login;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.main.MainActivity;

public class SetGesturePassword extends AbstractAppActivity {
	private TextView txtDisplayLocusMessage;
	private GesturePassWordView lpwv;
	private String password;
	private Toast toast;
	private TipsToast tipsToast;
	private SharePreferenceUtil sputil;
	private boolean needverify=true;


	private void initView() {
		txtDisplayLocusMessage = (TextView) findViewById(R.id.txtsetlocuspwddisplay);
		lpwv = (GesturePassWordView) findViewById(R.id.mLocusPassWordView);
		// The listener reads sputil, which onCreate assigns after initView; this works because
		// onComplete only fires once the user finishes drawing.
		lpwv.setOnCompleteListener(new GesturePassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				txtDisplayLocusMessage.setText(getString(R.string.set_locus_pwd_confirm_display_message));
				// The drawn pattern is cleared from the view on every completion, whether this is
				// the first draw, a match or a mismatch.
				lpwv.clearPassword();
				// An empty pending value means no first pattern has been drawn yet, so this draw
				// is stored as the one to confirm.
				if (sputil.getFirstGesturePwd().equals("")) {
					sputil.setFirstGesturePwd(mPassword);
				} else {
					if (!sputil.getFirstGesturePwd().equals(mPassword)) {
						txtDisplayLocusMessage.setText(getString(R.string.create_gesture_pwd_error_last));
						txtDisplayLocusMessage.setTextColor(Color.RED);
					}else{
						// The pending value is reset before saving, so a later visit to this
						// screen starts again from the first draw.
						sputil.setFirstGesturePwd("");
						Intent intent = new Intent(SetGesturePassword.this, MainActivity.class);
						sputil.setGesturePwd(mPassword);
						startActivity(intent);
					}
					
				}

			}
		});
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locus_setpassword);
		ActionBar ab=getActionBar();
		ab.setTitle("取消");
		ab.setDisplayHomeAsUpEnabled(true);
		initView();
		sputil=GlobalContext.getInstance().getSpUtil();
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		};
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Consumes every key; the back key also discards the unconfirmed first pattern.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because flag stays true, every key is reported as handled and none reaches the default
		// activity handling.
		boolean flag=true;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			sputil.setFirstGesturePwd("");
			finish();
		}
		return flag;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Clearing here as well as in onKeyDown means a half-entered pattern never survives
			// either way of leaving.
			sputil.setFirstGesturePwd("");
			finish();
			break;
		default:break;
		}
		return super.onOptionsItemSelected(item);
	}

}
