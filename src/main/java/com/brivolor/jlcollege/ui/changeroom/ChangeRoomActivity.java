/*
 * Screen for submitting a dormitory change request for the logged-in user. onCreate shows the
 * user's name and caps the reason text at 200 characters, with a live remaining-count label. The
 * action-bar item checks the reason, starts a background call to UserDao.changeRoom and shows a
 * progress dialog. The worker posts a coded Message to a main-thread Handler, which closes the
 * dialog, shows the returned message and finishes the screen on success.
 */
package com.brivolor.jlcollege.ui.changeroom;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.RoomEntity;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

public class ChangeRoomActivity extends AbstractAppActivity {
	// 申请人信息
	private UserInfo user;
	// 调宿原因
	private EditText reasonEditText;
	// 申请人姓名
	private TextView nameTextView;
	// 可输入文字数量
	private TextView countTextView;
	//进度条
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_room_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("申请调宿");
		
		// The stored user info is dereferenced at once for the name, so it must be present before
		// this screen opens.
		user = GlobalContext.getInstance().getSpUtil().getUserInfo();
		
		reasonEditText = (EditText) findViewById(R.id.reason);
		nameTextView = (TextView) findViewById(R.id.name);
		nameTextView.setText(user.getUsername());
		countTextView = (TextView) findViewById(R.id.count);
		// 设置可输入文字数量
		reasonEditText.addTextChangedListener(new TextWatcher() {
			
			private int start;
			private int end;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {  
				// The cursor range is captured before trimming, because each deletion below shifts
				// it.
				start = reasonEditText.getSelectionStart();
				end = reasonEditText.getSelectionEnd();
				// The watcher detaches itself while trimming. Otherwise each delete would re-enter
				// afterTextChanged.
				reasonEditText.removeTextChangedListener(this);
				 // Extra text is removed one character before the cursor at a time. With 205
				 // characters and the cursor at 205, positions 204, 203 and so on are deleted
				 // until 200 remain.
				 while(s.toString().length() > 200){  
	                    s.delete(start - 1, end);  
	                    start--;  
	                    end--;  
	            }  
                reasonEditText.setSelection(start);  
                reasonEditText.addTextChangedListener(this);
				setLeftCount();
			}
		});
		
	}

	
	/**
	 * The remaining count is 200 minus the current length, so 150 typed characters show 50.
	 */
	private void setLeftCount() {
		countTextView.setText("剩余字数："
				+ String.valueOf((200 - (reasonEditText.getText().toString()
						.length()))));

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  // The action-bar home arrow closes the screen.
	  case android.R.id.home:
		this.finish();
	    break;
	  default:
	    break;
	  }
	  return super.onOptionsItemSelected(item);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		// Item id 0 is added at runtime, not from a menu resource.
		MenuItem sendItem = menu.add(0, 0, 0, "申请");
		sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		sendItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// An empty reason only shows a toast, and nothing is sent.
				if(reasonEditText.getText().toString().length() == 0){
					Utility.ToastMessage(ChangeRoomActivity.this, "请输入调宿理由！");
				}else {
					changeRoomThread(reasonEditText.getText().toString());
					// Assigning the dialog after starting the thread still works. The Handler runs
					// on this main thread and cannot handle the result until this callback
					// returns.
					dialog=ProgressDialog.show(ChangeRoomActivity.this,null,"调宿申请中，请稍后。。。");
				}
				// Returning false leaves the click unconsumed, so it also reaches
				// onOptionsItemSelected, where id 0 falls to the default branch.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);

	}
	
	private void changeRoomThread(final String reason){
		// Created on the main thread during the menu click, so handleMessage runs there and may
		// touch the dialog and views.
		final Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 1 is success, 0 is an error flagged by the returned entity, and -1 means
				// no result. Every path closes the dialog, and only success closes the screen.
				if(msg.what == 1){
					//申请成功
					RoomEntity entity = (RoomEntity)msg.obj;
					dialog.cancel();
					Utility.ToastMessage(ChangeRoomActivity.this, entity.getMessage().toString());
					ChangeRoomActivity.this.finish();
				}else if(msg.what == 0){
					//申请失败
					RoomEntity entity = (RoomEntity)msg.obj;
					dialog.cancel();
					Utility.ToastMessage(ChangeRoomActivity.this, entity.getMessage().toString());
				}else{
					//未取得结果
					dialog.cancel();
				}
			}
			
		};
		
		new Thread(){

			@Override
			public void run() {
				Message msg = new Message();
				// The request runs off the main thread. Its result's isError flag is turned into
				// the message code read by the handler above.
				RoomEntity entity = UserDao.changeRoom(user.getUsercode(), reason);
				if(entity != null){
					if(!entity.getIsError()){
						msg.what = 1;
						msg.obj = entity;
					}else if(entity.getIsError()){
						msg.what = 0;
						msg.obj = entity;
					}
				}else{
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
			
		}.start();
	}
}
