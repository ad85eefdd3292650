package com.brivolor.jlcollege.support.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivolor.jlcollege.R;

/**
 * 对话框工具
 */
public class DialogUtil {

	/**
	 * 黑底的请求等待框：转圈加提示文字，message为空时只显示转圈。由调用者show()和cancel()
	 */
	public static Dialog getRequestDialogForBlack(Context context, String message) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.request_dialog_black);
		dialog.setCanceledOnTouchOutside(false);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.tips_msg);
		if (TextUtils.isEmpty(message)) {
			txtMessage.setVisibility(View.GONE);
		} else {
			txtMessage.setText(message);
		}
		return dialog;
	}
}
