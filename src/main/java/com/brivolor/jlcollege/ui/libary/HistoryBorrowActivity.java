/*
 * Lists the signed-in user's past loans with pull-to-refresh, and opens BookDetailActivity for a
 * tapped row. The user code comes from the SharePreferenceUtil held by GlobalContext. It is passed
 * to getHistoryBorrowList both at startup and on every pull. That method runs
 * LibaryDao.historyBorrow on a new thread and sends code 1 (rows found, in msg.obj) or code 0
 * (null or empty) to a main-thread Handler that either keeps the rows in the list field and
 * installs a new BookAdapter over them or shows the empty text.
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

public class HistoryBorrowActivity extends AbstractAppActivity {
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
		actionBar.setTitle("历史借阅");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		// The first load goes out before the listeners are attached; its result is handled only
		// after onCreate returns, because the Handler runs on this same main thread.
		this.getHistoryBorrowList(preferenceUtil.getUserInfo().getUsercode());
		this.listView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {

				getHistoryBorrowList(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HistoryBorrowActivity.this,
						BookDetailActivity.class);
				Bundle bundle = new Bundle();
				// Subtract one for the header row that the pull-to-refresh list puts at position
				// 0; position 3, for example, opens list index 2.
				BookBean bean = list.get(position - 1);
				bundle.putSerializable("book", bean);
				// Marks the book as coming from past loans, in contrast to "current" from
				// CurrentBorrowActivity.
				bundle.putString("type", "history");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nullTextView = (TextView)findViewById(R.id.empty);
		// An empty list until the first load finishes, so the field is never null before then.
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
	
	private void getHistoryBorrowList(final String userCode) {
		// The Handler is created on the main thread (onCreate or the refresh callback), so its
		// messages are handled where the views may be touched.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				// A new adapter is created over the rows of each successful load, then the pull
				// indicator is stopped and the progress bar and the empty text are hidden.
				if (msg.what == 1) {
					list = (List<BookBean>) msg.obj;
					adapter = new BookAdapter(HistoryBorrowActivity.this,
							list,
							getListView());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					progressBar.setVisibility(View.GONE);
					nullTextView.setVisibility(View.GONE);
				} else if (msg.what == 0) {
					// An empty or null result hides the progress bar, shows the "暂无数据" text and
					// ends the pull-to-refresh state.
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
				// The result stays in a local list on this worker thread; the field is replaced
				// only by the Handler.
				List<BookBean> list = LibaryDao
						.historyBorrow(userCode);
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
