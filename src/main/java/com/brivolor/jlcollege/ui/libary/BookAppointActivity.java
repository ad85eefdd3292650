/*
 * Lists the signed-in user's book reservations in a pull-to-refresh list. getOppointInfo runs
 * LibaryDao.bookAppointInfo on a worker thread with the user code from GlobalContext's
 * preferences. A Handler on the UI thread then either installs a BookAdapter or shows the empty
 * text. Pull-to-refresh repeats the fetch, and a tap passes the chosen BookBean to
 * BookAppointDetailActivity under the "appoint" key.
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

public class BookAppointActivity extends AbstractAppActivity{
	private PullToRefreshListView listView;
	private BookAdapter adapter;
	private SharePreferenceUtil preferenceUtil;
	private List<BookBean> list;
	private ProgressBar progressBar;
	private TextView nullTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		
		ActionBar bar = getActionBar();
		bar.setTitle("预约到书");
		bar.setDisplayHomeAsUpEnabled(true);
		
		preferenceUtil = GlobalContext.getInstance().getSpUtil();
		initView();
		// Runs after initView, so listView, progressBar and list exist by the time the handler
		// fires.
		getOppointInfo(preferenceUtil.getUserInfo().getUsercode());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getOppointInfo(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BookAppointActivity.this, BookAppointDetailActivity.class);
				Bundle bundle= new Bundle();
				// The list reports positions offset by one from list indices, so a tap at position
				// 2 reads list.get(1).
				BookBean bean = list.get(position-1);
				bundle.putSerializable("appoint", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		nullTextView = (TextView) findViewById(R.id.empty);
		list = new ArrayList<BookBean>();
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
	private void getOppointInfo(final String userCode) {
		// The Handler is bound to the calling UI thread's looper. Code 1 carries a non-empty
		// result in msg.obj, which becomes the field list only as its adapter is installed, and
		// code 0 a null or empty one, which leaves the shown rows and the field alone.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					list = (List<BookBean>) msg.obj;
					adapter = new BookAdapter(BookAppointActivity.this, list, getListView());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// onRefreshComplete is called in both the result branch and the empty branch,
					// so a pull gesture ends either way once a message arrives.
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
				// The worker keeps the result in a local list and passes it to the handler in
				// msg.obj; the field the click listener reads is not touched here.
				List<BookBean> list = LibaryDao.bookAppointInfo(userCode);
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
