package com.brivolor.jlcollege.support.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolor.jlcollege.R;

/**
 * 带图标的提示Toast（布局view_tips：tips_icon图标 + tips_msg文字），显示在屏幕中间
 */
public class TipsToast extends Toast {
	private ImageView tipsIcon;
	private TextView tipsMsg;

	public TipsToast(Context context) {
		super(context);
	}

	/**
	 * 创建提示Toast，图标之后用setIcon设置
	 */
	public static TipsToast makeText(Context context, CharSequence text, int duration) {
		TipsToast result = new TipsToast(context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
		result.tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
		result.tipsMsg = (TextView) view.findViewById(R.id.tips_msg);
		result.tipsMsg.setText(text);
		result.setView(view);
		result.setGravity(Gravity.CENTER, 0, 0);
		result.setDuration(duration);
		return result;
	}

	public void setIcon(int iconResId) {
		tipsIcon.setImageResource(iconResId);
	}

	@Override
	public void setText(CharSequence s) {
		tipsMsg.setText(s);
	}
}
