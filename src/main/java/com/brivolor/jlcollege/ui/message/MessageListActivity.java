/*
 * Lists the current user's messages with pull-to-refresh. Each fetch runs on a new thread that
 * posts its list to a main-thread Handler, which keeps it in the list field and builds a new
 * adapter over it. Tapping a row starts a background mark-as-read call and, without waiting for it,
 * opens MessageDetailActivity with the row's sendno, time, sender and title. The home item starts
 * an unread-count query whose Handler keeps the answer in the messageBean field.
 */
package com.brivolor.jlcollege.ui.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.MessageBean;
import com.brivolor.jlcollege.dao.message.MessageDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.widgets.BadgeView;
import com.brivolor.jlcollege.ui.adapter.MessageListAdapter;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MessageListActivity extends AbstractAppActivity {
	private PullToRefreshListView listView;
	private SharePreferenceUtil preferenceUtil;
	private List<MessageBean> list;
	private MessageListAdapter adapter;
	private ProgressBar bar;
	private BadgeView badgeView;
	private MessageBean messageBean;
	private Button messageButton;
	private TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		ActionBar actionBar=getActionBar();
		actionBar.setTitle("个人消息");
		actionBar.setDisplayHomeAsUpEnabled(true);
		messageButton=(Button)findViewById(R.id.fhbmycard);
		listView=(PullToRefreshListView)findViewById(R.id.listView);
		bar=(ProgressBar)findViewById(R.id.progressbar);
		textView=(TextView)findViewById(R.id.empty);
		preferenceUtil=GlobalContext.getInstance().getSpUtil();
		// The first load runs at creation; later loads come only from the refresh listener.
		getMessageList(preferenceUtil.getUserInfo().getUsercode());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMessageList(preferenceUtil.getUserInfo().getUsercode());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of list indices, so position 1 maps to list.get(0);
				// the same offset is used for every extra below.
				setMessageRead(preferenceUtil.getUserInfo().getUsercode(),list.get(position-1).getSendno());
				Intent intent=new Intent(MessageListActivity.this,MessageDetailActivity.class);
				intent.putExtra("messId",list.get(position-1).getSendno());
				intent.putExtra("messTime", list.get(position-1).getSendtime());
				intent.putExtra("messBy", list.get(position-1).getSendby());
				intent.putExtra("messTitle", list.get(position-1).getTitle());
				startActivity(intent);
				
			}
		});
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home does not finish here itself; it only starts the count query before the item is
			// passed to super.
			queryMessageCount(preferenceUtil.getUserInfo().getUsercode());
			break;
		default:break;
		}
		return super.onOptionsItemSelected(item);
	}
	private void queryMessageCount(final String usercode){
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){
					// The count is parsed from its string form, so a non-numeric value would
					// throw; the messageBean field is set here on the UI thread from msg.obj.
					messageBean=(MessageBean)msg.obj;
					if(Integer.valueOf(messageBean.getCount().toString())>0){
						// the badge is never created in this screen
						if(badgeView!=null){
							badgeView.setText(messageBean.getCount().toString());
						}
					}
				}
			}
		};
		new Thread(){
			public void run(){
				Message msg=new Message();
				// The result stays local on the worker thread, so a second query cannot change
				// it before the Handler reads it from msg.obj.
				MessageBean messageBean=MessageDao.getUnReadCount(usercode);
				if(messageBean!=null){
					msg.what=1;
					msg.obj=messageBean;
				}else{
					msg.what=0;
					msg.obj=getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	/**
	 * 获取消息列表
	 */
	private void getMessageList(final String usercode){
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){
					// On success the spinner and the empty text are hidden, and a new adapter
					// replaces the old one on every refresh.
					bar.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
					list=(List<MessageBean>)msg.obj;
					adapter=new MessageListAdapter(MessageListActivity.this, list);
					listView.setAdapter(adapter);
					// onRefreshComplete is called in both branches, so the pull indicator always
					// stops whatever the result.
					listView.onRefreshComplete();
				}else if(msg.what==0){
					bar.setVisibility(View.GONE);
					// A null list, whether from a network error or from no data, shows the same
					// "no messages" text; the previous adapter stays attached.
					textView.setText("暂无消息...");
					textView.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
				}
			}
		};
		new Thread(){
			public void run(){
				Message msg=new Message();
				// The result stays local here on the worker thread; the Handler installs it in
				// the list field with the adapter that shows it, which the click listener indexes.
				List<MessageBean> list=MessageDao.getMessageList(usercode);
				if(list!=null){
					msg.what=1;
					msg.obj=list;
				}else{
					msg.what=0;
					msg.obj=getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	/**
	 * 设置消息为已阅读
	 */
	private void setMessageRead(final String usercode,final String sendno){
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){
					MessageBean message=(MessageBean)msg.obj;
				}
			}
		};
		new Thread(){
			public void run(){
				Message msg=new Message();
				// The detail screen is opened without waiting for this call, and its result only
				// reaches the Handler.
				MessageBean message=MessageDao.setMessageRead(usercode, sendno);
				if(message!=null){
					msg.what=1;
					msg.obj=message;
				}else{
					msg.what=0;
					msg.obj=getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	
}
