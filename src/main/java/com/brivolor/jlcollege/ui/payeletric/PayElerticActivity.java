/*
 * Collects a building, a dorm in that building and an amount, then submits an electricity transfer
 * through PayElertciDao for the stored user code. Choosing a building or a dorm loads a list on a
 * worker thread and shows it in a dialog sized to 65% of the display width and 60% of its height.
 * Picking a row stores its id in constrId or dormId and shows its text. Dorms need constrId, and
 * submit needs both ids plus an amount of at least 10. Each request shows requestDialog first,
 * success returns to MainActivity, and the menu opens PayElerticHistoryActivity.
 */
package com.brivolor.jlcollege.ui.payeletric;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.payelertic.PayElertciDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.adapter.ContrcAndWinAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电控转账
 * 
 */
public class PayElerticActivity extends AbstractAppActivity {
	private TextView buildTextView, dormTextView;
	private EditText moneyText;
	private Button submitButton;
	/**
	 * Filled by the worker thread and indexed by position when a row in the building picker is
	 * clicked.
	 */
	private List<ConstrWinnoBean> constrList = new ArrayList<ConstrWinnoBean>();
	/**
	 * Filled by the dorm worker thread and indexed by position in the dorm picker.
	 */
	private List<ConstrWinnoBean> winnoList = new ArrayList<ConstrWinnoBean>();
	private ContrcAndWinAdapter adapter;
	private ListView listView;

	/**
	 * Both stay null until picked. Choosing another building replaces constrId and clears the
	 * earlier dormId, so a dorm must be picked again.
	 */
	private String constrId, dormId;
	private Entity entity;
	private SharePreferenceUtil preferenceUtil;
	private Dialog requestDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payeletric_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("电控转账");
		actionBar.setDisplayHomeAsUpEnabled(true);
		// One progress dialog is reused for all three requests; each Handler cancels it on both
		// the what 1 and what 0 branches.
		requestDialog = DialogUtil.getRequestDialogForBlack(this, "数据加载中……");

		initView();
		buildTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				requestDialog.show();
				getContrctionsListThread();
			}
		});
		dormTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dorms depend on the chosen building, so the dorm list is not requested until
				// constrId is set.
				if (constrId == null) {
					Utility.ToastMessage(PayElerticActivity.this, "请先选择建筑！！");
				} else {
					requestDialog.show();
					getdormListThread(constrId);
				}
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String money = moneyText.getText().toString();
				if (constrId == null || dormId == null) {
					Utility.ToastMessage(PayElerticActivity.this,
							"建筑或者宿舍不能为空！！");
				} else if (money.length() > 0) {
					// Integer.valueOf parses the typed text: "9" shows the minimum-amount toast,
					// while "10" goes on to payElerticThread. Text that is no int (too large)
					// shows a hint instead.
					int amount;
					try {
						amount = Integer.valueOf(money);
					} catch (NumberFormatException e) {
						Utility.ToastMessage(PayElerticActivity.this, "请输入正确的转账金额");
						return;
					}
					if (amount >= 10) {

						requestDialog.show();
						// The user code comes from the user info in shared preferences; the amount
						// is passed on as the raw text.
						payElerticThread(preferenceUtil.getUserInfo()
								.getUsercode(), constrId, dormId, money);
					} else {
						Utility.ToastMessage(PayElerticActivity.this,
								"转账金额不能小于10元");
					}
				} else {
					// An empty field gets the same minimum-amount message as a value under 10.
					Utility.ToastMessage(PayElerticActivity.this, "转账金额不能小于10元");
				}
			}
		});
	}

	private void initView() {
		buildTextView = (TextView) findViewById(R.id.build);
		dormTextView = (TextView) findViewById(R.id.dorm);
		moneyText = (EditText) findViewById(R.id.input_money);
		submitButton = (Button) findViewById(R.id.payelertic_subimt);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the one onOptionsItemSelected matches in case 0 to open the history screen.
		MenuItem item = menu.add(0, 0, 0, "转账记录");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(this, PayElerticHistoryActivity.class);
			startActivity(intent);
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 获取建造列表
	private void getContrctionsListThread() {

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					requestDialog.cancel();

					// msg.obj is the same list the worker already stored in constrList, so this
					// assignment keeps the field pointing at it.
					constrList = (List<ConstrWinnoBean>) msg.obj;

					adapter = new ContrcAndWinAdapter(getApplicationContext(),
							constrList);
					final Dialog dialog = new AlertDialog.Builder(
							PayElerticActivity.this).setTitle("选择建筑")
							.create();
					dialog.show();
					Window window = dialog.getWindow();
					WindowManager m = getWindowManager();
					Display d = m.getDefaultDisplay();
					WindowManager.LayoutParams p = window.getAttributes();
					// The dialog size follows the display; on a 1280×720 screen this gives a
					// height of 768 and a width of 468.
					p.height = (int) (d.getHeight() * 0.6);
					p.width = (int) (d.getWidth() * 0.65);
					window.setAttributes(p);
					// Reuses the history layout for the picker, whose history_list ListView hosts
					// the adapter; this is done after show so the window already exists.
					window.setContentView(R.layout.payeletrichistory_layout);
					listView = (ListView) window.findViewById(R.id.history_list);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Saves the chosen building's id and label, then closes the picker
							// after one choice. A different building clears the dorm picked before.
							if (!constrList.get(position).getId().equals(constrId)) {
								dormId = null;
								dormTextView.setText("");
							}
							constrId = constrList.get(position).getId();
							buildTextView.setText(constrList.get(position)
									.getText());
							dialog.cancel();
						}
					});

				} else if (msg.what == 0) {
					requestDialog.cancel();
					// Covers both an empty result and a failed request; a failed request's error
					// string in msg.obj is shown instead of "暂无记录".
					Toast.makeText(PayElerticActivity.this, msg.obj != null ? msg.obj.toString() : "暂无记录",
							Toast.LENGTH_SHORT).show();
				} else {

				}
			};
		};
		new Thread() {
			public void run() {
				Message msg = new Message();

				constrList = PayElertciDao.getConstrListForPayElertic();

				if (constrList != null) {
					if (constrList.size() > 0) {
						msg.what = 1;
						msg.obj = constrList;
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

	// 获取宿舍列表
	private void getdormListThread(final String constrid) {
		final Handler handler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					requestDialog.cancel();

					// Like the building flow, this is the same list the worker stored; clicks
					// below index into it by position.
					winnoList = (List<ConstrWinnoBean>) msg.obj;

					adapter = new ContrcAndWinAdapter(getApplicationContext(),
							winnoList);
					final Dialog dialog = new AlertDialog.Builder(
							PayElerticActivity.this).setTitle("选择宿舍")
							.create();
					dialog.show();
					Window window = dialog.getWindow();
					WindowManager m = getWindowManager();
					Display d = m.getDefaultDisplay();
					WindowManager.LayoutParams p = window.getAttributes();
					p.height = (int) (d.getHeight() * 0.6);
					p.width = (int) (d.getWidth() * 0.65);
					window.setAttributes(p);
					window.setContentView(R.layout.payeletrichistory_layout);
					listView = (ListView) window.findViewById(R.id.history_list);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Saves the chosen dorm's id for submit and shows its label.
							dormId = winnoList.get(position).getId();
							dormTextView.setText(winnoList.get(position)
									.getText());
							dialog.cancel();
						}
					});

				} else if (msg.what == 0) {
					// A failed or empty dorm load closes the progress dialog and tells why, as the
					// building list does.
					requestDialog.cancel();
					Toast.makeText(PayElerticActivity.this, msg.obj != null ? msg.obj.toString() : "暂无记录",
							Toast.LENGTH_SHORT).show();
				} else {

				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				winnoList = PayElertciDao.getDormList(constrid);
				if (winnoList != null) {
					if (winnoList.size() > 0) {
						msg.what = 1;
						msg.obj = winnoList;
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

	private void payElerticThread(final String usercode, final String constrid,
			final String ssbh, final String amount) {
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					entity = (Entity) msg.obj;
					// Server code "0" means success; any other code shows the entity's own
					// message.
					if (entity.getCode().equals("0")) {
						requestDialog.cancel();
						Toast.makeText(getApplicationContext(), "转账成功！",
								Toast.LENGTH_SHORT).show();
						// Opens MainActivity without finishing this screen.
						startActivity(new Intent(PayElerticActivity.this,
								MainActivity.class));
					} else {
						requestDialog.cancel();
						Toast.makeText(getApplicationContext(),
								entity.getMessage().toString(),
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == 0) {
					requestDialog.cancel();
					Toast.makeText(getApplicationContext(), "转账失败。。。",
							Toast.LENGTH_SHORT).show();
				} else {

				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				// Written on the worker thread; the Handler reassigns the same Entity from msg.obj
				// before reading it.
				entity = PayElertciDao
						.payElertic(usercode, constrid, ssbh, amount);
				if (entity != null) {
					msg.what = 1;
					msg.obj = entity;
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}

				handler.sendMessage(msg);
			}
		}.start();

	}
}
