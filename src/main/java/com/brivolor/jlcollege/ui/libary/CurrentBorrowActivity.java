/*
 * Shows the signed-in user's current loans in a pull-to-refresh list, and opens a book's detail
 * screen when a row is tapped. onCreate finds the views and starts a load for the user code kept
 * in the shared preferences from GlobalContext. Pulling down repeats the same load. Each load
 * calls LibaryDao.currentBorrow on a new background thread and posts a result code, with the rows
 * in msg.obj, to a Handler that updates the views on the main thread. The Handler stores rows in the
 * list field as it installs their adapter, so the click listener reads the rows shown.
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
import com.brivolor.jlcollege.bean.BookBean;
import com.brivolor.jlcollege.dao.libary.LibaryDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.ui.adapter.BookAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CurrentBorrowActivity extends AbstractAppActivity {
	private SharePreferenceUtil preferenceUtil = null;
	private PullToRefreshListView listView = null;
	private BookAdapter adapter = null;
	private List<BookBean> list = null;
	private ProgressBar progressBar =null;
	private TextView nullTextView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listview_layout);
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("当前借阅");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		// This runs before the listeners are set without racing them: the result comes back as a
		// Handler message, which the main thread handles only after onCreate returns.
		this.getCurrentBorrowList(preferenceUtil.getUserInfo().getUsercode());
		this.listView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {

				getCurrentBorrowList(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CurrentBorrowActivity.this,
						BookDetailActivity.class);
				Bundle bundle = new Bundle();
				// position counts the pull-to-refresh header row, so the first book (position 1)
				// is list index 0.
				BookBean bean = list.get(position - 1);
				bundle.putSerializable("book", bean);
				// Marks the book as coming from current loans; HistoryBorrowActivity passes
				// "history" under the same key.
				bundle.putString("type", "current");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nullTextView = (TextView)findViewById(R.id.empty);
		// Starts as an empty placeholder; every load that finds rows replaces it with them.
		list = new ArrayList<BookBean>();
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
	
	private void getCurrentBorrowList(final String userCode) {
		// The Handler is built on the calling thread, which is the main thread both in onCreate
		// and in the refresh callback, so handleMessage runs on the thread that owns the views.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				// Code 1 means a non-empty list: it becomes the list field, a new adapter is built
				// over it, and then the refresh indicator, the progress bar and the empty text are
				// cleared.
				if (msg.what == 1) {
					list = (List<BookBean>) msg.obj;
					adapter = new BookAdapter(CurrentBorrowActivity.this,
							list,
							getListView());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.GONE);
				} else if (msg.what == 0) {
					// Code 0 covers both a null and an empty result: the progress bar is hidden
					// and the empty-state text is shown instead.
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
				// The result stays in a local list on this background thread; only the Handler
				// stores it in the field, on the main thread.
				List<BookBean> list = LibaryDao
						.currentBorrow(userCode);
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
