/*
 * A transparent placeholder drawable that keeps only a weak reference to the
 * PictureBitmapWorkerTask loading its picture.
 */
package com.brivolor.jlcollege.support.asyncdrawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class PictureBitmapDrawable extends ColorDrawable {
	private final WeakReference<PictureBitmapWorkerTask> bitmapDownloaderTaskReference;

	public PictureBitmapDrawable(PictureBitmapWorkerTask bitmapDownloaderTask) {
		super(Color.TRANSPARENT);
		bitmapDownloaderTaskReference = new WeakReference<PictureBitmapWorkerTask>(
				bitmapDownloaderTask);
	}

	/**
	 * Returns null once the task has been garbage collected.
	 */
	public PictureBitmapWorkerTask getBitmapDownloaderTask() {
		return bitmapDownloaderTaskReference.get();
	}
}
