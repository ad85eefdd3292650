/*
 * Confirms and pays an order described by the "orderNo", "payProName" and "money" intent extras.
 * With the ICBC option checked, the pay button builds bank order parameters and sends them through
 * PayMentDao.doPay on a worker thread, then opens ICBCPayPage with the HTML that comes back. A
 * second path, started from a consume-password dialog, pays by school card; its reply's first
 * comma-separated field selects the message shown. Results come back through a Handler on the UI
 * thread.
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
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.dao.payment.PayMentDao;
import com.brivolor.jlcollege.support.utils.AppConstants;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.StringUtility;
import com.brivolor.jlcollege.support.utils.TimeUtil;
import com.brivolor.jlcollege.support.utils.Utility;
import com.brivolor.jlcollege.support.widgets.RadioGroup;
import com.brivolor.jlcollege.support.widgets.TipsToast;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;
import com.brivolor.jlcollege.ui.payment.PayMentActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") 
public class Transfer extends AbstractAppActivity {
	private TextView txtProtitle,txtUserName,txtCurrCardMoney,txtPayMoney;
	private UserInfo userInfo;
	private Button btnPay;
	private Dialog payDialog;
	private String orderNo;
	private AutoCompleteTextView actConsumePwd;
	RadioGroup radiogroup;
	RadioButton rdoICBC,rdoAlipay,rdoSchool;
	private TipsToast tipsToast;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.transfer);
	    initView();
    }
	
	private void initView() {
		//ActionBar
		ActionBar ab = getActionBar();
		ab.setTitle("支付订单");
		ab.setDisplayHomeAsUpEnabled(true);
		orderNo = getIntent().getStringExtra("orderNo");
		userInfo = GlobalContext.getInstance().getSpUtil().getUserInfo();
		txtProtitle = (TextView)findViewById(R.id.txt_payment_pro_title);
		txtUserName = (TextView)findViewById(R.id.txt_currusername);
		txtUserName.setText(userInfo.getUsername());
		txtProtitle.setText(getIntent().getStringExtra("payProName"));
		txtCurrCardMoney = (TextView)findViewById(R.id.txt_currcard_money);
		// The card balance shown is the one stored with the cached UserInfo; it is not fetched
		// again here.
		txtCurrCardMoney.setText(userInfo.getCurrdbmoney()+"元");
		txtPayMoney = (TextView)findViewById(R.id.txt_pay_money);
		txtPayMoney.setText(getIntent().getStringExtra("money")+"元");
		btnPay = (Button)findViewById(R.id.buttonpay);
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup1);
		rdoICBC = (RadioButton)findViewById(R.id.rdoicbc);
		rdoAlipay = (RadioButton)findViewById(R.id.rdoalipay);
		rdoSchool = (RadioButton)findViewById(R.id.rdoshcool);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ICBC option starts a bank payment, the school card option asks for the consume
				// password first. With the Alipay option checked, the click does nothing.
				if (rdoICBC.isChecked()) {
					showPayRequestDialog();
					submitOrder(assembleTranData(),null,0);
				} else if (rdoSchool.isChecked()) {
					showInputConsumePwd();
				}
			}
		});
	}
	
	/**
	 * The dialog cannot be cancelled by the user and is kept in payDialog, so no second payment
	 * starts while one is pending. The handler cancels it when the reply arrives.
	 */
	private void showPayRequestDialog(){
		payDialog = new Dialog(Transfer.this, R.style.Dialog);
		payDialog.setContentView(R.layout.request_dialog_black);
		payDialog.setCancelable(false);
		payDialog.setCanceledOnTouchOutside(false);
		payDialog.show();
	}
	
	private void showInputConsumePwd() {
		//创建-个Dialog
		final Dialog pwdDialog = new Dialog(this); 
		//显示它
		pwdDialog.show();
		//调用window
		Window window = pwdDialog.getWindow();
		//设置它的layout
		window.setContentView(R.layout.ecard_pay_input_two);
		//获取控件并给予其 事件
		Button btnEntry = (Button)window.findViewById(R.id.dialog_button_entry); 
		Button btnCancle = (Button)window.findViewById(R.id.dialog_button_cancle);
		actConsumePwd = (AutoCompleteTextView)window.findViewById(R.id.actinputecardconsumepwd);
		btnEntry.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// An empty password keeps the dialog open and shows a hint. Otherwise the dialog
				// closes, the blocking dialog appears and the school card request is built.
				if (StringUtility.isEmpty(actConsumePwd.getText().toString())) {
					Utility.ToastMessage(v.getContext(), getString(R.string.input_ecard_consumepwd_hint));
				}else {
					pwdDialog.dismiss();
					showPayRequestDialog();
					String totalMoney = txtPayMoney.getText().toString();
					Map<String,String> eCardParamsMap = new HashMap<String, String>();
					eCardParamsMap.put("consumepwd", actConsumePwd.getText().toString());
					eCardParamsMap.put("usercode", userInfo.getUsercode());
					// total_fee is cut from the displayed amount just before the "元" suffix, so
					// "30.00元" gives "30.00". The text must contain that suffix, or indexOf
					// returns -1 and substring throws.
					eCardParamsMap.put("total_fee", totalMoney.substring(0, totalMoney.indexOf("元")));
					eCardParamsMap.put("order_no", orderNo);
					// A payType of 1 selects the school card path in submitOrder.
					submitOrder(null,eCardParamsMap,1);
				}
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				pwdDialog.dismiss(); 
			}
		});
	}
	
	private void showTips(final int iconSrc,final String resultString) {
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
	
	private void submitOrder(final Map<String,String> orderParams, final Map<String,String> eCardPayParams,final int payType) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// A what of 1 is the bank path: obj is HTML for ICBCPayPage. A what of 2 is the
				// school card path: obj is the split reply, and a first field of "10000" shows
				// success, opens PayMentActivity and finishes. Any other code shows its mapped
				// message. Any other what value (no reply) shows the network error.
				if (msg.what == 1) {
					payDialog.cancel();
					startActivity(new Intent(Transfer.this, ICBCPayPage.class).putExtra("html", msg.obj+""));
				} else if (msg.what == 2) { 
					payDialog.cancel();
					String[] requestMes = (String[])msg.obj;
					if (requestMes[0].equals("10000")) {
						showTips(R.drawable.tips_success, AppConstants.getSchoolCardPayMessageByCode(requestMes[0]));
						startActivity(new Intent(Transfer.this,PayMentActivity.class));
						finish();
					} else {
						showTips(R.drawable.tips_error, AppConstants.getSchoolCardPayMessageByCode(requestMes[0]));
					}
				} else {
					payDialog.cancel();
					showTips(R.drawable.tips_error, getString(R.string.http_exception_error));
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				String summary = PayMentDao.doPay(payType,null,assembleTranData(),eCardPayParams,null);
				// A null summary leaves msg.what at 0, for which the handler shows the network
				// error.
				if (summary != null) {
					switch (payType) {
					case 0:
						msg.what = 1;
						msg.obj = summary;
						break;
					case 1:
						msg.what = 2;
						// The school card reply is split on commas, and the handler reads only the
						// first field as the result code.
						msg.obj = summary.split(",");
						break;
					default:
						break;
					}
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	private Map<String,String> assembleTranData() {
		/**网银支付订单参数拼装*/
		Map<String,String> orderParams = new HashMap<String, String>();
		orderParams.put("userCode", GlobalContext.getInstance().getSpUtil().getUserInfo().getUsercode());
		orderParams.put("orderDate", TimeUtil.getCurrentTimeForBankFormat());
		orderParams.put("orderid", orderNo);
		Double money = Double.parseDouble((getIntent().getStringExtra("money")!=null) ?getIntent().getStringExtra("money"):"");
		// The amount in yuan is turned into whole fen by multiplying by 100 and truncating with
		// intValue. For example, "12.50" becomes 1250 and "12.345" becomes 1234. BigDecimal keeps
		// the decimal string exact, so "0.29" gives 29 with no floating-point error.
		BigDecimal yuan = new BigDecimal(getIntent().getStringExtra("money"));
		BigDecimal fenPerYuan = new BigDecimal(100);
		orderParams.put("amount", (yuan.multiply(fenPerYuan).intValue())+"");
		orderParams.put("total_fee", (yuan.multiply(fenPerYuan).intValue())+"");
		// Optional order fields are sent as empty strings, while verifyJoinFlag, notifyType and
		// resultType get fixed values.
		orderParams.put("goodsID", "");
		orderParams.put("goodsName", txtProtitle.getText().toString());
		orderParams.put("verifyJoinFlag", "0");
		orderParams.put("goodsNum", "");
		orderParams.put("carriageAmt", "");
		orderParams.put("merHint", "");
		orderParams.put("remark1", "");
		orderParams.put("remark2", "");
		orderParams.put("merVAR", "");
		orderParams.put("notifyType", "HS");
		orderParams.put("resultType", "1");
		return orderParams;
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem menu) {
    	switch (menu.getItemId()) {
    	 //返回键重写
 		case android.R.id.home:
 			this.finish();
 			break;
 		default:
 			break;
    	}
 		return super.onOptionsItemSelected(menu);
    }
}
