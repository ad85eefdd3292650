/*
 * Activity that shows the logged-in user's profile from the shared preference cache and offers
 * rows for details, password change, power query, card loss report and logout. onCreate calls
 * initView first, which assigns mspUtil and fills the views, then uses the same cached user for
 * the action bar title. The balance lookup and the loss report each run a blocking UserDao call on
 * a new Thread and post one Message to a Handler built on the UI thread. That Handler then updates
 * the balance text or shows a toast.
 */
package com.brivolor.jlcollege.ui.userinfo;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.support.widgets.PullScrollView;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.login.Login;

/**
 * 个人信息界面（包含：个人信息、挂失、设置等功能）
 */
@SuppressLint("NewApi")
public class PersonalInfo extends AbstractAppActivity implements PullScrollView.OnTurnListener {
	// 头像
	private ImageView photo;
	//用户名
	private TextView userName;
	//如意渡币
	private TextView curRDBMoney; 
	//院系
	private TextView facullyname; 
	
	//下拉可显示背景图片
	private PullScrollView mScrollView;
	private ImageView mHeadImg;
	
	//个人详细信息
	private TextView personalDetail;
	//修改密码
	private TableLayout pwdTableRow;
	//挂失
	private TableLayout cardRow;
	//电量查询
	private TableLayout eletricPowerRow;
	//注销系统
	private TableLayout logoutRow;
	//缓存工具类
	SharePreferenceUtil mspUtil;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
		// Must run before the ActionBar code because it assigns mspUtil; reading getUserInfo()
		// before that would dereference a null field.
		initView();
		//Setting ActionBar
		ActionBar ab = getActionBar();
        ab.setTitle(mspUtil.getUserInfo().getUsername());
        ab.setDisplayHomeAsUpEnabled(true);
    }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the up arrow is handled; it closes this screen and returns to whatever activity
		// started it.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onContextItemSelected(item);
	}

    protected void initView() {
    	// Every user field shown below, and the codes sent to the server, come from this one
    	// cached user record.
    	mspUtil = GlobalContext.getInstance().getSpUtil();
    	mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
        mHeadImg = (ImageView) findViewById(R.id.background_img);
        photo = (ImageView) findViewById(R.id.user_avatar);
        userName = (TextView) findViewById(R.id.user_name);
        curRDBMoney = (TextView) findViewById(R.id.user_post);
        facullyname = (TextView) findViewById(R.id.user_book);
        personalDetail = (TextView) findViewById(R.id.personal_detail);
        // Each clickable row either starts another screen with an explicit Intent or opens a
        // confirmation dialog; nothing is loaded until the user taps.
        personalDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
            	Intent intent = new Intent(PersonalInfo.this, PersonalDetail.class);
            	startActivity(intent);
			}
		});
        
        
        pwdTableRow = (TableLayout) findViewById(R.id.tblupdatepassword);
        pwdTableRow.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent intent = new Intent(PersonalInfo.this, PasswordModify.class);
        		startActivity(intent);
        	}
		});
        
        cardRow = (TableLayout) findViewById(R.id.tbllossport);
        cardRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
		       submitDialog();
			}
		});
        
        logoutRow = (TableLayout) findViewById(R.id.tbllogout);
        logoutRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
        		isLogout();
			}
		});
        
        eletricPowerRow = (TableLayout) findViewById(R.id.tbleletricpowerlayout);
        eletricPowerRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalInfo.this, EletricPower.class);
				startActivity(intent);
			}
		});

        // The background image is handed to the scroll view as its header so that pulling down
        // reveals it; this activity receives turn events through onTurn.
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(this);
        userName.setText(mspUtil.getUserInfo().getUsername());          //用户名
        facullyname.setText(mspUtil.getUserInfo().getFacultyname());    //院系
        
        String url = mspUtil.getUserInfo().getPhoto();
        if (url != null && !"".equals(url)){
        }
        
        //查询如意渡币
        getCurRdbMoney(mspUtil.getUserInfo().getUsercode());
    }


	/**
	 * 退出登录系统
	 */
	private void isLogout() {
		new AlertDialog.Builder(this).setTitle("确认")
		.setMessage("您确定要退出吗？")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cached data is cleared before Login starts, so the login screen no longer sees
				// the old user; finish() drops this screen from the back stack.
				mspUtil.clearData();
				Intent intent = new Intent(PersonalInfo.this, Login.class);
				startActivity(intent);
				finish();				
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		})
		.show();
	}
	
	@Override
	public void onTurn() {

	}

	
	
	/**
	 * 挂失
	 */
	private void submitDialog() {
		new  AlertDialog.Builder(PersonalInfo.this).setTitle("确认" )
			.setMessage("确定挂失吗？" )
			.setPositiveButton("是" , new  DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The request is only sent after the user confirms with the positive button;
					// it carries the cached user code, the fixed method name "lossCard" and the
					// org id.
					lossReport(mspUtil.getUserInfo().getUsercode(), "lossCard", mspUtil.getUserInfo().getOrgid());
					dialog.dismiss();
				}
			})
			.setNegativeButton("取消" , new  DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();				
				}
			})
			
			.show();
	}
	
	
	/**
	 * 挂失请求
	 * @param usercode
	 * @param method
	 * @param orgid
	 */
	private void lossReport(final String usercode, final String method, final String orgid) {
		 // A Handler built without a Looper binds to the current thread's looper; lossReport is
		 // called from a dialog click on the UI thread, so handleMessage can safely show toasts.
		 final Handler handler = new  Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1){
					Utility.ToastMessage(PersonalInfo.this, String.valueOf(msg.obj));
				} else if (msg.what == 0){
					//Http请求出错
					Utility.ToastMessage(PersonalInfo.this, String.valueOf(msg.obj));
					
				}
		      }

		};
		new  Thread() {
			@Override
			public void run(){
				Message msg = new  Message();
				// Blocking server call, which is why it runs on this worker thread rather than the
				// UI thread.
				String result = UserDao.lossResport(usercode, method, orgid);
				// A non-null result is mapped by code: "-1" means no account, "0" failure, "1"
				// success. Any other string leaves msg.obj null, and String.valueOf then makes the
				// toast read "null".
				if (result != null){
					msg.what = 1;
					if("-1".equals(result)) {
						msg.obj = "未开户";
					}
					if("0".equals(result)) {
						msg.obj = "挂失失败";
					}
					if("1".equals(result)) {
						msg.obj = "挂失成功";
					}
										
					
				} else{
					//请求服务器，或处理出错
					msg.what = 0;
					msg.obj = getString(R.string.http_exception_error);
				}
				// Hands the result back to the UI thread; exactly one message is sent per request.
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	
	
	/**
	 * 查询如意渡币
	 */
	private void getCurRdbMoney(final String userCode) {
		 // Same worker-to-Handler pattern as lossReport. A what of 0 is ignored here, so on error
		 // the balance text keeps its layout default.
		 final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The server message is shown as the balance, e.g. a message of "12.5" is
					// placed between the available-balance label and the yuan suffix.
					curRDBMoney.setText("可用余额:"+msg.obj.toString()+"元");
				} else if(msg.what == 0){
					//Http请求出错
				}
			}
		};
			new  Thread() {
				@Override
				public void run(){
					Message msg = new  Message();
					// A null entity means the request or its parsing failed; otherwise
					// getMessage() carries the balance string.
					Entity entity = UserDao.findAccountByUsercode(userCode);
					if(entity != null){
						msg.what = 1;
						msg.obj = entity.getMessage();					
					}else{
						//请求服务器，或处理出错
						msg.what = 0;
						msg.obj = getString(R.string.http_exception_error);
					}
				    handler.sendMessage(msg);
				}
			}.start();
	}
}
