/*
 * Shows one page of a web-based student system in a WebView, picked by the "sign" extra of the
 * starting intent. onCreate reads the stored user's code. initView then URL-encodes that code and
 * the "pwd" extra, shows a progress dialog and configures the WebView and its listeners. Finally
 * it loads the page whose suffix matches sign, with both values added as the username and password
 * query parameters. The progress dialog is the shared state: it opens before loading and closes on
 * the back key, a finished page or a load error.
 */
package com.brivolor.jlcollege.ui.educational;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EducationalActivity extends AbstractAppActivity {
	private WebView webView;
	/**
	 * Shared by the key listener and the WebViewClient callbacks, and created in initView before
	 * any page loads.
	 */
	private ProgressDialog dialog = null;
	private String sign;
	/**
	 * Holds the raw code from the stored user info until initView replaces it with its URL-encoded
	 * form.
	 */
	private String userCode;
	private ActionBar ab;
	private UserInfo userInfo;
	/**
	 * Comes from the intent, not from the stored user info, and after initView holds the encoded
	 * text.
	 */
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.educational_layout);
		ab = getActionBar();
		// Shows the Up arrow, which onOptionsItemSelected handles as android.R.id.home.
		ab.setDisplayHomeAsUpEnabled(true);
		userInfo = GlobalContext.getInstance().getSpUtil().getUserInfo();
		userCode = userInfo.getUsercode();
		// Must run after userCode is set, since initView encodes it and builds every URL from it.
		initView();
	}

	private void initView() {
		sign = getIntent().getStringExtra("sign");
		pwd = getIntent().getStringExtra("pwd");
		// 参数按UTF-8编码，&、+、#、空格等才能原样到达页面
		try {
			userCode = URLEncoder.encode(userCode, "UTF-8");
			// String.valueOf turns a missing extra into the four letters "null", which is then
			// sent as the password; userCode gets no such conversion. For example, "a b&c" encodes
			// to "a+b%26c", so the value cannot split the query string.
			pwd = URLEncoder.encode(String.valueOf(pwd), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The exception is only printed, so any value not yet encoded is used exactly as it
			// was read, and loading goes on.
			e.printStackTrace();
		}
		// This overload creates a dialog that cannot be cancelled, so it stays on screen until one
		// of the dismiss calls below runs.
		dialog = ProgressDialog.show(this, null, "页面加载中，请稍后。。。");
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves the key to the dialog's default handling, which does not
				// close a non-cancellable dialog. The explicit dismiss is what lets the back key
				// hide it while the page keeps loading.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Qualified with the activity because the parameter named dialog hides the
					// field.
					EducationalActivity.this.dialog.dismiss();
				}
				return false;
			}
		});
		webView = (WebView) findViewById(R.id.eduaction);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultFontSize(15);
		// Every load, including reopening this screen, is fetched from the network rather than
		// from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置下载文件的webview
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (url != null && url.startsWith("http://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Also runs after later navigations inside the page; dismissing a dialog that is
				// already closed has no effect.
				dialog.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dialog.dismiss();
				// The toast appears for each failure reported here, on top of whatever the WebView
				// itself displays.
				Toast.makeText(EducationalActivity.this, "页面加载失败，请检查你的网络", Toast.LENGTH_SHORT).show();
			}
		});
		// 判断加载网页
		if (sign != null) {
			// If sign matches none of the suffixes below, nothing loads, the title stays unchanged
			// and the dialog remains until the back key is pressed. The checks are separate ifs,
			// but no suffix ends with another, so at most one branch runs: "x_pecdrp" matches
			// "pecdrp" only, not "pec". Matching is case-sensitive, so "computerreg" matches
			// nothing. Each branch sets the title before starting its load.
			if (sign.endsWith("baseinfo")) {
				ab.setTitle("基本信息");
				webView.loadUrl("http://203.0.113.1/STManage/UserInfo/StuBaseInfo.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("natureinfo")) {
				ab.setTitle("自然信息");
				webView.loadUrl("http://203.0.113.1/STManage/UserInfo/StuOriginInfo.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("unusualinfo")) {
				ab.setTitle("异动信息");
				webView.loadUrl("http://203.0.113.1/STManage/UserInfo/StuAllterationInfo.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("public")) {
				ab.setTitle("文化素质选修课");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/PublicSelect/PublicSelection.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("pec")) {
				ab.setTitle("体育课");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/PECSelection/PECSelectionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("mimor")) {
				ab.setTitle("辅修、双专业、双学位");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/MinorSelection/MinorSelectionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("crossspe")) {
				ab.setTitle("跨专业课");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/CrossSpeSelection/PerSelectionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("english")) {
				ab.setTitle("英语选课");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/EnglishSelection/PerSelectionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("crosssel")) {
				ab.setTitle("跨专业课补选");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/CrossSpeSelection/BySelectionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("crossdrp")) {
				ab.setTitle("跨专业课退选");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/CrossSpeSelection/DrpSelections.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("publicdrp")) {
				ab.setTitle("文化素质选修课退选");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/PublicSelect/DrpSelections.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("pecdrp")) {
				ab.setTitle("体育课选课退选");
				webView.loadUrl("http://203.0.113.1/STManage/CourseSelection/PECSelection/DrpSelections.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("stuabroad")) {
				ab.setTitle("出国信息填写");
				webView.loadUrl("http://203.0.113.1/STManage/UserInfo/StuAbroadInfo.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("abroadsearch")) {
				ab.setTitle("英文成绩单");
				webView.loadUrl("http://203.0.113.1/STManage/AbroadManage/AbroadSearch.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("formalSchedule")) {
				ab.setTitle("专业课表");
				webView.loadUrl("http://203.0.113.1/STManage/StudentCourseTable/FormalSchedule.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("stuSchedule")) {
				ab.setTitle("个人课表（格式1）");
				webView.loadUrl("http://203.0.113.1/STManage/StudentCourseTable/StuSchedule.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("stutable")) {
				ab.setTitle("个人课表（格式2）");
				webView.loadUrl("http://203.0.113.1/STManage/StudentCourseTable/StuCourseTable.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("evlSearch")) {
				ab.setTitle("成绩查看");
				webView.loadUrl("http://203.0.113.1/STManage/EvlManage/EvlSearch.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("recondition")) {
				ab.setTitle("重修申请");
				webView.loadUrl("http://203.0.113.1/STManage/Recondition/ReconditionList.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("ComputerReg")) {
				ab.setTitle("计算机考试报名");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestReg/ComputerReg.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("EnglishReg")) {
				ab.setTitle("英语考试报名");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestReg/EnglishReg.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("OPIQues")) {
				ab.setTitle("注意事项");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestReg/OPIQues_Answer.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("OPIReg")) {
				ab.setTitle("项目浏览及报名");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestReg/OPIReg.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("ComputerScore")) {
				ab.setTitle("计算机考试成绩查询");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestScore/ComputerScore.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("EnglishScore")) {
				ab.setTitle("英语考试成绩查询");
				webView.loadUrl("http://203.0.113.1/STManage/RankTestScore/EnglishScore.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("ComCertificate")) {
				ab.setTitle("计算机成绩证书补办");
				webView.loadUrl("http://203.0.113.1/STManage/EduServices/ComCertificate.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("EngCertificate")) {
				ab.setTitle("英语成绩证书补办");
				webView.loadUrl("http://203.0.113.1/STManage/EduServices/EngCertificate.aspx?username="+userCode+"&password="+pwd);
			}
			if (sign.endsWith("Questionnaire")) {
				ab.setTitle("课程评估");
				webView.loadUrl("http://203.0.113.1/STManage/Questionnaire/Questionnaire.aspx?username="+userCode+"&password="+pwd);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity, and every item, Up included, is still passed to super, whose
		// result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
