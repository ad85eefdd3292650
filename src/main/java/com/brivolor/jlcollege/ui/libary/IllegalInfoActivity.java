/*
 * Lists the signed-in user's library violations with pull-to-refresh, and opens
 * IllegalDteailActivity for a tapped row. The user code read from GlobalContext's preferences
 * drives every load, both at startup and on each pull. getIllegalList fetches from
 * LibaryDao.illegalInfo on a new background thread. It then reports code 1 (with the records in
 * msg.obj) or 0 to a main-thread Handler, which either stores the records in the list field and
 * installs an ArrearAndIllegalAdapter over them or shows the empty-state text. The click handler
 * indexes the same field, so rows and beans stay matched after each reload.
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

/**
 * 我的违章信息
 */
public class IllegalInfoActivity extends AbstractAppActivity {
	private SharePreferenceUtil preferenceUtil = null;
	private PullToRefreshListView listView = null;
	private ArrearAndIllegalAdapter adapter = null;
	private List<ArrearAndIllegalBean> list = null;
	private ProgressBar progressBar =null;
	private TextView nullTextView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listview_layout);
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("违章信息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		// The first load is started before the listeners are set; its Handler message can only be
		// handled after onCreate returns on the main thread.
		this.getIllegalList(preferenceUtil.getUserInfo().getUsercode());
		this.listView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {

				getIllegalList(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(IllegalInfoActivity.this,
						IllegalDteailActivity.class);
				Bundle bundle = new Bundle();
				// Row positions include the pull-to-refresh header, so position 1 is the first
				// violation at index 0.
				ArrearAndIllegalBean bean = list.get(position - 1);
				// IllegalDteailActivity reads the record back under the "illegal" key and uses it
				// without a null check.
				bundle.putSerializable("illegal", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nullTextView = (TextView)findViewById(R.id.empty);
		// Empty until a load replaces it, so a tap before data arrives has nothing to index.
		list = new ArrayList<ArrearAndIllegalBean>();
	}
	
	// 获取ListView
			protected ListView getListView() {
				return listView.getRefreshableView();
			}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	
	private void getIllegalList(final String userCode) {
		// The Handler is created on the main thread in both call paths, so handleMessage may
		// change the views directly.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				// Code 1 means at least one record: the records become the list field, a fresh
				// adapter is bound to it, and the refresh spinner, progress bar and empty text are
				// cleared.
				if (msg.what == 1) {
					list = (List<ArrearAndIllegalBean>) msg.obj;
					adapter = new ArrearAndIllegalAdapter(IllegalInfoActivity.this,
							list,
							getListView());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.GONE);
				} else if (msg.what == 0) {
					// Code 0 is sent for both a null and an empty result: the progress bar is
					// hidden and the "no data" text is shown.
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
					nullTextView.setText("暂无数据。。。");

				} else {
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				// The DAO result stays in a local list on the worker thread; null and empty both
				// lead to code 0 below and leave the shown rows and the field alone.
				List<ArrearAndIllegalBean> list = LibaryDao
						.illegalInfo(userCode);
				if (list != null) {
					if (list.size() != 0) {
						msg.what = 1;
						msg.obj = list;
					} else {
						msg.what = 0;
					}
				} else {
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
