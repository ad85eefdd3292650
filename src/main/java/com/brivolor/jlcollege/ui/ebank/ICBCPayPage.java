/*
 * Renders a bank payment page whose HTML arrives in the "html" intent extra, as Transfer sends it.
 * A dialog shown in initView blocks the screen until the WebView client reports that the page has
 * finished loading. The back key leaves for PayMentActivity instead of returning to the previous
 * screen.
 */
package com.brivolor.jlcollege.ui.ebank;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.payment.PayMentActivity;

@SuppressLint("SetJavaScriptEnabled") public class ICBCPayPage extends AbstractAppActivity {
	private WebView wbPay;
	private Dialog dialog;
	private Handler handler;
  
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icbc_pay);
		initView();
		wbPay.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html",
			 "utf-8", null);
	}
	 
	/**
	 * True is returned for every key, so all key presses are consumed here. Back starts
	 * PayMentActivity and finishes this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent intent = new Intent(getApplicationContext(), PayMentActivity.class);
			startActivity(intent);
			finish();
		}
		return true;
	}
	 
	private void initView() {
		dialog = DialogUtil.getRequestDialogForBlack(this, null);
		dialog.show();
		wbPay = (WebView)findViewById(R.id.webviewicbc);
		// JavaScript is enabled so that scripts in the supplied page run.
		wbPay.getSettings().setJavaScriptEnabled(true);
		wbPay.getSettings().setSupportZoom(true);
		wbPay.getSettings().setBuiltInZoomControls(true);
		wbPay.getSettings().setDefaultFontSize(15);
		wbPay.setWebViewClient(new webViewClient());
		// Message 0 from loadURL's thread loads the page here, on the UI thread that owns the WebView.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				wbPay.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
			}
		};
	}
	
	public void loadURL(final WebView view,final String url){
		new Thread() {
		    public void run() {
		    	handler.sendEmptyMessage(0);
		    }
		}.start();
   }

    class webViewClient extends WebViewClient {
    	
	    /**
	     * Returning true stops the WebView from following a link itself; navigation is handed to
	     * loadURL instead, which reloads the same HTML extra and does not use the url.
	     */
	    @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        // 设定加载新页面  
	        loadURL(wbPay,null);
	        return true; 
	    }  
	  
	    @Override  
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	        super.onPageStarted(view, url, favicon);  
	    }  
	  
	    @Override  
	    public void onPageFinished(WebView view, String url) {  
	        super.onPageFinished(view, url);
	        // This closes the dialog shown in initView once a page finishes loading.
	        dialog.cancel();
	    }  
	    
	}
}
