/*
 * A base fragment that keeps its instance across configuration changes and owns a BitmapDownloader
 * from onCreate to onDestroy. Subclasses pass their saved bundle to getCurrentState to tell first
 * start, rotation and recreation apart.
 */
package com.brivolor.jlcollege.ui.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivolor.jlcollege.support.asyncdrawable.BitmapDownloader;

/**
 *  fragment的基类，主要作用于屏幕旋转横竖屏判断清理不需要的资源，不必禁止屏幕旋转
 *  使用固定的模式
 * */
public class AbstractAppFragment extends Fragment {
	private boolean isFirstTimeStartFlag = true; 
	protected BitmapDownloader commander = null;
	protected final int FIRST_TIME_START = 0; //程序第一次启动
	protected final int SCREEN_ROTATE = 1; //屏幕旋转
	protected final int ACTIVITY_DESTROY_AND_CREATE = 2; // 程序销毁，又重新创建
	
	/**
	 * setRetainInstance keeps this object, so isFirstTimeStartFlag survives rotation. A null
	 * bundle with the flag already cleared means rotation, and a non-null bundle means recreation
	 * after the fragment was destroyed.
	 */
	protected int getCurrentState(Bundle savedInstanceState){	
		int currentState;
		
		if(savedInstanceState != null){	
			//如果程序被异常杀死，重新创建
			isFirstTimeStartFlag = false;
			currentState = ACTIVITY_DESTROY_AND_CREATE;
		}else if(!isFirstTimeStartFlag){	
			//如果已经被创建过了，现在就是屏幕的旋转
			currentState = SCREEN_ROTATE;		
		}else{
			//否则就是第一次创建
			isFirstTimeStartFlag = false;
			currentState = FIRST_TIME_START;		
		}		
		return currentState;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		commander = new BitmapDownloader();
	}
	
	@Override
	public void onDestroy() {	
		super.onDestroy();
		//停止全部图片加载
		commander.totalStopLoadPicture();
		commander = null;
	}
	
	public BitmapDownloader getBitmapDownloader(){
		return commander;	
	}
}
