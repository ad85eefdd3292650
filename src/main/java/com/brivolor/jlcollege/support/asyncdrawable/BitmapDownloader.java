/*
 * Starts one download task per ImageView and shares its task set with those tasks, which remove
 * themselves when they finish or are cancelled.
 */
package com.brivolor.jlcollege.support.asyncdrawable;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载管理：为ImageView启动PictureBitmapWorkerTask，并记下正在进行的任务，
 * 界面销毁时由totalStopLoadPicture()全部停止。
 */
public class BitmapDownloader {
	/**
	 * A synchronized wrapper is used because tasks remove themselves from their callbacks.
	 * Iterating it still needs the explicit lock taken in totalStopLoadPicture.
	 */
	private final Set<PictureBitmapWorkerTask> taskSet = Collections
			.synchronizedSet(new HashSet<PictureBitmapWorkerTask>());

	/**
	 * 把url的图片加载到view上；view上已有同一url的任务时不再重复加载
	 */
	public void downloadPicture(ImageView view, String url) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof PictureBitmapDrawable) {
			PictureBitmapWorkerTask oldTask = ((PictureBitmapDrawable) drawable)
					.getBitmapDownloaderTask();
			if (oldTask != null) {
				// url must be non-null here, or equals throws NullPointerException.
				if (url.equals(oldTask.getUrl())) {
					return;
				}
				oldTask.cancel(true);
				taskSet.remove(oldTask);
			}
		}
		PictureBitmapWorkerTask task = new PictureBitmapWorkerTask(view, url, taskSet);
		// The placeholder is set before execute, so the task's finishing check can find itself on
		// the view.
		view.setImageDrawable(new PictureBitmapDrawable(task));
		taskSet.add(task);
		task.execute(url);
	}

	/**
	 * 停止全部图片加载
	 */
	public void totalStopLoadPicture() {
		synchronized (taskSet) {
			for (PictureBitmapWorkerTask task : taskSet) {
				task.cancel(true);
			}
			taskSet.clear();
		}
	}
}
