/*
 * Shows the current user's transfer history. onCreate reads the user code from shared preferences,
 * builds a loading dialog and calls getPayElerticHistory. A worker thread fetches the records into
 * historyList and sends a Message. The Handler on the UI thread then cancels the dialog and either
 * binds a PayElerticHistoryAdapter or shows a short toast.
 */
package com.brivolor.jlcollege.ui.payeletric;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;
import com.brivolor.jlcollege.dao.payelertic.PayElertciDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.adapter.PayElerticHistoryAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.util.List;

/**
 * 转账记录
 * 
 */
public class PayElerticHistoryActivity extends AbstractAppActivity {
	private ListView listView;
	private PayElerticHistoryAdapter adapter;
	/**
	 * Written by the worker thread; the adapter is built from this field rather than from msg.obj.
	 */
	private List<ConstrWinnoBean> historyList;
	private SharePreferenceUtil preferenceUtil;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payeletrichistory_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("转账记录");
		actionBar.setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.history_list);
		preferenceUtil=GlobalContext.getInstance().getSpUtil();
		// Cancelled in both the what 1 and what 0 branches of the Handler.
		dialog=DialogUtil.getRequestDialogForBlack(this, "数据加载中。。。");
		getPayElerticHistory(preferenceUtil.getUserInfo().getUsercode());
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

	private void getPayElerticHistory(final String usercode) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					dialog.cancel();
					// The worker set historyList before sending what 1, so this is the same
					// non-empty list carried in msg.obj.
					adapter = new PayElerticHistoryAdapter(
							getApplicationContext(), historyList);
					listView.setAdapter(adapter);

				} else if (msg.what == 0) {
					dialog.cancel();
					Toast.makeText(PayElerticHistoryActivity.this, "暂无记录", 500)
							.show();
				} else {

				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				historyList = PayElertciDao.getPayElerticHistory(usercode);
				// A failed request (null) and an empty list both map to what 0; only null adds an
				// error string, and the Handler never displays it.
				if (historyList != null) {
					if (historyList.size() > 0) {
						msg.what = 1;
						msg.obj = historyList;
					} else {
						msg.what = 0;
					}
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}

				handler.sendMessage(msg);
			}
		}.start();
	}
}
