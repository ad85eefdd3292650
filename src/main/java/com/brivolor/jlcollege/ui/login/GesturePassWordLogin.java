/*
 * Gesture-pattern unlock screen, shown full screen with no title bar. When the GesturePassWordView
 * reports a finished pattern, it is compared with the gesture password held in the shared
 * preference store. A match opens MainActivity and closes this screen, while a mismatch clears the
 * pattern and shows a red error. The forget-password link clears the stored data and sends the
 * user back to Login.
 */
package com.brivolor.jlcollege.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.widgets.RoundedImageView;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.main.MainActivity;

@SuppressLint("NewApi")
public class GesturePassWordLogin extends AbstractAppActivity {
	private TextView txtDisplyEesture_Pwd, txtForgetPwd;
	private GesturePassWordView lpwv;
	private Toast toast;
	private TextView toastTv;
	private RoundedImageView loginFace;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.locus_login);
		initView();
		initData();
	}

	private void initData() {

	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		loginFace = (RoundedImageView) findViewById(R.id.gesture_login_face);
		txtDisplyEesture_Pwd = (TextView) findViewById(R.id.login_toast);
		lpwv = (GesturePassWordView) findViewById(R.id.mLocusPassWordView);
		txtForgetPwd = (TextView) findViewById(R.id.txtforgetpwd);
		lpwv.setOnCompleteListener(new GesturePassWordView.OnCompleteListener() {

			// The comparison is exact string equality, so the stored value must be encoded the
			// same way GesturePassWordView encodes mPassword.
			public void onComplete(String mPassword) {
				String PassWord = GlobalContext.getInstance().getSpUtil()
						.getGesturePwd();
				if (PassWord.equals(mPassword)) {
					Intent intent = new Intent(GesturePassWordLogin.this,
							MainActivity.class);
					startActivity(intent);
					// Finishing removes the lock screen, so Back from MainActivity does not return
					// here.
					finish();
				} else {
					lpwv.clearPassword();
					txtDisplyEesture_Pwd
							.setText(getString(R.string.canvel_gesture_pwd_error));
					txtDisplyEesture_Pwd.setTextColor(Color.RED);
				}
			}
		});
		txtForgetPwd
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						// Calls clearData on the preference store before showing Login, then
						// finishes so Back does not return to the lock screen.
						GlobalContext.getInstance().getSpUtil().clearData();
						
						Intent intent = new Intent(GesturePassWordLogin.this,
								Login.class);
						startActivity(intent);
						finish();
					}
				});

	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
