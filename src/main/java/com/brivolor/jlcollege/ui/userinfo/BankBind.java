/*
 * Shows whether the user has a bank card bound, based on the "bankNo" intent extra, and lets them
 * bind one through BankBindNext or unbind the current one after a confirm dialog. The card rows,
 * the single action bar item and the menu click handler all decide between bind and unbind from
 * bankNO, which initView sets and the reply handler clears. Unbinding sends the unmasked number
 * through UserDao on a background thread. A Handler created on the main thread receives the
 * outcome, updates the views and closes both dialogs.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 银行卡管理页面
 * 
 */
@SuppressLint("NewApi")
public class BankBind extends AbstractAppActivity {

	/**
	 * Row that opens the binding screen; it is visible only while no card number is known.
	 */
	private TableRow bankBindRow;
	/**
	 * Row that holds the masked card number; it is visible only while a card is bound.
	 */
	private TableRow bankRow;
	private TableRow bankBindRowPic;
	SharePreferenceUtil mspUtil;
	/**
	 * Display value of the card number: empty when nothing is bound, otherwise the masked form.
	 * The menu tests it against the empty string to choose between bind and unbind.
	 */
	private String bankNO;
	private TextView textBank;
	/**
	 * Unmasked number straight from the intent, and it may be null. The unbind request sends this
	 * value, because bankNO only holds the masked text.
	 */
	private String baseBankNO;
	/**
	 * Kept so the reply handler can retitle the action bar item after a successful unbind.
	 */
	private MenuItem item;

	private TipsToast tipsToast;

	/**
	 * Progress dialog shown from the confirm button and dismissed by the handler on either
	 * outcome.
	 */
	private Dialog requestDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind);
		initView();

	}

	protected void initView() {
		mspUtil = GlobalContext.getInstance().getSpUtil();

		ActionBar ab = getActionBar();
		ab.setTitle("我的银行卡");
		ab.setDisplayHomeAsUpEnabled(true);

		bankBindRow = (TableRow) findViewById(R.id.bankBindRow);
		bankRow = (TableRow) findViewById(R.id.bankRow);
		bankBindRowPic = (TableRow) findViewById(R.id.bankBindRowpic);
		textBank = (TextView) findViewById(R.id.textBank);

		bankBindRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BankBind.this, BankBindNext.class);
				startActivity(intent);
				// As from the menu: BankBindNext opens a new BankBind when binding succeeds.
				finish();
			}
		});
		Intent intent = getIntent();

		baseBankNO = intent.getStringExtra("bankNo");
		bankNO = intent.getStringExtra("bankNo");
		// Null is turned into "" so every later check only has to compare against the empty
		// string.
		if (null == bankNO) {
			bankNO = "";
		}
		// A bound card swaps the bind rows for the card row. For example, a 19-digit number ending
		// in 1234 becomes ten asterisks followed by 1234, and the prefix is always ten asterisks
		// whatever the card's length.
		if (!"".equals(bankNO)) {
			bankBindRow.setVisibility(View.GONE);
			bankBindRowPic.setVisibility(View.GONE);
			bankRow.setVisibility(View.VISIBLE);
			// 只显示卡号后四位
			bankNO = "**********"
					+ bankNO.substring(bankNO.length() - 4, bankNO.length());
			textBank.setText(bankNO);
		} else {
			bankRow.setVisibility(View.GONE);
			bankBindRow.setVisibility(View.VISIBLE);
			bankBindRowPic.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 实现菜单
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is built after onCreate has run initView, so bankNO already decides whether the
		// single item reads unbind or bind.
		super.onCreateOptionsMenu(menu);

		if (!"".equals(bankNO)) {
			item = menu.add("解绑");
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			item = menu.add("绑定");
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// bankNO is read when the item is clicked, not when the menu is built. After a
				// successful unbind has emptied it, the same item therefore opens the bind screen.
				if (!"".equals(bankNO)) {
					cancleBind();
				} else {
					Intent intent = new Intent(BankBind.this,
							BankBindNext.class);
					startActivity(intent);
					// BankBindNext starts a new BankBind carrying the new number when binding
					// succeeds, so this instance is closed here.
					finish();
				}

				return true;
			}
		});

		return true;
	}

	/**
	 * 解绑
	 */
	public void cancleBind() {
		// Only the positive button sends a request. Bind code "2" selects unbinding in the shared
		// UserDao call, while BankBindNext sends "1". The confirm dialog is passed along so the
		// handler can close it together with the progress dialog.
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确认要解绑此银行卡吗?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestDialog = DialogUtil.getRequestDialogForBlack(
								BankBind.this, "正在发送……");
						requestDialog.show();

						bindOrCancleBindCard(BankBind.this, mspUtil
								.getUserInfo().getUsercode(), "2", baseBankNO,
								dialog);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		// 返回按钮
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(menu);
	}

	/**
	 * One TipsToast is kept per activity. The first call creates it with the message; later calls
	 * cancel the old one only below API 14. It is then shown and given the new icon and text.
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
	 * @param dialog
	 */
	public void bindOrCancleBindCard(final Context context,
			final String userCode, final String bindCode,
			final String bankCardNo, final DialogInterface dialog) {
		// Created on the main thread, so handleMessage runs there and may touch views. what 0
		// means success and what 1 means failure, and both carry a message in obj.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					requestDialog.dismiss();

					dialog.dismiss();

					showTips(R.drawable.tips_success, msg.obj.toString());
					// On success the card row is hidden, the bind rows come back, the menu title
					// flips to bind, and bankNO is emptied so that the next menu click starts binding.
					bankRow.setVisibility(View.GONE);
					bankBindRow.setVisibility(View.VISIBLE);
					bankBindRowPic.setVisibility(View.VISIBLE);
					item.setTitle("绑定");

					bankNO = "";
				} else if (msg.what == 1) {
					requestDialog.dismiss();
					dialog.dismiss();

					showTips(R.drawable.tips_error, msg.obj.toString());
				} else if (msg.what == -1) {
				}
			}

		};

		// The network call runs off the main thread. A code of "0" maps to success. Any other code
		// maps to failure with the server's message. A null code or a null result maps to failure
		// with the generic HTTP error string.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Entity result = UserDao.bindOrCancleBindBankCard(userCode,
						bindCode, bankCardNo);
				if (result != null) {
					if (result.getCode() != null) {
						if ("0".equals(result.getCode())) {
							msg.what = 0;
							msg.obj = result.getMessage();
						} else {
							msg.what = 1;
							msg.obj = result.getMessage();
						}
					} else {
						msg.what = 1;
						msg.obj = getString(R.string.http_exception_error);
					}
				} else {
					msg.what = 1;
					msg.obj = getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
