/*
 * Holds DownloadListener, which reports progress as a current value against a maximum.
 */
package com.brivolor.jlcollege.support.file;

public class FileDownloaderHttpHelper {
	public static interface DownloadListener {
		public void pushProgress(int progress, int max);
	}

}
