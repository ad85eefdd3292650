/*
 * The base of every screen. It registers the activity with AppManager from onCreate to onDestroy,
 * so AppManager.AppExit can finish all open screens, and owns a BitmapDownloader for the same
 * span, like AbstractAppFragment does for fragments. The action bar's home item closes the screen.
 */
package com.brivolor.jlcollege.ui.interfaces;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.brivolor.jlcollege.support.asyncdrawable.BitmapDownloader;
import com.brivolor.jlcollege.support.utils.AppManager;

/**
 * Activity的基类，记录打开的Activity并管理图片加载
 */
public class AbstractAppActivity extends FragmentActivity {
	protected BitmapDownloader commander = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		commander = new BitmapDownloader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止全部图片加载
		commander.totalStopLoadPicture();
		commander = null;
		AppManager.getAppManager().removeActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public BitmapDownloader getBitmapDownloader() {
		return commander;
	}
}
