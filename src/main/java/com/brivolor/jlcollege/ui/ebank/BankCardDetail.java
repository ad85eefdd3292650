/*
 * Shows the bound bank card number and fetches its balance. The number comes from
 * SharePreferenceUtil, where ICBCDoTransfer caches it after looking it up. The balance is
 * requested on a worker thread and handed back through a Handler created on the UI thread, which
 * fills both balance views and hides the progress bar. A failure shows a TipsToast instead of the
 * balance.
 */
package com.brivolor.jlcollege.ui.ebank;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

@SuppressLint("NewApi")
public class BankCardDetail extends AbstractAppActivity{

	private SharePreferenceUtil sputil;
	private TextView txtCardNo,txtRmbBalance,txtRmbNomalBalance;
	private String cardBalance;
	private TipsToast tipsToast;
	private ProgressBar pgbLoadingDialog;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_detail);
        //ActionBar
        ActionBar ab = getActionBar();
        ab.setTitle("银行卡");
        ab.setDisplayHomeAsUpEnabled(true);
        // sputil must be set before initView runs, because initView reads the cached card number
        // from it.
        sputil = GlobalContext.getInstance().getSpUtil();
        initView();
        getBankCardBalance(sputil.getUserInfo().getUsercode());
    }
    
    private void initView() {
    	txtCardNo = (TextView)findViewById(R.id.txtbankcardno);
    	txtCardNo.setText(sputil.getBankCardNo());
    	txtRmbBalance = (TextView)findViewById(R.id.txtbankbalance);
    	txtRmbNomalBalance = (TextView)findViewById(R.id.txtbanknormalbalance);
    	pgbLoadingDialog = (ProgressBar)findViewById(R.id.pgbgetbalance);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	 //返回键重写
 		case android.R.id.home:
 			this.finish();
 			break;
 		default:
 			break;
    	}
 		return super.onOptionsItemSelected(item);
    }
	
    private void getBankCardBalance(final String userCode) {
    	// The Handler is created on the UI thread, so handleMessage runs there and may update
    	// views. A what of 1 means the server answered and arg1 holds its code: 0 is success, with
    	// obj as the balance text. A what of 0 means no usable reply came back. Every branch hides
    	// the progress bar.
    	final Handler handler = new Handler() {
   			@Override
   			public void handleMessage(Message msg) {
   				if (msg.what == 1) {
   					if (msg.arg1 == 0) {
   						txtRmbBalance.setText(msg.obj.toString()+" 元");
   						txtRmbNomalBalance.setText(msg.obj.toString());
   						pgbLoadingDialog.setVisibility(View.GONE);
   					} else{
   						showTips(R.drawable.tips_error, msg.obj.toString());
   						pgbLoadingDialog.setVisibility(View.GONE);
   					}
   				} else if (msg.what == 0) {
   					showTips(R.drawable.tips_error, getString(R.string.http_exception_error));
   					pgbLoadingDialog.setVisibility(View.GONE);
   				} else {

   				}
   			}
   		};
   		new Thread() {
   			public void run() {
   				Message msg = new Message();
   				Entity result;
   				result = PayMentDao.getBankCardBalance(sputil.getUserInfo().getUsercode());
   				// A null result or a null code is treated as a network failure (what 0). Otherwise
   				// the code is parsed as an integer, so a non-numeric code throws on this thread
   				// and no message reaches the handler.
   				if (result != null&&result.getCode() != null) {
   					msg.what = 1;
   					msg.obj = result.getMessage();
   					msg.arg1 = Integer.parseInt(((result.getCode()!=null) ? result.getCode():"1"));
   				} else{
   					msg.what = 0;
   					msg.obj = getString(R.string.http_exception_error);
   				}
   				handler.sendMessage(msg);
   			}
   		}.start();
    }
    
    private void showTips(final int iconSrc,final String resultString) {
		// One TipsToast is kept and reused. The first call creates it. Later calls cancel the one
		// on screen only on API levels below 14, then show it again with the new icon and text.
		if (tipsToast != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tipsToast.cancel();
			}
		} else {
			tipsToast = TipsToast.makeText(getApplication().getBaseContext(), resultString,Toast.LENGTH_SHORT);
		}
		tipsToast.show();
		tipsToast.setIcon(iconSrc);
		tipsToast.setText(resultString);
	}
}
