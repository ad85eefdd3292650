/*
 * Lists the signed-in user's arrear records in a pull-to-refresh list, using the user code from
 * the preferences held by GlobalContext. getArrearList fetches the records through
 * LibaryDao on a worker thread and posts the outcome to a Handler. On the UI thread that Handler
 * either installs an adapter or shows the empty message. Pulling the list repeats the fetch, and
 * tapping a row opens ArrearDetailActivity with that row's bean under the "arrear" key, which the
 * detail screen reads back.
 */
package com.brivolor.jlcollege.ui.libary;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;
import com.brivolor.jlcollege.dao.libary.LibaryDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.adapter.ArrearAndIllegalAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ArrearInfoActivity extends AbstractAppActivity{
	private PullToRefreshListView listView;
	private ArrearAndIllegalAdapter adapter;
	private SharePreferenceUtil preferenceUtil;
	private List<ArrearAndIllegalBean> list;
	private ProgressBar progressBar;
	private TextView nullTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		
		ActionBar bar = getActionBar();
		bar.setTitle("欠款信息");
		bar.setDisplayHomeAsUpEnabled(true);
		
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		getArrearList(preferenceUtil.getUserInfo().getUsercode());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getArrearList(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ArrearInfoActivity.this, ArrearDetailActivity.class);
				Bundle bundle= new Bundle();
				// Row positions from the list are one higher than indices in list, so position 1
				// maps to list.get(0). list holds the records the shown adapter was built from.
				ArrearAndIllegalBean bean = list.get(position-1);
				bundle.putSerializable("arrear", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nullTextView = (TextView) findViewById(R.id.empty);
		list = new ArrayList<ArrearAndIllegalBean>();
	}
	protected ListView getListView() {
		return listView.getRefreshableView();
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
	private void getArrearList(final String userCode) {
		// Created on the thread that calls this method, which is the UI thread here, so
		// handleMessage runs there and may touch views. Code 1 means records were found; code 0
		// means an empty list or a null result.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The field list takes the fetched records from msg.obj only here, as the new
					// adapter is built over it, so a tap always reads the rows shown. A new adapter
					// is set on every successful fetch, and the empty text is hidden again.
					list = (List<ArrearAndIllegalBean>) msg.obj;
					adapter = new ArrearAndIllegalAdapter(ArrearInfoActivity.this, list, getListView());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.GONE);
				}else if (msg.what == 0) {
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
					nullTextView.setText("暂无数据。。。");
				}else if (msg.what == 2) {
					
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				// A local list, so a failed or empty fetch leaves the shown rows and the field
				// alone. A null result and an empty list both lead to code 0.
				List<ArrearAndIllegalBean> list = LibaryDao.arrearInfo(userCode);
				if (list!=null) {
					if (list.size()!=0) {
						msg.what = 1;
						msg.obj = list;
					}else {
						msg.what = 0;
					}
				}else {
					msg.what = 0;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
}
