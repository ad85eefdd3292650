/*
 * Collects a bank card number, checks that it is exactly 19 characters long, and sends a bind
 * request with code "1" through UserDao on a background thread. A Handler created on the main
 * thread receives the outcome. On the success path it shows a tip, reopens BankBind with the typed
 * number as the "bankNo" extra, and finishes this screen. requestDialog is assigned and shown just
 * before the request starts, and the handler dismisses it.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.StringUtility;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 银行卡绑定------- 输入帐号
 * 
 */
@SuppressLint("NewApi")
public class BankBindNext extends AbstractAppActivity {

	private EditText edtCardNo;// 输入银行卡帐号
	private Button btnSubmit;
	SharePreferenceUtil mspUtil;
	private TipsToast tipsToast;

	/**
	 * Assigned in initRequestView just before the request thread starts, so it is never null when
	 * the handler runs.
	 */
	private Dialog requestDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind_next);
		initView();
	}

	/**
	 * 校验卡号并发送绑定请求
	 */
	private void initRequestView() {
		// An empty field only shows the hint, and no request is sent.
		if (StringUtility.isEmpty(edtCardNo.getText().toString())) {
			Utility.ToastMessage(this, getString(R.string.bind_cardno_edit_hint));
		} else {
			String cardNo = edtCardNo.getText().toString();
			// Shorter and longer input get the same length message, so only exactly 19 characters
			// pass: a 16-digit number is rejected and a 19-digit one is accepted.
			if (cardNo.length() < 19) {
				Utility.ToastMessage(this,
						getString(R.string.bind_bankcard_cardno_lenth_hint));
			} else if (cardNo.length() > 19) {
				Utility.ToastMessage(this,
						getString(R.string.bind_bankcard_cardno_lenth_hint));
			}
			else{
				requestDialog = DialogUtil.getRequestDialogForBlack(
						BankBindNext.this, "正在绑定……");
				requestDialog.show();

				// The number is read again from the field; at this point it holds the same text as
				// cardNo.
				bindOrCancleBindCard(BankBindNext.this,
						mspUtil.getUserInfo().getUsercode(), "1", edtCardNo
								.getText().toString());
			}


		}

	}

	/**
	 * 界面初始化
	 */
	protected void initView() {
		ActionBar ab = getActionBar();
		ab.setTitle("绑定银行卡");
		ab.setDisplayHomeAsUpEnabled(true);
		mspUtil = GlobalContext.getInstance().getSpUtil();

		edtCardNo = (EditText) findViewById(R.id.editcardno);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initRequestView();

			}
		});

	}

	/**
	 * 后退按钮
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 返回按钮
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reuses one TipsToast per activity. It is created on first use and cancelled only below API
	 * 14 before being shown again with the new icon and text.
	 */
	private void showTips(int iconResId, String msg) {
		if (tipsToast != null) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(this.getApplication()
					.getBaseContext(), msg, Toast.LENGTH_SHORT);
		}
		tipsToast.show();
		tipsToast.setIcon(iconResId);
		tipsToast.setText(msg);
	}

	/**
	 * 绑定/解绑银行卡
	 * 
	 * @param context
	 * @param userCode
	 * @param bindCode
	 * @param bankCardNo
	 */
	public void bindOrCancleBindCard(final Context context,
			final String userCode, final String bindCode,
			final String bankCardNo) {
		// Runs on the main thread. what 1 arrives only for the success code "0". The field is read
		// again here to build the extra, so its text must still be the submitted number when the
		// reply comes back. what 0 shows the error and leaves the screen open.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					requestDialog.dismiss();

					showTips(R.drawable.tips_success, msg.obj.toString());
					// The new BankBind receives the full number, which it masks for display and
					// keeps for a later unbind.
					startActivity(new Intent(BankBindNext.this, BankBind.class)
							.putExtra("bankNo", edtCardNo.getText().toString()));
					finish();
				} else if (msg.what == 0) {
					requestDialog.dismiss();
					showTips(R.drawable.tips_error, msg.obj.toString());
				} else if (msg.what == -1) {
				}
			}

		};

		// As in BankBind, a code of "0" yields what 1 with its message and any other code what 0
		// with the server's message. A null code (failed request) or a null result yields what 0
		// with the generic HTTP error string.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Entity result = UserDao.bindOrCancleBindBankCard(userCode,
						bindCode, bankCardNo);
				if (result != null && "0".equals(result.getCode())) {
					msg.what = 1;
					msg.obj = result.getMessage();
				} else if (result != null && result.getCode() != null) {
					msg.what = 0;
					msg.obj = result.getMessage();
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			}
		}.start();

	}
}
