package com.brivolor.jlcollege.support.lib;

import android.os.AsyncTask;

/**
 * 异步任务的基类：doInBackground在后台线程执行，onPostExecute回到UI线程。
 * 界面上的加载任务都继承它。
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
}
