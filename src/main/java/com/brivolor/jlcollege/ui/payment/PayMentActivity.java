/*
 * Online payment: two tabs over one fragment container. The first tab shows TopaycostFrament
 * (unpaid orders), the second HistoryTopaycostFrament (paid orders); each fragment loads its own
 * list. A tab click puts a new fragment of that kind into the container, so it loads afresh.
 */
package com.brivolor.jlcollege.ui.payment;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 网上缴费：未缴费、缴费记录
 */
public class PayMentActivity extends AbstractAppActivity {
	private ViewGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_main);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("网上缴费");
		actionBar.setDisplayHomeAsUpEnabled(true);
		tabs = (ViewGroup) findViewById(R.id.paytabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int index = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		showTab(0);
	}

	/**
	 * 0：未缴费，1：缴费记录
	 */
	private void showTab(int index) {
		Fragment fragment = index == 0 ? new TopaycostFrament()
				: new HistoryTopaycostFrament();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.paypager, fragment).commit();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// 当前页签的文字为蓝色
			((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.rgb(0x1E, 0x90, 0xFF)
					: Color.DKGRAY);
		}
	}
}
