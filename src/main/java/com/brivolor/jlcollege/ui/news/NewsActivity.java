/*
 * Shows a pull-to-refresh list of news items loaded through NewsDao. Tapping a row first records a
 * click for that item, then opens NewsDetailActivity with its id. onCreate builds the views and
 * calls getNewsThread for the range "1" to "50", and pulling down repeats the same request. Each
 * request runs on a plain Thread and posts a Message to a Handler created on the UI thread, which
 * keeps the list in newsList, builds a new NewsTestAdapter over it and ends the refresh animation;
 * a failed or empty load ends it too. The click listener reads newsList by position, so it always
 * indexes the list that is shown.
 */
package com.brivolor.jlcollege.ui.news;

import android.annotation.SuppressLint;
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
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.NewsBean;
import com.brivolor.jlcollege.dao.news.NewsDao;
import com.brivolor.jlcollege.support.lib.MyAsyncTask;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.adapter.NewsTestAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewsActivity extends AbstractAppActivity {

	/**
	 * Wraps the real ListView; getListView returns the inner view that gets handed to the adapter.
	 */
	protected PullToRefreshListView pullToRefreshListView;

	private TextView txtEmpty;
	private NewsTestAdapter newsAdapter;
	protected View footerView;
	protected ProgressBar progressBar;
	/**
	 * Replaced on the UI thread by every fetch that installs a new adapter, so item clicks index
	 * into the list shown.
	 */
	private List<NewsBean> newsList = new ArrayList<NewsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listview_layout);
		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("新闻");

		// 初始化界面
		initView();

		initData();

		// The first load asks for entries "1" through "50"; refresh uses the same bounds, so the
		// list is reloaded rather than extended.
		getNewsThread("1", "50");

	}

	/**
	 * Returns the ListView inside the pull-to-refresh wrapper; handleMessage passes this inner
	 * view to NewsTestAdapter.
	 */
	protected ListView getListView() {
		return pullToRefreshListView.getRefreshableView();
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
		// Home calls finish but still falls through to super, so the superclass result decides
		// whether the event counts as handled.
		return super.onOptionsItemSelected(item);
	}

	void initData() {
		newsList = new ArrayList<NewsBean>();

	}

	private void initView() {

		txtEmpty = (TextView) findViewById(R.id.empty);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						getNewsThread("1", "50");
					}
				});

		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

			}
		});

		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position runs one ahead of the newsList index, so the first news row
						// (position 1) maps to index 0.
						addNewsTouchThread(newsList.get(position - 1)
								.getNewsid());
					}
				});

	}

	/**
	 * 获取新闻列表线程
	 */
	private void getNewsThread(final String begin, final String end) {

		// Created on the UI thread inside getNewsThread, so handleMessage runs there and may touch
		// views; the worker thread only sends it a Message.
		final Handler handler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {

				// what 1 means a non-empty list. A fresh adapter is built over newsList each time
				// instead of updating the old one.
				if (msg.what == 1) {
					newsList = (List<NewsBean>) msg.obj;
					newsAdapter = new NewsTestAdapter(NewsActivity.this,
							newsList, getBitmapDownloader(), getListView());
					pullToRefreshListView.setAdapter(newsAdapter);
					newsAdapter.notifyDataSetChanged();
					pullToRefreshListView.onRefreshComplete();

					progressBar.setVisibility(View.GONE);
				} else if (msg.what == 0) {
					// An empty or failed load keeps the rows shown and ends the loading; a failure
					// also shows its error.
					progressBar.setVisibility(View.GONE);
					pullToRefreshListView.onRefreshComplete();
					if (msg.obj != null) {
						Utility.ToastMessage(NewsActivity.this, String.valueOf(msg.obj));
					}
				} else {

				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				// Runs off the UI thread, so the result stays local and reaches the Handler as
				// msg.obj; only the Handler replaces the newsList field.
				List<NewsBean> newsList = NewsDao.getNewsList(begin, end);

				// A null result from NewsDao gives what 0 with an error string in obj; an empty
				// list gives what 0 with no obj.
				if (newsList != null) {
					if (newsList.size() > 0) {
						msg.what = 1;
						msg.obj = newsList;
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

	/**
	 * 统计新闻点击量
	 */
	private void addNewsTouchThread(final String articleid) {

		final Handler handler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					// The detail screen opens only when addNewsTouch returned a non-null Entity;
					// the Entity itself is not read further.
					Entity entity = (Entity) msg.obj;

					Intent intent = new Intent(NewsActivity.this,
							NewsDetailActivity.class);
					// The tapped article's id travels under the extra key "newsid".
					intent.putExtra("newsid", articleid);
					startActivity(intent);

				} else if (msg.what == 0) {
					Utility.ToastMessage(NewsActivity.this, String.valueOf(msg.obj));
				} else {

				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				Entity entity = NewsDao.addNewsTouch(articleid);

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

	/**
	 * A loader built on MyAsyncTask: doInBackground fetches the range given in params[0] and
	 * params[1], and onPostExecute keeps the returned list in newsList, builds an adapter over it
	 * and ends the refresh.
	 */
	@SuppressLint("NewApi")
	private class GetNewsListDataTask extends
			MyAsyncTask<String, Void, List<NewsBean>> { // AsyncTask
		// 异步加载数据

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			return NewsDao.getNewsList(params[0], params[1]);

		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {

			newsList = result;
			newsAdapter = new NewsTestAdapter(NewsActivity.this, result,
					getBitmapDownloader(), getListView());

			pullToRefreshListView.setAdapter(newsAdapter);
			newsAdapter.notifyDataSetChanged();
			pullToRefreshListView.onRefreshComplete();
		}
	}

}
