/*
 * Shows one message. The title and time come straight from intent extras, while the content is
 * fetched from the server for the current user and the message id. The fetch runs on a new thread
 * through MessageDao, and its result is posted to a Handler that fills the content view. If the
 * server reports failure, its message is shown as a toast. If the call returns null, the content
 * view is left unchanged.
 */
package com.brivolor.jlcollege.ui.message;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.MessageBean;
import com.brivolor.jlcollege.dao.message.MessageDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class MessageDetailActivity extends AbstractAppActivity {
	private TextView contentTextView;
	private String messId,messTime,messBy;
	
	private SharePreferenceUtil preferenceUtil;
	private TextView timeTextView,titleTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_layout);
		ActionBar actionBar=getActionBar();
		actionBar.setTitle("消息详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		preferenceUtil=GlobalContext.getInstance().getSpUtil();
		// messId is the sendno that the list screen puts in the intent.
		messId=getIntent().getStringExtra("messId");
		titleTextView=(TextView)findViewById(R.id.mess_title);
		timeTextView=(TextView)findViewById(R.id.mess_time);
		contentTextView=(TextView)findViewById(R.id.mess_contant);
		
		timeTextView.setText(getIntent().getStringExtra("messTime"));
		titleTextView.setText(getIntent().getStringExtra("messTitle"));
		
		// The request is keyed by the user code from the stored user info and by the message's
		// sendno.
		getMessageDetail(preferenceUtil.getUserInfo().getUsercode(),messId);
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * 获取消息详情
	 */
	private void getMessageDetail(final String usercode,final String sendno){
		// The Handler is created on the main thread in onCreate, so handleMessage can update
		// views; only what == 1 carries a MessageBean.
		final Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){
					MessageBean message=(MessageBean)msg.obj;
					// Any is_success other than "1" is treated as failure and the server's message
					// is shown.
					if(!message.getIs_success().equals("1")){
						Utility.ToastMessage(MessageDetailActivity.this, message.getMessage());
					}else{
						// The data field is turned back into a JSON string and parsed with
						// fastjson into a second MessageBean, whose msgcontent holds the text.
						String json=message.getData().toString();
						MessageBean m=JSON.parseObject(json,MessageBean.class);
						String content=m.getMsgcontent();
						// A null content shows a fixed placeholder instead of an empty view.
						contentTextView.setText(content==null?"此消息无内容。。。":content);
					}
				}
			}
		};
		new Thread(){
			public void run(){
				Message msg=new Message();
				MessageBean message=MessageDao.getMessageDetail(usercode, sendno);
				if(message!=null){
					msg.what=1;
					msg.obj=message;
				}else{
					// On a null response, what is 0 with an error string as obj, which the Handler
					// does not act on.
					msg.what=0;
					msg.obj=getString(R.string.http_exception_error);
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
}
