/*
 * Downloads one image over HTTP in doInBackground and shows it only if the view still points at
 * this task. Both completion callbacks take the task out of the set it shares with
 * BitmapDownloader.
 */
package com.brivolor.jlcollege.support.asyncdrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivolor.jlcollege.support.lib.MyAsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

/**
 * 从url读取一张图片并显示到ImageView上。
 * ImageView先放一个PictureBitmapDrawable指向本任务，图片下载完后只有ImageView仍指向本任务时才设置，
 * 这样列表行被复用后旧的结果不会显示到新行上。
 */
public class PictureBitmapWorkerTask extends MyAsyncTask<String, Void, Bitmap> {
	/**
	 * Weak, so a pending download does not keep a discarded view in memory; onPostExecute skips
	 * the update once it is cleared.
	 */
	private final WeakReference<ImageView> viewReference;
	private final Set<PictureBitmapWorkerTask> taskSet;
	private final String url;

	public PictureBitmapWorkerTask(ImageView view, String url,
			Set<PictureBitmapWorkerTask> taskSet) {
		this.viewReference = new WeakReference<ImageView>(view);
		this.url = url;
		this.taskSet = taskSet;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			// params is ignored; the url given to the constructor is used.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Integer division keeps the hundreds digit: 200 and 204 give 2 and pass, while 304
			// gives 3 and 404 gives 4 and return null. A cancellation seen here also stops the
			// task before the body is read.
			if (conn.getResponseCode() / 100 != 2 || isCancelled()) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null when the bytes are not an image, and onPostExecute
				// treats that like a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		taskSet.remove(this);
		ImageView view = viewReference.get();
		if (bitmap == null || view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		if (drawable instanceof PictureBitmapDrawable
				&& ((PictureBitmapDrawable) drawable).getBitmapDownloaderTask() == this) {
			view.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCancelled() {
		taskSet.remove(this);
	}
}
