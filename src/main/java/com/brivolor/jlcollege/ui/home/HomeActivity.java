/*
 * A home screen that only inflates the index layout when created; it binds no data or listeners.
 */
package com.brivolor.jlcollege.ui.home;

import android.os.Bundle;

import com.brivolor.jlcollege.R;
import com.brivolor.jlcollege.ui.interfaces.AbstractAppActivity;

/**
 * 主页
 * */
public class HomeActivity extends AbstractAppActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		
	}

}
