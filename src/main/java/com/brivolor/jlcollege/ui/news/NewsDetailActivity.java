/*
 * Shows one news article. The id comes in the "newsid" extra from NewsActivity; the article is
 * fetched through NewsDao.getNewsDetail on a new thread and posted to a Handler that fills the
 * title, author, time and content views. A null result shows a toast.
 */
package com.brivolor.jlcollege.ui.news;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.NewsBean;
import com.brivolor.jlcollege.dao.news.NewsDao;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends AbstractAppActivity {
	private TextView titleTextView, sourceTextView, timeTextView, contentTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("新闻详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		titleTextView = (TextView) findViewById(R.id.news_title);
		sourceTextView = (TextView) findViewById(R.id.news_source);
		timeTextView = (TextView) findViewById(R.id.news_time);
		contentTextView = (TextView) findViewById(R.id.news_content);
		getNewsDetail(getIntent().getStringExtra("newsid"));
	}

	/**
	 * 获取新闻详情
	 */
	private void getNewsDetail(final String newsid) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					NewsBean news = (NewsBean) msg.obj;
					titleTextView.setText(news.getTitle());
					sourceTextView.setText("来源：" + news.getAuthor());
					timeTextView.setText(news.getTime());
					contentTextView.setText(news.getContent());
				} else {
					Utility.ToastMessage(NewsDetailActivity.this, String.valueOf(msg.obj));
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				NewsBean news = NewsDao.getNewsDetail(newsid);
				if (news != null) {
					msg.what = 1;
					msg.obj = news;
				} else {
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
}
