/*
 * Lets the user top up from the bound bank card. On start a blocking dialog stays up while the
 * card number is fetched. An empty number sends the user to BankBind; otherwise the last four
 * digits are shown and the number is cached for BankCardDetail. Submitting checks the amount and
 * the date, shows a fresh dialog and sends the transfer on a worker thread. Each request reports
 * back through a Handler on the UI thread, which dismisses the dialog and shows the outcome.
 */
package com.brivolor.jlcollege.ui.ebank;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.dao.userinfo.UserDao;
import com.brivolor.jlcollege.support.utils.DialogUtil;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.StringUtility;
import com.brivolor.jlcollege.support.utils.TimeUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.userinfo.BankBind;
import com.brivolor.jlcollege.ui.userinfo.PersonalInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class ICBCDoTransfer extends AbstractAppActivity{
	
	private SharePreferenceUtil sputil;
	private EditText ediMoney;
	private Button btnSubmit;
	private String bankNo;
	private TextView txtBankCardNoLast4Bit,txticbcbinddisplay;
	private Dialog requestDialog;
	private TipsToast tipsToast;

	private TableRow displayBankCardRow;
	private LinearLayout llyNoBindLayout;

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icbc_dotransfer);
        //ActionBar
        ActionBar ab = getActionBar();
        ab.setTitle("在线充值");
        ab.setDisplayHomeAsUpEnabled(true);
        sputil = GlobalContext.getInstance().getSpUtil();
        initView();
        // This dialog stays up until getBankNo's handler cancels it, whatever the lookup returns.
        requestDialog = DialogUtil.getRequestDialogForBlack(this, "");
        requestDialog.show();
        getBankNo(sputil.getUserInfo().getUsercode());
    }
    
    private void initView() {
    	txticbcbinddisplay = (TextView)findViewById(R.id.txticbcbinddisplay);
    	displayBankCardRow = (TableRow)findViewById(R.id.pay_display_bankRow);
    	txtBankCardNoLast4Bit = (TextView)findViewById(R.id.txtbankcardnolast4);
    	ediMoney = (EditText)findViewById(R.id.edtmoney);
    	btnSubmit = (Button)findViewById(R.id.btnSubmit);
    	btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initRequestView();
			}
		});
    	llyNoBindLayout = (LinearLayout)findViewById(R.id.llynobind);
    	// Tapping the card row opens BankCardDetail, which shows the number that getBankNo cached
    	// in sputil.
    	displayBankCardRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ICBCDoTransfer.this, BankCardDetail.class);
				startActivity(intent);
			}
		});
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
	
	/**
	 * 初始化请求界面等待
	 */
	private void initRequestView() {
		// An empty amount stops here with a toast. The amount's format is not checked before it is
		// sent.
		if (StringUtility.isEmpty(ediMoney.getText().toString())) {
			Utility.ToastMessage(this, getString(R.string.icbc_dotransfer_input_money_hint));
			return;
		}
		// Transfers are refused on the last calendar day of the current month. Today's date from
		// TimeUtil is compared as a string with that day formatted as yyyy-MM-dd, so both must use
		// the same pattern for the check to match.
		if (TimeUtil.getCurrentYearAndMonthAndDay().equals(new SimpleDateFormat("yyyy-MM-dd").format(TimeUtil.getLastDayOfMonth(new Date())).toString())) {
			Utility.ToastMessage(this, getString(R.string.icbc_transfer_time_tips_hint));
			return;
		}
		// A new dialog replaces the reference held in requestDialog, and the transfer handler
		// dismisses this one.
		requestDialog = DialogUtil.getRequestDialogForBlack(this, null);
		requestDialog.show();
		doTransfer(sputil.getUserInfo().getUsercode(),ediMoney.getText().toString());
	}
	
	private void showTips(final int iconSrc,final String resultString) {
		// This keeps the same single-toast reuse as in BankCardDetail: it is created once and
		// cancelled before reshowing only below API 14.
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
	
	/**
     * 银行卡直接存钱
     * @param userCode
     * @param money
     */
    public void doTransfer(final String userCode,final String money) {
    	// The handler runs on the UI thread. For a what of 1, arg1 carries the server code: 0
    	// shows success, opens PersonalInfo and finishes this screen, and any other code shows the
    	// server's message. A what of 0 shows the network error text.
    	final Handler handler = new Handler() {
   			@Override
   			public void handleMessage(Message msg) {
   				if (msg.what == 1) {
   					requestDialog.dismiss();
   					if (msg.arg1 == 0) {
   						showTips(R.drawable.tips_success, getString(R.string.dotransfer_success_tips_message));
   						startActivity(new Intent(ICBCDoTransfer.this, PersonalInfo.class));
   						finish();
   						
   					} else{
   						showTips(R.drawable.tips_error, msg.obj.toString());
   					}
   				} else if (msg.what == 0) {
   					requestDialog.dismiss();
   					showTips(R.drawable.tips_error, msg.obj.toString());
   				} else {

   				}
   			}
   		};
   		new Thread() {
   			public void run() {
   				Message msg = new Message();
   				Entity result;
   				result = PayMentDao.doTransfer(userCode, money);
   				// A non-null code becomes what 1, with the code parsed as an integer and the
   				// message as obj. A null code falls back to the network error string.
   				if (result.getCode() != null) {
   					msg.what = 1;
   					msg.obj = result.getMessage();
   					msg.arg1 = Integer.parseInt(result.getCode());
   				} else {
   					msg.what = 0;
   					msg.obj = getString(R.string.http_exception_error);
   				}
   				handler.sendMessage(msg);
   			}
   		}.start();
    }
    
    private void getBankNo(final String userCode) {
    	final Handler handler = new Handler() {
   			@Override
   			public void handleMessage(Message msg) {
   				// The dialog is cancelled first, so the blocking dialog from onCreate goes away on
   				// every reply. A failed lookup (what 0) otherwise leaves the screen unchanged.
   				requestDialog.cancel();
   				if (msg.what == 1) {
   					bankNo = msg.obj.toString();
   					// An empty number means no card is bound. The user is sent to BankBind with
   					// that empty value as the "bankNo" extra, and this screen closes.
   					if (bankNo.equals("")) {
   						Intent intent = new Intent(ICBCDoTransfer.this, BankBind.class);
   						intent.putExtra("bankNo", msg.obj.toString());
						startActivity(intent);
						finish();
					}else {
						// Only the last four characters of the number are shown, between the card
						// type label and " 储蓄卡". For example, a number ending in 1234 shows 1234.
						// The full number is then cached for BankCardDetail.
						txtBankCardNoLast4Bit.setText(getString(R.string.bank_card_type_chuxu)+
								bankNo.substring(bankNo.length()-4, bankNo.length())+" 储蓄卡");
						sputil.setBankCardNo(bankNo);
					}
   				} else if (msg.what == 0) {
   					
   				} else{
   					
   				}
   			}
   		};
   		new Thread() {
   			public void run() {
   				Message msg = new Message();
   				Entity result;
   				result = UserDao.getBankNo(userCode);
   				// Any non-null result counts as a reply, and its message is taken as the card
   				// number that the empty check above tests.
   				if (result != null) {
   					msg.what = 1;
   					msg.obj = result.getMessage();
   				} else {
   					msg.what = 0;
   					msg.obj = getString(R.string.http_exception_error);
   				}
   				handler.sendMessage(msg);
   			}
   		}.start();
    }
}
