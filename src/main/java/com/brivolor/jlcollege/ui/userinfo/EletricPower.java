/*
 * Fetches the current user's electric power reading and room number once when the screen opens and
 * displays them, with a progress bar shown until the answer arrives. A background thread calls
 * EletricPowerDao and packs both values into one "power:room" string. The main-thread Handler
 * splits that string back into the two text views. Error and null results show an error tip
 * instead, and every branch hides the progress bar.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Eletric;
import com.brivolor.jlcollege.dao.ebank.EletricPowerDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

@SuppressLint("NewApi")
public class EletricPower extends AbstractAppActivity {
	private TextView txtEletricPower;
	private TextView txtRoomNO;
	private ProgressBar pgbLoadingDialog;
	private SharePreferenceUtil sputil;
	private String cardBalance;
	private TipsToast tipsToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eletricpower);
		ActionBar ab = getActionBar();
		ab.setTitle("电量查询");
		ab.setDisplayHomeAsUpEnabled(true);


		sputil = GlobalContext.getInstance().getSpUtil();
		initView();
		// The request starts only after initView, because the handler writes into the views it
		// binds. The thread reads the user code from sputil again rather than using this argument.
		getEletricPower(sputil.getUserInfo().getUsercode());
	}

	private void initView() {
		txtRoomNO = (TextView) findViewById(R.id.txtroomno);
		txtEletricPower = (TextView) findViewById(R.id.txteletricpower);
		pgbLoadingDialog = (ProgressBar) findViewById(R.id.pgbgeteletric);
	}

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
	 * 获取电量的信息
	 * 
	 * @param userCode
	 */
	private void getEletricPower(String userCode) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// what 1 carries the packed string. For example, "120.5:3-201" becomes "120.5 度"
				// and "3-201". Without a colon both views keep their layout text, but the progress
				// bar is still hidden.
				if (msg.what == 1) {
					// 结果格式为 "电量:房间号"
					String result = msg.obj.toString();
					if (result.indexOf(":") > -1) {
						String[] ele = result.split(":");

						txtEletricPower.setText(ele[0] + " 度");
						txtRoomNO.setText(ele[1]);
					}

					pgbLoadingDialog.setVisibility(View.GONE);
				}

				else if (msg.what == 0) {
					showTips(R.drawable.tips_error, msg.obj.toString());
					pgbLoadingDialog.setVisibility(View.GONE);
				} else if (msg.what == -1) {
					showTips(R.drawable.tips_error, msg.obj.toString());
					pgbLoadingDialog.setVisibility(View.GONE);
				}
			}
		};
		// The DAO call runs off the main thread, and the result is posted back through the
		// handler.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Eletric eletric = EletricPowerDao.getEletricPower(sputil
						.getUserInfo().getUsercode());

				if (eletric != null) {
					// Any non-null getIsError value, whatever its content, counts as an error and
					// is sent as what 0 with the entity's message, or the generic HTTP error
					// string when it has none. what -1 means no entity came back at all.
					if (eletric.getIsError() != null) {
						msg.what = 0;
						msg.obj = eletric.getMessage() != null ? eletric.getMessage()
								: getString(R.string.http_exception_error);
					} else {
						msg.what = 1;
						msg.obj = eletric.getEletricPower() + ":"
								+ eletric.getRoomno();
					}
				} else {
					msg.what = -1;
					msg.obj = getString(R.string.http_exception_error);
				}

				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Reuses one TipsToast per activity. It is created on first use and cancelled only below API
	 * 14 before being shown with the new icon and text.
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
}
